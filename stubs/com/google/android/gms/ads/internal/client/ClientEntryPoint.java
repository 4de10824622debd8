// Stand-in for Google Mobile Ads' client-side entry point:
// the one instance of the SDK's client in the app.
package com.google.android.gms.ads.internal.client;

public final class ClientEntryPoint {
	private static final ClientEntryPoint instance = new ClientEntryPoint();

	private ClientEntryPoint() {
	}

	public static ClientEntryPoint getInstance() {
		return instance;
	}
}
