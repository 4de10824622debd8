// Stand-in for Google Play services' GeofencingRequest.Builder (obfuscated as location.i).
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public final class i {
	private final List<e> geofences = new ArrayList<e>();
	private boolean enterAtStart;

	/** Reports an entry for the geofences the device is already inside when they are added. */
	public i a() {
		enterAtStart = true;
		return this;
	}

	/** Adds geofences. */
	public i a(List<e> list) {
		geofences.addAll(list);
		return this;
	}

	/** Builds the request. */
	public g b() {
		return new g(new ArrayList<e>(geofences), enterAtStart);
	}
}
