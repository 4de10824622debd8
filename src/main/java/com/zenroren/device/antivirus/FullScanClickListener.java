/*
 * Starts a full scan from a button tap: when no scan is running it sets the shared ScannerUI flags
 * with scan mode 1 and shows dialog 1, whose creation starts the scan thread.
 */
package com.zenroren.device.antivirus;

import android.util.Log;
import android.view.View;

final class FullScanClickListener implements View.OnClickListener {

    final ScannerUI scanner;

    FullScanClickListener(ScannerUI scannerUIActivity) {
        scanner = scannerUIActivity;
    }

    @Override
    public final void onClick(View view) {
        // The handler's completion message clears this flag, which re-enables this button.
        if (!ScannerUI.scanInProgress) {
            ScannerUI.scanInProgress = true;
            ScannerUI.scanAborted = false;
            ScannerUI.scanMode = 1;

            Log.i("ScannerUI", "Full Scan button pressed");
            scanner.showDialog(1);
        }
    }
}
