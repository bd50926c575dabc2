/*
 * Finishes a mix recording off the main thread. doInBackground shows an indeterminate progress
 * notification and copies the recording to a new timestamped .wav record file. It then asks the
 * media scanner to index the copy, deletes the source once the copy exists, and exports the copy
 * through DeckManager. onPostExecute switches the same notification to its ended state. Only when
 * the export produced a mix does it open MixActivity with that mix and log the recorded
 * achievement.
 */
package com.renvoza.edjingexpert.activities;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;

import com.belberio.android.sdk.edjingmixsource.library.model.local.RenvozaMix;
import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.core.activities.share.MixActivity;
import com.renvoza.core.deck.DeckManager;
import com.renvoza.core.analytics2.AppEventsTracker;
import com.renvoza.core.util.MediaUtils;

import java.io.File;
import java.io.IOException;

class MixRecordingTask extends AsyncTask<Void, Void, Void> {

    final NotificationCompat.Builder notificationBuilder;
    final NotificationManager notificationManager;
    final String recordPath;
    final Resources resources;
    /**
     * Written on the background thread and read in onPostExecute, where AsyncTask makes the write
     * visible. It stays null when no copied file is left.
     */
    private RenvozaMix recordedMix;
    final PlatineActivity activity;

    /**
     * End mix recording
     *
     * @param notificationBuilder NotificationBuilder
     * @param notificationManager NotificationManager
     * @param recordPath          String
     * @param resources           Resources
     */
    MixRecordingTask(PlatineActivity activity, NotificationCompat.Builder notificationBuilder, NotificationManager
        notificationManager, String recordPath, Resources resources) {
        this.activity = activity;
        this.notificationBuilder = notificationBuilder;
        this.notificationManager = notificationManager;
        this.recordPath = recordPath;
        this.resources = resources;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Notification
        notificationBuilder.setProgress(0, 0, true);
        // Both notify calls use id 56, so the end-of-recording update replaces this progress
        // notification rather than adding a second one.
        notificationManager.notify(56, notificationBuilder.build());
        // Change file name
        File newRecordFile = MediaUtils.getRecordFile("mix_" + System.currentTimeMillis(), "wav");
        File oldRecordFile = new File(recordPath);
        try {
            MediaUtils.copyFile(oldRecordFile, newRecordFile);
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(newRecordFile)));
        } catch (IOException e) {
            // On a copy failure the partial copy is removed and the source file is left in place,
            // and the existence checks below decide what happens next.
            e.printStackTrace();
            if (newRecordFile != null) {
                newRecordFile.delete();
            }
        }
        // The source is deleted only when the copy exists on disk. After a failed copy the partial
        // file is already gone, so the original recording is kept.
        if (newRecordFile != null && newRecordFile.exists() && oldRecordFile.exists()) {
            oldRecordFile.delete();
        }
        if (newRecordFile != null && newRecordFile.exists()) {
            recordedMix = DeckManager.getInstance(activity.getApplicationContext()).exportMix
                (newRecordFile);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void recordFile) {
        super.onPostExecute(recordFile);
        notificationBuilder.setContentTitle(resources.getString(R.string.title_ended_record_notif));
        notificationBuilder.setContentText(resources.getString(R.string.content_ended_record_notif));
        // Passing (0, 0, false) removes the progress bar from the notification.
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setAutoCancel(false);
        notificationManager.notify(56, notificationBuilder.build());
        if (recordedMix != null) {
            MixActivity.start(activity, recordedMix);
            AppEventsTracker.logRecordedAchievement(activity);
        }
    }
}
