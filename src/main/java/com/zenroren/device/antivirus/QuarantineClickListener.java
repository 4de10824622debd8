/*
 * Handles the quarantine action for the current detection. It first moves the infected file with
 * FileUtils.quarantineFile and sets the status, then also starts the app's uninstall if the file
 * belongs to an installed package.
 */
package com.zenroren.device.antivirus;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.zenroren.device.utils.FileUtils;

final class QuarantineClickListener implements View.OnClickListener {
    final ScannerUI scannerUi;

    QuarantineClickListener(ScannerUI ui) {
        this.scannerUi = ui;
    }

    @Override
    public final void onClick(final View view) {
        if (!FileUtils.quarantineFile(ScannerUI.infectedFile)) {
            Log.e("Scanner", "Failed to Quarantine the file: " + ScannerUI.infectedFile);
            ScannerUI.scanStatus = "Quarantine Error";
        } else {
            ScannerUI.scanStatus = "Quarantined";
        }
        ScannerUI.scanPackageName = scannerUi.getPackageNameFromInfectedFile(ScannerUI.infectedFile);
        // For an app's file, the uninstall status overwrites the quarantine status just set. The
        // infection is recorded here only for files with no owning package.
        if (ScannerUI.scanPackageName != null) {
            Intent uninstall = new Intent(Intent.ACTION_DELETE);
            uninstall.setData(Uri.parse("package:" + ScannerUI.scanPackageName));
            uninstall.putExtra(Intent.EXTRA_DATA_REMOVED, true);
            scannerUi.startActivityForResult(uninstall, ScannerUI.DELETE_PACKAGE_REQ_CODE);
            ScannerUI.scanStatus = "AppUninstall Initiated";
        } else {
            scannerUi.recordInfection();
        }
    }
}
