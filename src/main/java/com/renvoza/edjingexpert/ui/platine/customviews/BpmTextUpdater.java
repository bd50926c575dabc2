/*
 * Runnable that sets the reset button text to the reset label, a newline, then the bpm to one
 * decimal, e.g. 127.96 shows as 128.0.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

/**
 * Update the bpm value displayed
 */
class BpmTextUpdater implements Runnable {
    final EditBpmView editBpmView;

    BpmTextUpdater(EditBpmView editBpmView) {
        this.editBpmView = editBpmView;
    }

    @Override
    public void run() {
        editBpmView.resetButton.setText(
                editBpmView.resetLabel.concat("\n").concat(
                        String.format("%1$.1f", editBpmView.bpm)
                )
        );
    }
}
