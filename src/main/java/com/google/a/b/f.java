/*
 * Native ad bridge that forwards events and loaded ads to the native listener. The two format
 * callbacks wrap the loaded ad in the matching mapper class before handing it on. The other
 * callbacks map onto the listener's k() to n() and c(code), and the adapter reference is kept but
 * unused.
 */
package com.google.a.b;

import com.google.android.gms.ads.internal.client.a;

/**
 * Forwards ad events and loaded native ads to the native listener
 */
final class f extends com.google.android.gms.ads.a_2 implements com.google.android.gms.ads.formats.f,
        com.google.android.gms.ads.formats.h, a{

    final a_2 a;
    final com.google.android.gms.ads.b.i b;

    public f(a_2 adapter ,com.google.android.gms.ads.b.i listener){
        this.a = adapter;
        this.b = listener;
    }

    /**
     * This event is deliberately not forwarded; the native listener receives nothing for it.
     */
    @Override
    public final void a() {

    }

    @Override
    public final void a(int code){
        b.c(code);
    }

    @Override
    public final void a(com.google.android.gms.ads.formats.e ad){
        // Each native ad format gets its own wrapper type, selected by the overload that the
        // loader calls.
        b.a(new b(ad));
    }

    @Override
    public final void a(com.google.android.gms.ads.formats.g ad){
        b.a(new c(ad));
    }

    @Override
    public final void b(){
        b.k();
    }

    @Override
    public final void c(){
        b.l();
    }

    @Override
    public final void d(){
        b.m();
    }

    @Override
    public final void e(){
        b.n();
    }
}
