package com.zenroren.device.utils;

import android.os.AsyncTask;
import android.util.Log;

/**
 * Runs the log upload off the main thread.
 */
public final class UploadLogTask extends AsyncTask<String, String, Object> {
	final AgentLogger logger;

	public UploadLogTask(AgentLogger logger) {
		super();
		this.logger = logger;
	}

	@Override
	protected Object doInBackground(String... params) {
		Log.i(getClass().getSimpleName(), "updating log: " + params[1]);
		return logger.sendLogToCloud(params[0], params[1], params[2]);
	}

	@Override
	protected void onPostExecute(Object result) {
		Log.i(getClass().getSimpleName(), "Upload log complete");
	}

}
