// Stand-in for Google Play services' FusedLocationProviderApi (obfuscated as location.d): location
// updates requested from Android's LocationManager (see location.a).
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class d {
	d() {
	}

	/** Requests updates for a listener; they keep locations coming for the geofences. */
	public PendingResult<Status> a(GoogleApiClient client, LocationRequest request, k listener) {
		a.get(client.getContext()).requestUpdates(listener, request, null);
		return new PendingResult<Status>(new Status(Status.SUCCESS));
	}

	/** Removes the updates requested for a listener. */
	public PendingResult<Status> a(GoogleApiClient client, k listener) {
		a.get(client.getContext()).removeUpdates(listener);
		return new PendingResult<Status>(new Status(Status.SUCCESS));
	}

	/** Requests updates, each sent with the PendingIntent as a LocationResult. */
	public PendingResult<Status> a(GoogleApiClient client, LocationRequest request, PendingIntent intent) {
		a.get(client.getContext()).requestUpdates(intent, request, intent);
		return new PendingResult<Status>(new Status(Status.SUCCESS));
	}
}
