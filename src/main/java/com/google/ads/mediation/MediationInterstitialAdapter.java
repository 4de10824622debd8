package com.google.ads.mediation;

/**
 * Same bounds as MediationBannerAdapter, but shows its ad and delivers no view.
 */
@Deprecated
public interface MediationInterstitialAdapter<ADDITIONAL_PARAMETERS extends NetworkExtras, SERVER_PARAMETERS extends MediationServerParameters>
    extends MediationAdapter<ADDITIONAL_PARAMETERS, SERVER_PARAMETERS> {

  void requestInterstitialAd();

  void showInterstitial();
}
