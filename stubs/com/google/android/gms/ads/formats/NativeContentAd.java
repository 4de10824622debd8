// Stand-in for Google Mobile Ads' NativeContentAd: a loaded native
// content ad. This stand-in never loads one.
package com.google.android.gms.ads.formats;

public abstract class NativeContentAd {
	/** Stand-in for Google Mobile Ads' NativeContentAd.OnContentAdLoadedListener. */
	public interface OnContentAdLoadedListener {
		void onContentAdLoaded(NativeContentAd ad);
	}
}
