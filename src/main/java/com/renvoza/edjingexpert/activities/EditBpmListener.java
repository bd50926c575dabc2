/*
 * Index callback that opens EditBpmActivity for the chosen deck, passing the deck index, its
 * playing state and its track id, then sets the entry animation.
 */
package com.renvoza.edjingexpert.activities;

import android.content.Intent;

import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.IndexCallback;

class EditBpmListener implements IndexCallback {

  /* Field */ final PlatineActivity activity;

    EditBpmListener(PlatineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexChanged(int index) {
        Intent intent = new Intent(activity, EditBpmActivity.class);
        intent.putExtra("Bundle_Key.DECK", index);
        // The clickable flag is the deck's playing state at the moment of the tap.
        intent.putExtra("Bundle_Key.IS_CLICKABLE", activity.deckControllers[index].getIsPlaying());
        intent.putExtra("Bundle_Key.TRACK_ID", activity.deckTrackIds[index]);
        activity.startActivity(intent);
        // Only takes effect after startActivity; the 0 means the current screen gets no exit
        // animation.
        activity.overridePendingTransition(R.anim.slide_out_to_in_left, 0);
    }
}
