package com.google.a.b;

/**
 * Wraps a loaded native content ad for the native listener.
 */
final class c extends com.google.android.gms.ads.b.j {

    final com.google.android.gms.ads.formats.g a;

    c(com.google.android.gms.ads.formats.g ad){
        this.a = ad;
    }
}
