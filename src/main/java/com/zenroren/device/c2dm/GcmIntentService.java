/*
 * Handles a push message delivered as an intent. The message type reported by GoogleCloudMessaging
 * decides what happens: a send error or a server-side deletion is only logged, while a normal
 * message is searched for a command keyword that starts a heartbeat or the command manager. The
 * work runs on the IntentService worker thread. GcmMessageReceiver.completeWakefulIntent is called
 * at the end whatever branch was taken.
 */
package com.zenroren.device.c2dm;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zenroren.device.agent.AgentHeartbeat;
import com.zenroren.device.agent.CommandManager;
import com.zenroren.device.utils.AgentLogger;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmIntentService extends IntentService 
{
	String LOG_TAG = "GcmIntentService";
	
    public GcmIntentService() 
    {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) 
    {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);

        if (!extras.isEmpty()) 
        {  
        	if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) 
        	{
                Log.i(LOG_TAG, "Send error: " + extras.toString());
            } 
        	else if(GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) 
            {
                Log.i(LOG_TAG, "Deleted messages on server: " + extras.toString());
            } 
        	else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) 
            {
        		Log.i(LOG_TAG, "Ping Message Received: " + extras.toString());
        		
        		AgentLogger.uploadOrStoreLog(this, "Update received from the Administrator.");
        		
            	String cmds = extras.toString();
            	if(cmds != null)
            	{
            		// Order matters: "cmdHeartBeatFullProps" contains "cmdHeartBeat", so checking
            		// the shorter keyword first would send a full-properties request down the
            		// plain heartbeat path. Keywords are matched anywhere in the Bundle's toString
            		// text, not against a particular key.
            		if(cmds.contains("cmdHeartBeatFullProps"))
            		{
            			new AgentHeartbeat().startHeartBeat(this, true, true, "cmdHeartBeatFullProps");
            		}
            		else if(cmds.contains("cmdHeartBeat") )
            		{
            			new AgentHeartbeat().startHeartBeat(this, true, false, "cmdHeartBeat");
            		}
            		else if(cmds.contains("cmdCenter") )
            		{
            			new CommandManager(this).start();
            		}
            	}
            }
        }
        // Reached on every path, including empty extras and unmatched message types.
        GcmMessageReceiver.completeWakefulIntent(intent);
    }
}
