// Stand-in for Google Play services' GeofencingEvent (obfuscated as location.h): reads a geofence
// transition back from the Intent the geofences' PendingIntent was sent with (see location.a).
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class h {
	static final String EXTRA_TRANSITION = "com.google.android.gms.location.GEOFENCE_TRANSITION";
	static final String EXTRA_IDS = "com.google.android.gms.location.GEOFENCE_IDS";
	static final String EXTRA_LOCATION = "com.google.android.gms.location.GEOFENCE_LOCATION";

	private final int transition;
	private final List<e> geofences = new ArrayList<e>();

	private h(Intent intent) {
		transition = intent.getIntExtra(EXTRA_TRANSITION, -1);
		ArrayList<String> ids = intent.getStringArrayListExtra(EXTRA_IDS);
		if (ids != null) {
			for (String id : ids) {
				geofences.add(new f().a(id).c());
			}
		}
	}

	/** The event the intent carries. */
	public static h a(Intent intent) {
		return new h(intent);
	}

	/** Whether the intent carries no geofence transition. */
	public boolean a() {
		return transition == -1;
	}

	/** The transition: 1 enter, 2 exit. */
	public int b() {
		return transition;
	}

	/** The geofences that triggered it. */
	public List<e> c() {
		return geofences;
	}
}
