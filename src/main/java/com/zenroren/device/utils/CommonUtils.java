package com.zenroren.device.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;

import com.zenroren.device.agent.AgentSync;
import com.zenroren.device.agent.CrashUploadTask;
import com.zenroren.device.agent.ErrorLogger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Static helpers for time formatting, string checks, preferences, connectivity and the phone
 * number.
 */
public final class CommonUtils {

	/**
	 * Formats an epoch time in milliseconds as a UTC date time string.
	 */
	public static String formatUtcTime(long timeInMilliseconds) {
		// A new formatter per call, because SimpleDateFormat is not thread-safe and this method is
		// static.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		// Pins the output to UTC whatever the device zone is, keeping milliseconds, so stored
		// times compare across devices.
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		return sdf.format(new Date(timeInMilliseconds));
	}

	public static String trimAffixes(String s, String affix) {
		if (s == null || affix == null)
			return s;

		// Strips repeated copies from each end, e.g. ("--ab--", "-") gives "ab"; a null string or
		// affix returns s unchanged.
		while (s.startsWith(affix))
			s = s.substring(affix.length());

		while (s.endsWith(affix))
			s = s.substring(0, s.length() - affix.length());
		return s;
	}

	public static String stackTraceToString(Throwable e) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);
		String stacktrace = sw.toString();
		pw.close();
		return stacktrace;
	}

	public static void savePreferenceBoolean(Context context, String prefId, boolean value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putBoolean(prefId, value);
		// commit() writes synchronously, so a read straight after this call sees the new value.
		editor.commit();
	}

	/**
	 * Detect if device is a Samsung device
	 */
	public static boolean isSamsungDevice() {
		return (Build.MANUFACTURER.equalsIgnoreCase("samsung"));
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm;
		// Counts a network that is still connecting as available; Wi-Fi is checked first, then
		// mobile, then whatever network is active.
		boolean networkAvailable = false;
		cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiInfo != null && wifiInfo.isConnectedOrConnecting()) {
			networkAvailable = true;
		} else {
			NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobileInfo != null && mobileInfo.isConnectedOrConnecting()) {
				networkAvailable = true;
			} else {
				NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
				if (activeNetwork != null && activeNetwork.isConnectedOrConnecting())
					networkAvailable = true;
				else
					networkAvailable = false;
			}
		}
		return networkAvailable;
	}

	public static boolean getPreferenceBoolean(Context context, String prefId) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getBoolean(prefId, false);
	}

	public static boolean isMeaningfulString(String value) {
		// The literal words "null" and "None" in any case count as missing, e.g. "NULL" gives
		// false, as do null and "".
		return !(value == null || value.length() == 0 || value.compareToIgnoreCase("null") == 0 || value.compareToIgnoreCase("None") == 0);
	}

	public static String getPhoneNumber(Context context) {
		try {
			String phoneNumber = "";
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Returns "" when the SIM reports no line number.
			if ((tm != null) && (tm.getLine1Number() != null) && (tm.getLine1Number().length() > 0))
				phoneNumber = PhoneNumberUtils.formatNumber(tm.getLine1Number());
			return phoneNumber;
		} catch (Throwable ex) {
			// ask for permissions
			AgentSync.requestPermission(context, Manifest.permission.READ_SMS);
			new CrashUploadTask(new ErrorLogger(context)).execute("GetPhoneNumber Exception: " + ex.toString(), stackTraceToString(ex));
			return "";
		}
	}

	/**
	 * True for anything Double.parseDouble accepts, e.g. "1e3", "NaN" and " 5 ".
	 */
	public static boolean isNumeric(String text) {
		try {
			Double.parseDouble(text);
		} catch (NumberFormatException nfe) {
			return false;
		}
		return true;
	}
}
