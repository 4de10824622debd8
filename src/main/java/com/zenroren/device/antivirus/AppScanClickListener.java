/*
 * Starts an installed-app scan from a button tap: when no scan is running it sets the shared
 * ScannerUI flags with scan mode 2 and shows dialog 1, whose creation starts the scan thread.
 */
package com.zenroren.device.antivirus;

import android.util.Log;
import android.view.View;

final class AppScanClickListener implements View.OnClickListener {

    final ScannerUI scanner;

    AppScanClickListener(ScannerUI scannerUIActivity) {
        scanner = scannerUIActivity;
    }

    @Override
    public final void onClick(View view) {
        // Taps while a scan is running are ignored, so a second scan thread is never requested.
        if (!ScannerUI.scanInProgress) {
            ScannerUI.scanInProgress = true;
            ScannerUI.scanAborted = false;
            ScannerUI.scanMode = 2;

            Log.i("ScannerUI", "App Scan button pressed");
            scanner.showDialog(1);
        }
    }
}
