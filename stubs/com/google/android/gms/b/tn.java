// Stand-in for Google Mobile Ads' MediationInterstitialAdapter (obfuscated as b.tn).
package com.google.android.gms.b;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.b.a_2;
import com.google.android.gms.ads.b.g;

public interface tn extends com.google.android.gms.ads.b.b {
	/** Loads an interstitial; its events go to the listener. */
	void a(Context context, g listener, Bundle serverParameters, a_2 mediationAdRequest, Bundle mediationExtras);

	/** Shows the loaded interstitial. */
	void e();

	/** The bundle the adapter describes itself with. */
	Bundle f();
}
