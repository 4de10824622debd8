package com.google.ads.mediation;

/**
 * Wraps a loaded native app install ad for the native listener.
 */
final class AppInstallAdMapper extends com.google.android.gms.ads.mediation.NativeAdMapper {

    final com.google.android.gms.ads.formats.NativeAppInstallAd ad;

    AppInstallAdMapper(com.google.android.gms.ads.formats.NativeAppInstallAd ad){
        this.ad = ad;
    }
}
