/*
 * Watches one directory and logs each file event it reports. When a file is written and closed and
 * the "EnableRealtimeScan" preference is on, it scans that file against freshly loaded signatures.
 * On a detection it shows a notification, writes a local log line, uploads an event and files an
 * infection report carrying the file hash.
 */
package com.zenroren.device.antivirus;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.FileObserver;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zenroren.device.utils.AgentLogger;
import com.zenroren.device.utils.EventServiceClient;
import com.zenroren.device.utils.EventUploadTask;
import com.zenroren.device.utils.InfectionReportTask;
import com.zenroren.device.utils.NotificationHelper;

public final class RealtimeFileObserver extends FileObserver {
    public String path;
    private Context context;

    public RealtimeFileObserver(Context context, String path) {
        // Subscribes to every event kind, so onEvent is called for reads and attribute changes
        // too, not only for writes.
        super(path, FileObserver.ALL_EVENTS);
        this.path = path;
        this.context = context;
    }

    @Override
    public final void onEvent(int event, String file) {
        // Events that carry no file name are dropped before any flag is checked.
        if (file == null) {
            return;
        }

        // The observer does nothing when it runs inside the package named here.
        if (this.context.getPackageName().equals("com.zenroren.device.security")) {
            return;
        }

        // The event value is a bitmask, so one callback can set several flags; each flag is tested
        // on its own rather than with else-if.
        if ((event & CREATE) != 0) {
            Log.i("CpFileObserver", this.path + "/" + file + " is created");
        }
        if ((event & OPEN) != 0) {
            Log.i("CpFileObserver", file + " is opened");
        }
        if ((event & MODIFY) != 0) {
            Log.i("CpFileObserver", this.path + "/" + file + " is modified");
        }
        if ((event & CLOSE_NOWRITE) != 0) {
            Log.i("CpFileObserver", file + " is closed");
        }
        if ((event & CLOSE_WRITE) != 0) {
            Log.i("CpFileObserver", this.path + "/" + file + " is written and closed");
            // The preference is read on every close-after-write, so switching realtime scanning on
            // or off takes effect on the next write.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
            boolean realtime = prefs.getBoolean("EnableRealtimeScan", false);
            if (realtime) {
                // Names containing the quarantine marker are skipped, so quarantined copies are
                // not scanned again. The check runs on the bare name, before the directory prefix
                // is added.
                if (file.contains("$cpQuarantine$")) {
                    return;
                }
                file = this.path + "/" + file;
                VirusScanner vs = new VirusScanner();
                // Signatures are reloaded for every file scanned here.
                VirusScanner.loadSignatures(this.context);
                boolean virus = vs.scanFile(file);
                if (virus) {
                    NotificationHelper.showScanNotification(this.context, false, "Following Virus detected by Shieldwise® Antivirus", file, true);
                    AgentLogger.storeLocalLog(this.context, "Shieldwise® Antivirus detected malicious file: " + file);

                    EventUploadTask task = new EventUploadTask(new EventServiceClient(this.context));
                    task.execute("MalwareDetected", "0", "Infected file: " + file);

                    InfectionReportTask reportTask = new InfectionReportTask(new EventServiceClient(this.context));
                    // The hash is read from the same VirusScanner instance that just scanned the
                    // file, so it describes this file.
                    reportTask.execute("", file, vs.fileHash, "Notified");
                } else {
                    AgentLogger.storeLocalLog(this.context, "Shieldwise® Antivirus scanned file : " + file);
                    Log.i("RealtimeScan", "Shieldwise® Realtime protection scanned file: " + file);
                }
            }
        }

        if ((event & DELETE) != 0) {
            Log.i("CpFileObserver", this.path + "/" + file + " is deleted");
        }
        if ((event & DELETE_SELF) != 0) {
            Log.i("CpFileObserver", this.path + "/ is deleted");
        }
        if ((event & MOVED_FROM) != 0) {
            Log.i("CpFileObserver", this.path + "/" + file + " is moved to somewhere");
        }
        if ((event & MOVED_TO) != 0) {
            Log.i("CpFileObserver", "File is moved to " + path + "/" + file);
        }
        if ((event & MOVE_SELF) != 0) {
            Log.i("CpFileObserver", file + " is moved");
        }
        if ((event & ATTRIB) != 0) {
            Log.i("CpFileObserver", this.path + "/" + file + " is changed (permissions, owner, timestamp)");
        }
    }
}
