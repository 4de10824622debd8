package com.zenroren.device.antivirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zenroren.device.agent.AgentConfig;
import com.zenroren.samsung.security.R;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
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

/** On-demand scan (full, apps, storage), the detection dialog's Delete and Quarantine, the report. */
@RunWith(RobolectricTestRunner.class)
public class ScannerUITest {
	private static final byte[] MALWARE = "malware sample body".getBytes();

	private MdmServer server;
	private File storage;
	private File infectedFile;
	private File infectedApk;
	private ScannerUI ui;

	private static void write(File file, byte[] data) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		out.write(data);
		out.close();
	}

	@Before
	public void setUp() throws Exception {
		server = MdmServer.start();
		AgentConfig.serviceHost = server.host();
		AgentConfig.servicePort = server.port();
		Application app = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("custid", "4711").putBoolean("enrolled", true).commit();
		server.addSignature("Test.Virus", String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(MALWARE))));
		SignatureUpdater.appContext = app;
		assertTrue(SignatureUpdater.saveSignatures(SignatureUpdater.downloadSignatures("4711")));

		storage = Environment.getExternalStorageDirectory();
		storage.mkdirs();
		infectedFile = new File(storage, "infected.bin");
		write(infectedFile, MALWARE);
		write(new File(storage, "clean.txt"), "hello".getBytes());
		infectedApk = new File(app.getFilesDir(), "bad.apk");
		write(infectedApk, MALWARE);
		PackageInfo bad = new PackageInfo();
		bad.packageName = "com.example.bad";
		bad.applicationInfo = new ApplicationInfo();
		bad.applicationInfo.packageName = bad.packageName;
		bad.applicationInfo.sourceDir = infectedApk.getAbsolutePath();
		shadowOf(app.getPackageManager()).installPackage(bad);

		ScannerUI.scanResults.clear();
		ui = Robolectric.buildActivity(ScannerUI.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Waits until the scan thread paused on a new detection and its dialog shows; returns the prompt. */
	private String awaitDetection(Dialog previous) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Dialog dialog = ScannerUI.virusDialog;
			if (dialog != null && dialog != previous && dialog.isShowing()
					&& ScannerUI.scanTask.getState() == Thread.State.WAITING)
				return ((TextView) dialog.findViewById(R.id.VirusPromptMessage)).getText().toString();
			Thread.sleep(50);
		}
		fail("no detection");
		return null;
	}

	private void click(int id) {
		ScannerUI.virusDialog.findViewById(id).performClick();
	}

	private void awaitEnd() throws InterruptedException {
		for (int i = 0; i < 200 && ScannerUI.scanTask != null; i++)
			Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ScannerUI.scanInProgress);
		assertEquals(ScanReportUI.class.getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
	}

	private void confirmUninstall() {
		ShadowActivity.IntentForResult uninstall = shadowOf(ui).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_DELETE, uninstall.intent.getAction());
		assertEquals("package:com.example.bad", uninstall.intent.getDataString());
		shadowOf(ui).receiveResult(uninstall.intent, Activity.RESULT_OK, null);
	}

	private List<Map<String, String>> reports(int count) throws InterruptedException {
		for (int i = 0; i < 100 && server.calls("ReportInfection").size() < count; i++)
			Thread.sleep(100);
		return server.calls("ReportInfection");
	}

	private String rowText(ListAdapter adapter, int position, int id) {
		View row = adapter.getView(position, null, null);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void fullScanFindsAppAndFileThenDeleteAndQuarantineAreReported() throws Exception {
		ui.findViewById(R.id.ScanAllButton).performClick();
		assertEquals("Infected App: com.example.bad, File: " + infectedApk.getAbsolutePath(), awaitDetection(null));
		Dialog first = ScannerUI.virusDialog;
		click(R.id.ButtonDelete);
		confirmUninstall();

		assertEquals("Infected File: " + infectedFile.getAbsolutePath(), awaitDetection(first));
		click(R.id.ButtonQuarantine);
		awaitEnd();
		assertFalse(infectedFile.exists());
		assertTrue(new File(storage, "$cpQuarantine$/infected.bin").exists());

		ScanReportUI report = Robolectric.buildActivity(ScanReportUI.class).setup().get();
		ListAdapter adapter = report.getListAdapter();
		assertEquals(2, adapter.getCount());
		assertEquals("Package: com.example.bad", rowText(adapter, 0, R.id.packagename));
		assertEquals("Status: AppUninstall Initiated", rowText(adapter, 0, R.id.actiontaken));
		assertEquals("File: " + infectedFile.getAbsolutePath(), rowText(adapter, 1, R.id.filename));
		assertEquals("Status: Quarantined", rowText(adapter, 1, R.id.packagename));

		List<Map<String, String>> reports = reports(2);
		assertEquals("com.example.bad", reports.get(0).get("packagename"));
		assertEquals("AppUninstall Initiated", reports.get(0).get("status"));
		assertEquals(infectedFile.getAbsolutePath(), reports.get(1).get("filepath"));
		assertEquals("Quarantined", reports.get(1).get("status"));
	}

	@Test
	public void storageScanAndAppScanEachScanOnlyTheirOwnItems() throws Exception {
		ui.findViewById(R.id.ScanExternalStorageButton).performClick();
		assertEquals("Infected File: " + infectedFile.getAbsolutePath(), awaitDetection(null));
		Dialog first = ScannerUI.virusDialog;
		click(R.id.ButtonDelete);
		awaitEnd();
		assertEquals(2, ScannerUI.maxProgress);
		assertFalse(infectedFile.exists());
		assertEquals(1, ScannerUI.scanResults.size());
		assertEquals("Deleted", ScannerUI.scanResults.get(0).getStatus());
		assertEquals("Deleted", reports(1).get(0).get("status"));

		write(infectedFile, MALWARE);
		ui.findViewById(R.id.ScanAppsButton).performClick();
		assertEquals("Infected App: com.example.bad, File: " + infectedApk.getAbsolutePath(), awaitDetection(first));
		click(R.id.ButtonQuarantine);
		confirmUninstall();
		awaitEnd();
		assertTrue(infectedFile.exists());
		assertTrue(new File(storage, "$cpQuarantine$/bad.apk").exists());
		assertEquals(1, ScannerUI.scanResults.size());
		assertEquals("AppUninstall Initiated", ScannerUI.scanResults.get(0).getStatus());
	}
}
