// Stand-in for Google Mobile Ads' InterstitialAd. There is no ad network,
// so each load ends with ERROR_CODE_NO_FILL on the main thread and there is never an ad to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {
	private final Context context;
	private String adUnitId;
	private AdListener listener;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String unitId) {
		adUnitId = unitId;
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	/** Loads an ad: no fill. */
	public void loadAd(AdRequest request) {
		final AdListener target = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (target != null) {
					target.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
				}
			}
		});
	}

	/** Shows the loaded ad: none is ever loaded. */
	public void show() {
		Log.w("Ads", "The interstitial has not loaded.");
	}
}
