package com.zenroren.device.agent;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.zenroren.device.antivirus.SignatureUpdater;

/**
 * Background agent. Started with the action "heartbeat" by the hourly alarm it sends a scheduled
 * heartbeat; otherwise it syncs the policies (the sync starts the real-time scanner when its
 * policy is on) and checks for signatures.
 */
public class AgentService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && "heartbeat".equals(intent.getAction())) {
			Log.i("AgentService", "scheduled heartbeat");
			new AgentHeartbeat().startHeartBeat(this, false, false, "scheduled");
		} else {
			Log.i("AgentService", "Agent service started");
			AgentSync.syncNow(this);

			new SignatureUpdater().checkForUpdates(this);
		}
		return START_STICKY;
	}
}
