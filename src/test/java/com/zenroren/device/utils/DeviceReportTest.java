package com.zenroren.device.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

/** The plain-text phone/WiFi report and the APK package reader. */
@RunWith(RobolectricTestRunner.class)
public class DeviceReportTest {
	final Application context = RuntimeEnvironment.getApplication();
	final String nl = System.getProperty("line.separator");

	@Test
	public void reportListsPhoneWifiAndBuild() {
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
		phone.setReadPhoneStatePermission(true);
		phone.setSimState(TelephonyManager.SIM_STATE_READY);
		phone.setLine1Number("+15550100");
		phone.setDeviceId("356938035643809");
		phone.setSimOperatorName("Example Mobile");

		String report = new DeviceInfo().getDeviceInfo(context);

		assertTrue(report, report.startsWith("Phone Info-->" + nl + "SIM: Present" + nl + "Phone Number: +15550100" + nl));
		assertTrue(report, report.contains("IMEI: 356938035643809" + nl));
		assertTrue(report, report.contains("SIM CarrierNetwork: Example Mobile" + nl));
		assertTrue(report, report.contains(nl + nl + "WiFi Info-->" + nl + "WiFi: "));
		assertTrue(report, report.endsWith("Model: " + Build.MODEL + nl + "Android Version: " + Build.VERSION.RELEASE
				+ nl + "Build Number: " + Build.DISPLAY + nl));
	}

	@Test
	public void reportEndsWhereAPermissionIsMissing() {
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
		phone.setSimState(TelephonyManager.SIM_STATE_ABSENT);
		phone.setReadPhoneStatePermission(false);

		String report = new DeviceInfo().getDeviceInfo(context);

		assertTrue(report, report.startsWith("Phone Info-->" + nl + "SIM: Unknown" + nl));
		assertFalse(report, report.contains("Other Info-->"));
	}

	@Test
	public void apkPackageNameIsReadFromTheArchive() throws Exception {
		// the resource package the build makes is a real APK of the app
		assertEquals("com.zenroren.samsung.security",
				ApkPackageReader.getApkPackageName(context, new File("target/resources.ap_").getAbsolutePath()));

		File text = new File(context.getFilesDir(), "notes.apk");
		FileOutputStream out = new FileOutputStream(text);
		out.write("not an archive".getBytes("UTF-8"));
		out.close();
		assertEquals("", ApkPackageReader.getApkPackageName(context, text.getPath()));
	}
}
