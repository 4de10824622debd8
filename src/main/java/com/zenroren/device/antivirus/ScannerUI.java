/*
 * The main scan screen. Three buttons set the static scan flags and request dialog 1, whose
 * creation starts a ScanThread. Progress and findings come back as ScanMessageHandler messages. A
 * finding opens dialog 2 with delete and quarantine buttons, and recordInfection then stores a
 * ScanResult, sends an infection report and calls resumeScan on the thread. Scan state lives in
 * static fields for the life of the process, and the running thread is also handed to the next
 * activity instance through the non-configuration instance.
 */
package com.zenroren.device.antivirus;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.zenroren.device.utils.EventServiceClient;
import com.zenroren.device.utils.InfectionReportTask;
import com.zenroren.samsung.security.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Main Virus Scanner UI
 */
public class ScannerUI extends Activity {

    /**
     * Set by the three click listeners and cleared by the handler's completion message; while
     * true, button taps are ignored.
     */
    static boolean scanInProgress = false;
    static boolean scanFinished = false;

    /**
     * Scan mode: 1 is full, 2 is apps and 3 is storage, as set by the three listeners; -1 before
     * any scan.
     */
    static int scanMode = -1;
    static ProgressDialog progressDialog;
    static Dialog virusDialog;
    static ScanThread scanTask;
    /**
     * Maximum of the progress bar in dialog 1; the "total" values from the scan thread are read on
     * this scale.
     */
    static int maxProgress = 100;
    static boolean scanAborted = false;
    /**
     * Details of the current finding. File and hash come from the handler; package and status are
     * stored with them by recordInfection.
     */
    static String infectedFile, scanHash, scanPackageName, scanStatus;
    // scanner result dataset
    public static ArrayList<ScanResult> scanResults = new ArrayList<ScanResult>();
    final Handler messageHandler = new ScanMessageHandler(this);
    /**
     * Compares the path with every installed app's sourceDir, ignoring case. It returns the first
     * matching package, or null for a file that is no installed app's APK, such as a file on
     * storage.
     */
    public final String getPackageNameFromInfectedFile(String pathToApk) {
        PackageManager pm = getPackageManager();

        List<ApplicationInfo> infoList = pm.getInstalledApplications(0);

        for (ApplicationInfo info : infoList) {
            if (pathToApk.compareToIgnoreCase(info.sourceDir) == 0)
                return info.packageName;
        }

        return null;
    }


    /**
     * Removing dialog 2 makes the next showDialog(2) build it again with the new infectedFile
     * instead of reusing the cached dialog.
     */
    public final void recordInfection() {
        if (virusDialog != null) {
            virusDialog.dismiss();
            removeDialog(2);
        }

        ScanResult res = new ScanResult();
        res.setFileName(infectedFile);
        res.setPackageName(scanPackageName);
        res.setStatus(scanStatus);
        scanResults.add(res);

        // Sends the static values as they stand now; the next finding overwrites them.
        new InfectionReportTask(Objects.requireNonNull(new EventServiceClient(this))).execute(
                new String[]{scanPackageName, infectedFile, scanHash, scanStatus});

        Log.i("Scanner", "resuming the scan thread");
        // scanTask is set when dialog 1 starts the thread, or restored in onCreate, so
        // recordInfection is only meaningful during a scan.
        scanTask.resumeScan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The result code is ignored, so the finding is recorded whether or not the uninstall went
        // ahead.
        switch (requestCode) {
            case DELETE_PACKAGE_REQ_CODE:
                recordInfection();
                break;
        }
    }

    protected static final int DELETE_PACKAGE_REQ_CODE = 0;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.scanpage);

        // Picks up the thread returned by the previous instance's
        // onRetainNonConfigurationInstance, for example after a rotation.
        Object retained = getLastNonConfigurationInstance();
        if (retained instanceof ScanThread) {
            scanTask = (ScanThread) retained;
        }

        Button scanAll = (Button) findViewById(R.id.ScanAllButton);
        scanAll.setOnClickListener(new FullScanClickListener(this));

        Button scanApps = (Button) findViewById(R.id.ScanAppsButton);
        scanApps.setOnClickListener(new AppScanClickListener(this));

        Button scanSDCard = (Button) findViewById(R.id.ScanExternalStorageButton);
        scanSDCard.setOnClickListener(new StorageScanClickListener(this));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        switch (id) {
            case 1:
                Log.i("scannerUI", "Scan dialog created");

                // A new dialog is stored in the static field so the handler reaches the current
                // one. It is not cancelable, so Back cannot close it during a scan.
                progressDialog = new ProgressDialog(this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMax(maxProgress);
                progressDialog.setProgress(0);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Initializing...Please wait!");

                dialog = progressDialog;

                // A thread is started only while a scan is flagged and not finished. Otherwise the
                // dialog is created without starting a thread.
                if (scanInProgress && !scanFinished) {

                    Log.i("scannerUI", "Scan thread created");

                    scanTask = new ScanThread(this);
                    scanTask.start();
                } else {
                    Log.w("scannerUI", "Scan thread already running");
                }
                break;
            case 2:
                virusDialog = new Dialog(this);
                virusDialog.setContentView(R.layout.virusprompt);
                virusDialog.setTitle("Examplesoft® Mobile Antivirus");
                virusDialog.getWindow().setBackgroundDrawableResource(R.color.Crimson);

                TextView promptText = (TextView) virusDialog.findViewById(R.id.VirusPromptMessage);

                // Example: a path matching an installed app shows "Infected App: <package>, File:
                // <path>"; a file on storage shows "Infected File: <path>".
                String pkg = getPackageNameFromInfectedFile(infectedFile);

                if (pkg != null)
                    promptText.setText("Infected App: " + pkg + ", File: " + infectedFile);
                else
                    promptText.setText("Infected File: " + infectedFile);

                // Not cancelable, so the delete and quarantine buttons are the only way to leave
                // the prompt.
                virusDialog.setCancelable(false);

                Button deleteBtn = (Button) virusDialog.findViewById(R.id.ButtonDelete);
                deleteBtn.setOnClickListener(new DeleteClickListener(this));

                Button quarantineBtn = (Button) virusDialog.findViewById(R.id.ButtonQuarantine);
                quarantineBtn.setOnClickListener(new QuarantineClickListener(this));

                virusDialog.show();

                dialog = virusDialog;

                break;
        }

        return dialog;
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // Both dialogs belong to this instance's window, so they are dismissed before the thread
        // is handed to the next instance.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (virusDialog != null && virusDialog.isShowing())
            virusDialog.dismiss();
        return scanTask;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The progress dialog is dismissed unless scanFinished is set; a recreated instance
        // rebuilds it through onCreateDialog.
        if (progressDialog != null && !scanFinished)
            progressDialog.dismiss();

        super.onSaveInstanceState(outState);
    }
}
