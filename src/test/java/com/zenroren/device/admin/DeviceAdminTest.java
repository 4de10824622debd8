package com.zenroren.device.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.admin.DeviceAdminInfo;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.zenroren.device.agent.AgentConfig;
import com.zenroren.device.security.DisableMDM;
import com.zenroren.device.security.MainPage;
import com.zenroren.samsung.security.R;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Enabling device admin, and disabling MDM with the unlock code. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAdminTest {
	private Context context;
	private DevicePolicyManager dpm;
	private ComponentName admin;
	private MdmServer server;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
		admin = new ComponentName(context, DeviceAdminPolicy.class);
		server = MdmServer.start();
		AgentConfig.serviceHost = server.host();
		AgentConfig.servicePort = server.port();
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean("enrolled", true).putString("MDMUnlockCode", "2468").commit();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void enableDeviceAdminAsksAndroidThenOpensMainPageWhenActive() throws Exception {
		EnableDeviceAdmin page = Robolectric.buildActivity(EnableDeviceAdmin.class).setup().get();
		ShadowActivity activity = shadowOf(page);
		ShadowActivity.IntentForResult request = activity.getNextStartedActivityForResult();
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
		assertEquals(admin, request.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));

		// Android accepts the admin only when its manifest entry and policies file are right.
		Intent enabled = new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED).setComponent(admin);
		DeviceAdminInfo info = new DeviceAdminInfo(context,
				context.getPackageManager().queryBroadcastReceivers(enabled, PackageManager.GET_META_DATA).get(0));
		assertTrue(info.usesPolicy(DeviceAdminInfo.USES_POLICY_DISABLE_CAMERA));

		activity.getNextStartedActivity(); // the request itself
		// The user declines: no main screen.
		activity.receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertNull(activity.getNextStartedActivity());

		shadowOf(dpm).setActiveAdmin(admin);
		activity.receiveResult(request.intent, Activity.RESULT_OK, null);
		assertEquals(MainPage.class.getName(), activity.getNextStartedActivity().getComponent().getClassName());
		assertTrue(page.isFinishing());
	}

	@Test
	public void rightUnlockCodeDisablesAdminAndReportsIt() throws Exception {
		shadowOf(dpm).setActiveAdmin(admin);
		DisableMDM page = Robolectric.buildActivity(DisableMDM.class).setup().get();
		enterCode(page, "2468");

		assertFalse(dpm.isAdminActive(admin));
		assertEquals("MDM is disabled!", lastDialogMessage());
		List<Map<String, String>> events = waitForCalls("UploadEvent");
		assertEquals("MdmProfileUninstall", events.get(0).get("eventtype"));
	}

	@Test
	public void wrongOrUnsetCodeOrInactiveAdminIsRefused() {
		shadowOf(dpm).setActiveAdmin(admin);
		DisableMDM page = Robolectric.buildActivity(DisableMDM.class).setup().get();
		enterCode(page, "1111");
		assertTrue(dpm.isAdminActive(admin));
		assertEquals("Invalid code!", lastDialogMessage());

		// With no unlock code stored, an empty entry is no code.
		PreferenceManager.getDefaultSharedPreferences(context).edit().remove("MDMUnlockCode").commit();
		enterCode(page, "");
		assertTrue(dpm.isAdminActive(admin));
		assertEquals("Invalid code!", lastDialogMessage());

		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("MDMUnlockCode", "2468").commit();
		dpm.removeActiveAdmin(admin);
		enterCode(page, "2468");
		assertEquals("Can not disable. MDM is not active!", lastDialogMessage());
		assertTrue(server.calls("UploadEvent").isEmpty());
	}

	private static void enterCode(Activity page, String code) {
		((EditText) page.findViewById(R.id.textMasterPassword)).setText(code);
		page.findViewById(R.id.disableMDMbutton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String lastDialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(dialog).getMessage().toString();
	}

	private List<Map<String, String>> waitForCalls(String method) throws InterruptedException {
		for (int i = 0; i < 100 && server.calls(method).isEmpty(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return server.calls(method);
	}
}
