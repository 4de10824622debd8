/*
 * Reads the GeoFence policy and registers or clears geofences with Google Play location services.
 * enforcePolicy parses the DisableCamera and NotifyOutsideRegion entries into circular fences and
 * records the camera preference. When at least one fence parses, it builds a new GoogleApiClient
 * and connects it, and the connection callbacks do the rest. onConnected adds the fences and
 * starts high-accuracy location updates when the Enable flag is set; otherwise it removes the
 * fences tied to the pending intent. GeofenceResultCallback logs the outcome. The static current
 * field lets each enforcement disconnect the previous one's client, and transitions reach
 * GeofenceReceiver through the pending intent.
 */
package com.zenroren.device.geofence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.zenroren.device.agent.CrashUploadTask;
import com.zenroren.device.agent.ErrorLogger;
import com.zenroren.device.agent.PolicyManager;
import com.zenroren.device.utils.AgentLogger;
import com.zenroren.device.utils.CommonUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.Objects;

public final class GeofenceManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
    private PendingIntent pendingIntent;
	private int requestCode = 1971;
    private GoogleApiClient apiClient;
    // The manager of the last enforcement with fences, whose client the next one disconnects
    private static GeofenceManager current;
    private GeofenceLocationListener locationListener;
    private Context context;
    private GeofencingRequest.Builder geofenceBuilder;
    String logTag = "GeofenceManager";
    LocationRequest locationRequest;
    boolean enabled = false;

	public GeofenceManager(Context ctx) 
	{
        this.context = ctx;
    }

	/**
	 * Each policy entry is separated by ';' and must have four comma fields, with the first
	 * ignored and then latitude, longitude and radius. Example: "A,10.5,20.25,100;B,1,2,50" yields
	 * DisableCamera_1 and DisableCamera_2. The counter advances only for valid entries, so ids
	 * stay consecutive. A non-numeric field throws NumberFormatException, which enforcePolicy's
	 * handler catches.
	 */
	private void addPolicyGeofences(PolicyManager manager, 
			String policy, 
			ArrayList<Geofence> geofences, 
			boolean isEnabled)
	{
		boolean addedGeofence = false;
		String policyString = manager.getPolicy("GeoFence", policy);

		// An empty policy string adds no fences.
		if(policyString.length() != 0)
		{
			String[] geoPolicies = policyString.split("\\;");
			int count = 1;
			for(String p : geoPolicies)
			{
				String[] geoPolicy = p.split(",");
				if(geoPolicy.length == 4)
				{
					double latitude = Double.parseDouble(geoPolicy[1]);
					double longitude = Double.parseDouble(geoPolicy[2]);
					float radius = Float.parseFloat(geoPolicy[3]);
					Geofence geofence = new Geofence.Builder().setRequestId(policy+"_"+count)
							.setCircularRegion(latitude, longitude, radius)
							.setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
							.build();
					geofences.add(geofence);
					addedGeofence = true;
					count += 1;
				}
				else
				{
					Log.w(logTag, "invalid policy: "+ policyString);
				}
			}
		}
		
		// The camera preference follows the Enable flag only when a DisableCamera fence was added;
		// otherwise it is set to false.
		if(policy.equals("DisableCamera") && addedGeofence)
		{
			GeofencePreferences.setCameraPolicyPref(context, isEnabled);
		}
		else if(policy.equals("DisableCamera"))
		{
			GeofencePreferences.setCameraPolicyPref(context, false);
		}
	}
	
	/**
	 * Any Throwable raised here is uploaded as a crash report instead of propagating.
	 */
	public final void enforcePolicy(PolicyManager manager)
	{
		try
		{
			Log.i(logTag, "Enforcing geofencing Policy");
			
			// The Enable flag defaults to false when the policy does not set it.
			enabled = manager.getBooleanPolicy("GeoFence", "Enable", false);

			ArrayList<Geofence> geofences = new ArrayList<Geofence>();
			
			// parse geofence policy: DisableCamera
			addPolicyGeofences(manager, "DisableCamera", geofences, enabled);
			
			// parse geofence policy: NotifyOutsideRegion
			addPolicyGeofences(manager, "NotifyOutsideRegion", geofences, enabled);
	
			// When no fence parses, no client is built, so no removal runs either; the camera
			// preference has already been written by this point.
			if(geofences.size() > 0)
			{
				geofenceBuilder = new GeofencingRequest.Builder();
				
				// INITIAL_TRIGGER_ENTER fires an enter transition at once for any fence the device
				// is already inside.
				geofenceBuilder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);

				// Set the geofences list
				geofenceBuilder.addGeofences(geofences);
				
				// Create a PendingIntent that receives the geofence transitions
				if(pendingIntent == null)
				{
					Intent intent = new Intent(context, GeofenceReceiver.class);
					// Request code 0 with the same service intent resolves to the same
					// PendingIntent across instances, so a later manager can remove fences an
					// earlier one added.
					pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				}
				
				// Disconnect the last enforcement's client and stop its location updates
				if(current != null && current.apiClient != null)
				{
					if(current.locationListener != null)
						LocationServices.FusedLocationApi.removeLocationUpdates(current.apiClient, current.locationListener);
					current.apiClient.disconnect();
				}
				// Set before the new client is built, so the next enforcement finds and
				// disconnects this instance's client.
				current = this;

				// Init google location API
				apiClient = new GoogleApiClient.Builder(context)
								.addApi(LocationServices.API)
								.addConnectionCallbacks(this)
								.addOnConnectionFailedListener(this)
								.build();
				
				// set location request to get updates if geofence is enabled
				if(enabled)
				{
					// The request is created only when enabled, which is the only case in which
					// onConnected uses it.
					locationRequest = LocationRequest.create();
					locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
					// Both intervals are 20000 ms, so updates arrive about every 20 seconds.
					locationRequest.setInterval(20000L);
					locationRequest.setFastestInterval(20000L);
				}

				// Connect to GoogleAPI client
				apiClient.connect();
				
				Log.i(logTag, "geofence policy processed successfully.");
			}
		}
		catch(Throwable ex)
		{
			ErrorLogger logger = new ErrorLogger(context);
			new CrashUploadTask(Objects.requireNonNull(logger)).execute(new String[]{"{Geofence Error: "+ ex.toString(), CommonUtils.stackTraceToString(ex)});
		}
	}

	/**
	 * Connection failures are only logged; nothing retries from here.
	 */
	@Override
	public final void onConnectionFailed(ConnectionResult result)
	{
		Log.e(logTag, "onConnectionFailed: "+ result.getErrorCode());
		if(result.getErrorCode() == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED)
		{
			AgentLogger.storeLocalLog(context, "Geofence: Google playservices update required.");
		}
	}

	@Override
	public final void onConnected(Bundle bundle)
	{
		Log.i(logTag, "onConnected callback");
		
		PendingResult<Status> geofenceStatus;
		
		// enabled is read at connection time, so a later enforcePolicy on this same instance would
		// change which branch runs.
		if(enabled)
		{
			// Without fine location permission it returns before adding fences or attaching a
			// result callback.
			if(android.support.v4.content.ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED)
			{
				AgentLogger.storeLocalLog(context, "Geofence: Location permission is not granted.");
				return;
			}
			// Register the PendingIntent to get geofence_transition notifications along with the Geofences
			geofenceStatus = LocationServices.GeofencingApi.addGeofences(apiClient, geofenceBuilder.build(), pendingIntent);
			
			// Register for location changes to get geofence update
			locationListener = new GeofenceLocationListener(this);
			// The listener is kept in a field so the next enforcement can remove these updates.
			LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, locationListener);
		}
		else
		{
			// unregister the PendingIntent to clear geofences
			geofenceStatus = LocationServices.GeofencingApi.removeGeofences(apiClient, pendingIntent);
		}
		
		// Attach callback -> to geofence status
		geofenceStatus.setResultCallback(new GeofenceResultCallback(this));
	}

	@Override
	public final void onConnectionSuspended(int cause)
	{
		Log.e(logTag, "onConnectionSuspended: "+ cause);
        // Reconnecting makes onConnected run again, which repeats the add or remove request.
        apiClient.connect();
	}
}
