// Stand-in for Google Mobile Ads' client utilities: the
// id that names this device as a test device (MD5 of its Android id, upper-case hex).
package com.google.android.gms.ads.internal.util.client;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DeviceIdHelper {
	private DeviceIdHelper() {
	}

	public static String getDeviceId(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (androidId == null) {
			androidId = "emulator";
		}
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(androidId.getBytes())) {
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException ex) {
			return null;
		}
	}
}
