// Stand-in for Google Play services' FusedLocationProviderApi (obfuscated as location.d): location
// updates requested from Android's LocationManager (see location.a).
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.i;
import com.google.android.gms.common.api.q;

public final class d {
	d() {
	}

	/** Requests updates for a listener; they keep locations coming for the geofences. */
	public q<Status> a(i client, LocationRequest request, k listener) {
		a.get(client.a()).requestUpdates(listener, request, null);
		return new q<Status>(new Status(Status.SUCCESS));
	}

	/** Removes the updates requested for a listener. */
	public q<Status> a(i client, k listener) {
		a.get(client.a()).removeUpdates(listener);
		return new q<Status>(new Status(Status.SUCCESS));
	}

	/** Requests updates, each sent with the PendingIntent as a LocationResult. */
	public q<Status> a(i client, LocationRequest request, PendingIntent intent) {
		a.get(client.a()).requestUpdates(intent, request, intent);
		return new q<Status>(new Status(Status.SUCCESS));
	}
}
