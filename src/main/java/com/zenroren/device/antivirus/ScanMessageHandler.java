/*
 * Applies scan messages to ScannerUI on the thread that owns this Handler. Each Message carries a
 * Bundle whose "type" selects the case. Type 0 ends the scan and closes the progress dialog. Type
 * 1 moves the progress bar and shows the current file. Type 2 stores the infected file and its
 * hash in ScannerUI's static fields, reports it, shows dialog 2 and plays the notification sound.
 * Other types are ignored.
 */
package com.zenroren.device.antivirus;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zenroren.device.utils.DailyInfectionUploadTask;
import com.zenroren.device.utils.EventServiceClient;

import java.util.Objects;

final class ScanMessageHandler extends Handler {

    final ScannerUI activity;

    ScanMessageHandler(ScannerUI scannerUIActivity) {
        activity = scannerUIActivity;
    }

    @Override
    public final void handleMessage(Message msg) {

        // Bundle.getInt returns 0 for a missing key, so a message without "type" is handled as
        // scan completion.
        switch (msg.getData().getInt("type")) {
            case 0:
                ScannerUI.progressDialog.setMessage("Scanning completed");
                ScannerUI.progressDialog.dismiss();


                // close the progress dialog
                activity.removeDialog(1);
                // Clearing the shared flag marks that no scan is running any more.
                ScannerUI.scanInProgress = false;
                Log.w("scannerUI", "Scan dialog closed");
                break;
            case 1:
                // The value goes straight to setProgress; no scaling to the dialog's range happens
                // here.
                int progressValue = msg.getData().getInt("total");

                if (!ScannerUI.progressDialog.isShowing())
                    Log.w("scannerUI", "Scan dialog doesn;t exist");

                ScannerUI.progressDialog.setProgress(progressValue);
                String file = msg.getData().getString("file");

                ScannerUI.progressDialog.setMessage("Scanning: " + file);
                break;
            case 2:
                ScannerUI.infectedFile = msg.getData().getString("file");
                ScannerUI.scanHash = msg.getData().getString("sha1");

                ScannerUI.scanPackageName = "";
                ScannerUI.scanStatus = "";

                // report the infected file
                new DailyInfectionUploadTask(Objects.requireNonNull(new EventServiceClient(activity))).execute(
                        new String[]{"User initiated scan found malicious app in device: "
                                + PreferenceManager.getDefaultSharedPreferences(activity).getString("customername", "")
                                + "["
                                + Build.MODEL
                                + "]"});


                activity.showDialog(2);

                Context context = activity;
                Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

                // Sound plays only when a default notification sound exists and the alarm stream
                // volume is above zero, and it is played on the alarm stream.
                if ((notificationUri != null)
                        && (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0)) {
                    try {
                        MediaPlayer mp = new MediaPlayer();
                        mp.setDataSource(context, notificationUri);
                        mp.setAudioStreamType(AudioManager.STREAM_ALARM);
                        mp.setLooping(false);
                        // No reference to the player is kept, so releasing it on completion is the
                        // only cleanup.
                        mp.setOnCompletionListener(MediaPlayer::release);
                        mp.prepare();
                        mp.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        }

    }
}
