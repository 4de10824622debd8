/*
 * Runs GCM registration off the UI thread for a GcmRegistrationHandler, writing the result
 * straight into that handler's fields. It creates the client only if none was set, registers with
 * the handler's sender id, then stores the id and the current app version code in default shared
 * preferences. After that it starts a heartbeat tagged "GCM". An IOException is only logged, so
 * nothing is stored or sent on failure, and the task returns null either way.
 */
package com.zenroren.device.c2dm;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zenroren.device.agent.AgentHeartbeat;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

final class GcmRegisterTask extends AsyncTask
{
    final GcmRegistrationHandler handler;
    
	GcmRegisterTask(GcmRegistrationHandler gcmRegistrationHandler) 
	{
		this.handler = gcmRegistrationHandler;
	}

	protected final Object doInBackground(Object[] param) 
	{
		try 
		{
			// registerIfNeeded normally sets the client before executing this task; this check
			// covers a handler whose client was never set.
			if (handler.gcmClient == null)
        	{
        		handler.gcmClient = GoogleCloudMessaging.getInstance(GcmRegistrationHandler.appContext);
        	}
            handler.registrationId = handler.gcmClient.register(handler.senderId);
            Log.d("GCMRegistration", "received GCM sender id");

            // Persist the registration ID - no need to register again.
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(GcmRegistrationHandler.appContext);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("gcm_registration_id", handler.registrationId);
            // Storing the version code next to the id lets registerIfNeeded force a new
            // registration after the app version changes.
            editor.putInt("appVersion", GcmRegistrationHandler.getAppVersionCode(GcmRegistrationHandler.appContext));
            // commit writes synchronously, which is acceptable here because this runs on the
            // background thread.
            editor.commit();
            
            // send heartbeat to server to update Registration ID
            new AgentHeartbeat().startHeartBeat(GcmRegistrationHandler.appContext, true, true, "GCM");
			
		}
		catch (IOException ioe)
		{
			Log.e(GcmRegistrationHandler.logTag,"Error :" + ioe.getMessage());
		}

		return null;
	}
}
