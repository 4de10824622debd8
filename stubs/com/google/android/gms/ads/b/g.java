// Stand-in for Google Mobile Ads' MediationInterstitialListener (obfuscated as ads.b.g): the SDK's
// listener for a mediated interstitial.
package com.google.android.gms.ads.b;

public interface g {
	/** Closed. */
	void f();

	/** Failed to load, with the error code. */
	void b(int code);

	/** Left the application. */
	void g();

	/** Opened. */
	void h();

	/** Loaded. */
	void i();

	/** Clicked. */
	void j();
}
