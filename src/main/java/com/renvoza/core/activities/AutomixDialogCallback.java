/*
 * Applies the choices made in the cellular download dialog before automix starts. On confirm, each
 * unchecked media type is stored as blocked in preferences. Every matching track in the given list
 * is then removed from the queue, and also from the automix queue if automix is running. After
 * that, onStarted is called. The third button does the same, and also records that the dialog was
 * shown. Decline only calls onStopped.
 */
package com.renvoza.core.activities;

import android.support.v7.app.AppCompatActivity;

import com.belberio.android.sdk.vimeosource.library.model.vimeo.VimeoVideo;
import com.renvoza.core.deck.AutomixManager;
import com.renvoza.core.deck.QueueManager;
import com.renvoza.core.ui.dialogs.CellularDownloadCallback;
import com.renvoza.core.ui.dialogs.CellularDownloadDialog;
import com.renvoza.core.util.PreferencesHelper;
import com.renvoza.core.trackutil.TrackUtils;
import com.sdk.android.djit.datamodels.Track;

import java.util.List;

/**
 * A listener for the cellular download dialog.
 */
final class AutomixDialogCallback implements CellularDownloadCallback {
    final CellularDownloadDialog dialog;

    final AppCompatActivity activity;

    final List<Track> tracks;

    final QueueManager queueManager;

    final AutomixCallback callback;

    AutomixDialogCallback(CellularDownloadDialog dialog, AppCompatActivity activity, List<Track> tracks,
            QueueManager queueManager, AutomixCallback callback) {
        this.dialog = dialog;
        this.activity = activity;
        this.tracks = tracks;
        this.queueManager = queueManager;
        this.callback = callback;
    }

    @Override
    public void onPositiveClicked() {
        // An unchecked box means that media type is blocked on cellular, so each flag is the
        // negation of the dialog's checked state.
        boolean disallowMusic = !dialog.getMp3Checked();
        boolean disallowVideo = !dialog.getVideoChecked();
        // Read once before the loop, so automix queue entries are removed only if automix was
        // running when the button was pressed.
        boolean running = AutomixManager.getInstance(activity.getApplicationContext()).isRunning();
        PreferencesHelper.setMp3In3gBlocked(activity, disallowMusic);
        PreferencesHelper.setVideoIn3gBlocked(activity, disallowVideo);
        for (Track track : tracks) {
            if (disallowMusic && TrackUtils.isOnlineAudioTrack(track)) {
                queueManager.removeTrack(track);
                if (running) {
                    queueManager.removeAutomixTrack(track);
                }
            }
            if (disallowVideo && TrackUtils.isVimeoTrack(track)) {
                queueManager.removeTrack(track);
                if (running) {
                    queueManager.removeAutomixTrack(track);
                }
            }
        }
        // Called even when the filtering removed every track in the list.
        callback.onStarted();
    }

    @Override
    public void onNegativeClicked() {
        callback.onStopped();
    }

    @Override
    public void onNdaClicked() {
        // Only this button records that the dialog was shown; the filtering that follows matches
        // the positive path, except that video is tested by the VimeoVideo type.
        PreferencesHelper.setMp3AndVideoAutomixDialogShown(activity, true);
        boolean disallowMusic = !dialog.getMp3Checked();
        boolean disallowVideo = !dialog.getVideoChecked();
        boolean running = AutomixManager.getInstance(activity.getApplicationContext()).isRunning();
        PreferencesHelper.setMp3In3gBlocked(activity, disallowMusic);
        PreferencesHelper.setVideoIn3gBlocked(activity, disallowVideo);
        for (Track track : tracks) {
            if (disallowMusic && TrackUtils.isOnlineAudioTrack(track)) {
                queueManager.removeTrack(track);
                if (running) {
                    queueManager.removeAutomixTrack(track);
                }
            }

            // This path checks the VimeoVideo type.
            if (disallowVideo && track instanceof VimeoVideo) {
                queueManager.removeTrack(track);
                if (running) {
                    queueManager.removeAutomixTrack(track);
                }
            }
        }
        callback.onStarted();
    }
}
