// Stand-in for Google Mobile Ads' AdView: a plain, empty FrameLayout. There is no ad network, so
// each load ends with ERROR_CODE_NO_FILL on the main thread. While paused, the view holds that
// outcome back until it is resumed; once destroyed, it tells no one.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private AdSize adSize;
	private String adUnitId;
	private AdListener listener;
	private boolean paused;
	private boolean failurePending;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) {
		adSize = size;
	}

	public void setAdUnitId(String unitId) {
		adUnitId = unitId;
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	/** Loads an ad: no fill. */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				failurePending = true;
				deliver();
			}
		});
	}

	private void deliver() {
		if (failurePending && !paused && listener != null) {
			failurePending = false;
			listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		}
	}

	/** Resumes the view. */
	public void resume() {
		paused = false;
		deliver();
	}

	/** Pauses the view. */
	public void pause() {
		paused = true;
	}

	/** Destroys the view. */
	public void destroy() {
		listener = null;
		failurePending = false;
		removeAllViews();
	}
}
