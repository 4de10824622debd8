/*
 * Fused-location listener that GeofenceManager registers; it holds only the manager that created
 * it.
 */
package com.zenroren.device.geofence;

import com.google.android.gms.location.LocationListener;

final class GeofenceLocationListener implements LocationListener
{

	final GeofenceManager manager;
	
    GeofenceLocationListener(GeofenceManager geofenceManager)
    {
        this.manager = geofenceManager;
    }

}
