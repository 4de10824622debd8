// Stand-in for Google Mobile Ads' MediationNativeListener: the SDK's
// listener for mediated native ads.
package com.google.android.gms.ads.mediation;

public interface MediationNativeListener {
	/** Loaded: the ad, wrapped for the SDK. */
	void onAdLoaded(NativeAdMapper ad);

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
