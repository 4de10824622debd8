// Stand-in for Google Play services' GeofencingRequest (obfuscated as location.g): geofences to
// add, built by location.i.
package com.google.android.gms.location;

import java.util.List;

public final class g {
	final List<e> geofences;
	final boolean enterAtStart;

	g(List<e> geofences, boolean enterAtStart) {
		this.geofences = geofences;
		this.enterAtStart = enterAtStart;
	}
}
