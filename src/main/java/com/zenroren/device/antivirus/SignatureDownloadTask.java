/*
 * Runs SignatureUpdater.downloadSignatures on a background thread for the customer id passed as
 * the first argument. Back on the UI thread, a non-null result is saved through saveSignatures and
 * the success is logged locally. A null result, meaning a failed download, leaves the stored
 * signatures untouched.
 */
package com.zenroren.device.antivirus;

import android.os.AsyncTask;

import com.zenroren.device.utils.AgentLogger;

/**
 * Download signatures on a worker thread
 */
final class SignatureDownloadTask extends AsyncTask {

    final SignatureUpdater updater;

    SignatureDownloadTask(SignatureUpdater bridge) {
        super();
        updater = bridge;
    }

    @Override
    protected final Object doInBackground(Object... arg) {
        // execute receives the String array itself as the varargs array, so this cast succeeds and
        // element 0 is the customer id.
        String customerId = ((String[]) arg)[0];

        SignatureUpdater bridge = this.updater;

        return bridge.downloadSignatures(customerId);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String signatures = (String) result;

        if (signatures != null) {
            SignatureUpdater bridge = this.updater;
            bridge.saveSignatures(signatures);

            // log agent activity
            AgentLogger.storeLocalLog(SignatureUpdater.appContext,
                    "Mobile Antivirus signatures downloaded successfully.");
        }
    }
}
