// Stand-in for Google Mobile Ads' AdListener: told what happens to an ad.
// Every callback does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
	/** The ad was loaded. */
	public void onAdLoaded() {
	}

	/** The ad failed to load; code is one of AdRequest.ERROR_CODE_*. */
	public void onAdFailedToLoad(int code) {
	}

	/** The user left the app through the ad. */
	public void onAdLeftApplication() {
	}

	/** The ad was opened. */
	public void onAdOpened() {
	}

	/** The ad was closed. */
	public void onAdClosed() {
	}

	/** The ad was clicked. */
	public void onAdClicked() {
	}
}
