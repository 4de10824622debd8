package com.zenroren.device.geofence;

import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.t;
import com.google.android.gms.common.api.u;

/**
 * Logs whether adding or clearing geofences succeeded.
 */
final class GeofenceResultCallback implements u
{
    final GeofenceManager manager;

    GeofenceResultCallback(GeofenceManager geofenceManager)
    {
        this.manager = geofenceManager;
    }

	@Override
	public final void a(t result)
	{
		Status status = (Status) result;
		// "Added" or "cleared" is decided by manager.enabled when the callback runs, not when the
		// request was made.
		if(status.f())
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
		else if(!status.e())
        {
        	Log.e(manager.logTag, "Registering failed: "+ status.c());
        }
	}
}
