/*
 * Handles the buttons of the wifi-only mp3 download dialog that TrackUtils.loadTrack shows. The
 * positive button loads the track through TrackUtils.doLoadTrack, the negative one does nothing,
 * and the neutral one loads it and also clears both mp3 mobile-data preferences.
 */
package com.renvoza.core.trackutil;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.renvoza.core.ui.dialogs.ConfirmationDialogCallback;
import com.renvoza.core.util.PreferencesHelper;
import com.sdk.android.djit.datamodels.Track;

final class Mp3DownloadDialogListener implements ConfirmationDialogCallback {

    final FragmentActivity activity;
    final Track track;

    Mp3DownloadDialogListener(FragmentActivity activity, Track track) {
        this.activity = activity;
        this.track = track;
    }

    @Override public void onPositiveClick(int requestCode, Bundle data) {
        TrackUtils.doLoadTrack(activity, track);
    }

    @Override public void onNegativeClick(int requestCode, Bundle data) {
        // Nothing to do
    }

    @Override public void onNeutralClick(int requestCode, Bundle data) {
        TrackUtils.doLoadTrack(activity, track);
        // With both flags false, getDownloadPopupType returns 1 off wifi, so later online audio
        // loads skip any popup.
        PreferencesHelper.setMp3In3gBlocked(activity, false);
        PreferencesHelper.setMp3WifiOnlyPopupShown(activity, false);
    }
}
