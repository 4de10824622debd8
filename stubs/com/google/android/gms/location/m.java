// Stand-in for Google Play services' LocationServices (obfuscated as location.m): the location API
// (worked by Android's LocationManager), its fused location and its geofencing entry points.
package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.Api;

public final class m {
	/** The location API, for the API client builder. */
	public static final Api a = new Api(Context.LOCATION_SERVICE);

	/** Fused location updates. */
	public static final d b = new d();

	/** Geofencing. */
	public static final c c = new c();

	private m() {
	}
}
