/*
 * Tutorial dialog-state listener that hands each state change back to the deck activity.
 */
package com.renvoza.edjingexpert.activities;

import com.belberio.android.sdk.dynamictuto.library.OnDialogStateListener;
import com.belberio.android.sdk.dynamictuto.library.TutorialView;

/**
 * The finished flag chooses between confirmQuitTutorial and advanceTutorial. tutorialPending is cleared after
 * either branch.
 */
class TutoCompletionListener implements OnDialogStateListener {

  /* Field */ final PlatineActivity activity;

    TutoCompletionListener(PlatineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(TutorialView tutorialview, boolean finished) {
        if (finished) {
            activity.confirmQuitTutorial(tutorialview);
        } else {
            activity.advanceTutorial(tutorialview, false);
        }
        // Cleared only after confirmQuitTutorial or advanceTutorial returns, so it is still true
        // while they run.
        activity.tutorialPending = false;
    }
}
