package com.google.a.b;

/**
 * Wraps a loaded native app install ad for the native listener.
 */
final class b extends com.google.android.gms.ads.mediation.NativeAdMapper {

    final com.google.android.gms.ads.formats.NativeAppInstallAd a;

    b(com.google.android.gms.ads.formats.NativeAppInstallAd ad){
        this.a = ad;
    }
}
