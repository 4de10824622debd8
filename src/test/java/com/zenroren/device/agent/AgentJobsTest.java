package com.zenroren.device.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.INetworkStatsService;
import android.net.INetworkStatsSession;
import android.net.NetworkStatsHistory;
import android.net.NetworkTemplate;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.zenroren.device.antivirus.RealTimeScanService;
import com.zenroren.device.database.EventLogStore;
import com.zenroren.device.utils.AgentLogger;
import com.zenroren.device.utils.NetworkStatsUtils;

import java.io.File;
import java.io.FileOutputStream;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowContextImpl;

/** Heartbeat, policy sync, the command center, and LogError and LogAgent. */
@RunWith(RobolectricTestRunner.class)
public class AgentJobsTest {
	private Application app;
	private SharedPreferences prefs;
	private MdmServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		server = MdmServer.start();
		AgentConfig.serviceHost = server.host();
		AgentConfig.servicePort = server.port();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void enrol() {
		prefs.edit().putBoolean("enrolled", true).putString("custid", "1001").putString("userid", "ann").commit();
	}

	@Test
	public void scheduledHeartbeatSendsBlobsAndIsSkippedWithinFiveMinutes() throws Exception {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("AT&T <5G>\u0001");
		// no Wi-Fi network info, and no call in progress
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		AgentHeartbeat.scheduleHeartbeat(app, true);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		assertEquals(AlarmManager.INTERVAL_HOUR, alarms.peekNextScheduledAlarm().interval);

		// unenrolled: the alarm's start sends nothing
		fireAlarmAndStartAgentService(alarms);
		enrol();
		fireAlarmAndStartAgentService(alarms);
		Map<String, String> beat = waitForCall("Heartbeat", 1);
		assertEquals("scheduled", beat.get("source"));
		assertEquals(AgentUtils.getAgentId(app), beat.get("agentid"));
		String props = beat.get("properties");
		assertTrue(props, props.contains("name=\"AgentId\" value=\"" + AgentUtils.getAgentId(app) + "\""));
		assertTrue(props, props.contains("name=\"custid\" value=\"1001\""));
		assertTrue(props, props.contains("category=\"DeviceInfo\" name=\"OSName\" value=\"Android\""));
		assertTrue(props, props.contains("name=\"TotalBytesSent\""));
		// the device's text as it gave it, less what XML cannot hold
		assertTrue(props, props.contains("name=\"CurrentCarrierNetwork\" value=\"AT&amp;T &lt;5G&gt;\""));
		assertTrue(props, props.contains("name=\"PhoneCallState\" value=\"STATE_IDLE\""));
		assertTrue(props, props.contains("name=\"DeviceRooted\" value=\"0\""));
		assertEquals("", beat.get("apps"));
		assertTrue(beat.get("policies").contains("<installedpolicy"));
		for (int i = 0; i < 50 && prefs.getLong("LastHeartbeatTime", 0) == 0; i++)
			Thread.sleep(100);
		assertTrue(prefs.getLong("LastHeartbeatTime", 0) > 0);

		// within 5 minutes of that success: skipped unless forced
		fireAlarmAndStartAgentService(alarms);
		new AgentHeartbeat().startHeartBeat(app, true, false, "cmdHeartBeat");
		assertEquals("cmdHeartBeat", waitForCall("Heartbeat", 2).get("source"));
		Thread.sleep(1000);
		assertEquals(2, server.calls("Heartbeat").size());

		AgentHeartbeat.scheduleHeartbeat(app, false);
		assertNull(alarms.peekNextScheduledAlarm());
	}

