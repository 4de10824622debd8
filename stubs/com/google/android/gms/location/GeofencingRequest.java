// Stand-in for Google Play services' GeofencingRequest: geofences to add, built by
// GeofencingRequest.Builder.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public final class GeofencingRequest {
	/** Reports an entry for the geofences the device is already inside when they are added. */
	public static final int INITIAL_TRIGGER_ENTER = 1;

	final List<Geofence> geofences;
	final boolean enterAtStart;

	GeofencingRequest(List<Geofence> geofences, boolean enterAtStart) {
		this.geofences = geofences;
		this.enterAtStart = enterAtStart;
	}

	/** Builds a geofencing request. */
	public static final class Builder {
		private final List<Geofence> geofences = new ArrayList<Geofence>();
		private boolean enterAtStart;

		/** Sets what is reported for the geofences when they are added: INITIAL_TRIGGER_* flags. */
		public Builder setInitialTrigger(int initialTrigger) {
			enterAtStart = (initialTrigger & INITIAL_TRIGGER_ENTER) != 0;
			return this;
		}

		/** Adds geofences. */
		public Builder addGeofences(List<Geofence> list) {
			geofences.addAll(list);
			return this;
		}

		/** Builds the request. */
		public GeofencingRequest build() {
			return new GeofencingRequest(new ArrayList<Geofence>(geofences), enterAtStart);
		}
	}
}
