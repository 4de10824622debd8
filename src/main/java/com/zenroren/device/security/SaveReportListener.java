/*
 * Writes the device-info report text to a fixed-name .txt file at the root of external storage
 * through DeviceInfo.saveToFile, then shows the full path in a message dialog.
 */
package com.zenroren.device.security;

import android.os.Environment;
import android.view.View;

import com.zenroren.device.utils.UIUTils;

final class SaveReportListener implements View.OnClickListener
{
    final DeviceInfo deviceInfo;

	SaveReportListener(DeviceInfo deviceInfo)
	{
		this.deviceInfo = deviceInfo;
	}

    @Override
    public final void onClick(View view)
    {
          String report = this.deviceInfo.appsView.getText().toString();
          String reportName = "/VantorixDeviceInfo" + ".txt";
          // getPath returns no trailing slash, so the leading slash in reportName joins the two
          // parts.
          String reportPath = Environment.getExternalStorageDirectory().getPath()+ reportName;
          DeviceInfo.saveToFile(report, reportPath);
          UIUTils.showMessageDialog(this.deviceInfo, "Report is saved at: " + reportPath, "Okay");
    }
}
