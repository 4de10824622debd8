// Stand-in for Google Mobile Ads' MediationBannerListener: the SDK's
// listener for a mediated banner.
package com.google.android.gms.ads.mediation;

public interface MediationBannerListener {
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
