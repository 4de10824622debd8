/*
 * Runs the signature download on a worker thread and saves the result on the main thread. The
 * first parameter must be a String array whose element 0 is the customer id. A null result, which
 * downloadSignatures returns on any failure, skips both saving and logging.
 */
package com.zenroren.device.antivirus;

import android.os.AsyncTask;

import com.zenroren.device.utils.AgentLogger;

/**
 * Download signatures on a worker thread
 */
final class SignatureDownloadTask extends AsyncTask {

    final SignatureUpdater updater;

    SignatureDownloadTask(SignatureUpdater updater) {
        super();
        this.updater = updater;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String customerId = ((String[]) params)[0];

        return updater.downloadSignatures(customerId);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String signatures = (String) result;

        if (signatures != null) {
            updater.saveSignatures(signatures);

            // log agent activity
            AgentLogger.storeLocalLog(SignatureUpdater.appContext,
                    "Mobile Antivirus signatures downloaded successfully.");
        }
    }
}
