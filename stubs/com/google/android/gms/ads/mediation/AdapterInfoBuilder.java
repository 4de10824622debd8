// Stand-in for Google Mobile Ads' mediation adapter info builder: builds
// the bundle an adapter describes itself with to the SDK.
package com.google.android.gms.ads.mediation;

import android.os.Bundle;

public final class AdapterInfoBuilder {
	private final Bundle bundle = new Bundle();

	/** Says the adapter forwards its ads' events itself. */
	public AdapterInfoBuilder forwardsEvents() {
		bundle.putBoolean("forwardsEvents", true);
		return this;
	}

	public Bundle build() {
		return bundle;
	}
}
