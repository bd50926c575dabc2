/*
 * Opens, closes or switches one menu page of a deck on the tablet layout. TrackLoadReceiver
 * attaches it to the cue, loop and tempo buttons with target indexes 0, 1 and 2. What a click does
 * depends on activity.menuSelectedIndex for the deck, where -1 means no page is open.
 */
package com.renvoza.edjingexpert.activities;

import android.view.View;

class DeckJumpClickListener implements View.OnClickListener {


    final PlatineActivity activity;
    private float offset;
    private int deckIndex;
    private int targetIndex;

    public DeckJumpClickListener(PlatineActivity activity,float offset, int deckIndex, int
        targetIndex) {
        this.activity = activity;
        this.offset = offset;
        this.deckIndex = deckIndex;
        this.targetIndex = targetIndex;
    }

    @Override
    public void onClick(View v) {
        // Clicks on a deck with no loaded track are ignored.
        if (activity.deckControllers[deckIndex].getIsLoaded()) { // lock if loaded
            if (activity.menuSelectedIndex[deckIndex] == -1) {
                activity.setDeckPosition(offset, targetIndex, deckIndex);
                activity.selectMenuPage(targetIndex, deckIndex);

            } else if (activity.menuSelectedIndex[deckIndex] == targetIndex) {
                // Close menu
                activity.unselectMenuPage(deckIndex,targetIndex);
                // Example: with page 1 open, tapping page 1 again unselects it and records -1,
                // which closes the menu.
                activity.selectMenuPage(-1, deckIndex);
            } else if (activity.menuSelectedIndex[deckIndex] < targetIndex) {
                // Move to targetIndex
                activity.setDeckPosition(offset, targetIndex, deckIndex);
                // Select
                activity.selectMenuPage(targetIndex, deckIndex);

            } else if (activity.menuSelectedIndex[deckIndex] > targetIndex) {
                // A move to a lower index goes through moveMenuBackward, which takes no offset.
                // Only first opens and forward moves use setDeckPosition with the offset.
                activity.moveMenuBackward(deckIndex, targetIndex);
                // Select
                activity.selectMenuPage(targetIndex, deckIndex);

            }

        }
    }
}
