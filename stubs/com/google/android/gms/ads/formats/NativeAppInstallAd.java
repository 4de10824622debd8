// Stand-in for Google Mobile Ads' NativeAppInstallAd: a loaded native
// app install ad. This stand-in never loads one.
package com.google.android.gms.ads.formats;

public abstract class NativeAppInstallAd {
	/** Stand-in for Google Mobile Ads' NativeAppInstallAd.OnAppInstallAdLoadedListener. */
	public interface OnAppInstallAdLoadedListener {
		void onAppInstallAdLoaded(NativeAppInstallAd ad);
	}
}
