// Stand-in for Google Mobile Ads' MediationAdapter (obfuscated as ads.b.b): the lifecycle the SDK
// passes on to every mediation adapter.
package com.google.android.gms.ads.b;

public interface b {
	/** Destroy. */
	void a();

	/** Pause. */
	void b();

	/** Resume. */
	void c();
}
