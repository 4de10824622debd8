package com.zenroren.device.utils;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.zenroren.device.agent.AgentConfig;
import com.zenroren.device.agent.AgentUtils;
import com.zenroren.device.database.EventLogStore;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpsTransportSE;
import org.ksoap2.transport.Transport;

/**
 * Sends agent log entries to the service and keeps a local copy capped at 1000 rows.
 */
public final class AgentLogger {
	public static String idColumn = "_id";
	public static String nameColumn = "name";
	public static String valueColumn = "value";

	/**
	 * The "source" field is always "agent". Always returns 0, and failures are only logged.
	 */
	public static long sendLogToCloud(String agentId, String message, String description) {
		String NAMESPACE = "http://tempuri.org/";
		SoapSerializationEnvelope envelope;
		Transport transportSE;

		// Create request
		SoapObject request = new SoapObject(NAMESPACE, "LogAgent");
		request.addProperty("agentid", agentId);
		request.addProperty("source", "agent");
		request.addProperty("message", message);
		request.addProperty("description", description);

		// Create envelope
		envelope = new SoapSerializationEnvelope();
		envelope.dotNet = true;
		envelope.bodyOut = request;

		// Create HTTP call object
		transportSE = new HttpsTransportSE(AgentConfig.serviceHost, AgentConfig.servicePort, AgentConfig.servicePath,
				AgentConfig.requestTimeout);

		try {
			// Invoke web service
			String SOAP_ACTION = NAMESPACE + "IAgentService/LogAgent";
			transportSE.call(SOAP_ACTION, envelope);

		} catch (Exception e) {
			Log.e("LogAgent", e.toString());
		}

		return 0;
	}

	public static void storeLocalLog(Context context, String message) {
		Cursor c = null;
		int rowCount;

		try {
			// Open database
			EventLogStore store = new EventLogStore(context);
			store.open();

			// Get entries
			c = store.queryLogs("_id asc");

			rowCount = c.getCount();

			// Set cursor to first position
			c.moveToFirst();

			// Delete the oldest records while 1000 or more entries are stored
			if (c != null && rowCount >= 1000) {
				do {
					// Get row id
					long id = c.getLong(c.getColumnIndex("_id"));

					// Delete command
					store.deleteLog(id);
					rowCount--;

					c.moveToNext();
				} while (rowCount >= 1000 && c != null);
			}

			// close cursor
			c.close();

			// Insert entry to database
			store.insertLog(message);

			// finally close database
			store.close();
		} catch (Exception e) {
			Log.e("AgentLog", e.toString());
		}

	}

	/**
	 * The upload runs asynchronously, and the entry is stored locally either way, even when the
	 * network is available.
	 */
	public static void uploadOrStoreLog(Context context, String message) {
		try {
			// ...attempt to synchronize with cloud
			if (CommonUtils.isNetworkAvailable(context)) {
				new UploadLogTask(new AgentLogger()).execute(AgentUtils.getAgentId(context), message, "");
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
		}

		try {
			// ...add log to internal database
			storeLocalLog(context, message);
		} catch (Throwable ex) {
			Log.e("AgentLogCloud", ex.toString());
		}
	}
}
