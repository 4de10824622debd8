// Stand-in for Google Play services' Geofence.Builder (obfuscated as location.f).
package com.google.android.gms.location;

public final class f {
	private String id;
	private double latitude;
	private double longitude;
	private float radius;
	private int transitions;

	/** Sets the request id. */
	public f a(String requestId) {
		id = requestId;
		return this;
	}

	/** Sets the circle: centre and radius in metres. */
	public f a(double latitude, double longitude, float radius) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		return this;
	}

	/** Reports entering the circle. */
	public f a() {
		transitions |= e.ENTER;
		return this;
	}

	/** Reports leaving the circle. */
	public f b() {
		transitions |= e.EXIT;
		return this;
	}

	/** Builds the geofence. */
	public e c() {
		return new e(id, latitude, longitude, radius, transitions);
	}
}
