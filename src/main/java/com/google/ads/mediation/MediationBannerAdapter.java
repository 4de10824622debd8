package com.google.ads.mediation;

import android.view.View;

/**
 * Interface of the adapters that deliver a view.
 */
@Deprecated
public interface MediationBannerAdapter<ADDITIONAL_PARAMETERS extends NetworkExtras, SERVER_PARAMETERS extends MediationServerParameters>
    extends MediationAdapter<ADDITIONAL_PARAMETERS, SERVER_PARAMETERS> {

  /**
   * @return The adapter's view.
   */
  View getBannerView();

  void requestBannerAd();
}
