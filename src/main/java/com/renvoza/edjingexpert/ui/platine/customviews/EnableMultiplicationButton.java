/*
 * Runnable that only re-enables the bpm editor's multiply button when run.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

class EnableMultiplicationButton implements Runnable {
    final EditBpmView editBpmView;

    EnableMultiplicationButton(EditBpmView editBpmView) {
        this.editBpmView = editBpmView;
    }

    @Override
    public void run() {
        editBpmView.multiplyButton.setEnabled(true);
    }
}
