// Stand-in for Google Mobile Ads' AdView: a plain, empty FrameLayout. There is no ad network, so
// each load ends with ERROR_CODE_NO_FILL on the main thread. While paused, the view holds that
// outcome back until it is resumed; once destroyed, it tells no one.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private f adSize;
	private String adUnitId;
	private a_2 listener;
	private boolean paused;
	private boolean failurePending;

	public AdView(Context context) {
		super(context);
	}

	public void a(f size) {
		adSize = size;
	}

	public void a(String unitId) {
		adUnitId = unitId;
	}

	public void a(a_2 adListener) {
		listener = adListener;
	}

	/** Loads an ad: no fill. */
	public void a(d request) {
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
			listener.a(d.ERROR_CODE_NO_FILL);
		}
	}

	/** Resumes the view. */
	public void a() {
		paused = false;
		deliver();
	}

	/** Pauses the view. */
	public void b() {
		paused = true;
	}

	/** Destroys the view. */
	public void d() {
		listener = null;
		failurePending = false;
		removeAllViews();
	}
}
