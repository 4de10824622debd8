/*
 * Sends the device's position to the agent SOAP service. uploadLocation gates each attempt: an
 * upload already running, fewer than 240 seconds since the last recorded success, an unenrolled
 * device or no network each cancel it. Otherwise it hands the four values as strings to a
 * LocationUploadTask, whose background step calls postLocation. The static uploadInProgress flag
 * and the LastLocationUploadedTime preference are shared with that task, which sets and clears the
 * flag and writes the time after a reply of "1".
 */
package com.zenroren.device.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zenroren.device.agent.AgentConfig;
import com.zenroren.device.agent.AgentUtils;
import com.zenroren.device.utils.AgentLogger;
import com.zenroren.device.utils.CommonUtils;

import java.util.Date;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpsTransportSE;
import org.ksoap2.transport.Transport;

public final class LocationUploader
{

	Context context;
	/**
	 * Static, so every uploader instance and every task share it; the task sets it in its
	 * background step and clears it in its post-execute step.
	 */
	static boolean uploadInProgress = false;

	LocationUploader(Context context) {
		this.context = context;
	}

	/**
	 * Builds an UploadLocation request holding the agent id and the four values, calls the service
	 * synchronously over HTTPS, and returns UploadLocationResult as text, or null if any step
	 * throws. It blocks on the network, so it must run off the main thread, as LocationUploadTask
	 * does.
	 */
	public String postLocation(String latitude, String longitude, String accuracy, String speed)
	{
		String result = null;

		SoapObject rpc = new SoapObject("http://tempuri.org/", "UploadLocation");

		// Add parameters
		rpc.addProperty("agentid", AgentUtils.getAgentId(context));
		rpc.addProperty("longitude", longitude);
		rpc.addProperty("latitude", latitude);
		rpc.addProperty("accuracy", accuracy);
		rpc.addProperty("speed", speed);

		// Create envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope();
		// Makes ksoap2 encode the envelope the way .NET web services expect.
		envelope.dotNet = true;

		// Set output SOAP object
		envelope.bodyOut = rpc;

		// Create HTTP call object
		Transport androidHttpTransport =
				new HttpsTransportSE(AgentConfig.serviceHost, AgentConfig.servicePort, AgentConfig.servicePath, AgentConfig.requestTimeout);

		try
		{
			// Invoke web service
			androidHttpTransport.call("http://tempuri.org/IAgentService/UploadLocation", envelope);

			// Get the response
			SoapObject response = (SoapObject) envelope.bodyIn;

			// get result
			Log.i("UploadLocation SOAP Response:", response.toString());
			result = response.getProperty("UploadLocationResult").toString();
		}
		catch (Exception e)
		{
			Log.e("UploadLocation", e.toString());
		}
		// assign output to return object
		return result;
	}

	public void uploadLocation(double latitude, double longitude, double accuracy, double speed)
	{
		try
		{
			if (uploadInProgress)
				return;

			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
			long lastUploadTime = settings.getLong("LastLocationUploadedTime", 0);

			Date dt = new Date();
			long now = dt.getTime();

			// Gives whole seconds since the last successful upload. When no time is stored, the
			// default of 0 makes this the time since the epoch, so the first upload is not
			// throttled.
			long uploadInterval = (now - lastUploadTime)/1000;

			// Example: a success 100 s ago gives 100, so the call returns; 300 s gives 300 and the
			// upload goes on. A value of 0 or less, such as after the clock was set back, is not
			// throttled.
			if(uploadInterval > 0 && uploadInterval < 240)
			{
				Log.v("LocationUploader", "Too short upload interval. Skipping upload. Interval = " + uploadInterval + " seconds");
				return;
			}

			boolean enrolled = settings.getBoolean("enrolled", false);

			if (!enrolled)
				return;

			boolean isConnected = CommonUtils.isNetworkAvailable(context);

			if (!isConnected)
			{
				AgentLogger.storeLocalLog(context, "Can not upload location - Internet connection is not available.");
				return;
			}

			LocationUploadTask locationUploadTask = new LocationUploadTask(this);

			// The order must match params[0..3] in doInBackground: latitude, longitude, accuracy,
			// speed.
			locationUploadTask.execute(Double.toString(latitude), Double.toString(longitude), Double.toString(accuracy), Double.toString(speed));
		}
		catch (Exception e)
		{
			Log.e("uploadLocation", e.toString() + ", call stack =" + CommonUtils.stackTraceToString(e));
			AgentLogger.storeLocalLog(context, "Location upload error: " + e.toString());
		}
	}
}
