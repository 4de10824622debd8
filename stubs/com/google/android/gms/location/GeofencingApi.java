// Stand-in for Google Play services' GeofencingApi: geofences checked against Android's locations
// (see LocationEngine).
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class GeofencingApi {
	GeofencingApi() {
	}

	/** Adds geofences; their transitions are sent with the PendingIntent. */
	public PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest request, PendingIntent intent) {
		LocationEngine.get(client.getContext()).addGeofences(request, intent);
		return new PendingResult<Status>(new Status(Status.SUCCESS));
	}

	/** Removes the geofences added with the PendingIntent. */
	public PendingResult<Status> removeGeofences(GoogleApiClient client, PendingIntent intent) {
		LocationEngine.get(client.getContext()).removeGeofences(intent);
		return new PendingResult<Status>(new Status(Status.SUCCESS));
	}
}
