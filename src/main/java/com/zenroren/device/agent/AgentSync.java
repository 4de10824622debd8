package com.zenroren.device.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zenroren.device.antivirus.RealTimeScanService;
import com.zenroren.device.geofence.GeofenceManager;
import com.zenroren.device.utils.AgentLogger;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpsTransportSE;
import org.ksoap2.transport.Transport;

import java.util.HashMap;

/**
 * Downloads the policies, stores them for PolicyManager, applies the ones the agent reads from its
 * preferences and the geofences, starts the real-time scanner when its policy is on, then sends a
 * full heartbeat.
 */
public final class AgentSync {

	/**
	 * Returns null when the call throws or when no result object comes back.
	 */
	private static String downloadPolicies(Context context) {
		String response = null;
		SoapObject request = new SoapObject("http://tempuri.org/", "DownloadPolicies");
		request.addProperty("agentid", AgentUtils.getAgentId(context));
		request.addProperty("productid", AgentConfig.getProductId());

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope();
		envelope.dotNet = true;
		envelope.bodyOut = request;

		Transport androidHttpTransport = new HttpsTransportSE(
				AgentConfig.serviceHost,
				AgentConfig.servicePort,
				AgentConfig.servicePath,
				AgentConfig.requestTimeout);

		try {
			String SOAP_ACTION = "http://tempuri.org/IAgentService/DownloadPolicies";
			androidHttpTransport.call(SOAP_ACTION, envelope);

			SoapObject result = (SoapObject) envelope.bodyIn;

			if (result != null) {
				response = result.getProperty("DownloadPoliciesResult").toString();
			}
		} catch (Exception exception) {
			Log.e("AgentSync", exception.toString());
		}
		return response;
	}

	/**
	 * Writes the policies the agent reads from the default preferences: the four switches as
	 * booleans ("1"/"true" or "0"/"false") and the unlock code as text. Other values leave the
	 * preference as it was.
	 */
	private static void applyPolicies(Context context, PolicyManager policyManager) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		for (HashMap<String, String> policy : policyManager.policyList) {
			String name = policy.get("name");
			String value = policy.get("value");
			if (name.equals("MDMUnlockCode")) {
				editor.putString(name, value);
			} else if (name.equals("EnableRealtimeScan") || name.equals("EnableInstallTimeAppScan")
					|| name.equals("EnablePasscodeDetection") || name.equals("EnableJailbreakDetection")) {
				if (value.equals("1") || value.equalsIgnoreCase("true")) {
					editor.putBoolean(name, true);
				} else if (value.equals("0") || value.equalsIgnoreCase("false")) {
					editor.putBoolean(name, false);
				}
			}
		}
		editor.commit();
	}

	/**
	 * Runs the sync on a background thread.
	 */
	public static void syncNow(final Context context) {
		new Thread() {
			@Override
			public void run() {
				Log.i("AgentSync", "downloading policies");
				String policies = downloadPolicies(context);
				if (policies != null) {
					SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
					editor.putString("policies", policies);
					editor.commit();

					PolicyManager policyManager = new PolicyManager(context);
					applyPolicies(context, policyManager);
					new GeofenceManager(context).enforcePolicy(policyManager);

					AgentLogger.storeLocalLog(context, "Policies downloaded successfully.");
				} else {
					AgentLogger.storeLocalLog(context, "Policy download failed.");
				}

				if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("EnableRealtimeScan", false)) {
					context.startService(new Intent(context, RealTimeScanService.class));
				}

				new AgentHeartbeat().startHeartBeat(context, true, true, "sync");
			}
		}.start();
	}

	/**
	 * Clears info and puts the bytes sent and received since boot.
	 */
	public final void fillUsageInfo(Context context, HashMap<String, String> info) {
		info.clear();
		info.put("TotalBytesSent", Long.toString(TrafficStats.getTotalTxBytes()));
		info.put("TotalBytesReceived", Long.toString(TrafficStats.getTotalRxBytes()));
	}

	/**
	 * Asks for a runtime permission when context is an Activity; otherwise only logs it.
	 */
	public static void requestPermission(Context context, String permission) {
		if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			((Activity) context).requestPermissions(new String[] {permission}, 1);
		} else {
			Log.w("AgentSync", "permission needed: " + permission);
		}
	}
}
