package com.renvoza.edjingexpert.activities;

import android.os.Bundle;

import com.belberio.android.sdk.dynamictuto.library.TutorialView;
import com.renvoza.core.ui.dialogs.ConfirmationDialogCallback;

/**
 * Confirmation callback bound to one tutorial. Only the positive button acts, through the same
 * advanceTutorial call with false that TutoCompletionListener uses for an unfinished tutorial.
 * Negative and neutral do nothing.
 */
class TutoDialogListener implements ConfirmationDialogCallback {

    /* Field */ final PlatineActivity activity;
  /* Field */ final TutorialView tutorial;

    TutoDialogListener(PlatineActivity activity, TutorialView tutorial) {
        this.activity = activity;
        this.tutorial = tutorial;
    }

    @Override
    public void onPositiveClick(int requestCode, Bundle arguments) {
        activity.advanceTutorial(tutorial, false);
    }

    @Override
    public void onNegativeClick(int requestCode, Bundle arguments) {
    }

    @Override
    public void onNeutralClick(int requestCode, Bundle arguments) {
    }
}
