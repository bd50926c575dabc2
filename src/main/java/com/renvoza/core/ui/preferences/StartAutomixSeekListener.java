/*
 * Sends each slider progress change to the start-automix dialog, which turns the step count into
 * the value shown in its label.
 */
package com.renvoza.core.ui.preferences;

import android.widget.SeekBar;

class StartAutomixSeekListener implements SeekBar.OnSeekBarChangeListener {

    final StartAutomixSliderDialog dialog;

    StartAutomixSeekListener(StartAutomixSliderDialog dialog) {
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
