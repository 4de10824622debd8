package com.zenroren.device.agent;

import android.os.AsyncTask;
import android.util.Log;

import java.util.Arrays;

public final class CrashUploadTask extends AsyncTask {
	final ErrorLogger logger;

	public CrashUploadTask(ErrorLogger logger) {
		super();
		this.logger = logger;
	}

	private Void uploadCrash(String... params) {
		Log.i("CrashMgr", "uploading crash");
		// Parameters past the second are ignored. With none, nothing is sent.
		if (params.length >= 2) {
			this.logger.logError(params[0], params[1]);
		} else if (params.length == 1) {
			// A missing second parameter is sent as "N/A".
			this.logger.logError(params[0], "N/A");
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] args) {
		return this.uploadCrash(Arrays.copyOf(args, args.length, String[].class));
	}
}
