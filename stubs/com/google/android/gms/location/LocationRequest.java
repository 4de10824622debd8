// Stand-in for Google Play services' LocationRequest: which of Android's location providers are
// asked for locations and how often, and how often the locations are delivered.
package com.google.android.gms.location;

import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public final class LocationRequest {
	public static final int PRIORITY_HIGH_ACCURACY = 100;

	final List<String> providers = new ArrayList<String>();
	long interval = 3600000L;
	// every location the device reports is delivered, however soon after the last
	long fastestInterval = 0L;

	private LocationRequest() {
		providers.add(LocationManager.NETWORK_PROVIDER);
	}

	/** A request that asks for network locations once an hour. */
	public static LocationRequest create() {
		return new LocationRequest();
	}

	/** Sets the interval between the locations asked for, in milliseconds. */
	public LocationRequest setInterval(long millis) {
		interval = millis;
		return this;
	}

	/** Sets the priority; PRIORITY_HIGH_ACCURACY asks for GPS locations too. */
	public LocationRequest setPriority(int priority) {
		if (priority == PRIORITY_HIGH_ACCURACY) {
			providers.add(LocationManager.GPS_PROVIDER);
		}
		return this;
	}

	/** Sets the shortest time between the locations delivered, in milliseconds. */
	public LocationRequest setFastestInterval(long millis) {
		fastestInterval = millis;
		return this;
	}
}
