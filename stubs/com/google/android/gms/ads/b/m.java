// Stand-in for Google Mobile Ads' NativeMediationAdRequest (obfuscated as ads.b.m).
package com.google.android.gms.ads.b;

public interface m extends a_2 {
	/** The native ad options, or null. */
	com.google.android.gms.ads.formats.c h();

	/** Whether app install ads are wanted. */
	boolean i();

	/** Whether content ads are wanted. */
	boolean j();
}
