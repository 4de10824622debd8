package com.zenroren.device.c2dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import com.zenroren.device.agent.AgentConfig;
import com.zenroren.device.agent.AgentUtils;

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
import org.robolectric.shadows.ShadowPowerManager;

/** Push messages reach the heartbeat, the full heartbeat and the command center. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
	private Application app;
	private MdmServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = MdmServer.start();
		AgentConfig.serviceHost = server.host();
		AgentConfig.servicePort = server.port();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("enrolled", true).commit();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void pushMessagesReachTheirJobsAndReleaseTheWakeLock() throws Exception {
		push("cmdHeartBeat");
		Map<String, String> beat = waitForCall("Heartbeat", 1);
		assertEquals("cmdHeartBeat", beat.get("source"));
		assertEquals("", beat.get("apps"));

		push("cmdHeartBeatFullProps");
		Map<String, String> fullBeat = waitForCall("Heartbeat", 2);
		assertEquals("cmdHeartBeatFullProps", fullBeat.get("source"));
		assertFalse(fullBeat.get("apps").isEmpty());

		server.queueCommand(AgentUtils.getAgentId(app), "7", "lockdevice", "");
		push("cmdCenter");
		assertEquals(AgentUtils.getAgentId(app), waitForCall("DownloadCommands", 1).get("agentid"));
		assertEquals("7", waitForCall("UploadCommandResult", 1).get("commandid"));
	}

	/** Delivers a GCM message as Android does and runs the service the receiver starts. */
	private void push(String message) throws InterruptedException {
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
				.setPackage(app.getPackageName()).putExtra("message", message));
		shadowOf(Looper.getMainLooper()).idle();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), service.getComponent().getClassName());
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(wakeLock.isHeld());

		Robolectric.buildService(GcmIntentService.class, service).create().startCommand(0, 1);
		for (int i = 0; i < 100 && wakeLock.isHeld(); i++)
			Thread.sleep(100);
		assertFalse(wakeLock.isHeld());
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
