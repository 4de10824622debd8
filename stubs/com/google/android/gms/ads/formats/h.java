// Stand-in for Google Mobile Ads' OnContentAdLoadedListener (obfuscated as ads.formats.h).
package com.google.android.gms.ads.formats;

public interface h {
	void a(g ad);
}
