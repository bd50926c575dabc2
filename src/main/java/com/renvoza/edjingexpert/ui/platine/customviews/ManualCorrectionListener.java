package com.renvoza.edjingexpert.ui.platine.customviews;

/**
 * Listens to end-of-tap events and send them to SoundSystem
 */
class ManualCorrectionListener implements OnTapCompleteListener {
    final EditBpmView editBpmView;

    ManualCorrectionListener(EditBpmView editBpmView) {
        this.editBpmView = editBpmView;
    }

    /**
     * Each completed tap is forwarded to the deck controller as a manual correction.
     */
    @Override
    public void onTapComplete() {
        editBpmView.deckController.manualAnalyzeCorrectionTapped();
    }
}
