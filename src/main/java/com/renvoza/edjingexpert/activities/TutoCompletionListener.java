package com.renvoza.edjingexpert.activities;

import com.belberio.android.sdk.dynamictuto.library.OnDialogStateListener;
import com.belberio.android.sdk.dynamictuto.library.TutorialView;

/**
 * The finished flag chooses between access$7700 and access$7800. tutorialPending is cleared after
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
            PlatineActivity.access$7700(activity, tutorialview);
        } else {
            PlatineActivity.access$7800(activity, tutorialview, false);
        }
        activity.tutorialPending = false;
    }
}
