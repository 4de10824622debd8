// Stand-in for Google Play services' Geofence (obfuscated as location.e): a circle around a point,
// with the transitions (1 enter, 2 exit) reported for it. Built by location.f.
package com.google.android.gms.location;

public final class e {
	static final int ENTER = 1;
	static final int EXIT = 2;

	final String id;
	final double latitude;
	final double longitude;
	final float radius;
	final int transitions;

	e(String id, double latitude, double longitude, float radius, int transitions) {
		this.id = id;
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.transitions = transitions;
	}

	/** The request id. */
	public String a() {
		return id;
	}
}
