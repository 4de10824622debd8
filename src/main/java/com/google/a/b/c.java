package com.google.a.b;

/**
 * Wraps a loaded native content ad for the native listener.
 */
final class c extends com.google.android.gms.ads.mediation.NativeAdMapper {

    final com.google.android.gms.ads.formats.NativeContentAd a;

    c(com.google.android.gms.ads.formats.NativeContentAd ad){
        this.a = ad;
    }
}
