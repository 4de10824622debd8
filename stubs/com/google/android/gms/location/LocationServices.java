// Stand-in for Google Play services' LocationServices: the location API (worked by Android's
// LocationManager), its fused location and its geofencing entry points.
package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.Api;

public final class LocationServices {
	/** The location API, for the API client builder. */
	public static final Api API = new Api(Context.LOCATION_SERVICE);

	/** Fused location updates. */
	public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

	/** Geofencing. */
	public static final GeofencingApi GeofencingApi = new GeofencingApi();

	private LocationServices() {
	}
}
