/*
 * Builds the j client with this object as both the l and the m listener, then calls c() on it; the
 * a callbacks then act on apiClient. When a(Bundle) runs and ACCESS_FINE_LOCATION is granted, a
 * 240000 ms LocationRequest is registered with a PendingIntent that starts LocationService.
 * startFromPreferences must run first, because the callbacks use apiClient.
 */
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
import com.google.android.gms.common.api.i;
import com.google.android.gms.common.api.j;
import com.google.android.gms.common.api.l;
import com.google.android.gms.common.api.m;
import com.google.android.gms.location.LocationRequest;

/**
 * Requests fused location updates every 240 seconds when "EnableLocationTracking" is on; they are
 * delivered to LocationService.
 */
public final class FusedLocationRequester implements l, m
{
	private Context context;
	private i apiClient;
	String logTag = "FusedLocationRequester";

	public FusedLocationRequester(Context ctx)
	{
		this.context = ctx;
	}

	public final void startFromPreferences()
	{
		// The preference defaults to true, so tracking starts when it was never set. When it is
		// false, no client is built.
		boolean trackingEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("EnableLocationTracking", true);
		if (!trackingEnabled)
			return;

		apiClient = new j(context)
						.a(com.google.android.gms.location.m.a)
						.a((l) this)
						.a((m) this)
						.b();
		apiClient.c();
	}

	@Override
	public final void a(Bundle bundle)
	{
		Log.i(logTag, "onConnected callback");
		// Without the permission, nothing is registered and the method only logs. The check runs
		// again only when this callback fires again.
		if(android.support.v4.content.c.a(context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED)
		{
			AgentLogger.storeLocalLog(context, "Location: Location permission is not granted.");
			return;
		}
		LocationRequest locationRequest = LocationRequest.a();
		locationRequest.a(240000L);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for LocationService, so
		// repeated registrations target the same one.
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, new Intent(context, LocationService.class), PendingIntent.FLAG_UPDATE_CURRENT);
		com.google.android.gms.location.m.b.a(apiClient, locationRequest, pendingIntent);
	}

	@Override
	public final void a(int cause)
	{
		Log.e(logTag, "onConnectionSuspended: " + cause);
		// Calls c() again, the same call that startFromPreferences made after building the client.
		apiClient.c();
	}

	@Override
	public final void a(ConnectionResult result)
	{
		Log.e(logTag, "onConnectionFailed: " + result.c());
	}
}
