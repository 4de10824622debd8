/*
 * Copies the report text shown in the device-info screen's appsView onto the system clipboard as
 * plain text under the label "text", then confirms with a message dialog.
 */
package com.zenroren.device.security;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.zenroren.device.utils.UIUTils;

final class CopyReportListener implements View.OnClickListener {
	final DeviceInfo deviceInfo;
	
	CopyReportListener(DeviceInfo deviceInfo)
	{
		this.deviceInfo = deviceInfo;
	}
	
	@Override
	@SuppressLint("NewApi")
	public final void onClick(View view){
        String report = deviceInfo.appsView.getText().toString();
       
        // The clipboard service is looked up through the DeviceInfo activity, which is also the
        // context for the confirmation dialog.
        ClipboardManager clipboard = (ClipboardManager) deviceInfo.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", report);
        clipboard.setPrimaryClip(clip);

        UIUTils.showMessageDialog(deviceInfo, "Report is copied to clipboard", "Okay");
      
    }
}
