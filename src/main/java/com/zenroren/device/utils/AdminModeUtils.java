package com.zenroren.device.utils;

import android.annotation.SuppressLint;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import com.zenroren.device.admin.DeviceAdminPolicy;

/**
 * How the agent manages the device.
 */
public final class AdminModeUtils {

	public static String getAdminType(Context context) {
		if (DeviceAdminPolicy.isDeviceOwner(context))
			return "Device Owner";
		if (DeviceAdminPolicy.isAdminActive(context))
			return "Device Admin";
		return "None";
	}

	/**
	 * Only a device owner can ask whether an app is hidden; otherwise no app counts as hidden.
	 */
	@SuppressLint("NewApi")
	public static boolean isAppHidden(Context context, String packageName) {
		if (!DeviceAdminPolicy.isDeviceOwner(context))
			return false;
		DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
		return dpm.isApplicationHidden(new ComponentName(context, DeviceAdminPolicy.class), packageName);
	}
}
