package com.renvoza.edjingexpert.activities;

import android.widget.CompoundButton;

import com.renvoza.core.trackutil.TrackUtils;
import com.renvoza.edjingexpert.BuildFlags;

/**
 * Tablet record button: like the phone options menu, DEBUG builds show the purchase popup, others
 * start or stop recording the mix when recording is allowed. The button goes back to the recording
 * state when nothing starts or stops.
 */
class RecordCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final PlatineActivity activity;

    RecordCheckedChangeListener(PlatineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked != activity.recording) {
            if (BuildFlags.DEBUG) {
                buttonView.setChecked(activity.recording);
                activity.showErrorPopup("record");
            } else if (TrackUtils.isRecordAllowed(activity.getApplicationContext())) {
                activity.recording = isChecked;
                activity.setRecording(isChecked);
            } else {
                buttonView.setChecked(activity.recording);
            }
        }
    }
}
