// Stand-in for Google Mobile Ads' MediationBannerAdapter.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdSize;

public interface MediationBannerAdapter extends MediationAdapter {
	/** Loads a banner; its events go to the listener. */
	void requestBannerAd(Context context, MediationBannerListener listener, Bundle serverParameters, AdSize adSize,
			MediationAdRequest mediationAdRequest, Bundle mediationExtras);

	/** The banner's view. */
	View getBannerView();
}
