// Stand-in for Google Play services' GeofencingApi (obfuscated as location.c): geofences checked
// against Android's locations (see location.a).
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.i;
import com.google.android.gms.common.api.q;

public final class c {
	c() {
	}

	/** Adds geofences; their transitions are sent with the PendingIntent. */
	public q<Status> a(i client, g request, PendingIntent intent) {
		a.get(client.a()).addGeofences(request, intent);
		return new q<Status>(new Status(Status.SUCCESS));
	}

	/** Removes the geofences added with the PendingIntent. */
	public q<Status> a(i client, PendingIntent intent) {
		a.get(client.a()).removeGeofences(intent);
		return new q<Status>(new Status(Status.SUCCESS));
	}
}
