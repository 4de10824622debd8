/*
 * Forwards each GCM broadcast to GcmIntentService and keeps the CPU awake until the service
 * reports back. onReceive tags the forwarded intent with a new id and stores a wake lock under
 * that id in a shared SparseArray. completeWakefulIntent reads the id from the same intent and
 * releases the lock. Both methods synchronize on the array, which also guards nextId.
 */
package com.zenroren.device.c2dm;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;
import android.util.SparseArray;

/**
 * Receives GCM messages and hands them to GcmIntentService, holding a wake lock until the service
 * calls completeWakefulIntent.
 */
public class GcmMessageReceiver extends BroadcastReceiver
{
	static final String EXTRA_WAKE_LOCK_ID = "com.zenroren.device.c2dm.wakelockid";
	static final SparseArray<PowerManager.WakeLock> wakeLocks = new SparseArray<PowerManager.WakeLock>();
	static int nextId = 1;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		Log.i("GcmMessageReceiver", "GCM message received");
		Intent service = new Intent(intent).setComponent(new ComponentName(context, GcmIntentService.class));

		synchronized (wakeLocks)
		{
			int id = nextId++;
			service.putExtra(EXTRA_WAKE_LOCK_ID, id);
			// When the service cannot be started, no lock is taken, though the id is still used
			// up.
			if (context.startService(service) == null)
				return;

			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "GcmMessageReceiver:" + id);
			wakeLock.setReferenceCounted(false);
			// Released by completeWakefulIntent, or after a minute if the service never gets there.
			wakeLock.acquire(60 * 1000);
			wakeLocks.put(id, wakeLock);
		}
	}

	public static void completeWakefulIntent(Intent intent)
	{
		int id = intent.getIntExtra(EXTRA_WAKE_LOCK_ID, 0);
		synchronized (wakeLocks)
		{
			PowerManager.WakeLock wakeLock = wakeLocks.get(id);
			if (wakeLock != null)
			{
				wakeLock.release();
				wakeLocks.remove(id);
			}
		}
	}
}
