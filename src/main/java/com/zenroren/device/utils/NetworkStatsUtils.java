package com.zenroren.device.utils;

import android.annotation.SuppressLint;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.os.Build;
import android.os.RemoteException;
import android.telephony.TelephonyManager;

import java.util.Calendar;

/**
 * Per-network traffic totals; every query method returns -1 below API 23 or when the stats service
 * throws RemoteException (for the per-uid queries, the RuntimeException that carries it).
 */
public final class NetworkStatsUtils {
	private static String TAG = NetworkStatsUtils.class.getSimpleName();

	/**
	 * Start of the query window: the same moment one calendar month back, so every query covers
	 * the last month up to now.
	 */
	private static long getLastMonthMillis() {
		// get time
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, -1);

		return calendar.getTimeInMillis();
	}

	/**
	 * Device-wide Wi-Fi bytes sent over the last month; Wi-Fi is not tied to a subscriber, so the
	 * subscriber id is "".
	 */
	@SuppressLint("NewApi")
	public static long getWifiTxBytes(Context context) {
		// API 23 and higher only uses new NetworkStatsManager API
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
			return -1;

		NetworkStats.Bucket wifiSummary;
		NetworkStatsManager networkStatsManager = (NetworkStatsManager) context.getApplicationContext().getSystemService(Context.NETWORK_STATS_SERVICE);
		try {
			wifiSummary = networkStatsManager.querySummaryForDevice(ConnectivityManager.TYPE_WIFI, "", getLastMonthMillis(), System.currentTimeMillis());
			return wifiSummary.getTxBytes();
		} catch (RemoteException ex) {
			// do nothing
			return -1;
		}
	}

	/**
	 * Mobile bytes received by one uid over the last month, scoped to the current SIM's subscriber
	 * id.
	 */
	@SuppressLint("NewApi")
	public static long getMobileUidRxBytes(Context context, int uid) {
		// API 23 and higher only uses new NetworkStatsManager API
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
			return -1;

		try {
			NetworkStatsManager networkStatsManager = (NetworkStatsManager) context.getApplicationContext().getSystemService(Context.NETWORK_STATS_SERVICE);
			NetworkStats nwStats = networkStatsManager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE, getSubscriberId(context), getLastMonthMillis(), System.currentTimeMillis(), uid);
			NetworkStats.Bucket mobileSummary = new NetworkStats.Bucket();
			long result = 0;

			// adds up the byte counts of every bucket in the month
			do {
				nwStats.getNextBucket(mobileSummary);
				result += mobileSummary.getRxBytes();
			} while (nwStats.hasNextBucket());
			nwStats.close();
			return result;
		} catch (RuntimeException ex) {
			// do nothing
			return -1;
		}
	}

	/**
	 * Device-wide mobile bytes sent over the last month for the current subscriber.
	 */
	@SuppressLint("NewApi")
	public static long getMobileTxBytes(Context context) {
		// API 23 and higher only uses new NetworkStatsManager API
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
			return -1;

		NetworkStats.Bucket mobileSummary;
		NetworkStatsManager networkStatsManager = (NetworkStatsManager) context.getApplicationContext().getSystemService(Context.NETWORK_STATS_SERVICE);
		try {
			mobileSummary = networkStatsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE, getSubscriberId(context), getLastMonthMillis(), System.currentTimeMillis());
			return mobileSummary.getTxBytes();
		} catch (RemoteException ex) {
			// do nothing
			return -1;
		}
	}

	/**
	 * Mobile bytes sent by one uid over the last month for the current subscriber.
	 */
	@SuppressLint("NewApi")
	public static long getMobileUidTxBytes(Context context, int uid) {
		// API 23 and higher only uses new NetworkStatsManager API
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
			return -1;

		try {
			NetworkStatsManager networkStatsManager = (NetworkStatsManager) context.getApplicationContext().getSystemService(Context.NETWORK_STATS_SERVICE);
			NetworkStats nwStats = networkStatsManager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE, getSubscriberId(context), getLastMonthMillis(), System.currentTimeMillis(), uid);
			NetworkStats.Bucket mobileSummary = new NetworkStats.Bucket();
			long result = 0;

			// adds up the byte counts of every bucket in the month
			do {
				nwStats.getNextBucket(mobileSummary);
				result += mobileSummary.getTxBytes();
			} while (nwStats.hasNextBucket());
			nwStats.close();
			return result;
		} catch (RuntimeException ex) {
			// do nothing
			return -1;
		}
	}

	/**
	 * Device-wide Wi-Fi bytes received over the last month.
	 */
	@SuppressLint("NewApi")
	public static long getWifiRxBytes(Context context) {
		// API 23 and higher only uses new NetworkStatsManager API
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
			return -1;

		NetworkStats.Bucket wifiSummary;
		NetworkStatsManager networkStatsManager = (NetworkStatsManager) context.getApplicationContext().getSystemService(Context.NETWORK_STATS_SERVICE);
		try {
			wifiSummary = networkStatsManager.querySummaryForDevice(ConnectivityManager.TYPE_WIFI, "", getLastMonthMillis(), System.currentTimeMillis());
			return wifiSummary.getRxBytes();
		} catch (RemoteException ex) {
			return -1;
		}
	}

	/**
	 * Wi-Fi bytes received by one uid over the last month.
	 */
	@SuppressLint("NewApi")
	public static long getWifiUidRxBytes(Context context, int uid) {
		// API 23 and higher only uses new NetworkStatsManager API
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
			return -1;

		try {
			NetworkStatsManager networkStatsManager = (NetworkStatsManager) context.getApplicationContext().getSystemService(Context.NETWORK_STATS_SERVICE);
			NetworkStats nwStats = networkStatsManager.queryDetailsForUid(ConnectivityManager.TYPE_WIFI, "", getLastMonthMillis(), System.currentTimeMillis(), uid);
			NetworkStats.Bucket wifiSummary = new NetworkStats.Bucket();
			long result = 0;

			// adds up the byte counts of every bucket in the month
			do {
				nwStats.getNextBucket(wifiSummary);
				result += wifiSummary.getRxBytes();
			} while (nwStats.hasNextBucket());
			nwStats.close();
			return result;
		} catch (RuntimeException ex) {
			return -1;
		}
	}

	/**
	 * Device-wide mobile bytes received over the last month for the current subscriber.
	 */
	@SuppressLint("NewApi")
	public static long getMobileRxBytes(Context context) {
		// API 23 and higher only uses new NetworkStatsManager API
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
			return -1;

		NetworkStats.Bucket mobileSummary;
		NetworkStatsManager networkStatsManager = (NetworkStatsManager) context.getApplicationContext().getSystemService(Context.NETWORK_STATS_SERVICE);
		try {
			mobileSummary = networkStatsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE, getSubscriberId(context), getLastMonthMillis(), System.currentTimeMillis());
			return mobileSummary.getRxBytes();
		} catch (RemoteException ex) {
			return -1;
		}
	}

	/**
	 * Wi-Fi bytes sent by one uid over the last month.
	 */
	@SuppressLint("NewApi")
	public static long getWifiUidTxBytes(Context context, int uid) {
		// API 23 and higher only uses new NetworkStatsManager API
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
			return -1;

		try {
			NetworkStatsManager networkStatsManager = (NetworkStatsManager) context.getApplicationContext().getSystemService(Context.NETWORK_STATS_SERVICE);
			NetworkStats nwStats = networkStatsManager.queryDetailsForUid(ConnectivityManager.TYPE_WIFI, "", getLastMonthMillis(), System.currentTimeMillis(), uid);
			NetworkStats.Bucket wifiSummary = new NetworkStats.Bucket();
			long result = 0;

			// adds up the byte counts of every bucket in the month
			do {
				nwStats.getNextBucket(wifiSummary);
				result += wifiSummary.getTxBytes();
			} while (nwStats.hasNextBucket());
			nwStats.close();
			return result;
		} catch (RuntimeException ex) {
			return -1;
		}
	}

	/**
	 * From API 23 this is the last-month mobile plus Wi-Fi figure; below it TrafficStats reports
	 * the count since boot, so the two ranges differ.
	 */
	public static long getTotalUidRxBytes(Context context, int uid) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return getMobileUidRxBytes(context, uid) + getWifiUidRxBytes(context, uid);
		} else {
			return TrafficStats.getUidRxBytes(uid);
		}
	}

	/**
	 * Mobile queries are keyed by this id; the caller needs phone-state permission for it.
	 */
	private static String getSubscriberId(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId();
	}

	/**
	 * Same split as the receive total: last-month sum from API 23, since-boot count below it.
	 */
	public static long getTotalUidTxBytes(Context context, int uid) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return getMobileUidTxBytes(context, uid) + getWifiUidTxBytes(context, uid);
		} else {
			return TrafficStats.getUidTxBytes(uid);
		}
	}
}
