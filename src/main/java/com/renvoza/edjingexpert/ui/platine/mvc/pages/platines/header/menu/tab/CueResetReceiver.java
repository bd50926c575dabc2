/*
 * Broadcast receiver that clears the four cues of the CueMenuView's selected deck. For each cue it
 * unsets the button slot and removes the deck's cue point, then redraws the button.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.tab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.edjingexpert.ui.platine.customviews.CuesButton;

class CueResetReceiver extends BroadcastReceiver {
    final CueMenuView cueMenuView;

    CueResetReceiver(CueMenuView cueMenuView) {
        this.cueMenuView = cueMenuView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Looks the button up again from menuView and stores it on the menu view before using it.
        cueMenuView.cuesButton = (CuesButton) cueMenuView.menuView.findViewById(R.id.cuesButton);
        for (int i = 0; i < 4; i++) {
            cueMenuView.cuesButton.setCueActive(false, i); // clear button
            cueMenuView.deckControllers[cueMenuView.selectedDeck].removeCuePointForCueIndex(i); // deactivate cue
        }
        // refresh ui
        cueMenuView.cuesButton.invalidate();
    }
}
