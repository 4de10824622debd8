package com.google.ads.mediation;

/**
 * Base interface of the adapters.
 */
@Deprecated
public interface MediationAdapter<ADDITIONAL_PARAMETERS, SERVER_PARAMETERS extends MediationServerParameters> {

  /**
   * @return The class of the additional parameters.
   */
  Class<ADDITIONAL_PARAMETERS> getAdditionalParametersType();

  /**
   * @return The class of the server parameters.
   */
  Class<SERVER_PARAMETERS> getServerParametersType();

  /**
   * Subinterfaces MediationBannerAdapter and MediationInterstitialAdapter bound
   * ADDITIONAL_PARAMETERS by NetworkExtras. This base interface leaves it unbounded.
   */
  void destroy();
}
