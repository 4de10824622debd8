package com.zenroren.device.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zenroren.device.antivirus.ScanNotifyUI;
import com.zenroren.samsung.security.R;

/**
 * Posts the antivirus scan result notification.
 */
public final class NotificationHelper {

	@SuppressLint("NewApi")
	public static void showScanNotification(Context context, boolean appScan, String messageTitle, String messageText, boolean infected) {
		// Only an infected result posts anything; a clean scan shows nothing.
		if (infected) {
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

			// Build a new notification
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.setClass(context, ScanNotifyUI.class);
			// CLEAR_TOP brings an existing ScanNotifyUI forward instead of stacking a second one.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("appscan", appScan);
			i.putExtra("infected", infected);
			i.putExtra("mesgtitle", messageTitle);
			i.putExtra("mesgtext", messageText);
			// FLAG_ONE_SHOT lets the tap open the screen only once; FLAG_UPDATE_CURRENT gives it this
			// result's extras when an earlier notification's intent is still pending.
			PendingIntent notif = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

			Notification.Builder builder = new Notification.Builder(context);
			builder.setAutoCancel(true);
			builder.setTicker("Exampleshield\u00ae Antivirus");
			builder.setContentTitle(messageTitle);
			builder.setContentText(messageText);
			builder.setSmallIcon(R.drawable.icon); // This is mandatory
			builder.setContentIntent(notif);
			builder.setOngoing(false);
			builder.setNumber(100);

			// The fixed id 11 makes each new result replace the previous notification.
			nm.notify(11, builder.build());
		}
	}
}
