/*
 * Runs one location upload off the main thread and records the outcome. doInBackground receives
 * latitude, longitude, accuracy and speed as strings. It sets the shared static uploadInProgress
 * flag and calls postLocation. onPostExecute clears the flag. When the service returned "1", it
 * stores the current time under LastLocationUploadedTime, which uploadLocation reads to throttle
 * later uploads.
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
	protected String doInBackground(String... tasks)
	{
		// A task started while another upload is running returns an empty string, which
		// onPostExecute logs as a failed upload.
		if (LocationUploader.uploadInProgress)
			return "";

		LocationUploader.uploadInProgress = true;
		Log.i("LocationUploader", "uploading location: " + tasks[0] + " x " + tasks[1]);
		AgentLogger.storeLocalLog(uploader.context, "Uploading location: " + tasks[0] + " x " + tasks[1]);
		String result = uploader.postLocation(tasks[0], tasks[1], tasks[2], tasks[3]);
		return result;
	}

	@Override
	protected void onPostExecute(String result)
	{
		LocationUploader.uploadInProgress = false;

		if (result != null && result.equals("1"))
		{
			Log.i("LocationUploader", "location upload success");
			AgentLogger.storeLocalLog(uploader.context, "Location upload success.");

			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(uploader.context);

			SharedPreferences.Editor editor = settings.edit();
			Date dt = new Date();
			// Milliseconds since the epoch; uploadLocation divides the difference by 1000 to get
			// seconds.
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
