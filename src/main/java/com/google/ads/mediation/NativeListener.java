package com.google.ads.mediation;

import com.google.android.gms.ads.internal.client.AdClickListener;

/**
 * Forwards ad events and loaded native ads to the native listener
 */
final class NativeListener extends com.google.android.gms.ads.AdListener implements com.google.android.gms.ads.formats.NativeAppInstallAd.OnAppInstallAdLoadedListener,
        com.google.android.gms.ads.formats.NativeContentAd.OnContentAdLoadedListener, AdClickListener{

    final AbstractAdViewAdapter adapter;
    final com.google.android.gms.ads.mediation.MediationNativeListener listener;

    public NativeListener(AbstractAdViewAdapter adapter ,com.google.android.gms.ads.mediation.MediationNativeListener listener){
        this.adapter = adapter;
        this.listener = listener;
    }

    /**
     * This event is not forwarded to the native listener.
     */
    @Override
    public final void onAdLoaded() {

    }

    @Override
    public final void onAdFailedToLoad(int code){
        listener.onAdFailedToLoad(code);
    }

    @Override
    public final void onAppInstallAdLoaded(com.google.android.gms.ads.formats.NativeAppInstallAd ad){
        // Each loaded ad is handed on inside a new wrapper: an app install ad goes into
        // AppInstallAdMapper, and a content ad goes into ContentAdMapper.
        listener.onAdLoaded(new AppInstallAdMapper(ad));
    }

    @Override
    public final void onContentAdLoaded(com.google.android.gms.ads.formats.NativeContentAd ad){
        listener.onAdLoaded(new ContentAdMapper(ad));
    }

    @Override
    public final void onAdLeftApplication(){
        listener.onAdLeftApplication();
    }

    @Override
    public final void onAdOpened(){
        listener.onAdOpened();
    }

    @Override
    public final void onAdClosed(){
        listener.onAdClosed();
    }

    @Override
    public final void onAdClicked(){
        listener.onAdClicked();
    }
}
