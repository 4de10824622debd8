// Stand-in for Google Mobile Ads' MediationInterstitialAdapter.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

public interface MediationInterstitialAdapter extends MediationAdapter {
	/** Loads an interstitial; its events go to the listener. */
	void requestInterstitialAd(Context context, MediationInterstitialListener listener, Bundle serverParameters, MediationAdRequest mediationAdRequest, Bundle mediationExtras);

	/** Shows the loaded interstitial. */
	void showInterstitial();

	/** The bundle the adapter describes itself with. */
	Bundle getInterstitialAdapterInfo();
}
