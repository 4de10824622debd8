// Stand-in for Google Mobile Ads' AdLoader (obfuscated as ads.b_2): loads native ads. There is no
// ad network, so each load ends with ERROR_CODE_NO_FILL on the main thread. Built by ads.c_2.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class b_2 {
	private final a_2 listener;

	b_2(a_2 listener) {
		this.listener = listener;
	}

	/** Loads ads: no fill. */
	public void a(d request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.a(d.ERROR_CODE_NO_FILL);
				}
			}
		});
	}
}
