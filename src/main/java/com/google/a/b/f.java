package com.google.a.b;

import com.google.android.gms.ads.internal.client.AdClickListener;

/**
 * Forwards ad events and loaded native ads to the native listener
 */
final class f extends com.google.android.gms.ads.AdListener implements com.google.android.gms.ads.formats.NativeAppInstallAd.OnAppInstallAdLoadedListener,
        com.google.android.gms.ads.formats.NativeContentAd.OnContentAdLoadedListener, AdClickListener{

    final a_2 a;
    final com.google.android.gms.ads.mediation.MediationNativeListener b;

    public f(a_2 adapter ,com.google.android.gms.ads.mediation.MediationNativeListener listener){
        this.a = adapter;
        this.b = listener;
    }

    /**
     * This event is not forwarded to the native listener.
     */
    @Override
    public final void onAdLoaded() {

    }

    @Override
    public final void onAdFailedToLoad(int code){
        b.onAdFailedToLoad(code);
    }

    @Override
    public final void onAppInstallAdLoaded(com.google.android.gms.ads.formats.NativeAppInstallAd ad){
        // Each loaded ad is handed on inside a new wrapper: an app install ad goes into b, and a
        // content ad goes into c.
        b.onAdLoaded(new b(ad));
    }

    @Override
    public final void onContentAdLoaded(com.google.android.gms.ads.formats.NativeContentAd ad){
        b.onAdLoaded(new c(ad));
    }

    @Override
    public final void onAdLeftApplication(){
        b.onAdLeftApplication();
    }

    @Override
    public final void onAdOpened(){
        b.onAdOpened();
    }

    @Override
    public final void onAdClosed(){
        b.onAdClosed();
    }

    @Override
    public final void onAdClicked(){
        b.onAdClicked();
    }
}
