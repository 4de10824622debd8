// Stand-in for Google Mobile Ads' AdSize: a banner's size in dp.
package com.google.android.gms.ads;

public final class AdSize {
	private final int width;
	private final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** The height. */
	public int getHeight() {
		return height;
	}

	/** The width. */
	public int getWidth() {
		return width;
	}
}
