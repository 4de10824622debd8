package com.google.a.b;

import com.google.android.gms.ads.internal.client.AdClickListener;

/**
 * Forwards ad events to the interstitial listener
 */
final class e extends com.google.android.gms.ads.AdListener implements AdClickListener{

    final a_2 a;
    final com.google.android.gms.ads.mediation.MediationInterstitialListener b;

    public e(a_2 adapter, com.google.android.gms.ads.mediation.MediationInterstitialListener listener){
        this.a = adapter;
        this.b = listener;
    }

    @Override
    public final void onAdLoaded(){
        b.onAdLoaded();
    }

    @Override
    public final void onAdFailedToLoad(int code){
        b.onAdFailedToLoad(code);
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
