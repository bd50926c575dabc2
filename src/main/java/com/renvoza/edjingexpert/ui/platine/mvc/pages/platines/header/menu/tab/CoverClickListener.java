/*
 * Opens the library for this menu's deck when the tablet header's cover is tapped. It stores the
 * deck id through AppConfig.setMode and enables AppConfig before launching, so the library reads
 * those settings once it starts.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.tab;

import android.view.View;

import com.renvoza.core.AppConfig;
import com.renvoza.edjingexpert.activities.PlatineActivity;
import com.renvoza.edjingexpert.library.ExpertLibraryActivity;

/**
 * A tap on the tablet header's cover opens the library for this deck.
 */
class CoverClickListener implements View.OnClickListener {

    final SpectrumMenuView menu;

    CoverClickListener(SpectrumMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        AppConfig.setMode(menu.deckId);
        AppConfig.setEnabled(true);
        // The tapped view's context must be a PlatineActivity; any other context makes this cast
        // throw ClassCastException.
        PlatineActivity activity = (PlatineActivity) v.getContext();
        ExpertLibraryActivity.launchFromSource(activity, activity.consumeTutorialFlag());
    }
}
