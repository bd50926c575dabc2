package com.renvoza.edjingexpert.ui.platine.customviews;

import android.view.View;

/**
 * Resets the tap view and the analysis to the preloaded data
 */
class BpmResetClickListener implements View.OnClickListener {
    final EditBpmView editBpmView;

    BpmResetClickListener(EditBpmView editBpmView) {
        this.editBpmView = editBpmView;
    }

    @Override
    public void onClick(View v) {
        editBpmView.tapTapView.reset();
        // The tap view is always reset; the analysis is reset only when preload data exists.
        if (editBpmView.preloadJson != null) {
            editBpmView.deckController.resetAnalyseWithPreloadAnalyseData(editBpmView.preloadJson);
        }
    }
}
