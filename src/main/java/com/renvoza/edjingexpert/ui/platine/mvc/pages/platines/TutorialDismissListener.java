/*
 * Dismisses the option bar's current tutorial on any state change it reports, shown or hidden; the
 * identity check ignores other tutorial views.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines;

import com.belberio.android.sdk.dynamictuto.library.OnDialogStateListener;
import com.belberio.android.sdk.dynamictuto.library.TutorialView;

class TutorialDismissListener implements OnDialogStateListener {

    final ContainerOptionBarSmartphone optionBar;

    TutorialDismissListener(ContainerOptionBarSmartphone optionBar) {
        this.optionBar = optionBar;
    }
    @Override
    public void onStateChanged(TutorialView tutorial, boolean isShowing) {
        if (optionBar.tutorial == tutorial)
            optionBar.tutorial.dismiss(false);
    }

}
