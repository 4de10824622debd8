// Stand-in for Google Play services' PendingResult (obfuscated as common.api.q): the outcome of an
// API call, handed to a callback on the main thread.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public final class q<R extends t> {
	private final R result;

	public q(R result) {
		this.result = result;
	}

	/** Hands the result to the callback on the main thread. */
	public void a(final u callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.a(result);
			}
		});
	}
}
