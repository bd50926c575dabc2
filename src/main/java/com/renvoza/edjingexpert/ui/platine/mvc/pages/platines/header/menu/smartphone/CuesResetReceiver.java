/*
 * Broadcast receiver that resets a cue page: it looks up the page's cue button again, clears all
 * four slots on both the button and the deck controller, then redraws the button.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.smartphone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.edjingexpert.ui.platine.customviews.CuesButton;

class CuesResetReceiver extends BroadcastReceiver {

    final CueMenuPage cuesPage;

    CuesResetReceiver(CueMenuPage cuesPage) {
        this.cuesPage = cuesPage;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        cuesPage.cuesButton = (CuesButton) cuesPage.rootView.findViewById(R.id
                .cuesButton);
        // These are the same four slots, 0 to 3, that refreshCuePoints reads.
        for (int i = 0; i < 4; i++) {
            cuesPage.cuesButton.setCueActive(false, i);
            cuesPage.deckController.removeCuePointForCueIndex(i);
        }
        cuesPage.cuesButton.invalidate();
    }

}
