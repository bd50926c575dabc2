/*
 * Passes every slider progress change straight to the precueing volume dialog so its percent label
 * matches the slider, including a move to 0.
 */
package com.renvoza.core.ui.preferences;

import android.widget.SeekBar;

class ManagePrecueingVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final ManagePrecueingVolumeSliderDialog dialog;

    ManagePrecueingVolumeSeekListener(ManagePrecueingVolumeSliderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        dialog.updatePercentLabel(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
