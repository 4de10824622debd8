package com.zenroren.device.utils;

import android.os.AsyncTask;
import android.util.Log;

/**
 * Runs reportInfection off the main thread; the strings are the package name, file path, SHA-1 and status.
 */
public final class InfectionReportTask extends AsyncTask<String, Void, Long> {
	final EventServiceClient client;

	public InfectionReportTask(EventServiceClient client) {
		super();
		this.client = client;
	}

	@Override
	protected Long doInBackground(String... params) {
		return client.reportInfection(params[0], params[1], params[2], params[3]);
	}

	@Override
	protected void onPostExecute(Long result) {
		Log.i(getClass().getSimpleName(), "result: " + result);
	}
}
