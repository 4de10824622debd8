// Stand-in for Google Mobile Ads' AdSize (obfuscated as ads.f): a banner's size in dp.
package com.google.android.gms.ads;

public final class f {
	private final int width;
	private final int height;

	public f(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** The height. */
	public int a() {
		return height;
	}

	/** The width. */
	public int b() {
		return width;
	}
}
