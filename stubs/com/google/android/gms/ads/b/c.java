// Stand-in for Google Mobile Ads' mediation adapter info builder (obfuscated as ads.b.c): builds
// the bundle an adapter describes itself with to the SDK.
package com.google.android.gms.ads.b;

import android.os.Bundle;

public final class c {
	private final Bundle bundle = new Bundle();

	/** Says the adapter forwards its ads' events itself. */
	public c a() {
		bundle.putBoolean("forwardsEvents", true);
		return this;
	}

	public Bundle b() {
		return bundle;
	}
}
