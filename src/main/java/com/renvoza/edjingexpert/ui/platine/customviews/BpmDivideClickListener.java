/*
 * Steps the editor's shared tap counter down on each divide click, tells the spectrum view, and
 * keeps the divide and multiply buttons' enabled states in line with the counter.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import android.view.View;

/**
 * Handle clicks on the division button
 */
class BpmDivideClickListener implements View.OnClickListener {
    final EditBpmView editBpmView;

    BpmDivideClickListener(EditBpmView editBpmView) {
        this.editBpmView = editBpmView;
    }

    @Override
    public void onClick(View v) {
        editBpmView.spectrumView.onDivisionButtonClick();
        editBpmView.tapCount--;
        // Reaching -1 disables divide; multiply is re-enabled because the counter has just moved
        // down.
        if (editBpmView.tapCount == -1) {
            editBpmView.divideButton.setEnabled(false);
        }
        editBpmView.multiplyButton.setEnabled(true);
        editBpmView.ignoreNextUpdate = true;

    }
}
