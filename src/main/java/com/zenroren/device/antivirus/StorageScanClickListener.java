/*
 * Starts a storage scan on click, unless one is running, by setting ScannerUI's shared static scan
 * flags and then showing dialog 1 on the held ScannerUI.
 */
package com.zenroren.device.antivirus;

import android.util.Log;
import android.view.View;

final class StorageScanClickListener implements View.OnClickListener {

    final ScannerUI scanner;

    StorageScanClickListener(ScannerUI scannerUIActivity) {
        scanner = scannerUIActivity;
    }

    @Override
    public final void onClick(View view) {
        // Clicks while this flag is set are ignored, so only one scan starts at a time.
        if (!ScannerUI.scanInProgress) {
            ScannerUI.scanInProgress = true;
            ScannerUI.scanAborted = false;
            ScannerUI.scanMode = 3;

            Log.i("ScannerUI", "Storage Scan button pressed");
            scanner.showDialog(1);
        }
    }
}
