// Stand-in for Google Mobile Ads' MediationAdRequest (obfuscated as ads.b.a_2): what the SDK hands
// a mediation adapter about the ad request.
package com.google.android.gms.ads.b;

import android.location.Location;

import java.util.Date;
import java.util.Set;

public interface a_2 {
	/** The user's birthday, or null. */
	Date a();

	/** The user's gender; 0 when unknown. */
	int b();

	/** The keywords, or null. */
	Set<String> c();

	/** The user's location, or null. */
	Location d();

	/** Child-directed treatment: 1 yes, 0 no, -1 unset. */
	int e();

	/** Whether this is a test request. */
	boolean f();

	/** Whether the app is designed for families. */
	boolean g();
}
