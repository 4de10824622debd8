package com.zenroren.device.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.zenroren.device.utils.AgentLogger;
import com.google.android.gms.location.LocationResult;

/**
 * Receives locations, either from Android's LocationManager (startTracking) or as fused updates
 * sent by FusedLocationRequester's PendingIntent. Each one is stored and handed to LocationUploader.
 */
public class LocationService extends Service implements LocationListener
{
	static String LOG_TAG = "LocationService";

	public static boolean isLocationAvailable(Context context)
	{
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	public static void startTracking(Context context)
	{
		context.startService(new Intent(context, LocationService.class));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		if (intent != null && LocationResult.hasResult(intent))
		{
			Location loc = LocationResult.extractResult(intent).getLastLocation();
			if (loc != null)
				onLocationChanged(loc);
		}
		else
		{
			LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			String provider = lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
			try
			{
				lm.requestLocationUpdates(provider, 240000L, 0, this);
			}
			catch (SecurityException e)
			{
				Log.e(LOG_TAG, e.toString());
				AgentLogger.storeLocalLog(this, "Location: Location permission is not granted.");
			}
		}
		return START_STICKY;
	}

	@Override
	public void onLocationChanged(Location location)
	{
		Log.i(LOG_TAG, "Location changed: " + location.toString());
		LocationPrefs.storeLocation(this, location);
		new LocationUploader(this).uploadLocation(location.getLatitude(), location.getLongitude(), location.getAccuracy(), location.getSpeed());
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
	}

	@Override
	public void onProviderEnabled(String provider)
	{
	}

	@Override
	public void onProviderDisabled(String provider)
	{
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
