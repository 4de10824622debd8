// Stand-in for Google Mobile Ads' MediationNativeAdapter (obfuscated as ads.b.h).
package com.google.android.gms.ads.b;

import android.content.Context;
import android.os.Bundle;

public interface h extends b {
	/** Loads native ads; they and their events go to the listener. */
	void a(Context context, i listener, Bundle serverParameters, m nativeMediationAdRequest, Bundle mediationExtras);
}
