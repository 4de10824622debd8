// Stand-in for Google Play services' Geofence: a circle around a point, with the transitions
// (enter, exit) reported for it. Built by Geofence.Builder.
package com.google.android.gms.location;

public final class Geofence {
	public static final int GEOFENCE_TRANSITION_ENTER = 1;
	public static final int GEOFENCE_TRANSITION_EXIT = 2;

	final String id;
	final double latitude;
	final double longitude;
	final float radius;
	final int transitions;

	Geofence(String id, double latitude, double longitude, float radius, int transitions) {
		this.id = id;
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.transitions = transitions;
	}

	/** The request id. */
	public String getRequestId() {
		return id;
	}

	/** Builds a geofence. */
	public static final class Builder {
		private String id;
		private double latitude;
		private double longitude;
		private float radius;
		private int transitions;

		/** Sets the request id. */
		public Builder setRequestId(String requestId) {
			id = requestId;
			return this;
		}

		/** Sets the circle: centre and radius in metres. */
		public Builder setCircularRegion(double latitude, double longitude, float radius) {
			this.latitude = latitude;
			this.longitude = longitude;
			this.radius = radius;
			return this;
		}

		/** Sets the transitions reported: GEOFENCE_TRANSITION_* flags, or-ed together. */
		public Builder setTransitionTypes(int transitionTypes) {
			transitions = transitionTypes;
			return this;
		}

		/** Builds the geofence. */
		public Geofence build() {
			return new Geofence(id, latitude, longitude, radius, transitions);
		}
	}
}
