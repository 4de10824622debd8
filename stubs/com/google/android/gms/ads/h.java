// Stand-in for Google Mobile Ads' InterstitialAd (obfuscated as ads.h). There is no ad network,
// so each load ends with ERROR_CODE_NO_FILL on the main thread and there is never an ad to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class h {
	private final Context context;
	private String adUnitId;
	private a_2 listener;

	public h(Context context) {
		this.context = context;
	}

	public void a(String unitId) {
		adUnitId = unitId;
	}

	public void a(a_2 adListener) {
		listener = adListener;
	}

	/** Loads an ad: no fill. */
	public void a(d request) {
		final a_2 target = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (target != null) {
					target.a(d.ERROR_CODE_NO_FILL);
				}
			}
		});
	}

	/** Shows the loaded ad: none is ever loaded. */
	public void a() {
		Log.w("Ads", "The interstitial has not loaded.");
	}
}
