package com.zenroren.device.admin;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.zenroren.device.security.MainPage;

/**
 * Asks Android to activate DeviceAdminPolicy and returns to the main screen once it is active.
 */
public class EnableDeviceAdmin extends Activity
{
	static final int REQUEST_ENABLE_ADMIN = 1;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (savedInstanceState == null)
		{
			Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
			intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(this, DeviceAdminPolicy.class));
			intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "Device administration is required to manage this device.");
			startActivityForResult(intent, REQUEST_ENABLE_ADMIN);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// The main screen runs the remaining launch checks; without an active admin this page stays.
		if (requestCode == REQUEST_ENABLE_ADMIN && DeviceAdminPolicy.isAdminActive(this))
		{
			startActivity(new Intent(this, MainPage.class));
			finish();
		}
	}
}
