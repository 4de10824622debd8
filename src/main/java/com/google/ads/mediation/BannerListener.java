package com.google.ads.mediation;

import com.google.android.gms.ads.internal.client.AdClickListener;

/**
 * Forwards ad events to the banner listener
 */
final class BannerListener extends com.google.android.gms.ads.AdListener implements AdClickListener{

    final AbstractAdViewAdapter adapter;
    final com.google.android.gms.ads.mediation.MediationBannerListener listener;

    /**
     * Each callback forwards directly to the same-named banner listener method. The adapter
     * reference is stored but not used here.
     */
    public BannerListener(AbstractAdViewAdapter adapter, com.google.android.gms.ads.mediation.MediationBannerListener listener ) {

        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public final void onAdLoaded() {
        this.listener.onAdLoaded();
    }

    @Override
    public final void onAdFailedToLoad(int code) {
        this.listener.onAdFailedToLoad(code);
    }

    @Override
    public final void onAdLeftApplication() {
        this.listener.onAdLeftApplication();
    }

    @Override
    public final void onAdOpened() {
        this.listener.onAdOpened();
    }

    @Override
    public final void onAdClosed() {
        this.listener.onAdClosed();
    }

    @Override
    public final void onAdClicked() {
        this.listener.onAdClicked();
    }
}
