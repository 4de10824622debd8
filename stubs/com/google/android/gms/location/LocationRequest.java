// Stand-in for Google Play services' LocationRequest: which of Android's location providers are
// asked for locations and how often, and how often the locations are delivered.
package com.google.android.gms.location;

import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public final class LocationRequest {
	final List<String> providers = new ArrayList<String>();
	long interval = 3600000L;
	// every location the device reports is delivered, however soon after the last
	long fastestInterval = 0L;

	private LocationRequest() {
		providers.add(LocationManager.NETWORK_PROVIDER);
	}

	/** A request that asks for network locations once an hour. */
	public static LocationRequest a() {
		return new LocationRequest();
	}

	/** Sets the interval between the locations asked for, in milliseconds. */
	public LocationRequest a(long millis) {
		interval = millis;
		return this;
	}

	/** High accuracy: asks for GPS locations too. */
	public LocationRequest b() {
		providers.add(LocationManager.GPS_PROVIDER);
		return this;
	}

	/** Delivers no more often than the interval. */
	public LocationRequest c() {
		fastestInterval = interval;
		return this;
	}
}
