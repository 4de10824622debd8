/*
 * Logs the outcome of GeofenceManager's add or remove geofence request, reading the manager's
 * enabled flag at result time to tell which one it was.
 */
package com.zenroren.device.geofence;

import android.util.Log;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

final class GeofenceResultCallback implements ResultCallback
{
    final GeofenceManager manager;

    GeofenceResultCallback(GeofenceManager geofenceManager)
    {
        this.manager = geofenceManager;
    }

	@Override
	public final void onResult(Result result)
	{
		// The cast holds because the callback is attached to a PendingResult of Status.
		Status status = (Status) result;
		if(status.isSuccess())
		{
			if(manager.enabled)
			{
				Log.i(manager.logTag, "geofences are added successfully");
			}
			else
			{
				Log.i(manager.logTag, "geofences are cleared successfully");
			}
		}
		else if(!status.isCanceled())
        {
        	// Canceled results fall through silently; only other failures log their status code.
        	Log.e(manager.logTag, "Registering failed: "+ status.getStatusCode());
        }
	}
}
