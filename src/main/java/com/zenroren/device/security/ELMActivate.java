/*
 * Screen and helpers for activating a Samsung Knox license. The activation state and a status
 * message live in default shared preferences under KnoxLicenseActivated and
 * KnoxLicenseActivationStatus. onCreate shows the stored message and wires the continue button to
 * ActivateClickListener. activateLicense marks the license active at once on enterprise SDK
 * versions up to 3. On any later version it registers LicenseStatusReceiver, records an
 * in-progress message, sets licenseActivating and asks EnterpriseLicenseManager to activate for
 * this package. isKnoxSupported uses the same version split.
 */
package com.zenroren.device.security;

import android.app.Activity;
import android.app.enterprise.EnterpriseDeviceManager;
import android.app.enterprise.license.EnterpriseLicenseManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.zenroren.device.agent.CrashUploadTask;
import com.zenroren.device.agent.ErrorLogger;
import com.zenroren.device.utils.CommonUtils;
import com.zenroren.samsung.security.R;

public class ELMActivate extends Activity
{
	TextView statusView;
	LicenseStatusReceiver licenseReceiver;

	/**
	 * Static flag set just before the activation request is sent, and shared by every instance of
	 * this activity.
	 */
	static boolean licenseActivating = false;

	public static void setLicenseActivated(Context context, boolean licenseActivated)
	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("KnoxLicenseActivated", licenseActivated);
		editor.commit();
	}

	public static boolean isLicenseActivated(Context context)
	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		return settings.getBoolean("KnoxLicenseActivated",  false);
	}

	/**
	 * The message is saved, not only displayed, so onCreate can show the latest one when the
	 * screen opens again.
	 */
	static void setActivationStatus(Context context, String text)
	{
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("KnoxLicenseActivationStatus", text);
		editor.commit();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * Returns true only for an enterprise SDK version not listed in the switch, that is, one above
	 * 3. A missing service, or a NoSuchMethodError on a device without the method, gives false.
	 */
	public static boolean isKnoxSupported(Context context)
	{
		try
		{
			EnterpriseDeviceManager emdm =
					(EnterpriseDeviceManager)context.getSystemService("enterprise_policy");
			if(emdm == null)
				return false;
			switch (emdm.getEnterpriseSdkVer())
			{
				case ENTERPRISE_SDK_VERSION_NONE:
					return false;
				case ENTERPRISE_SDK_VERSION_2:
					return false;
				case ENTERPRISE_SDK_VERSION_2_1:
					return false;
				case ENTERPRISE_SDK_VERSION_2_2:
					return false;
				case ENTERPRISE_SDK_VERSION_3:
					return false;
				default:
					return true;
			}
		}
		catch(NoSuchMethodError exp)
		{
			return false;
		}
	}

	public void activateLicense(Context context)
	{
		EnterpriseDeviceManager emdm =
				(EnterpriseDeviceManager)context.getSystemService("enterprise_policy");

		// On versions up to 3 no license key request is made here, so the license is recorded as
		// active straight away.
		switch (emdm.getEnterpriseSdkVer())
		{
		case ENTERPRISE_SDK_VERSION_NONE:
			setLicenseActivated(context, true);
			break;
		case ENTERPRISE_SDK_VERSION_2:
			setLicenseActivated(context, true);
			break;
		case ENTERPRISE_SDK_VERSION_2_1:
			setLicenseActivated(context, true);
			break;
		case ENTERPRISE_SDK_VERSION_2_2:
			setLicenseActivated(context, true);
			break;
		case ENTERPRISE_SDK_VERSION_3:
			setLicenseActivated(context, true);
			break;
		default:
			try
			{
				try
				{
					// The receiver is registered before activateLicense is called, so a status
					// broadcast sent in reply is not missed.
					IntentFilter intentFilter = new IntentFilter(
					"edm.intent.action.license.status");
					licenseReceiver = new LicenseStatusReceiver(this, (byte) 0);
					context.registerReceiver(licenseReceiver, intentFilter);

					EnterpriseLicenseManager ELM = EnterpriseLicenseManager.getInstance(context);

					String elmKey = "YOUR_ELM_LICENSE_KEY";
					setActivationStatus(context, "Samsung KNOX license activation in progress...");

					licenseActivating = true;

					ELM.activateLicense(elmKey, getApplicationContext().getPackageName());
				}
				catch(NoSuchMethodError ex)
				{
					// When the manager lacks the method, activation is treated as finished: the
					// screen, the stored status and the activated flag all say so.
					statusView.setText("Samsung KNOX license activation is complete!");
					setActivationStatus(context, "Samsung KNOX license activation is complete!");
					setLicenseActivated(context, true);
				}
			}
			catch(Throwable t)
			{
				// Any other failure is logged and sent as a crash report, with the message and the
				// stack trace passed as the task's two parameters.
				Log.e("ELMActivate", "exception: " + t);

				ErrorLogger errorLogger = new ErrorLogger(context);
				CrashUploadTask crashUploadTask = new CrashUploadTask(errorLogger);
				crashUploadTask.execute(new String[]{"ELMActivate: exception = " + t, CommonUtils.stackTraceToString(t)});
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.elmactivate);
		statusView = (TextView) findViewById(R.id.elmactivationstatus);
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		String text = settings.getString("KnoxLicenseActivationStatus", null);

		if(text != null)
		{
			statusView.setText(text);
		}
		else
		{
			// Default prompt shown when no status has been stored yet.
			statusView.setText("Now Activate Samsung KNOX license.");
		}
		Button continueButton = (Button) this.findViewById(R.id.elmactivationcontinue);
		continueButton.setOnClickListener(new ActivateClickListener(this));
	}
}
