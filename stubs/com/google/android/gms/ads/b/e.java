// Stand-in for Google Mobile Ads' MediationBannerListener (obfuscated as ads.b.e): the SDK's
// listener for a mediated banner.
package com.google.android.gms.ads.b;

public interface e {
	/** Closed. */
	void a();

	/** Failed to load, with the error code. */
	void a(int code);

	/** Left the application. */
	void b();

	/** Opened. */
	void c();

	/** Loaded. */
	void d();

	/** Clicked. */
	void e();
}
