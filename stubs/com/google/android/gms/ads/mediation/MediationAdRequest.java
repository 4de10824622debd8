// Stand-in for Google Mobile Ads' MediationAdRequest: what the SDK hands
// a mediation adapter about the ad request.
package com.google.android.gms.ads.mediation;

import android.location.Location;

import java.util.Date;
import java.util.Set;

public interface MediationAdRequest {
	/** The user's birthday, or null. */
	Date getBirthday();

	/** The user's gender; 0 when unknown. */
	int getGender();

	/** The keywords, or null. */
	Set<String> getKeywords();

	/** The user's location, or null. */
	Location getLocation();

	/** Child-directed treatment: 1 yes, 0 no, -1 unset. */
	int taggedForChildDirectedTreatment();

	/** Whether this is a test request. */
	boolean isTesting();

	/** Whether the app is designed for families. */
	boolean isDesignedForFamilies();
}
