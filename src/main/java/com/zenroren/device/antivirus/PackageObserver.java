/*
 * Scans the installed APK of a newly added or replaced app, but only when the
 * "EnableInstallTimeAppScan" preference is on. It loads signatures and asks VirusScanner for a
 * verdict. It then shows a notification and writes a local log; on a match it also shows a toast
 * and starts two upload tasks. A static lastPackage skips a second broadcast for the same package
 * in a row, such as ADDED followed by REPLACED. It is cleared on removal and on scan failure so
 * that package can be scanned again.
 */
package com.zenroren.device.antivirus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.zenroren.device.utils.AgentLogger;
import com.zenroren.device.utils.EventServiceClient;
import com.zenroren.device.utils.EventUploadTask;
import com.zenroren.device.utils.InfectionReportTask;
import com.zenroren.device.utils.NotificationHelper;

import java.util.Objects;

/**
 * Witness change in packages installed in the
 * android system. If a package is added/installed or replaced
 * and install-time scanning is enabled, scan it with the VirusScanner.
 */

public class PackageObserver extends BroadcastReceiver {


    /**
     * Static so the last handled package survives across onReceive calls on different receiver
     * instances.
     */
    private static String lastPackage = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        Log.i("PackageObserver", "Received Intent Action: " + action + " pkg: " + intent.getDataString().substring(8));

        // The data string has the form "package:<name>", and "package:" is 8 characters, so
        // "package:com.app.x" becomes "com.app.x".
        final String pkg = intent.getDataString().substring(8);

        boolean repeated = false;


        if (action.equals("android.intent.action.PACKAGE_ADDED") ||
                action.equals("android.intent.action.PACKAGE_REPLACED")) {
            // Only an exact repeat of the previous package is skipped; any other package replaces
            // the stored one, so the sequence A, B, A scans A twice.
            if (lastPackage != null && lastPackage.equals(pkg))
                repeated = true;
            else
                lastPackage = pkg;

            if (!repeated) {
                if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("EnableInstallTimeAppScan", false)) {

                    final VirusScanner scanner = new VirusScanner();

                    try {
                        PackageManager pm = context.getPackageManager();
                        final PackageInfo info = pm.getPackageInfo(pkg, 0);

                        Log.i("PackageObserver", "Scanning app: " + info.applicationInfo.sourceDir);

                        // Signatures are reloaded from storage before every scan, because scanFile
                        // compares hashes only after a load has succeeded.
                        VirusScanner.loadSignatures(context);

                        // scan application
                        boolean infected = scanner.scanFile(info.applicationInfo.sourceDir);

                        if (infected) {
                            String infectedApp = info.applicationInfo.packageName;

                            NotificationHelper.showScanNotification(
                                    context, true, "Following Virus detected by Examplesoft® Antivirus",
                                    infectedApp, true);

                            Log.i("PackageObserver", "App is infected: " + infectedApp);

                            AgentLogger.storeLocalLog(context, "Examplesoft® Antivirus detected malicious app: " + infectedApp);
                            Toast.makeText(context, "Examplesoft® Antivirus detected malicious app: " + infectedApp, Toast.LENGTH_LONG).show();

                            new EventUploadTask(Objects.requireNonNull(new EventServiceClient(context))).execute(
                                    new String[]{"MalwareDetected", "0",
                                    "Infected App: " + infectedApp});


                            // The report carries the package name, the APK path, the SHA-1 hash
                            // that scanFile stored in fileHash, and the action taken.
                            new InfectionReportTask(Objects.requireNonNull(new EventServiceClient(context))).execute(
                                    new String[]{infectedApp, info.applicationInfo.sourceDir,
                                    scanner.fileHash, "Notified"});
                        } else {
                            NotificationHelper.showScanNotification(
                                    context, true, "Following application is scanned and it is clean",
                                    info.applicationInfo.packageName, false);

                            AgentLogger.storeLocalLog(context, "Examplesoft® Antivirus scanned app: " + info.applicationInfo.packageName);

                            Log.i("PackageObserver", "App is clean: " + info.applicationInfo.packageName);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // Clearing after a failure, for example the NameNotFoundException thrown
                        // when the package is already gone, lets a later broadcast for the same
                        // package be scanned.
                        lastPackage = null;
                        AgentLogger.storeLocalLog(context, "Examplesoft® Antivirus could not scan app: " + pkg);
                    }
                }
            }
        } else if (action.equals("android.intent.action.PACKAGE_REMOVED")) {
            // A reinstall of the same package after removal must be scanned again, so the repeat
            // check is reset.
            lastPackage = null;
        }


    }

}
