package com.zenroren.device.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.zenroren.device.agent.AgentConfig;

import mdmserver.MdmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Fused locations reach LocationService, are stored and uploaded at most once per 240 s. */
@RunWith(RobolectricTestRunner.class)
public class LocationTrackingTest {
	private Application app;
	private MdmServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = MdmServer.start();
		AgentConfig.serviceHost = server.host();
		AgentConfig.servicePort = server.port();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("enrolled", true).commit();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void trackedLocationIsStoredAndUploadedOncePerInterval() throws Exception {
		new FusedLocationRequester(app).startFromPreferences();
		shadowOf(Looper.getMainLooper()).idle();

		deliver(47.61, -122.33, 0);
		for (int i = 0; i < 100 && server.calls("UploadLocation").isEmpty(); i++)
			Thread.sleep(100);
		assertEquals("47.61", server.calls("UploadLocation").get(0).get("latitude"));
		assertEquals("47.61", LocationPrefs.getLatitudeText(app));
		for (int i = 0; i < 100 && LocationUploader.uploadInProgress; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}

		// A location a few seconds later (past the request interval as Android counts it) is
		// stored but not uploaded: the last upload is under 240 s old.
		Thread.sleep(1000);
		deliver(48.0, -122.0, 241);
		Thread.sleep(1000);
		assertEquals("48.0", LocationPrefs.getLatitudeText(app));
		assertEquals(1, server.calls("UploadLocation").size());
	}

	/** A location as Android reports it; the fused request hands it to LocationService. */
	private void deliver(double latitude, double longitude, long laterSeconds) {
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setAccuracy(5);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + laterSeconds * 1000000000L);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
	}
}
