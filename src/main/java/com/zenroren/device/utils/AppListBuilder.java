package com.zenroren.device.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.List;

/**
 * Builds a text report of installed apps, grouped by kind.
 */
public final class AppListBuilder {
	String lineSeparator = System.getProperty("line.separator");

	private String listNonSystemApps(Context context, List<ApplicationInfo> packages) {
		StringBuilder strNotSystemApps = new StringBuilder();
		for (ApplicationInfo packageInfo : packages) {
			try {
				// Apps without FLAG_SYSTEM are the ones the report lists as downloaded.
				if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
					strNotSystemApps.append(packageInfo.loadLabel(context.getPackageManager()).toString() + "(" + packageInfo.packageName + ")");
					strNotSystemApps.append(lineSeparator);
				}
			} catch (Throwable ex) {
				ex.printStackTrace();
			}
		}
		return strNotSystemApps.toString();
	}

	private String listLaunchableSystemApps(Context context, List<ApplicationInfo> packages) {
		StringBuilder systemAppsLaunchable = new StringBuilder();
		for (ApplicationInfo packageInfo : packages) {
			try {
				if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM && context.getPackageManager().getLaunchIntentForPackage(packageInfo.packageName) != null) {
					systemAppsLaunchable.append(packageInfo.loadLabel(context.getPackageManager()).toString() + "(" + packageInfo.packageName + ")");
					systemAppsLaunchable.append(lineSeparator);
				}
			} catch (Throwable ex) {
				ex.printStackTrace();
			}
		}
		return systemAppsLaunchable.toString();
	}

	private String listNonLaunchableSystemApps(Context context, List<ApplicationInfo> packages) {
		StringBuilder systemAppsNonLaunchable = new StringBuilder();
		for (ApplicationInfo packageInfo : packages) {
			try {
				if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM && context.getPackageManager().getLaunchIntentForPackage(packageInfo.packageName) == null) {
					systemAppsNonLaunchable.append(packageInfo.loadLabel(context.getPackageManager()).toString() + "(" + packageInfo.packageName + ")");
					systemAppsNonLaunchable.append(lineSeparator);
				}
			} catch (Throwable ex) {
				ex.printStackTrace();
			}
		}

		return systemAppsNonLaunchable.toString();
	}

	private String listHiddenApps(Context context, List<ApplicationInfo> packages) {
		StringBuilder hiddenApps = new StringBuilder();
		for (ApplicationInfo packageInfo : packages) {
			try {
				// Hidden status is checked separately, so a hidden app also appears in one of the
				// earlier sections.
				if (AdminModeUtils.isAppHidden(context, packageInfo.packageName)) {
					hiddenApps.append(packageInfo.loadLabel(context.getPackageManager()).toString() + "(" + packageInfo.packageName + ")");
					hiddenApps.append(lineSeparator);
				}
			} catch (Throwable ex) {
				ex.printStackTrace();
			}
		}
		return hiddenApps.toString();
	}

	public final String buildAppListReport(Context context) {
		PackageManager packageManager = context.getPackageManager();
		// Includes uninstalled and disabled packages so they still appear in the report.
		List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES | PackageManager.GET_DISABLED_COMPONENTS);

		// Sort application list by name
		Collections.sort(packages, new ApplicationInfo.DisplayNameComparator(packageManager));

		// Build app list
		String notSystemApps = listNonSystemApps(context, packages);
		String launchableSystemApps = listLaunchableSystemApps(context, packages);
		String nonLaunchableSystemApps = listNonLaunchableSystemApps(context, packages);
		String hiddenApps = listHiddenApps(context, packages);

		// Layout: each heading, its lines of "label(package)", then a blank line; empty sections
		// keep their heading.
		return "Downloaded Apps:" + lineSeparator + notSystemApps + lineSeparator + "Launchable System Apps:" + lineSeparator + launchableSystemApps + lineSeparator + "Other System Apps:" + lineSeparator + nonLaunchableSystemApps + lineSeparator + "Hidden Apps:" + lineSeparator +
				hiddenApps + lineSeparator;
	}

}
