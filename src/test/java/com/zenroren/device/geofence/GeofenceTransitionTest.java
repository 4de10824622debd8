package com.zenroren.device.geofence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.zenroren.device.admin.DeviceAdminPolicy;
import com.zenroren.device.agent.AgentConfig;
import com.zenroren.device.agent.PolicyManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mdmserver.MdmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Geofence transitions, as the location stand-in sends them to GeofenceReceiver. */
@RunWith(RobolectricTestRunner.class)
public class GeofenceTransitionTest {
	private Application app;
	private MdmServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = MdmServer.start();
		AgentConfig.serviceHost = server.host();
		AgentConfig.servicePort = server.port();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("enrolled", true).commit();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void cameraFenceEntryDisablesCameraAndLeavingNotifyFenceReportsIt() throws Exception {
		DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
		ComponentName admin = new ComponentName(app, DeviceAdminPolicy.class);
		shadowOf(dpm).setActiveAdmin(admin);
		PolicyManager policies = new PolicyManager(app);
		addPolicy(policies, "Enable", "1");
		addPolicy(policies, "DisableCamera", "office,47.60,-122.30,100");
		addPolicy(policies, "NotifyOutsideRegion", "city,47.60,-122.30,1000");
		new GeofenceManager(app).enforcePolicy(policies);
		shadowOf(Looper.getMainLooper()).idle();
		// the next policy sync's enforcement takes the place of this one's location updates
		new GeofenceManager(app).enforcePolicy(policies);
		shadowOf(Looper.getMainLooper()).idle();
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		assertEquals(1, shadowOf(locations).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());

		// Inside both fences: the camera is disabled; entering the notify fence sends nothing.
		moveTo(47.60, -122.30);
		assertEquals("0", waitForCall("UpdatePolicy", 1).get("value"));
		assertTrue(dpm.getCameraDisabled(admin));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("geofence-inside-region", false));
		assertTrue(server.calls("UploadEvent").isEmpty());

		// Far outside both: the administrator is told and the camera comes back.
		moveTo(47.70, -122.30);
		assertEquals("GeofenceDeviceOutside", waitForCall("UploadEvent", 1).get("eventtype"));
		assertEquals("1", waitForCall("UpdatePolicy", 2).get("value"));
		assertFalse(dpm.getCameraDisabled(admin));
	}

	private static void addPolicy(PolicyManager policies, String name, String value) {
		HashMap<String, String> policy = new HashMap<String, String>();
		policy.put("category", "GeoFence");
		policy.put("name", name);
		policy.put("value", value);
		policies.policyList.add(policy);
	}

	/** The device reports a location; the geofence transition is delivered as Android would. */
	private void moveTo(double latitude, double longitude) throws InterruptedException {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		shadowOf(Looper.getMainLooper()).idle();
		Intent transition = shadowOf(app).getNextStartedService();
		assertEquals(GeofenceReceiver.class.getName(), transition.getComponent().getClassName());
		GeofenceReceiver receiver = Robolectric.buildService(GeofenceReceiver.class, transition).create().get();
		receiver.onHandleIntent(transition);
	}

	private Map<String, String> waitForCall(String method, int count) throws InterruptedException {
		for (int i = 0; i < 100 && server.calls(method).size() < count; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		List<Map<String, String>> calls = server.calls(method);
		assertEquals(count, calls.size());
		return calls.get(count - 1);
	}
}
