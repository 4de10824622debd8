/*
 * Handles the delete action for the detection held in ScannerUI's static fields. When the infected
 * file maps to an installed package, it asks the system to uninstall that app; otherwise it
 * deletes the file directly, sets the status and records the infection.
 */
package com.zenroren.device.antivirus;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.io.File;

final class DeleteClickListener implements View.OnClickListener {
    final ScannerUI scannerUi;

    DeleteClickListener(ScannerUI ui) {
        this.scannerUi = ui;
    }

    @Override
    public final void onClick(final View view) {
        ScannerUI.scanPackageName = this.scannerUi.getPackageNameFromInfectedFile(ScannerUI.infectedFile);
        // A non-null package name means the path belongs to an installed app. That uninstall
        // reports back to ScannerUI under DELETE_PACKAGE_REQ_CODE, so this method calls
        // recordInfection only for plain files.
        if (ScannerUI.scanPackageName != null) {
            Intent uninstall = new Intent(Intent.ACTION_DELETE);
            uninstall.setData(Uri.parse("package:" + ScannerUI.scanPackageName));
            uninstall.putExtra(Intent.EXTRA_DATA_REMOVED, true);
            scannerUi.startActivityForResult(uninstall, ScannerUI.DELETE_PACKAGE_REQ_CODE);
            ScannerUI.scanStatus = "AppUninstall Initiated";
        } else {
            File delFile = new File(ScannerUI.infectedFile);

            if (!delFile.delete()) {
                Log.e("Scanner", "Failed to delete the file: " + ScannerUI.infectedFile);
                ScannerUI.scanStatus = "Deletion Error";
            } else {
                ScannerUI.scanStatus = "Deleted";
            }
            scannerUi.recordInfection();
        }
    }
}
