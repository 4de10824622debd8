package com.zenroren.device.admin;

import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

/**
 * The device admin receiver of the agent; its policies (including disable-camera) are listed in
 * res/xml/device_admin.xml.
 */
public class DeviceAdminPolicy extends DeviceAdminReceiver
{
	public static boolean isAdminActive(Context context)
	{
		DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
		return dpm.isAdminActive(new ComponentName(context, DeviceAdminPolicy.class));
	}

	public static boolean isDeviceOwner(Context context)
	{
		DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
		return dpm.isDeviceOwnerApp(context.getPackageName());
	}

	/**
	 * Removes this app's device admin. Returns false when it is not active.
	 */
	public static boolean disableDeviceAdmin(Context context)
	{
		if (!isAdminActive(context))
			return false;

		DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
		dpm.removeActiveAdmin(new ComponentName(context, DeviceAdminPolicy.class));
		return true;
	}
}
