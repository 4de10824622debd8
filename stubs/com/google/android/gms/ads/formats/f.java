// Stand-in for Google Mobile Ads' OnAppInstallAdLoadedListener (obfuscated as ads.formats.f).
package com.google.android.gms.ads.formats;

public interface f {
	void a(e ad);
}
