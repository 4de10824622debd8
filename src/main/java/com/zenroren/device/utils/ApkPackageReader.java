package com.zenroren.device.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Reads the package name from an APK file without installing it.
 */
public final class ApkPackageReader {

	public static String getApkPackageName(Context context, String filePath) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(filePath, 0);
			if (packageInfo != null)
				return packageInfo.packageName;
		} catch (Throwable e) {
		}
		// Returns "" when the file is not a parsable archive or reading it fails.
		return "";
	}
}
