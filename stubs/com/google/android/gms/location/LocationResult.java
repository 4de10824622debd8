// Stand-in for Google Play services' LocationResult: the locations of one fused update, carried
// in the Intent the update's PendingIntent is sent with.
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public final class LocationResult {
	static final String EXTRA_LOCATIONS = "com.google.android.gms.location.LOCATION_RESULT";

	private final List<Location> locations;

	LocationResult(List<Location> locations) {
		this.locations = locations;
	}

	/** Whether the intent carries a location result. */
	public static boolean hasResult(Intent intent) {
		return intent.hasExtra(EXTRA_LOCATIONS);
	}

	/** The location result the intent carries, or null. */
	public static LocationResult extractResult(Intent intent) {
		if (!hasResult(intent)) {
			return null;
		}
		ArrayList<Location> list = intent.getParcelableArrayListExtra(EXTRA_LOCATIONS);
		return new LocationResult(list);
	}

	/** The newest location, or null. */
	public Location getLastLocation() {
		return locations.isEmpty() ? null : locations.get(locations.size() - 1);
	}

	Intent toIntent() {
		Intent intent = new Intent();
		intent.putParcelableArrayListExtra(EXTRA_LOCATIONS, new ArrayList<Location>(locations));
		return intent;
	}
}
