// Stand-in for Google Mobile Ads' AdListener (obfuscated as ads.a_2): told what happens to an ad.
// Every callback does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class a_2 {
	/** The ad was closed. */
	public void a() {
	}

	/** The ad failed to load; code is one of d.ERROR_CODE_*. */
	public void a(int code) {
	}

	/** The user left the app through the ad. */
	public void b() {
	}

	/** The ad was opened. */
	public void c() {
	}

	/** The ad was loaded. */
	public void d() {
	}

	/** The ad was clicked. */
	public void e() {
	}
}
