/*
 * Steps the editor's shared tap counter up on each multiply click, mirroring the divide listener,
 * and keeps both buttons' enabled states in line with the counter.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import android.view.View;

/**
 * Handle clicks on the multiplication button
 */
class BpmMultiplyClickListener implements View.OnClickListener {
    final EditBpmView editBpmView;

    BpmMultiplyClickListener(EditBpmView editBpmView) {
        this.editBpmView = editBpmView;
    }

    @Override
    public void onClick(View v) {
        editBpmView.spectrumView.onMultiplicationButtonClick();
        editBpmView.tapCount++;
        // Reaching 1 disables multiply; divide is re-enabled because the counter has just moved
        // up.
        if (editBpmView.tapCount == 1) {
            editBpmView.multiplyButton.setEnabled(false);
        }
        editBpmView.divideButton.setEnabled(true);
        editBpmView.ignoreNextUpdate = true;
    }
}
