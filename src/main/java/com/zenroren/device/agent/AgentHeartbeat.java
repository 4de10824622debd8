package com.zenroren.device.agent;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zenroren.device.utils.AgentLogger;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpsTransportSE;
import org.ksoap2.transport.Transport;

import java.util.Date;

/**
 * Sends the heartbeat (device, app and installed-policy properties) to the service and schedules
 * the hourly one.
 */
public final class AgentHeartbeat {

	/**
	 * Sends one heartbeat on a background thread, only when the device is enrolled. Unless forced,
	 * a heartbeat within 5 minutes of the last successful one is skipped.
	 */
	public final void startHeartBeat(final Context context, boolean force, final boolean fullProps, final String source) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (!prefs.getBoolean("enrolled", false)) {
			Log.i("AgentHeartbeat", "device not enrolled: no heartbeat");
			return;
		}

		long lastHeartbeat = prefs.getLong("LastHeartbeatTime", 0);
		if (!force && new Date().getTime() - lastHeartbeat < 5 * 60 * 1000) {
			Log.i("AgentHeartbeat", "last heartbeat less than 5 minutes ago: skipped");
			return;
		}

		new Thread() {
			@Override
			public void run() {
				sendHeartBeat(context, fullProps, source);
			}
		}.start();
	}

	/**
	 * Blocking SOAP call. Returns the server's number (1 on success), or 0 when the call fails.
	 */
	public static long sendHeartBeat(Context context, boolean fullProps, String source) {
		Log.i("AgentHeartbeat", "sending heartbeat: " + source);

		AgentUtils agentUtils = new AgentUtils(context);
		String properties = agentUtils.collectHeartbeatProperties();
		String apps = fullProps ? agentUtils.collectAppProperties() : "";
		String policies = AgentUtils.collectInstalledPolicies();

		SoapObject request = new SoapObject("http://tempuri.org/", "Heartbeat");
		request.addProperty("agentid", AgentUtils.getAgentId(context));
		request.addProperty("productid", AgentConfig.getProductId());
		request.addProperty("source", source);
		request.addProperty("properties", properties);
		request.addProperty("apps", apps);
		request.addProperty("policies", policies);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope();
		envelope.dotNet = true;
		envelope.bodyOut = request;

		Transport androidHttpTransport = new HttpsTransportSE(
				AgentConfig.serviceHost,
				AgentConfig.servicePort,
				AgentConfig.servicePath,
				AgentConfig.requestTimeout);

		long num = 0;
		try {
			String SOAP_ACTION = "http://tempuri.org/IAgentService/Heartbeat";
			androidHttpTransport.call(SOAP_ACTION, envelope);
			SoapObject result = (SoapObject) envelope.bodyIn;
			num = Long.valueOf(result.getProperty("HeartbeatResult").toString());
		} catch (Exception exception) {
			Log.e("AgentHeartbeat", exception.toString());
		}

		if (num == 1) {
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
			editor.putLong("LastHeartbeatTime", new Date().getTime());
			editor.commit();
			AgentLogger.storeLocalLog(context, "Heartbeat sent successfully.");
		} else {
			AgentLogger.storeLocalLog(context, "Heartbeat failed.");
		}
		return num;
	}

	/**
	 * Sets (or cancels) the hourly alarm that starts AgentService with the action "heartbeat".
	 */
	public static void scheduleHeartbeat(Context context, boolean enable) {
		Intent intent = new Intent(context, AgentService.class);
		intent.setAction("heartbeat");
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (enable) {
			alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
					SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR,
					AlarmManager.INTERVAL_HOUR, pendingIntent);
		} else {
			alarmManager.cancel(pendingIntent);
		}
	}
}
