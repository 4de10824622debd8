// Stand-in for Google Mobile Ads' AdLoader.Builder (obfuscated as ads.c_2). The native formats'
// listeners are kept for a loaded ad, which this stand-in never has.
package com.google.android.gms.ads;

import android.content.Context;

public final class c_2 {
	private final Context context;
	private final String adUnitId;
	private a_2 listener;
	private com.google.android.gms.ads.formats.c options;
	private com.google.android.gms.ads.formats.f appInstallListener;
	private com.google.android.gms.ads.formats.h contentListener;

	public c_2(Context context, String adUnitId) {
		this.context = context;
		this.adUnitId = adUnitId;
	}

	public c_2 a(a_2 adListener) {
		listener = adListener;
		return this;
	}

	public c_2 a(com.google.android.gms.ads.formats.c nativeOptions) {
		options = nativeOptions;
		return this;
	}

	/** Asks for app install ads. */
	public c_2 a(com.google.android.gms.ads.formats.f loadedListener) {
		appInstallListener = loadedListener;
		return this;
	}

	/** Asks for content ads. */
	public c_2 a(com.google.android.gms.ads.formats.h loadedListener) {
		contentListener = loadedListener;
		return this;
	}

	public b_2 a() {
		return new b_2(listener);
	}
}
