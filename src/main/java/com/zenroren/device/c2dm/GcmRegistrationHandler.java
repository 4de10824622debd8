/*
 * Decides whether this device needs a GCM registration and, if so, starts one. registerIfNeeded
 * reads the stored id and version code from default shared preferences. A missing id, or a stored
 * version code that differs from the installed one, clears the id and triggers registration.
 * Before registering it checks Google Play services; on failure it logs, shows the recovery dialog
 * when the error is user-recoverable, and skips registration. GcmRegisterTask reads the static
 * appContext and the instance fields senderId, gcmClient and registrationId.
 */
package com.zenroren.device.c2dm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zenroren.device.utils.AgentLogger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public final class GcmRegistrationHandler
{
	/**
	 * Static and shared by every instance; each constructor call replaces it, so the latest
	 * context wins.
	 */
	static Context appContext;
	static String logTag = "GCMRegistrationHandler";
	String senderId = "YOUR_GCM_SENDER_ID"; //sender id for GCM registration
	GoogleCloudMessaging gcmClient;
	String registrationId;

	public GcmRegistrationHandler(Context context)
	{
		appContext = context;
	}

	/**
	 * Returns the installed package's versionCode; NameNotFoundException is rethrown as an
	 * unchecked RuntimeException.
	 */
	static int getAppVersionCode(Context context) 
	{
        try
        {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } 
        catch (PackageManager.NameNotFoundException e) 
        {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }
	
	public final void registerIfNeeded() 
    {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        
        // 1- Check if old app version is stored in shared preferences
        int oldVersionCode = sharedPreferences.getInt("appVersion", Integer.MIN_VALUE);
        
        // 2- check if device registered with GCM server before
        registrationId = sharedPreferences.getString("gcm_registration_id", "");
        // Example: stored id "abc" with stored version 3 and installed version 4 takes the second
        // branch, clears the id, and so registers again below.
        if(registrationId.isEmpty())
        {
        	Log.i(logTag, "Registration not found.");
        	registrationId = "";
        }
        else if(oldVersionCode != getAppVersionCode(appContext))
        {
        	Log.i(logTag, "App version changed.");
        	registrationId = "";
        }

        if (registrationId.isEmpty()) 
        {
        	boolean isPlayServicesReady = true;
        	
        	// 3- check if Google playservices is available
            int playStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(appContext);
            if(playStatus != ConnectionResult.SUCCESS)
            {
            	isPlayServicesReady = false;
            	Log.w(logTag, "Google playservices update is required.");
            	AgentLogger.storeLocalLog(appContext, "Google playservices update is required.");
                if (GooglePlayServicesUtil.isUserRecoverableError(playStatus)) 
                {
                    //show dialog if possible
        	    	Dialog dialog = GooglePlayServicesUtil.getErrorDialog(playStatus, (Activity) appContext);
        	        if (dialog != null)
        	        {
        	            dialog.show();
        	        }
                } 
            }
            
            // 4- send registration request to Google GCM
            if(isPlayServicesReady)
            {
            	// The client is created here before the task runs, so the task's null check
            	// normally finds it already set.
            	gcmClient = GoogleCloudMessaging.getInstance(appContext);

            	// proceed with registration
        		new GcmRegisterTask(this).execute(null, null, null);
            }
        }        
    }
}
