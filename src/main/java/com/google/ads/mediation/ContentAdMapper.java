package com.google.ads.mediation;

/**
 * Wraps a loaded native content ad for the native listener.
 */
final class ContentAdMapper extends com.google.android.gms.ads.mediation.NativeAdMapper {

    final com.google.android.gms.ads.formats.NativeContentAd ad;

    ContentAdMapper(com.google.android.gms.ads.formats.NativeContentAd ad){
        this.ad = ad;
    }
}
