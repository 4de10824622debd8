/*
 * Runs the scan off the UI thread, talking to ScannerUI through its messageHandler and its static
 * flags. run() holds a wake lock and a Wi-Fi lock, sizes the progress dialog, then walks app
 * source files, the external storage tree, or both. Every path goes through scanPath, which posts
 * a type 1 progress message and, on a hit, a type 2 detection message. A final type 0 message
 * marks the end, after which the report screen opens unless the scan was aborted.
 */
package com.zenroren.device.antivirus;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;

import com.zenroren.device.utils.FileUtils;
import com.zenroren.samsung.security.R;

import java.io.File;
import java.util.List;

/**
 * Background scan over installed app files, external storage, or both. It posts progress and
 * detections to the UI handler and pauses after each detection until resumeScan() is called.
 */
final class ScanThread extends Thread {
    final ScannerUI scannerUi;
    /**
     * Running count of paths handed to scanPath by this thread, sent as "total" in each progress
     * message; each new thread starts again at zero.
     */
    private int scannedCount;
    /**
     * One scanner is reused for every path; its virusName and fileHash fields are read right after
     * a positive scanFile call.
     */
    private VirusScanner scanner = new VirusScanner();

    ScanThread(ScannerUI ui) {
        scannerUi = ui;
    }

    /**
     * Depth-first walk in which directories recurse and files go to scanPath. Any directory whose
     * path contains $cpQuarantine$ is skipped along with everything under it. A null listFiles
     * result is treated as an empty directory. The abort flag is checked before every entry, and
     * each level checks it, so one abort unwinds the whole recursion.
     */
    private void scanTree(Handler h, File f) {
        if (f.isDirectory()) {
            if (f.getAbsolutePath().contains("$cpQuarantine$")) {
                return;
            }
            File[] entries = f.listFiles();
            if (entries != null && entries.length > 0) {
                for (File e : entries) {
                    if (e.isDirectory()) {
                        if (ScannerUI.scanAborted) {
                            break;
                        }
                        this.scanTree(h, e);
                    } else {
                        if (ScannerUI.scanAborted) {
                            break;
                        }
                        scanPath(h, e.getAbsolutePath());
                    }
                }
            }
        } else if (!ScannerUI.scanAborted) {
            scanPath(h, f.getAbsolutePath());
        }
    }

