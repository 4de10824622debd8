// Stand-in for Google Mobile Ads' client-side entry point (obfuscated as ads.internal.client.n):
// the one instance of the SDK's client in the app.
package com.google.android.gms.ads.internal.client;

public final class n {
	private static final n instance = new n();

	private n() {
	}

	public static n a() {
		return instance;
	}
}
