/*
 * Runs one uploadDailyInfection call on an AsyncTask worker, taking the first string given to
 * execute as the message, then logs the returned number on the main thread, where 0 means the call
 * failed.
 */
package com.zenroren.device.utils;

import android.os.AsyncTask;
import android.util.Log;

/**
 * Runs uploadDailyInfection off the main thread; the strings are the message.
 */
public final class DailyInfectionUploadTask extends AsyncTask<String, Void, Long> {
	final EventServiceClient client;

	public DailyInfectionUploadTask(EventServiceClient client) {
		super();
		this.client = client;
	}

	@Override
	protected Long doInBackground(String... params) {
		return client.uploadDailyInfection(params[0]);
	}

	@Override
	protected void onPostExecute(Long result) {
		Log.i(getClass().getSimpleName(), "result: " + result);
	}
}
