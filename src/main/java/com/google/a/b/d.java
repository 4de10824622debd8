package com.google.a.b;

import com.google.android.gms.ads.internal.client.AdClickListener;

/**
 * Forwards ad events to the banner listener
 */
final class d extends com.google.android.gms.ads.AdListener implements AdClickListener{

    final a_2 a;
    final com.google.android.gms.ads.mediation.MediationBannerListener b;

    /**
     * Each callback forwards directly to the same-named banner listener method. The adapter
     * reference is stored but not used here.
     */
    public d(a_2 adapter, com.google.android.gms.ads.mediation.MediationBannerListener listener ) {

        this.a = adapter;
        this.b = listener;
    }

    @Override
    public final void onAdLoaded() {
        this.b.onAdLoaded();
    }

    @Override
    public final void onAdFailedToLoad(int code) {
        this.b.onAdFailedToLoad(code);
    }

    @Override
    public final void onAdLeftApplication() {
        this.b.onAdLeftApplication();
    }

    @Override
    public final void onAdOpened() {
        this.b.onAdOpened();
    }

    @Override
    public final void onAdClosed() {
        this.b.onAdClosed();
    }

    @Override
    public final void onAdClicked() {
        this.b.onAdClicked();
    }
}
