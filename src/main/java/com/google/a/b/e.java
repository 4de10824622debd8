/*
 * Interstitial event bridge that maps each ad callback onto the interstitial listener's
 * differently named methods, for example a() to f() and the error callback to b(code). The adapter
 * reference is stored but unused here.
 */
package com.google.a.b;

import com.google.android.gms.ads.internal.client.a;

/**
 * Forwards ad events to the interstitial listener
 */
final class e extends com.google.android.gms.ads.a_2 implements a{

    final a_2 a;
    final com.google.android.gms.ads.b.g b;

    public e(a_2 adapter, com.google.android.gms.ads.b.g listener){
        this.a = adapter;
        this.b = listener;
    }

    @Override
    public final void a(){
        // Callback names do not line up between the two sides, so any reordering must keep this
        // one-to-one mapping.
        b.f();
    }

    @Override
    public final void a(int code){
        b.b(code);
    }

    @Override
    public final void b(){
        b.g();
    }

    @Override
    public final void c(){
        b.h();
    }

    @Override
    public final void d(){
        b.i();
    }

    @Override
    public final void e(){
        b.j();
    }
}
