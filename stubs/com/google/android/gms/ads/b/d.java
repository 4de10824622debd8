// Stand-in for Google Mobile Ads' MediationBannerAdapter (obfuscated as ads.b.d).
package com.google.android.gms.ads.b;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public interface d extends b {
	/** Loads a banner; its events go to the listener. */
	void a(Context context, e listener, Bundle serverParameters, com.google.android.gms.ads.f adSize,
			a_2 mediationAdRequest, Bundle mediationExtras);

	/** The banner's view. */
	View d();
}
