/*
 * Writes two boolean flags to the default SharedPreferences: whether the device is inside a
 * DisableCamera region, and whether the geofence camera policy is in force. commit writes
 * synchronously before returning.
 */
package com.zenroren.device.geofence;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class GeofencePreferences 
{
    public static void setInsideRegionPref(Context context, String geoname, boolean insideRegion)
    {
    	// Only DisableCamera ids are recorded, and all of them share one key, so the latest
    	// transition of any such region wins.
    	if(geoname.startsWith("DisableCamera"))
    	{
	        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	        SharedPreferences.Editor editor = prefs.edit();
	        editor.putBoolean("geofence-inside-region", insideRegion);
	        editor.commit();
    	}
    }
    
    public static void setCameraPolicyPref(Context context, boolean enable)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("geofence-camera-policy", enable);
        editor.commit();
    }
}
