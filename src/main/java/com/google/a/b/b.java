package com.google.a.b;

/**
 * Wraps a loaded native app install ad for the native listener.
 */
final class b extends com.google.android.gms.ads.b.j {

    final com.google.android.gms.ads.formats.e a;

    b(com.google.android.gms.ads.formats.e ad){
        this.a = ad;
    }
}
