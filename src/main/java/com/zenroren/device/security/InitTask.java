package com.zenroren.device.security;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Starts the background services off the UI thread.
 */
final class InitTask extends AsyncTask {
	final MainPage mainPage;

	InitTask(MainPage mainPage) {
		super();
		this.mainPage = mainPage;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return MainPage.startBackgroundServices((Context) params[0]);
	}
}
