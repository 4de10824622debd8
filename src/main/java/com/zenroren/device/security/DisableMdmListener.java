/*
 * Handles the disable button on the unlock screen. It compares the typed code with the unlock code
 * stored in default shared preferences and, on a match, removes device administration and reports
 * the removal as an event. Every outcome ends in a message dialog on the DisableMDM activity.
 */
package com.zenroren.device.security;

import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import com.zenroren.device.admin.DeviceAdminPolicy;
import com.zenroren.device.utils.EventServiceClient;
import com.zenroren.device.utils.EventUploadTask;
import com.zenroren.device.utils.UIUTils;
import com.zenroren.samsung.security.R;

import java.util.Objects;

final class DisableMdmListener implements View.OnClickListener {
	final DisableMDM disableMdm;
	
	DisableMdmListener(DisableMDM disableMdm)
	{
		this.disableMdm = disableMdm;
	}
	
	@Override
	public final void onClick(View view) {
		EditText passwordTextBox = (EditText) disableMdm.findViewById(R.id.textMasterPassword);
		String input = passwordTextBox.getText().toString();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(disableMdm);
		String password = prefs.getString("MDMUnlockCode", "");
		// A missing stored code reads as empty and is rejected even when the box is also empty, so
		// unlocking needs a saved code. The match is exact and case-sensitive, e.g. a stored
		// "Ab12" rejects "ab12".
		if(!password.isEmpty() && input.equals(password)){
			// A false result leads to the not-active message, and no event is uploaded in that
			// case.
			if (DeviceAdminPolicy.disableDeviceAdmin(disableMdm)){    			
				UIUTils.showMessageDialog(disableMdm, "MDM is disabled!", "OK");
				
				// Upload log
				EventServiceClient eventServiceClient = new EventServiceClient(disableMdm);
				EventUploadTask eventUploadTask = new EventUploadTask(Objects.requireNonNull(eventServiceClient));
				eventUploadTask.execute("MdmProfileUninstall", "1", "Device Administration removed on Android Device [" + Build.MANUFACTURER + " " + Build.MODEL + "]"); 		
    		}
    		else{
    			UIUTils.showMessageDialog(disableMdm, "Can not disable. MDM is not active!", "Close");
    		}
		}else{
			UIUTils.showMessageDialog(disableMdm, "Invalid code!", "Close");
		}
    }
}
