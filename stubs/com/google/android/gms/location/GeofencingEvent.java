// Stand-in for Google Play services' GeofencingEvent: reads a geofence transition back from the
// Intent the geofences' PendingIntent was sent with (see LocationEngine).
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class GeofencingEvent {
	static final String EXTRA_TRANSITION = "com.google.android.gms.location.GEOFENCE_TRANSITION";
	static final String EXTRA_IDS = "com.google.android.gms.location.GEOFENCE_IDS";
	static final String EXTRA_LOCATION = "com.google.android.gms.location.GEOFENCE_LOCATION";

	private final int transition;
	private final List<Geofence> geofences = new ArrayList<Geofence>();

	private GeofencingEvent(Intent intent) {
		transition = intent.getIntExtra(EXTRA_TRANSITION, -1);
		ArrayList<String> ids = intent.getStringArrayListExtra(EXTRA_IDS);
		if (ids != null) {
			for (String id : ids) {
				geofences.add(new Geofence.Builder().setRequestId(id).build());
			}
		}
	}

	/** The event the intent carries. */
	public static GeofencingEvent fromIntent(Intent intent) {
		return new GeofencingEvent(intent);
	}

	/** Whether the intent carries no geofence transition. */
	public boolean hasError() {
		return transition == -1;
	}

	/** The transition: Geofence.GEOFENCE_TRANSITION_ENTER or GEOFENCE_TRANSITION_EXIT. */
	public int getGeofenceTransition() {
		return transition;
	}

	/** The geofences that triggered it. */
	public List<Geofence> getTriggeringGeofences() {
		return geofences;
	}
}
