// Stand-in for Google Play services' location engine (one per app), done by Android's
// LocationManager: fused requests become LocationManager requests; geofences are checked by
// distance against every location the device reports (passive provider), and each transition
// is sent with the geofences' PendingIntent as an Intent that GeofencingEvent reads.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class LocationEngine implements LocationListener {
	private static final String TAG = "LocationServices";
	private static final Map<Context, LocationEngine> engines = new WeakHashMap<Context, LocationEngine>();

	private final Context context;
	private final LocationManager manager;
	// per key: the listener asking the providers, and the one delivering
	private final Map<Object, LocationListener[]> updates = new HashMap<Object, LocationListener[]>();
	private final Map<PendingIntent, List<Geofence>> geofences = new LinkedHashMap<PendingIntent, List<Geofence>>();
	// inside (true), outside (false), or not known yet (absent)
	private final Map<Geofence, Boolean> inside = new HashMap<Geofence, Boolean>();
	private final Map<Geofence, Boolean> enterAtStart = new HashMap<Geofence, Boolean>();

	private LocationEngine(Context context) {
		this.context = context;
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	static synchronized LocationEngine get(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		LocationEngine engine = engines.get(app);
		if (engine == null) {
			engine = new LocationEngine(app);
			engines.put(app, engine);
		}
		return engine;
	}

	/**
	 * Registers updates for key (replacing its earlier ones): the request's providers are asked for
	 * locations, and every location the device reports (passive provider) is sent with target
	 * when it is not null.
	 */
	synchronized void requestUpdates(Object key, LocationRequest request, PendingIntent target) {
		removeUpdates(key);
		LocationListener asking = new Listener(null);
		LocationListener delivering = new Listener(target);
		updates.put(key, new LocationListener[] {asking, delivering});
		for (String provider : request.providers) {
			manager.requestLocationUpdates(provider, request.interval, 0, asking, Looper.getMainLooper());
		}
		if (target != null) {
			manager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, request.fastestInterval, 0, delivering, Looper.getMainLooper());
		}
	}

	/** Stops the updates registered for key. */
	synchronized void removeUpdates(Object key) {
		LocationListener[] old = updates.remove(key);
		if (old != null) {
			for (LocationListener listener : old) {
				manager.removeUpdates(listener);
			}
		}
	}

	synchronized void addGeofences(GeofencingRequest request, PendingIntent target) {
		List<Geofence> list = geofences.get(target);
		if (list == null) {
			list = new ArrayList<Geofence>();
			geofences.put(target, list);
		}
		for (Geofence geofence : request.geofences) {
			// a geofence with the same id replaces the earlier one
			for (int n = list.size() - 1; n >= 0; n--) {
				if (list.get(n).id.equals(geofence.id)) {
					inside.remove(list.remove(n));
				}
			}
			list.add(geofence);
			enterAtStart.put(geofence, request.enterAtStart);
		}
		manager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0, 0, this, Looper.getMainLooper());
	}

	synchronized void removeGeofences(PendingIntent target) {
		List<Geofence> list = geofences.remove(target);
		if (list != null) {
			for (Geofence geofence : list) {
				inside.remove(geofence);
				enterAtStart.remove(geofence);
			}
		}
		if (geofences.isEmpty()) {
			manager.removeUpdates(this);
		}
	}

	@Override
	public synchronized void onLocationChanged(Location location) {
		for (Map.Entry<PendingIntent, List<Geofence>> entry : geofences.entrySet()) {
			ArrayList<String> entered = new ArrayList<String>();
			ArrayList<String> exited = new ArrayList<String>();
			for (Geofence geofence : entry.getValue()) {
				float[] distance = new float[1];
				Location.distanceBetween(location.getLatitude(), location.getLongitude(),
						geofence.latitude, geofence.longitude, distance);
				boolean isInside = distance[0] <= geofence.radius;
				Boolean wasInside = inside.put(geofence, isInside);
				if (wasInside == null ? isInside && enterAtStart.get(geofence) : wasInside != isInside) {
					int transition = isInside ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT;
					if ((geofence.transitions & transition) != 0) {
						(isInside ? entered : exited).add(geofence.id);
					}
				}
			}
			sendTransition(entry.getKey(), Geofence.GEOFENCE_TRANSITION_ENTER, entered, location);
			sendTransition(entry.getKey(), Geofence.GEOFENCE_TRANSITION_EXIT, exited, location);
		}
	}

	private void sendTransition(PendingIntent target, int transition, ArrayList<String> ids, Location location) {
		if (ids.isEmpty()) {
			return;
		}
		Intent intent = new Intent();
		intent.putExtra(GeofencingEvent.EXTRA_TRANSITION, transition);
		intent.putStringArrayListExtra(GeofencingEvent.EXTRA_IDS, ids);
		intent.putExtra(GeofencingEvent.EXTRA_LOCATION, location);
		send(target, intent);
	}

	private void send(PendingIntent target, Intent intent) {
		try {
			target.send(context, 0, intent);
		} catch (PendingIntent.CanceledException ex) {
			Log.w(TAG, "PendingIntent canceled: " + ex);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	/** Sends each location with target; with none, only keeps the provider's locations coming. */
	private final class Listener implements LocationListener {
		private final PendingIntent target;

		Listener(PendingIntent target) {
			this.target = target;
		}

		@Override
		public void onLocationChanged(Location location) {
			if (target != null) {
				send(target, new LocationResult(Collections.singletonList(location)).toIntent());
			}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	}
}
