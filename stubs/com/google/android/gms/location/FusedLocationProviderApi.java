// Stand-in for Google Play services' FusedLocationProviderApi: location updates requested from
// Android's LocationManager (see LocationEngine).
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class FusedLocationProviderApi {
	FusedLocationProviderApi() {
	}

	/** Requests updates for a listener; they keep locations coming for the geofences. */
	public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
		LocationEngine.get(client.getContext()).requestUpdates(listener, request, null);
		return new PendingResult<Status>(new Status(Status.SUCCESS));
	}

	/** Removes the updates requested for a listener. */
	public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
		LocationEngine.get(client.getContext()).removeUpdates(listener);
		return new PendingResult<Status>(new Status(Status.SUCCESS));
	}

	/** Requests updates, each sent with the PendingIntent as a LocationResult. */
	public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, PendingIntent intent) {
		LocationEngine.get(client.getContext()).requestUpdates(intent, request, intent);
		return new PendingResult<Status>(new Status(Status.SUCCESS));
	}
}
