/*
 * Tutorial state callback for the BPM editing screen. It dismisses the activity's tutorial view
 * whenever that view reports opening or closing.
 */
package com.renvoza.edjingexpert.activities;

import com.belberio.android.sdk.dynamictuto.library.OnDialogStateListener;
import com.belberio.android.sdk.dynamictuto.library.TutorialView;

class EditBpmTutorialListener implements OnDialogStateListener {

    final EditBpmActivity activity;

    EditBpmTutorialListener(EditBpmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(TutorialView tutorialView, boolean isOpen) {
        // The identity check ignores events from any tutorial view other than the one the activity
        // holds.
        if (activity.tutoHelper == tutorialView) {
            activity.tutoHelper.dismiss(false);
        }
    }
}
