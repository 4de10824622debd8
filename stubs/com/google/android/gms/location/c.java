// Stand-in for Google Play services' GeofencingApi (obfuscated as location.c): geofences checked
// against Android's locations (see location.a).
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class c {
	c() {
	}

	/** Adds geofences; their transitions are sent with the PendingIntent. */
	public PendingResult<Status> a(GoogleApiClient client, g request, PendingIntent intent) {
		a.get(client.getContext()).addGeofences(request, intent);
		return new PendingResult<Status>(new Status(Status.SUCCESS));
	}

	/** Removes the geofences added with the PendingIntent. */
	public PendingResult<Status> a(GoogleApiClient client, PendingIntent intent) {
		a.get(client.getContext()).removeGeofences(intent);
		return new PendingResult<Status>(new Status(Status.SUCCESS));
	}
}
