/*
 * Runnable that only re-enables the bpm editor's divide button when run.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

class EnableDivisionButton implements Runnable {
    final EditBpmView editBpmView;

    EnableDivisionButton(EditBpmView editBpmView) {
        this.editBpmView = editBpmView;
    }

    @Override
    public void run() {
        editBpmView.divideButton.setEnabled(true);
    }
}
