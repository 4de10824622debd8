/*
 * Keeps the last location as raw double bits in long preferences, since SharedPreferences has no
 * double type. LocationService calls storeLocation for every fix, and the getters turn the bits
 * back into doubles or text.
 */
package com.zenroren.device.location;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;

import com.zenroren.device.utils.UIUTils;

/**
 * The last known location (Latitude, Longitude, Accuracy), kept in default shared preferences as
 * the bits of each double.
 */
public final class LocationPrefs
{
	static void storeLocation(Context context, Location location)
	{
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		// doubleToLongBits keeps the exact value. For example, 0.0 is stored as 0L, the same value
		// a missing key reads back as.
		editor.putLong("Latitude", Double.doubleToLongBits(location.getLatitude()));
		editor.putLong("Longitude", Double.doubleToLongBits(location.getLongitude()));
		editor.putLong("Accuracy", Double.doubleToLongBits(location.getAccuracy()));
		editor.commit();
	}

	/**
	 * Returns 0 when nothing was stored under the key.
	 */
	public static double getStoredDouble(Context context, String key)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// A missing key reads as 0L, whose bits decode to 0.0, so an unset coordinate shows as
		// "0.0".
		return Double.longBitsToDouble(prefs.getLong(key, 0));
	}

	public static String getLatitudeText(Context context)
	{
		return Double.toString(getStoredDouble(context, "Latitude"));
	}

	public static String getLongitudeText(Context context)
	{
		return Double.toString(getStoredDouble(context, "Longitude"));
	}

	public static void showLocationDisabledDialog(Activity activity)
	{
		// The dialog appears only when neither the GPS nor the network provider is enabled.
		if (!LocationService.isLocationAvailable(activity))
		{
			UIUTils.showMessageDialog(activity, "Location services are turned off. Please turn on location in Settings so the device location can be reported.", "OK");
		}
	}
}
