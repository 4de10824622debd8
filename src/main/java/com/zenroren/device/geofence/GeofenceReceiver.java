/*
 * IntentService that handles, on its worker thread, the intents fired by the pending intent
 * GeofenceManager registers. A location result shows a toast with its last location. Any other
 * intent is read as a geofencing event. For an enter or exit transition, each triggering fence's
 * request id goes to a new GeofenceCameraPolicy and is then recorded in GeofencePreferences as
 * inside or outside. Every policy call passes true, so log entries attribute the change to the
 * geofence.
 */
package com.zenroren.device.geofence;

import android.app.IntentService;
import android.content.Intent;
import android.location.Location;
import android.util.Log;
import android.widget.Toast;

import com.zenroren.device.utils.AgentLogger;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.LocationResult;

public class GeofenceReceiver extends IntentService {

	String LOG_TAG = "GeofenceReceiver";
	
    public GeofenceReceiver() {
		// The name given to the superclass labels the worker thread.
		super("GeoFenceReceiver");
	}

	@Override
    protected void onHandleIntent(Intent intent) 
    {
        Log.i(LOG_TAG, "Intent received");
        // 1. check intent is a location event
        if (LocationResult.hasResult(intent))
        {
        	// getLastLocation can be null, hence the check before the toast.
        	Location loc = LocationResult.extractResult(intent).getLastLocation();
        	if(loc != null)
        	{
        		Toast.makeText(getApplicationContext(), "Location Update = "+loc.toString(), Toast.LENGTH_SHORT).show();
        	}
        }
        else
        {
        	// 2. get geofence information of the triggered event from the bundled extra
        	GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        	
        	// 3. check for errors
            if (event.hasError())
            {
                Log.e(LOG_TAG, "error");
            } 
            else 
            {
            	// 4. get the transition type from event data (enter or exit)
                int transition = event.getGeofenceTransition();
                Log.i(LOG_TAG, "Transition type = " + transition);

                // Only enter and exit act; any other transition code is logged and then ignored.
                if(transition == Geofence.GEOFENCE_TRANSITION_ENTER || transition == Geofence.GEOFENCE_TRANSITION_EXIT)
                {
                	// 5. double check which transition is triggered
                	for (Geofence geofence : event.getTriggeringGeofences())
                	{
                		// Ids have the form policy_counter set by GeofenceManager, which
                		// GeofenceCameraPolicy matches by prefix.
                		String requestId = geofence.getRequestId();
                		Log.i(LOG_TAG, "Triggered geofence = " + requestId);
                		
                		if(transition == Geofence.GEOFENCE_TRANSITION_ENTER)
                		{
                			AgentLogger.storeLocalLog(this, "Inside the geofence: "+ requestId);
                			new GeofenceCameraPolicy(this).onEnterRegion(requestId, true);
                			// The region preference is written only after the policy handler
                			// returns.
                			GeofencePreferences.setInsideRegionPref(this, requestId, true);
                		}
                		else if(transition == Geofence.GEOFENCE_TRANSITION_EXIT)
                		{
                			AgentLogger.storeLocalLog(this, "Outside the geofence: "+ requestId);
                			new GeofenceCameraPolicy(this).onExitRegion(requestId, true);
                			GeofencePreferences.setInsideRegionPref(this, requestId, false);
                		}
                    }
                }
        	}
        }
    }

}
