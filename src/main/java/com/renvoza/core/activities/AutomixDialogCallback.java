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
    final CellularDownloadDialog checker;

    final AppCompatActivity dialog;

    final List tracks;

    final QueueManager helper;

    final AutomixCallback listener;

    AutomixDialogCallback(CellularDownloadDialog checker, AppCompatActivity dialog, List tracks,
            QueueManager helper, AutomixCallback listener) {
        this.checker = checker;
        this.dialog = dialog;
        this.tracks = tracks;
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onPositiveClicked() {
        // Each flag is the negated checkbox state, and that value is what gets stored.
        boolean disallowMusic = !checker.getMp3Checked();
        boolean disallowVideo = !checker.getVideoChecked();
        // Read once before the loop. The automix queue is pruned only when automix is already
        // running.
        boolean running = AutomixManager.getInstance(dialog.getApplicationContext()).isRunning();
        PreferencesHelper.setMp3In3gBlocked(dialog, disallowMusic);
        PreferencesHelper.setVideoIn3gBlocked(dialog, disallowVideo);
        // Each track is tested against both rules in turn, streaming first, then Vimeo.
        for (Track track : (List<Track>) tracks) {
            if (disallowMusic && TrackUtils.isOnlineAudioTrack(track)) {
                helper.removeTrack(track);
                if (running) {
                    helper.removeAutomixTrack(track);
                }
            }
            if (disallowVideo && TrackUtils.isVimeoTrack(track)) {
                helper.removeTrack(track);
                if (running) {
                    helper.removeAutomixTrack(track);
                }
            }
        }
        // onStarted always follows pruning, even when nothing was removed.
        listener.onStarted();
    }

    @Override
    public void onNegativeClicked() {
        // Declining touches no preference or queue.
        listener.onStopped();
    }

    @Override
    public void onNdaClicked() {
        // Records that the dialog has been shown, then writes the same preferences as the positive
        // path.
        PreferencesHelper.setMp3AndVideoAutomixDialogShown(dialog, true);
        boolean disallowMusic = !checker.getMp3Checked();
        boolean disallowVideo = !checker.getVideoChecked();
        boolean running = AutomixManager.getInstance(dialog.getApplicationContext()).isRunning();
        PreferencesHelper.setMp3In3gBlocked(dialog, disallowMusic);
        PreferencesHelper.setVideoIn3gBlocked(dialog, disallowVideo);
        for (Track track : (List<Track>) tracks) {
            if (disallowMusic && TrackUtils.isOnlineAudioTrack(track)) {
                helper.removeTrack(track);
                if (running) {
                    helper.removeAutomixTrack(track);
                }
            }

            // This path checks the VimeoVideo type.
            if (disallowVideo && track instanceof VimeoVideo) {
                helper.removeTrack(track);
                if (running) {
                    helper.removeAutomixTrack(track);
                }
            }
        }
        listener.onStarted();
    }
}
