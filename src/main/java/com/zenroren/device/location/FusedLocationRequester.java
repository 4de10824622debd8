package com.zenroren.device.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zenroren.device.utils.AgentLogger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * Requests fused location updates every 240 seconds when "EnableLocationTracking" is on; they are
 * delivered to LocationService.
 */
public final class FusedLocationRequester implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
	private Context context;
	private GoogleApiClient apiClient;
	String logTag = "FusedLocationRequester";

	public FusedLocationRequester(Context ctx)
	{
		this.context = ctx;
	}

	public final void startFromPreferences()
	{
		boolean trackingEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("EnableLocationTracking", true);
		if (!trackingEnabled)
			return;

		apiClient = new GoogleApiClient.Builder(context)
						.addApi(LocationServices.API)
						.addConnectionCallbacks(this)
						.addOnConnectionFailedListener(this)
						.build();
		apiClient.connect();
	}

	@Override
	public final void onConnected(Bundle bundle)
	{
		Log.i(logTag, "onConnected callback");
		if(android.support.v4.content.ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED)
		{
			AgentLogger.storeLocalLog(context, "Location: Location permission is not granted.");
			return;
		}
		LocationRequest locationRequest = LocationRequest.create();
		locationRequest.setInterval(240000L);
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, new Intent(context, LocationService.class), PendingIntent.FLAG_UPDATE_CURRENT);
		LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, pendingIntent);
	}

	@Override
	public final void onConnectionSuspended(int cause)
	{
		Log.e(logTag, "onConnectionSuspended: " + cause);
		apiClient.connect();
	}

	@Override
	public final void onConnectionFailed(ConnectionResult result)
	{
		Log.e(logTag, "onConnectionFailed: " + result.getErrorCode());
	}
}
