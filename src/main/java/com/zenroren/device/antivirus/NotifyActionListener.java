/*
 * Handles the click on the scan notification screen. When the item is marked infected, it either
 * opens the system uninstall screen for an app, where messageText holds a package name, or deletes
 * the file whose path is in messageText. In every case it then closes the screen.
 */
package com.zenroren.device.antivirus;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.io.File;

/**
 * UI click event listener for the scan notification
 */
final class NotifyActionListener implements View.OnClickListener {

    final ScanNotifyUI activity;

    NotifyActionListener(ScanNotifyUI scanNotifyUi) {
        activity = scanNotifyUi;
    }

    @Override
    public final void onClick(View view) {
        // try to delete the infected file
        if (activity.infected && activity.appScan) {

            Intent intent = new Intent(Intent.ACTION_DELETE);
            intent.setData(Uri.parse("package:" + activity.messageText));
            intent.putExtra(Intent.EXTRA_DATA_REMOVED, true);

            activity.startActivity(intent);

        } else if (activity.infected) {
            File toBeDeleted = new File(activity.messageText);

            if (!toBeDeleted.delete())
                Log.e("ScanNotifyUI", "Failed to delete the file: "
                        + activity.messageText);
        }

        // Runs whether or not deletion succeeded or anything was infected, so the screen closes
        // after any click.
        activity.finish();
    }
}
