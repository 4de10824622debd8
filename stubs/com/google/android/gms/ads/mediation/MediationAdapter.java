// Stand-in for Google Mobile Ads' MediationAdapter: the lifecycle the SDK
// passes on to every mediation adapter.
package com.google.android.gms.ads.mediation;

public interface MediationAdapter {
	/** Destroy. */
	void onDestroy();

	/** Pause. */
	void onPause();

	/** Resume. */
	void onResume();
}