    /**
     * Progress is posted before the scan result is known, so the count includes the infected path
     * itself. After a detection the thread parks on its own monitor; an interrupt is only logged,
     * and the walk then carries on.
     */
    private void scanPath(Handler h, String path) {
        if (h != null) {
            this.scannedCount++;
            Message message = h.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putInt("total", this.scannedCount);
            bundle.putString("file", path);
            message.setData(bundle);
            h.sendMessage(message);
        }
        if (this.scanner.scanFile(path)) {
            Message message = h.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            bundle.putString("file", path);
            bundle.putString("vid", this.scanner.virusName);
            bundle.putString("sha1", this.scanner.fileHash);
            message.setData(bundle);
            h.sendMessage(message);
            Log.i("Scanner", "pausing the scan thread");
            // Wait until the detection has been handled and resumeScan() is called
            synchronized (this) {
                try {
                    this.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Mode 2 path: the progress maximum equals the number of installed apps, so 80 apps give a bar
     * of 80 steps, one per sourceDir APK scanned.
     */
    private void scanInstalledApps() {
        VirusScanner.loadSignatures(this.scannerUi.getApplicationContext());
        List<ApplicationInfo> packages = this.scannerUi.getPackageManager().getInstalledApplications(0);
        int appCount = packages.size();
        ScannerUI.progressDialog.setMax(appCount);
        ScannerUI.maxProgress = appCount;
        for (ApplicationInfo p : packages) {
            if (ScannerUI.scanAborted) {
                break;
            }
            this.scanPath(this.scannerUi.messageHandler, p.sourceDir);
        }
    }

    /**
     * Synchronized because notify requires holding this thread's monitor, the same one scanPath
     * waits on. A call made while no detection is pending wakes nothing and is not remembered.
     */
    public final synchronized void resumeScan() {
        this.notify();
    }

    @Override
    public final void run() {
        Log.i("Scanner", "scanning thread started");
        // Set to true for as long as run() is executing; it is reset to false among the last steps
        // below.
        ScannerUI.scanFinished = true;
        // The screen is held still during the scan; sensor rotation is restored at the end.
        this.scannerUi.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        ScannerUI.scanResults.clear();
        PowerManager.WakeLock scanWakeLock = null;
        WifiManager.WifiLock wifiLock = null;
        try {
            PowerManager powerMgr = (PowerManager) this.scannerUi.getSystemService("power");
            WifiManager wifiMgr = (WifiManager) this.scannerUi.getSystemService("wifi");
            scanWakeLock = powerMgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.scannerUi.getString(R.string.scan_wake_lock_name));
            // With reference counting on, the single acquire guarded by isHeld is matched by the
            // single release in finally.
            scanWakeLock.setReferenceCounted(true);
            if (!scanWakeLock.isHeld()) {
                scanWakeLock.acquire();
            }
            wifiLock = wifiMgr.createWifiLock(WifiManager.WIFI_MODE_FULL, this.scannerUi.getString(R.string.scan_wifi_lock_name));
            wifiLock.setReferenceCounted(true);
            if (!wifiLock.isHeld()) {
                wifiLock.acquire();
            }
            try {
                String rootDir;
                // 1: installed apps and external storage, 2: installed apps only, 3: external storage only
                scan:
                switch (ScannerUI.scanMode) {
                    // The progress maximum counts external files plus apps, so 500 files and 80
                    // apps give 580. The labelled break leaves the whole switch on abort, so the
                    // storage walk is skipped too.
                    case 1: {
                        VirusScanner.loadSignatures(this.scannerUi.getApplicationContext());
                        rootDir = Environment.getExternalStorageDirectory().toString();
                        int fileCount = FileUtils.listFilesRecursive(new File(rootDir)).length;
                        List<ApplicationInfo> packages = this.scannerUi.getPackageManager().getInstalledApplications(0);
                        int itemcount = fileCount + packages.size();
                        ScannerUI.progressDialog.setMax(itemcount);
                        ScannerUI.maxProgress = itemcount;
                        for (ApplicationInfo p : packages) {
                            if (ScannerUI.scanAborted) {
                                break scan;
                            }
                            this.scanPath(this.scannerUi.messageHandler, p.sourceDir);
                        }
                        this.scanTree(this.scannerUi.messageHandler, new File(rootDir));
                        break;
                    }
                    case 2: {
                        this.scanInstalledApps();
                        break;
                    }
                    case 3: {
                        VirusScanner.loadSignatures(this.scannerUi.getApplicationContext());
                        rootDir = Environment.getExternalStorageDirectory().toString();
                        int itemcount = FileUtils.listFilesRecursive(new File(rootDir)).length;
                        ScannerUI.progressDialog.setMax(itemcount);
                        ScannerUI.maxProgress = itemcount;
                        this.scanTree(this.scannerUi.messageHandler, new File(rootDir));
                        break;
                    }
                }
            } catch (Throwable e2) {
                Log.e("ScannerThread", "Scan was Interrupted", e2);
            }
        } catch (Exception e) {
            Log.e("ScannerThread", e.toString());
        } finally {
            if (scanWakeLock != null && scanWakeLock.isHeld()) {
                scanWakeLock.release();
            }
            if (wifiLock != null && wifiLock.isHeld()) {
                wifiLock.release();
            }
        }
        // Type 0 tells the handler the scan is over; it is sent on abort, on error and on normal
        // completion alike.
        Message message = this.scannerUi.messageHandler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        message.setData(bundle);
        this.scannerUi.messageHandler.sendMessage(message);
        Log.i("Scanner", "scanning thread ended");
        this.scannerUi.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        // The report opens after completed or failed scans but not after aborted ones.
        if (!ScannerUI.scanAborted) {
            Intent intent = new Intent(this.scannerUi, ScanReportUI.class);
            this.scannerUi.startActivity(intent);
        }
        ScannerUI.scanFinished = false;
        // Clears the static reference ScannerUI holds to this finished thread.
        ScannerUI.scanTask = null;
    }
}
