// Stand-in for Google Mobile Ads' MediationNativeListener (obfuscated as ads.b.i): the SDK's
// listener for mediated native ads.
package com.google.android.gms.ads.b;

public interface i {
	/** Loaded: the ad, wrapped for the SDK. */
	void a(j ad);

	/** Failed to load, with the error code. */
	void c(int code);

	/** Left the application. */
	void k();

	/** Opened. */
	void l();

	/** Loaded (an event without an ad). */
	void m();

	/** Clicked. */
	void n();
}
