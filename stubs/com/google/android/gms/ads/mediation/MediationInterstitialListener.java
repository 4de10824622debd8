// Stand-in for Google Mobile Ads' MediationInterstitialListener: the SDK's
// listener for a mediated interstitial.
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialListener {
	/** Loaded. */
	void onAdLoaded();

	/** Failed to load, with the error code. */
	void onAdFailedToLoad(int code);

	/** Left the application. */
	void onAdLeftApplication();

	/** Opened. */
	void onAdOpened();

	/** Closed. */
	void onAdClosed();

	/** Clicked. */
	void onAdClicked();
}
