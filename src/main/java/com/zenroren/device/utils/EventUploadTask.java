package com.zenroren.device.utils;

import android.os.AsyncTask;
import android.util.Log;

/**
 * Runs uploadEvent off the main thread; the strings are the event type, severity and description.
 */
public final class EventUploadTask extends AsyncTask<String, Void, Long> {
	final EventServiceClient client;

	public EventUploadTask(EventServiceClient client) {
		super();
		this.client = client;
	}

	@Override
	protected Long doInBackground(String... params) {
		return client.uploadEvent(params[0], params[1], params[2]);
	}

	@Override
	protected void onPostExecute(Long result) {
		Log.i(getClass().getSimpleName(), "result: " + result);
	}
}
