/*
 * Dismisses the center container's reset tutorial when that tutorial view reports a state change.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines;

import com.belberio.android.sdk.dynamictuto.library.OnDialogStateListener;
import com.belberio.android.sdk.dynamictuto.library.TutorialView;

class CenterTutoCloseListener implements OnDialogStateListener {

    final CenterContainer container;

    CenterTutoCloseListener(CenterContainer container) {
        this.container = container;
    }

    @Override
    public void onStateChanged(TutorialView view, boolean show) {
        // The check compares references, so state changes from any other tutorial view are
        // ignored.
        if (container.resetTutoView == view) {
            container.resetTutoView.dismiss(false);
        }
    }
}
