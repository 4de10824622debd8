/*
 * Shows a device information report in a scrolling text view. onCreate builds a fixed-order list
 * of basic fields from agent helpers, preferences and Build properties. It then builds a sorted
 * list of name/value pairs from DeviceUtils plus the stored latitude and longitude, and joins both
 * lists under a header. It appends the installed-app report from AppListBuilder and hooks the copy
 * and save buttons to listeners that receive this activity. saveToFile writes a string to a file
 * path.
 */
package com.zenroren.device.security;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.zenroren.device.agent.AgentUtils;
import com.zenroren.device.agent.DeviceUtils;
import com.zenroren.device.location.LocationPrefs;
import com.zenroren.device.utils.AdminModeUtils;
import com.zenroren.device.utils.AppListBuilder;
import com.zenroren.device.utils.CommonUtils;
import com.zenroren.samsung.security.R;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DeviceInfo extends Activity
{
	TextView appsView;

	/**
	 * Platform line separator, placed after every report line and used alone for the blank lines
	 * between sections.
	 */
	String lineSeparator = System.getProperty("line.separator");

	/**
	 * Overwrites the file at filePath with text, and try-with-resources closes the writer. Any
	 * failure, such as an unwritable path, is only printed and never reaches the caller.
	 */
	static void saveToFile(String text, String filePath)
	{
		try (BufferedWriter writer = new BufferedWriter(new FileWriter(filePath)))
		{
			writer.write(text);
			writer.flush();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deviceinfo);

		List<String> basicInfo = new ArrayList<String>();

		String value = AgentUtils.getDisplayName(this);
		basicInfo.add("DisplayName: " + value);

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		// Gives an empty string when no user id is stored, so the line then reads "AccountId: "
		// with nothing after it.
		String accountId = settings.getString("userid", "");
		value = accountId;
		basicInfo.add("AccountId: " + value);

		String adminType = AdminModeUtils.getAdminType(this);
		value = adminType;
		basicInfo.add("MDM Type: " + value);

		value = AgentUtils.getAgentId(this);
		basicInfo.add("AgentId: " + value);

		value = AgentUtils.getAgentVersion(this);
		basicInfo.add("AgentVersion: " + value);

		value = CommonUtils.getPhoneNumber(this);
		basicInfo.add("PhoneNumber: " + value);

		// large and xlarge screens count as tablets
		boolean isTab = getResources() != null && getResources().getConfiguration() != null
				&& (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		value = isTab? "AndroidTab" : "AndroidPhone";
		basicInfo.add("Device Type: " + value);

		value = Build.MODEL;
		basicInfo.add("Model: " + value);

		value = Build.MANUFACTURER;
		basicInfo.add("Manufacturer: " + value);

		value = "Android " + Build.VERSION.RELEASE;
		basicInfo.add("OS: " + value);

		value = System.getProperty("os.name");
		basicInfo.add("OSKernelName: " + value);

		value = System.getProperty("os.version");
		basicInfo.add("OSKernelVersion: " + value);

		value = Build.PRODUCT;
		basicInfo.add("Product: " + value);

		value = Build.DISPLAY;
		basicInfo.add("BuildName: " + value);

		value = Build.VERSION.RELEASE;
		basicInfo.add("BuildVersion: " + value);

		value = Build.VERSION.INCREMENTAL;
		basicInfo.add("BuildVersionIncremental: " + value);

		value = Build.VERSION.SDK;
		basicInfo.add("ApiLevel: " + value);

		value = Build.VERSION.CODENAME;
		basicInfo.add("CodeName: " + value);

		List<String> detailedInfo = new ArrayList<String>();

		try
		{
			// Failures while collecting the extra fields are only logged, so the report still
			// shows the basic fields and the location lines.
			DeviceUtils deviceUtils = new DeviceUtils(this);

			HashMap<String, String> devInfo = new HashMap<String, String>();
			deviceUtils.collectDeviceInfo(devInfo);

			for (String key : devInfo.keySet())
			{
				// The DeviceRooted entry is left out whatever its letter case. Other entries
				// appear only when isMeaningfulString accepts their value.
				if (key.compareToIgnoreCase("DeviceRooted") == 0)
					continue;

				value = devInfo.get(key);
				if (CommonUtils.isMeaningfulString(value))
				{
					detailedInfo.add(key + ": " + value);
				}
			}
		}
		catch (Exception e)
		{
			Log.e("DeviceInfo", e.toString());
		}

		detailedInfo.add("Latitude: " + LocationPrefs.getLatitudeText(this));
		detailedInfo.add("Longitude: " + LocationPrefs.getLongitudeText(this));

		// HashMap iteration order is unspecified, so sorting the "key: value" lines alphabetically
		// gives a stable order, with the location lines sorted in among them. The basic fields are
		// not sorted and keep their listed order.
		Collections.sort(detailedInfo);

		basicInfo.addAll(detailedInfo);

		StringBuilder overallReport = new StringBuilder();

		// Report layout: the header, a blank line, "Device Info:", one line per field, a blank
		// line, then the app list report.
		overallReport.append("Zenroren Device Information Report--->" + lineSeparator + lineSeparator);

		overallReport.append("Device Info:" + lineSeparator);
		for (String s : basicInfo)
		{
			overallReport.append(s);
			overallReport.append(lineSeparator);
		}

		overallReport.append(lineSeparator);


		AppListBuilder appListBuilder = new AppListBuilder();
		String appsReport = appListBuilder.buildAppListReport(this);
		overallReport.append(appsReport);

		appsView = (TextView) findViewById(R.id.deviceinfoApps);
		// Lets the single text view scroll through the long report.
		appsView.setMovementMethod(new ScrollingMovementMethod());
		appsView.setText(overallReport.toString());


		Button copyButton = (Button) findViewById(R.id.deviceinfoCopyButton);
		copyButton.setOnClickListener(new CopyReportListener(this));

		Button saveButton = (Button) findViewById(R.id.deviceinfoSaveButton);
		saveButton.setOnClickListener(new SaveReportListener(this));


	}
}