	@Test
	public void perAppMobileAndWifiBytesAddUpTheMonthsBuckets() throws Exception {
		// the stats service holds two hourly buckets for the app's uid on every network
		final NetworkStatsHistory history = new NetworkStatsHistory.Builder(3600000L, 2)
				.addEntry(new NetworkStatsHistory.Entry(System.currentTimeMillis() - 7200000L, 0, 100, 1, 10, 1, 0))
				.addEntry(new NetworkStatsHistory.Entry(System.currentTimeMillis() - 3600000L, 0, 200, 1, 20, 1, 0)).build();
		final INetworkStatsSession session = new INetworkStatsSession.Default() {
			@Override
			public NetworkStatsHistory getHistoryIntervalForUid(NetworkTemplate t, int uid, int set, int tag, int fields, long start, long end) {
				return history;
			}
		};
		INetworkStatsService service = new INetworkStatsService.Default() {
			@Override
			public INetworkStatsSession openSessionForUsageStats(int flags, String callingPackage) {
				return session;
			}
		};
		((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService(Context.NETWORK_STATS_SERVICE,
				new NetworkStatsManager(app, service));
		int uid = app.getApplicationInfo().uid;
		assertEquals(300, NetworkStatsUtils.getMobileUidRxBytes(app, uid));
		assertEquals(30, NetworkStatsUtils.getMobileUidTxBytes(app, uid));
		assertEquals(300, NetworkStatsUtils.getWifiUidRxBytes(app, uid));
		assertEquals(30, NetworkStatsUtils.getWifiUidTxBytes(app, uid));
	}

	/** Fires the heartbeat alarm and runs the AgentService start it requested. */
	private void fireAlarmAndStartAgentService(ShadowAlarmManager alarms) {
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(AgentService.class.getName(), intent.getComponent().getClassName());
		assertEquals("heartbeat", intent.getAction());
		Robolectric.buildService(AgentService.class, intent).create().startCommand(0, 1);
	}

	@Test
	public void failedHeartbeatIsLoggedAndNotRecorded() throws Exception {
		server.stop();
		assertEquals(0, AgentHeartbeat.sendHeartBeat(app, false, "UpdateNow"));
		assertEquals(0, prefs.getLong("LastHeartbeatTime", 0));
		assertTrue(lastLocalLog().contains("Heartbeat failed"));
		server = MdmServer.start();
	}

	@Test
	public void agentServiceSyncsPoliciesIntoSettingsGeofencesAndHeartbeat() throws Exception {
		enrol();
		prefs.edit().putBoolean("EnableInstallTimeAppScan", true).commit();
		server.addPolicy("Antivirus", "EnableInstallTimeAppScan", "false");
		server.addPolicy("Antivirus", "EnableRealtimeScan", "1");
		server.addPolicy("Device Administration", "MDMUnlockCode", "4711");
		server.addPolicy("GeoFence", "Enable", "1");
		server.addPolicy("GeoFence", "DisableCamera", "Office,47.6,-122.3,100");

		Robolectric.buildService(AgentService.class).create().startCommand(0, 1);

		Map<String, String> download = waitForCall("DownloadPolicies", 1);
		assertEquals(AgentUtils.getAgentId(app), download.get("agentid"));
		Map<String, String> beat = waitForCall("Heartbeat", 1);
		// the policy that arrived turned the real-time scanner on
		assertEquals(RealTimeScanService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals("sync", beat.get("source"));
		assertTrue(beat.get("apps").contains("packagename=\"" + app.getPackageName() + "\""));
		String policies = beat.get("policies");
		assertTrue(policies, policies.contains("category=\"Device Administration\" name=\"MDMUnlockCode\" value=\"4711\""));
		assertTrue(policies, policies.contains("name=\"DisableCamera\" value=\"Office,47.6,-122.3,100\""));

		assertFalse(prefs.getBoolean("EnableInstallTimeAppScan", true));
		assertTrue(prefs.getBoolean("EnableRealtimeScan", false));
		assertEquals("4711", prefs.getString("MDMUnlockCode", ""));
		assertTrue(prefs.getBoolean("geofence-camera-policy", false));
	}

	@Test
	public void commandCenterRunsCommandsAndUploadsResults() throws Exception {
		enrol();
		File apk = File.createTempFile("app", ".apk");
		FileOutputStream out = new FileOutputStream(apk);
		out.write(new byte[] {'P', 'K', 3, 4});
		out.close();
		String agentId = AgentUtils.getAgentId(app);
		server.queueCommand(agentId, "7", "installapp", apk.toURI().toString());
		server.queueCommand(agentId, "8", "installapp", new File(apk.getPath() + ".missing").toURI().toString());
		server.queueCommand(agentId, "9", "wipe", "");

		new CommandManager(app).start();
		waitForCall("UploadCommandResult", 3);
		List<Map<String, String>> results = server.calls("UploadCommandResult");
		assertEquals("7", results.get(0).get("commandid"));
		assertEquals("Succeeded", results.get(0).get("status"));
		assertEquals("Failed", results.get(1).get("status"));
		assertEquals("9", results.get(2).get("commandid"));
		assertEquals("Unsupported", results.get(2).get("status"));

		Intent installer = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// one successful install: one full heartbeat
		assertEquals("commandMgr", waitForCall("Heartbeat", 1).get("source"));
		Thread.sleep(500);
		assertEquals(1, server.calls("Heartbeat").size());

		new CommandUploadTask(new CommandManager(app)).execute(new String[] {"10", "done", "Succeeded"});
		Map<String, String> upload = waitForCall("UploadCommandResult", 4);
		assertEquals(agentId, upload.get("agentid"));
		assertEquals("10", upload.get("commandid"));
		assertEquals("done", upload.get("result"));
	}

	@Test
	public void errorsAndAgentLogsReachTheServer() throws Exception {
		prefs.edit().putString("custid", "1001").commit();
		new CrashUploadTask(new ErrorLogger(app)).execute("boom", "trace");
		Map<String, String> error = waitForCall("LogError", 1);
		assertEquals("boom", error.get("error"));
		assertTrue(error.get("otherinfo").startsWith("custid=1001 | agentid=" + AgentUtils.getAgentId(app) + " | "));
		assertTrue(error.get("otherinfo").endsWith(" | other=trace"));

		AgentLogger.uploadOrStoreLog(app, "Update received.");
		Map<String, String> log = waitForCall("LogAgent", 1);
		assertEquals(AgentUtils.getAgentId(app), log.get("agentid"));
		assertEquals("Update received.", log.get("message"));
		assertEquals("Update received.", lastLocalLog());
	}

	private String lastLocalLog() {
		EventLogStore store = new EventLogStore(app);
		store.open();
		Cursor c = store.queryLogs("_id desc");
		c.moveToFirst();
		String text = c.getString(c.getColumnIndex("log_text"));
		c.close();
		store.close();
		return text;
	}

	private Map<String, String> waitForCall(String method, int count) throws InterruptedException {
		for (int i = 0; i < 300 && server.calls(method).size() < count; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		List<Map<String, String>> calls = server.calls(method);
		assertEquals(count, calls.size());
		return calls.get(count - 1);
	}
}
