package com.google.ads.mediation;

import com.google.android.gms.ads.internal.client.AdClickListener;

/**
 * Forwards ad events to the interstitial listener
 */
final class InterstitialListener extends com.google.android.gms.ads.AdListener implements AdClickListener{

    final AbstractAdViewAdapter adapter;
    final com.google.android.gms.ads.mediation.MediationInterstitialListener listener;

    public InterstitialListener(AbstractAdViewAdapter adapter, com.google.android.gms.ads.mediation.MediationInterstitialListener listener){
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public final void onAdLoaded(){
        listener.onAdLoaded();
    }

    @Override
    public final void onAdFailedToLoad(int code){
        listener.onAdFailedToLoad(code);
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
