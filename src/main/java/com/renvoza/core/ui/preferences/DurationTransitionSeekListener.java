/*
 * Forwards every slider progress change to the owning duration dialog so its label follows the
 * slider, whether the user or code moved it.
 */
package com.renvoza.core.ui.preferences;

import android.widget.SeekBar;

class DurationTransitionSeekListener implements SeekBar.OnSeekBarChangeListener {

    final DurationTransitionAutomixSliderDialog dialog;

    DurationTransitionSeekListener(DurationTransitionAutomixSliderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        dialog.updateValueLabel(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
