package com.zenroren.device.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.app.enterprise.EnterpriseDeviceManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.TextView;

import com.zenroren.device.admin.DeviceAdminPolicy;
import com.zenroren.device.admin.EnableDeviceAdmin;
import com.zenroren.device.agent.AgentConfig;
import com.zenroren.device.agent.AgentService;
import com.zenroren.device.antivirus.ScannerUI;
import com.zenroren.device.database.EventLogStore;
import com.zenroren.samsung.security.R;

import java.util.ArrayList;
import java.util.List;

import mdmserver.MdmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;

/** The launch flow and main screen, the EULA and the KNOX licence activation. */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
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
		crashHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@After
	public void tearDown() {
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);
		server.stop();
	}

	private String launchMainPage() {
		// a page that finishes in onCreate goes no further
		MainPage page = Robolectric.buildActivity(MainPage.class).create().get();
		Intent next = shadowOf(page).getNextStartedActivity();
		assertTrue(page.isFinishing());
		return next.getComponent().getClassName();
	}

	@Test
	public void gatesLeadToEulaThenDeviceAdminThenEnrolment() {
		assertEquals(EulaPage.class.getName(), launchMainPage());

		prefs.edit().putBoolean("eula_accepted", true).commit();
		assertEquals(EnableDeviceAdmin.class.getName(), launchMainPage());

		DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
		shadowOf(dpm).setActiveAdmin(new ComponentName(app, DeviceAdminPolicy.class));
		assertEquals(EnrollPage.class.getName(), launchMainPage());
	}

	@Test
	public void enrolledDeviceShowsMainScreenWhoseButtonsOpenTheirScreens() throws Exception {
		prefs.edit().putBoolean("eula_accepted", true).putBoolean("enrolled", true).putString("custid", "4711").commit();
		DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
		shadowOf(dpm).setActiveAdmin(new ComponentName(app, DeviceAdminPolicy.class));
		AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
		shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
				AppOpsManager.MODE_IGNORED);

		MainPage page = Robolectric.buildActivity(MainPage.class).setup().get();
		ShadowActivity shadow = shadowOf(page);
		assertFalse(page.isFinishing());
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashLogHandler);
		assertTrue(((TextView) page.findViewById(R.id.mdmtype)).getText().toString().startsWith("MDM Type: "));

		// the usage-access dialog leads to Android's settings
		AlertDialog usage = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog instanceof AlertDialog && shadowOf((AlertDialog) dialog).getMessage().toString().contains("App Usage Access"))
				usage = (AlertDialog) dialog;
		usage.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadow.getNextStartedActivity().getAction());

		int[] buttons = {R.id.VirusScanButton, R.id.DeviceInfoButton, R.id.ActivityLogButton, R.id.DisableMDMButton, R.id.UpdateNowButton};
		Class<?>[] screens = {ScannerUI.class, DeviceInfo.class, EventLogUI.class, DisableMDM.class, UpdateNow.class};
		for (int i = 0; i < buttons.length; i++) {
			page.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		}
		shadow.clickMenuItem(2);
		assertEquals(About.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		About about = Robolectric.buildActivity(About.class).setup().get();
		assertEquals("Security 1.0", ((TextView) shadowOf(about).getContentView()).getText().toString());

		// InitTask starts the background services off the UI thread
		boolean started = false;
		for (int i = 0; i < 100 && !started; i++) {
			Intent service = shadowOf(app).getNextStartedService();
			if (service == null)
				Thread.sleep(100);
			else
				started = new ComponentName(app, AgentService.class).equals(service.getComponent());
		}
		assertTrue(started);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		for (int i = 0; i < 50 && alarms.getScheduledAlarms().isEmpty(); i++)
			Thread.sleep(100);
		assertFalse(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void crashIsLoggedLocallyAndUploadedThenHandedOnOnce() throws Exception {
		final List<Throwable> handedOn = new ArrayList<Throwable>();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				handedOn.add(ex);
			}
		});
		// each start of the main page installs the crash handler
		Robolectric.buildActivity(MainPage.class).create();
		Robolectric.buildActivity(MainPage.class).create();
		Thread crashing = new Thread() {
			@Override
			public void run() {
				throw new IllegalStateException("boom");
			}
		};
		crashing.start();
		crashing.join();

		assertEquals(1, handedOn.size());
		assertEquals(1, server.calls("LogError").size());
		assertTrue(server.calls("LogError").get(0).get("error").contains("boom"));
		Cursor log = new EventLogStore(app).open().queryLogs("_id desc");
		log.moveToFirst();
		assertTrue(log.getString(log.getColumnIndex("log_text")).contains("boom"));
	}

	@Test
	public void eulaAgreeSavesAcceptanceAndOpensMainAndDisagreeCloses() {
		EulaPage disagree = Robolectric.buildActivity(EulaPage.class).setup().get();
		assertTrue(((TextView) disagree.findViewById(R.id.EulaText)).getText().length() > 0);
		disagree.findViewById(R.id.DisAgree).performClick();
		assertTrue(disagree.isFinishing());
		assertNull(shadowOf(disagree).getNextStartedActivity());
		assertFalse(prefs.getBoolean("eula_accepted", false));

		EulaPage agree = Robolectric.buildActivity(EulaPage.class).setup().get();
		agree.findViewById(R.id.Agree).performClick();
		assertTrue(prefs.getBoolean("eula_accepted", false));
		assertEquals(MainPage.class.getName(), shadowOf(agree).getNextStartedActivity().getComponent().getClassName());
		assertTrue(agree.isFinishing());
	}

	@Test
	public void refusedKnoxLicenceShowsFailureAndStaysUnactivated() {
		ActivityController<ELMActivate> controller = Robolectric.buildActivity(ELMActivate.class).setup();
		ELMActivate activate = controller.get();
		((ShadowContextImpl) Shadow.extract(activate.getBaseContext()))
				.setSystemService("enterprise_policy", new EnterpriseDeviceManager(activate));

		activate.findViewById(R.id.elmactivationcontinue).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		String status = ((TextView) activate.findViewById(R.id.elmactivationstatus)).getText().toString();
		assertTrue(status, status.startsWith("Samsung KNOX license activation failed"));
		assertFalse(ELMActivate.isLicenseActivated(activate));
		assertFalse(ELMActivate.licenseActivating);
		assertNull(shadowOf(activate).getNextStartedActivity());
	}
}
