package com.zenroren.device.antivirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;

import com.zenroren.device.agent.AgentConfig;
import com.zenroren.device.database.EventLogStore;
import com.zenroren.device.utils.NotificationHelper;
import com.zenroren.samsung.security.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

/** Signatures, install-time scan, real-time scan and the scan notification screen. */
@RunWith(RobolectricTestRunner.class)
public class AntivirusTest {
	static final String CUSTID = "4711";
	static final String SAMPLE_SHA1 = "ae1aa1cc64ac9f2720570e6fe9e1b1abee98e7e5"; // of "malware sample"

	MdmServer server;
	Context context;
	File sample;
	File clean;

	@Before
	public void setUp() throws Exception {
		server = MdmServer.start();
		AgentConfig.serviceHost = server.host();
		AgentConfig.servicePort = server.port();
		server.addSignature("Android.Test.Sample", SAMPLE_SHA1);
		context = RuntimeEnvironment.getApplication();
		prefs().putString("custid", CUSTID).putBoolean("enrolled", true).commit();
		sample = write(new File(context.getFilesDir(), "sample.apk"), "malware sample");
		clean = write(new File(context.getFilesDir(), "clean.apk"), "clean");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void signaturesAreDownloadedStoredAndLoaded() throws Exception {
		new SignatureUpdater().checkForUpdates(context);
		File stored = context.getFileStreamPath("data.dat");
		for (int i = 0; i < 100 && !stored.exists(); i++) {
			Thread.sleep(100);
			idle();
		}
		assertEquals(CUSTID, server.calls("GetUpdate").get(0).get("custid"));

		VirusScanner.loadSignatures(context);
		VirusScanner scanner = new VirusScanner();
		assertTrue(scanner.scanFile(sample.getPath()));
		assertEquals("Android.Test.Sample", scanner.virusName);
		assertEquals(SAMPLE_SHA1, scanner.fileHash);
		assertFalse(scanner.scanFile(clean.getPath()));

		// the list is encrypted for its customer: under another customer id nothing loads
		prefs().putString("custid", "4712").commit();
		VirusScanner.loadSignatures(context);
		assertTrue(localLog().contains("Failed to load antivirus signatures."));
	}

	@Test
	public void installedInfectedAppIsNotifiedAndReported() throws Exception {
		storeSignatures();
		prefs().putBoolean("EnableInstallTimeAppScan", true).commit();
		install("com.example.bad", sample);

		packageAdded("com.example.bad");
		idle();

		assertEquals("com.example.bad", shadowOf(notification()).getContentText());
		assertEquals("MalwareDetected", await("UploadEvent").get("eventtype"));
		Map<String, String> report = await("ReportInfection");
		assertEquals("com.example.bad", report.get("packagename"));
		assertEquals(SAMPLE_SHA1, report.get("sha1"));
	}

	@Test
	public void installTimeScanFollowsItsSetting() throws Exception {
		storeSignatures();
		install("com.example.good", clean);
		install("com.example.other", sample);

		prefs().putBoolean("EnableInstallTimeAppScan", true).commit();
		packageAdded("com.example.good");
		prefs().putBoolean("EnableInstallTimeAppScan", false).commit();
		packageAdded("com.example.other");
		idle();

		String log = localLog();
		assertTrue(log.contains("scanned app: com.example.good"));
		assertFalse(log.contains("com.example.other"));
		assertTrue(notificationManager().getActiveNotifications().length == 0);
	}

	@Test
	public void realtimeScanDetectsAWrittenFile() throws Exception {
		storeSignatures();
		prefs().putBoolean("EnableRealtimeScan", true).commit();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(Environment.getExternalStorageDirectory(), "Download");
		dir.mkdirs();
		ServiceController<RealTimeScanService> service = Robolectric.buildService(RealTimeScanService.class).create().startCommand(0, 1);
		File written = write(new File(dir, "game.apk"), "malware sample");

		// Robolectric's FileObserver reports no CLOSE_WRITE: hand it to the service's observer of
		// that folder, which the kernel tells the name relative to the folder
		Field watchers = RealTimeScanService.class.getDeclaredField("watchers");
		watchers.setAccessible(true);
		RealtimeFileObserver observer = null;
		for (RealtimeFileObserver watcher : (List<RealtimeFileObserver>) watchers.get(service.get()))
			if (watcher.path.equals(dir.getPath()))
				observer = watcher;
		observer.onEvent(FileObserver.CLOSE_WRITE, "game.apk");
		service.destroy();

		assertEquals(written.getPath(), shadowOf(notification()).getContentText());
		assertEquals(written.getPath(), await("ReportInfection").get("filepath"));
	}

	@Test
	public void realtimeScanOnlyScansClosedFilesOutsideQuarantine() throws Exception {
		storeSignatures();
		prefs().putBoolean("EnableRealtimeScan", true).commit();
		File dir = new File(Environment.getExternalStorageDirectory(), "Music");
		dir.mkdirs();
		write(new File(dir, "a.mp3"), "clean");
		write(new File(dir, "b.apk"), "malware sample");
		write(new File(dir, "$cpQuarantine$c.apk"), "malware sample");
		RealtimeFileObserver observer = new RealtimeFileObserver(context, dir.getPath());

		observer.onEvent(FileObserver.CLOSE_WRITE, "a.mp3");
		observer.onEvent(FileObserver.MODIFY, "b.apk");
		observer.onEvent(FileObserver.CLOSE_WRITE, "$cpQuarantine$c.apk");

		String log = localLog();
		assertTrue(log.contains("scanned file : " + dir.getPath() + "/a.mp3"));
		assertFalse(log.contains("b.apk"));
		assertFalse(log.contains("c.apk"));
	}

	@Test
	public void notificationScreenDeletesTheInfectedFile() {
		// a second detection before the tap: the screen shows the newer file
		NotificationHelper.showScanNotification(context, false, "Virus detected", clean.getPath(), true);
		NotificationHelper.showScanNotification(context, false, "Virus detected", sample.getPath(), true);
		Intent tap = shadowOf(notification().contentIntent).getSavedIntent();

		ScanNotifyUI ui = Robolectric.buildActivity(ScanNotifyUI.class, tap).setup().get();
		assertEquals(sample.getPath(), ((EditText) ui.findViewById(R.id.NotifyText)).getText().toString());
		Button action = (Button) ui.findViewById(R.id.NotifyActionButton);
		assertEquals("Delete", action.getText().toString());
		action.performClick();

		assertFalse(sample.exists());
		assertTrue(clean.exists());
		assertTrue(ui.isFinishing());
	}

	@Test
	public void notificationScreenUninstallsAnInfectedApp() {
		NotificationHelper.showScanNotification(context, true, "Virus detected", "com.example.bad", true);
		Intent tap = shadowOf(notification().contentIntent).getSavedIntent();

		ScanNotifyUI ui = Robolectric.buildActivity(ScanNotifyUI.class, tap).setup().get();
		ui.findViewById(R.id.NotifyActionButton).performClick();

		Intent uninstall = shadowOf(ui).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:com.example.bad", uninstall.getDataString());
	}

	private android.content.SharedPreferences.Editor prefs() {
		return PreferenceManager.getDefaultSharedPreferences(context).edit();
	}

	private void storeSignatures() throws Exception {
		FileOutputStream out = context.openFileOutput("data.dat", Context.MODE_PRIVATE);
		out.write(SignatureUpdater.downloadSignatures(CUSTID).getBytes());
		out.close();
	}

	private void install(String packageName, File apk) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.sourceDir = apk.getPath();
		shadowOf(context.getPackageManager()).installPackage(info);
	}

	/** Android hands the broadcast to each receiver the manifest declares for it. */
	private void packageAdded(String packageName) throws Exception {
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName));
		List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(added, 0);
		assertEquals(1, receivers.size());
		for (ResolveInfo receiver : receivers)
			((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(context, added);
	}

	private NotificationManager notificationManager() {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private Notification notification() {
		return shadowOf(notificationManager()).getNotification(11);
	}

	private Map<String, String> await(String method) throws Exception {
		for (int i = 0; i < 100 && server.calls(method).isEmpty(); i++) {
			Thread.sleep(100);
			idle();
		}
		List<Map<String, String>> calls = server.calls(method);
		assertFalse(method + " not received", calls.isEmpty());
		return calls.get(0);
	}

	private String localLog() {
		EventLogStore store = new EventLogStore(context).open();
		Cursor c = store.queryLogs("_id asc");
		StringBuilder text = new StringBuilder();
		while (c.moveToNext())
			text.append(c.getString(c.getColumnIndex("log_text"))).append('\n');
		c.close();
		store.close();
		return text.toString();
	}

	private static File write(File file, String content) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		out.write(content.getBytes("UTF-8"));
		out.close();
		return file;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
