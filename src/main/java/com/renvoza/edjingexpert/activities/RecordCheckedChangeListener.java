package com.renvoza.edjingexpert.activities;

import android.widget.CompoundButton;

/**
 * Tablet record button: its checked state starts or stops recording the mix.
 */
class RecordCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final PlatineActivity activity;

    RecordCheckedChangeListener(PlatineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked != activity.recording) {
            activity.recording = isChecked;
            activity.setRecording(isChecked);
        }
    }
}
