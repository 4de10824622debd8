/*
 * Keeps file observers on external storage while the service runs. onCreate walks the tree from
 * the storage root and builds one RealtimeFileObserver per directory. onStart starts all of them
 * and onDestroy stops them, so creation has to come before starting. Nothing is watched when
 * storage is not mounted, and binding is not supported.
 */
package com.zenroren.device.antivirus;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Real-Time background scan service
 */

public class RealTimeScanService extends Service {
    private List<RealtimeFileObserver> watchers = new ArrayList<RealtimeFileObserver>();

    /**
     * Recurses depth first. A path is watched only if it is a directory whose listing succeeds, so
     * plain files and unreadable folders end the recursion.
     */
    private void watchDirectory(File directory) {
        if (directory.isDirectory() && directory.listFiles() != null) {
            RealtimeFileObserver observer = new RealtimeFileObserver(getApplicationContext(), directory.getAbsolutePath());
            watchers.add(observer);
            // scan for subdirectories
            try {

                File[] children = directory.listFiles();
                for (File child : children) {
                    if (child != null) {
                        watchDirectory(child);
                    }
                }

            } catch (Exception ex) {
                Log.e("RealTimeScanService", ex.toString());
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public void onCreate() {

        Log.i("RealTimeScanService", "service started");

        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            Log.i("RealTimeScanService", "SDCARD storage is not available!");

        } else {
            // Observe the base directory
            File file = Environment.getExternalStorageDirectory();

            // Clearing first keeps the list limited to the observers made by this walk.
            watchers.clear();

            // create observers for all directories
            watchDirectory(file);

        }
    }

    @Override
    public void onDestroy() {

        // stop all observers
        for (int nr = 0; nr < watchers.size(); nr++)
            watchers.get(nr).stopWatching();

        Toast.makeText(getApplicationContext(), "Examplesoft® Antivirus Realtime scanner os OFF", Toast.LENGTH_LONG).show();
    }

    /**
     * Runs on every start request, so repeated starts call startWatching again on the same
     * observers.
     */
    @Override
    public void onStart(Intent intent, int startid) {

        for (int nr = 0; nr < watchers.size(); nr++)
            watchers.get(nr).startWatching();

        Toast.makeText(getApplicationContext(), "Examplesoft® Antivirus Realtime scanner is ON", Toast.LENGTH_LONG).show();
    }


}
