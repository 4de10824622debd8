package com.zenroren.device.security;

import android.content.Context;
import android.util.Log;

import com.zenroren.device.agent.AgentConfig;
import com.zenroren.device.agent.ErrorLogger;
import com.zenroren.device.utils.AgentLogger;
import com.zenroren.device.utils.CommonUtils;

/**
 * Logs an uncaught exception locally and to the service, then hands it to the handler that was
 * installed before.
 */
final class CrashLogHandler implements Thread.UncaughtExceptionHandler {
	final Context context;
	final Thread.UncaughtExceptionHandler previousHandler;

	CrashLogHandler(Context context) {
		this.context = context.getApplicationContext();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// MainPage installs a new handler on each start; chain to the first earlier one only once.
		this.previousHandler = handler instanceof CrashLogHandler ? ((CrashLogHandler) handler).previousHandler : handler;
	}

	@Override
	public final void uncaughtException(Thread thread, final Throwable ex) {
		Log.e("CrashLogHandler", "Uncaught exception: " + ex);
		AgentLogger.storeLocalLog(context, "App crashed. error: " + ex.toString());

		// The upload is a network call, so it runs on its own thread; the crash waits for it.
		Thread upload = new Thread() {
			@Override
			public void run() {
				new ErrorLogger(context).logError("Uncaught exception: " + ex.toString(), CommonUtils.stackTraceToString(ex));
			}
		};
		upload.start();
		try {
			upload.join(AgentConfig.requestTimeout);
		} catch (InterruptedException e) {
			Log.e("CrashLogHandler", e.toString());
		}

		if (previousHandler != null)
			previousHandler.uncaughtException(thread, ex);
	}
}
