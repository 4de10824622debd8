package com.zenroren.device.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zenroren.device.admin.DeviceAdminPolicy;
import com.zenroren.device.agent.AgentConfig;
import com.zenroren.device.database.EventLogStore;
import com.zenroren.device.utils.AgentLogger;
import com.zenroren.samsung.security.R;

import java.io.File;
import java.nio.file.Files;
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
import org.robolectric.shadows.ShadowAlertDialog;

/** The camera switch, Update Now, the device information report and the activity log. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private Application app;
	private SharedPreferences prefs;
	private MdmServer server;
	private Thread.UncaughtExceptionHandler crashHandler;

	@Before
	public void setUp() throws Exception {
		server = MdmServer.start();
		AgentConfig.serviceHost = server.host();
		AgentConfig.servicePort = server.port();
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		prefs.edit().putBoolean("eula_accepted", true).putBoolean("enrolled", true).putString("custid", "4711").commit();
		crashHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@After
	public void tearDown() {
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);
		server.stop();
	}

	private String latestMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void cameraSwitchTurnsOffAndIsRefusedOnInsideTheRestrictedRegion() {
		ComponentName admin = new ComponentName(app, DeviceAdminPolicy.class);
		DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
		shadowOf(dpm).setActiveAdmin(admin);
		prefs.edit().putBoolean("geofence-camera-policy", true).putBoolean("geofence-inside-region", true).commit();
		MainPage page = Robolectric.buildActivity(MainPage.class).setup().get();
		View cameraSwitch = page.findViewById(R.id.camera_switch);
		assertEquals(View.VISIBLE, cameraSwitch.getVisibility());

		cameraSwitch.performClick();
		assertTrue(dpm.getCameraDisabled(admin));

		cameraSwitch.performClick();
		assertEquals("Sorry! You are inside the restricted area.", latestMessage());
		assertTrue(dpm.getCameraDisabled(admin));

		prefs.edit().putBoolean("geofence-inside-region", false).commit();
		cameraSwitch.performClick();
		assertFalse(dpm.getCameraDisabled(admin));
	}

	private String pressUpdateNow(UpdateNow update) throws InterruptedException {
		update.findViewById(R.id.updatenowstartbutton).performClick();
		assertEquals("Updating... Please wait.", UpdateNow.statusView.getText().toString());
		for (int i = 0; i < 100 && UpdateNow.updateRunning; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return UpdateNow.statusView.getText().toString();
	}

	@Test
	public void updateNowSendsFullHeartbeatAndShowsOutcome() throws Exception {
		UpdateNow update = Robolectric.buildActivity(UpdateNow.class).setup().get();
		assertEquals("Update completed successfully.", pressUpdateNow(update));
		List<Map<String, String>> beats = server.calls("Heartbeat");
		assertEquals("UpdateNow", beats.get(beats.size() - 1).get("source"));
		assertFalse(beats.get(beats.size() - 1).get("apps").isEmpty());

		server.stop();
		assertEquals("Update failed. Please try again.", pressUpdateNow(update));
	}

	@Test
	public void deviceInfoReportIsCopiedAndSaved() throws Exception {
		DeviceInfo info = Robolectric.buildActivity(DeviceInfo.class).setup().get();
		String report = ((TextView) info.findViewById(R.id.deviceinfoApps)).getText().toString();
		assertTrue(report.startsWith("Zenroren Device Information Report--->"));
		assertTrue(report.contains("AccountId: "));

		info.findViewById(R.id.deviceinfoCopyButton).performClick();
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(report, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Report is copied to clipboard", latestMessage());

		info.findViewById(R.id.deviceinfoSaveButton).performClick();
		File saved = new File(Environment.getExternalStorageDirectory(), "VantorixDeviceInfo.txt");
		assertEquals(report, new String(Files.readAllBytes(saved.toPath())));
		assertEquals("Report is saved at: " + saved.getPath(), latestMessage());
	}

	@Test
	public void activityLogShowsNewestFirstAndKeepsAtMost1000() {
		EventLogStore store = new EventLogStore(app).open();
		for (int i = 1; i <= 999; i++)
			store.insertLog("entry " + i);
		store.close();
		AgentLogger.storeLocalLog(app, "entry 1000");
		AgentLogger.storeLocalLog(app, "entry 1001");

		EventLogUI log = Robolectric.buildActivity(EventLogUI.class).setup().get();
		ListAdapter adapter = log.getListAdapter();
		assertEquals(1000, adapter.getCount());
		Cursor first = (Cursor) adapter.getItem(0);
		assertEquals("entry 1001", first.getString(first.getColumnIndex("log_text")));
		Cursor last = (Cursor) adapter.getItem(999);
		assertEquals("entry 2", last.getString(last.getColumnIndex("log_text")));
	}
}
