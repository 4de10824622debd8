/*
 * Handles the result broadcast of a license activation started from ELMActivate. It reads the
 * status string from the intent extras, then shows and stores the outcome through ELMActivate. On
 * success it also triggers an immediate AgentSync. In either case it unregisters itself and clears
 * ELMActivate.licenseActivating, so a new attempt can start.
 */
package com.zenroren.device.security;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zenroren.device.agent.AgentSync;

final class LicenseStatusReceiver extends BroadcastReceiver {
	
final ELMActivate activate;
	
	private LicenseStatusReceiver(ELMActivate activate) {
		super();
		this.activate = activate;
	}

	/**
	 * This is the constructor other classes can call; the byte argument is ignored and only
	 * selects this overload.
	 */
	LicenseStatusReceiver(ELMActivate activate, byte unused) {
		this(activate);
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {

		String action = intent.getExtras().getString(
				"edm.intent.extra.license.status");

		Log.i("ELMActivate", "KNOX license activation status:" + action);
		
		// Any status other than success, compared case-insensitively, counts as failure, including
		// a missing one, and adds the error code extra to the message.
		if (action != null
				&& action.equalsIgnoreCase("success")) {
			String status = "Samsung KNOX license activation succeeded!";
			activate.statusView.setText(status);
			ELMActivate.setActivationStatus(context, status);
			ELMActivate.setLicenseActivated(context, true);
			
			AgentSync.syncNow(context);

		} else {
			String status = "Samsung KNOX license activation failed. Please try again!."
					+ " [result = "
					+ action
					+ ", Error = "
					+ intent.getExtras().getInt(
							"edm.intent.extra.license.errorcode") + "]";
			activate.statusView.setText(status);
			ELMActivate.setActivationStatus(context, status);
			ELMActivate.setLicenseActivated(context, false);

		}
		activate.unregisterReceiver(activate.licenseReceiver);
		activate.licenseReceiver = null;
		ELMActivate.licenseActivating = false;
	}
}
