// Stand-in for Google Play services' GoogleApiClient (obfuscated as common.api.i): connecting
// checks that the Android system service behind each API is there, then tells the listeners on
// the main thread.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.List;

public final class i {
	private final Context context;
	private final List<a> apis;
	private final List<l> connectionCallbacks;
	private final List<m> failedListeners;
	private volatile boolean connecting;

	i(Context context, List<a> apis, List<l> connectionCallbacks, List<m> failedListeners) {
		this.context = context;
		this.apis = apis;
		this.connectionCallbacks = connectionCallbacks;
		this.failedListeners = failedListeners;
	}

	/** The context the client was built with (for the APIs' implementations). */
	public Context a() {
		return context;
	}

	/** Connects; the outcome reaches the listeners on the main thread. */
	public void c() {
		connecting = true;
		boolean available = true;
		for (a api : apis) {
			if (context.getSystemService(api.systemService) == null) {
				available = false;
			}
		}
		final boolean connected = available;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!connecting) {
					return;
				}
				if (connected) {
					for (l callbacks : connectionCallbacks) {
						callbacks.a((android.os.Bundle) null);
					}
				} else {
					for (m listener : failedListeners) {
						listener.a(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
					}
				}
			}
		});
	}

	/** Disconnects: a connection still under way tells no listener. */
	public void d() {
		connecting = false;
	}
}
