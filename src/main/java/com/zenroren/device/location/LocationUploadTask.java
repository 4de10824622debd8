/*
 * Runs one location upload off the main thread for LocationUploader. doInBackground takes the
 * latitude, longitude, accuracy and speed strings, sets the shared static uploadInProgress flag
 * and calls postLocation. onPostExecute clears the flag, and when the service answered "1" it
 * stores the current time under LastLocationUploadedTime, which uploadLocation reads to enforce
 * its minimum interval.
 */
package com.zenroren.device.location;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zenroren.device.utils.AgentLogger;

import java.util.Date;

public final class LocationUploadTask extends AsyncTask<String, Void, String>
{

	final LocationUploader uploader;

	public LocationUploadTask(LocationUploader uploader)
	{
		this.uploader = uploader;
	}

	@Override
	protected String doInBackground(String... params)
	{
		// A task started while another is running does not call the service; its empty-string
		// result reaches onPostExecute and is logged as a failed upload.
		if (LocationUploader.uploadInProgress)
			return "";

		LocationUploader.uploadInProgress = true;
		Log.i("LocationUploader", "uploading location: " + params[0] + " x " + params[1]);
		AgentLogger.storeLocalLog(uploader.context, "Uploading location: " + params[0] + " x " + params[1]);
		return uploader.postLocation(params[0], params[1], params[2], params[3]);
	}

	@Override
	protected void onPostExecute(String result)
	{
		LocationUploader.uploadInProgress = false;

		// Only the exact string "1" counts as success. Null from a failed SOAP call, or any other
		// reply, is logged as a failure and leaves the stored time unchanged.
		if (result != null && result.equals("1"))
		{
			Log.i("LocationUploader", "location upload success");
			AgentLogger.storeLocalLog(uploader.context, "Location upload success.");

			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(uploader.context);

			SharedPreferences.Editor editor = settings.edit();
			Date dt = new Date();
			editor.putLong("LastLocationUploadedTime", dt.getTime());
			editor.commit();
		}
		else
		{
			Log.i("LocationUploader", "location upload failed");
			AgentLogger.storeLocalLog(uploader.context, "Location upload failed.");
		}
	}
}
