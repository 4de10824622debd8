// Stand-in for Google Play services' GoogleApiClient: connecting checks that the Android system
// service behind each API is there, then tells the listeners on the main thread.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public final class GoogleApiClient {
	private final Context context;
	private final List<Api> apis;
	private final List<ConnectionCallbacks> connectionCallbacks;
	private final List<OnConnectionFailedListener> failedListeners;
	private volatile boolean connecting;

	GoogleApiClient(Context context, List<Api> apis, List<ConnectionCallbacks> connectionCallbacks, List<OnConnectionFailedListener> failedListeners) {
		this.context = context;
		this.apis = apis;
		this.connectionCallbacks = connectionCallbacks;
		this.failedListeners = failedListeners;
	}

	/** The context the client was built with (for the APIs' implementations). */
	public Context getContext() {
		return context;
	}

	/** Connects; the outcome reaches the listeners on the main thread. */
	public void connect() {
		connecting = true;
		boolean available = true;
		for (Api api : apis) {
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
					for (ConnectionCallbacks callbacks : connectionCallbacks) {
						callbacks.onConnected(null);
					}
				} else {
					for (OnConnectionFailedListener listener : failedListeners) {
						listener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
					}
				}
			}
		});
	}

	/** Disconnects: a connection still under way tells no listener. */
	public void disconnect() {
		connecting = false;
	}

	/** Builds an API client. */
	public static final class Builder {
		private final Context context;
		private final List<Api> apis = new ArrayList<Api>();
		private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<ConnectionCallbacks>();
		private final List<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();

		public Builder(Context context) {
			this.context = context;
		}

		/** Adds an API to connect to. */
		public Builder addApi(Api api) {
			apis.add(api);
			return this;
		}

		/** Adds a listener told when the client connects. */
		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			connectionCallbacks.add(callbacks);
			return this;
		}

		/** Adds a listener told when the client cannot connect. */
		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			failedListeners.add(listener);
			return this;
		}

		/** Builds the client. */
		public GoogleApiClient build() {
			return new GoogleApiClient(context, apis, connectionCallbacks, failedListeners);
		}
	}

	/** Told when an API client connects or its connection is suspended. */
	public interface ConnectionCallbacks {
		/** Connected; the bundle holds connection hints (none here). */
		void onConnected(Bundle connectionHint);

		/** The connection was suspended for the given cause. */
		void onConnectionSuspended(int cause);
	}

	/** Told when an API client cannot connect. */
	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}
}
