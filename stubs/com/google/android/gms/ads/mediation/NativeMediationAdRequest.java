// Stand-in for Google Mobile Ads' NativeMediationAdRequest.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.formats.NativeAdOptions;

public interface NativeMediationAdRequest extends MediationAdRequest {
	/** The native ad options, or null. */
	NativeAdOptions getNativeAdOptions();

	/** Whether app install ads are wanted. */
	boolean isAppInstallAdRequested();

	/** Whether content ads are wanted. */
	boolean isContentAdRequested();
}
