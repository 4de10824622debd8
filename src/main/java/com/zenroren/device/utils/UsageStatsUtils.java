package com.zenroren.device.utils;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Helpers over app usage statistics.
 */
public final class UsageStatsUtils {

	@SuppressLint("NewApi")
	public static String getTotalForegroundTime(List<UsageStats> usageStatsList, String packageName) {
		String totalTimeInForeground = "";
		if (usageStatsList != null) {
			try {
				for (UsageStats usageStat : usageStatsList) {
					if (usageStat.getPackageName().equalsIgnoreCase(packageName)) {
						totalTimeInForeground = Long.toString(usageStat.getTotalTimeInForeground());
						break;
					}
				}
			} catch (Throwable ex) {
				Log.e("TotalTimeInForeground", ex.toString());
			}
		}
		return totalTimeInForeground;
	}

	@SuppressLint("NewApi")
	public static List<UsageStats> getUsageStatsList(Context context) {
		try {
			List<UsageStats> usageStatsList = new ArrayList<UsageStats>();
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
				return usageStatsList;

			AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), context.getPackageName());
			// Usage access is granted by the user in settings, so it is checked through app ops
			// rather than a runtime permission.
			if (mode == AppOpsManager.MODE_ALLOWED) {
				@SuppressWarnings("ResourceType")
				UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);

				// get time
				Calendar cal = Calendar.getInstance();
				long endTime = cal.getTimeInMillis();
				// Covers one year back from now.
				cal.add(Calendar.YEAR, -1);
				long startTime = cal.getTimeInMillis();
				SimpleDateFormat formatter = new SimpleDateFormat("M-d-yyyy HH:mm:ss");
				Log.d("usageStats", "Range start:" + formatter.format(startTime));
				Log.d("usageStats", "Range end:" + formatter.format(endTime));

				// get usage stats
				Map<String, UsageStats> statsMap = usageStatsManager.queryAndAggregateUsageStats(startTime, endTime);

				// fill list
				usageStatsList = new ArrayList<UsageStats>();
				for (UsageStats stats : statsMap.values()) {
					usageStatsList.add(stats);
				}

				return usageStatsList;

			} else {
				// usage stats access not granted
				return null;
			}
		} catch (Throwable ex) {
			Log.e("getUsageStats", ex.toString());
		}

		return null;
	}

	@SuppressLint("NewApi")
	public static String getLastTimeUsedString(List<UsageStats> usageStatsList, String packageName) {
		String lastTimeUsedString = "";
		if (usageStatsList != null) {
			try {
				for (UsageStats usageStat : usageStatsList) {
					if (usageStat.getPackageName().equalsIgnoreCase(packageName)) {
						// A last-used time of 0 or less means never used and leaves the result "".
						if (usageStat.getLastTimeUsed() > 0)
							lastTimeUsedString = CommonUtils.formatUtcTime(usageStat.getLastTimeUsed());
						break;
					}
				}
			} catch (Throwable ex) {
				Log.e("getLastTimeUsed", ex.toString());
			}
		}
		return lastTimeUsedString;
	}
}
