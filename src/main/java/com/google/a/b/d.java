/*
 * Banner event bridge: each of the six callbacks it overrides passes straight through to the
 * method of the same name on the stored banner listener, with the error code passed unchanged. The
 * adapter reference is stored but not used by these methods.
 */
package com.google.a.b;

import com.google.android.gms.ads.internal.client.a;

/**
 * Forwards ad events to the banner listener
 */
final class d extends com.google.android.gms.ads.a_2 implements a{

    final a_2 a;
    final com.google.android.gms.ads.b.e b;

    public d(a_2 adapter, com.google.android.gms.ads.b.e listener ) {

        this.a = adapter;
        this.b = listener;
    }

    @Override
    public final void a() {
        this.b.a();
    }

    @Override
    public final void a(int code) {
        this.b.a(code);
    }

    @Override
    public final void b() {
        this.b.b();
    }

    @Override
    public final void c() {
        this.b.c();
    }

    @Override
    public final void d() {
        this.b.d();
    }

    @Override
    public final void e() {
        this.b.e();
    }
}
