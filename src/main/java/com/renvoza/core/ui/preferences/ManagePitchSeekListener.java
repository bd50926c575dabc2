/*
 * Relays slider moves to the pitch dialog's percent label and keeps the slider from resting on
 * zero.
 */
package com.renvoza.core.ui.preferences;

import android.widget.SeekBar;

class ManagePitchSeekListener implements SeekBar.OnSeekBarChangeListener {

    final ManagePitchSliderDialog dialog;

    ManagePitchSeekListener(ManagePitchSliderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // An int progress below 0.01 can only be 0. The slider is pushed to 1, so the smallest
        // value shown and saved is 1%.
        if (progress < 0.01f) {
            dialog.updatePercentLabel(1);
            dialog.slider.setProgress(1);
        } else {
            dialog.updatePercentLabel(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
