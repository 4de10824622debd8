// Stand-in for Google Play services' GoogleApiClient.Builder (obfuscated as common.api.j).
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class j {
	private final Context context;
	private final List<a> apis = new ArrayList<a>();
	private final List<l> connectionCallbacks = new ArrayList<l>();
	private final List<m> failedListeners = new ArrayList<m>();

	public j(Context context) {
		this.context = context;
	}

	/** Adds an API to connect to. */
	public j a(a api) {
		apis.add(api);
		return this;
	}

	/** Adds a listener told when the client connects. */
	public j a(l callbacks) {
		connectionCallbacks.add(callbacks);
		return this;
	}

	/** Adds a listener told when the client cannot connect. */
	public j a(m listener) {
		failedListeners.add(listener);
		return this;
	}

	/** Builds the client. */
	public i b() {
		return new i(context, apis, connectionCallbacks, failedListeners);
	}
}
