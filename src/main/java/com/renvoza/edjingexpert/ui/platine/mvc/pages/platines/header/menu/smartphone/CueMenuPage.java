/*
 * Cue menu page for one deck: a cue button with four slots mirrors the deck controller's cue
 * points and passes selection, clearing and press events back to it. Cue changes also save the
 * deck's preload data through DeckManager. While attached, the page listens for a local reset
 * broadcast handled by CuesResetReceiver, and it refreshes the slots each time it is attached.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.smartphone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.belberio.android.sdk.soundsystem.library.SSDefaultDeckController;
import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.core.deck.DeckManager;
import com.renvoza.edjingexpert.ui.platine.customviews.CuesButton;
import com.renvoza.edjingexpert.ui.platine.customviews.CuesSelectionListener;

public class CueMenuPage extends BaseMenuPage implements CuesSelectionListener {

    private BroadcastReceiver cuesResetReceiver;
    SSDefaultDeckController deckController;
    CuesButton cuesButton;

    public CueMenuPage(Context context, int deckIndex) {
        super("MenuCue", context, deckIndex);
        cuesResetReceiver = new CuesResetReceiver(this);
        deckController = (SSDefaultDeckController) SSInterface.getInstance()
                .getDeckControllersForId(deckIndex).get(0);
        cuesButton = (CuesButton) rootView.findViewById(R.id.cuesButton);
        cuesButton.setOnCuesButtonListener(this);

        // Deck 1 gets its own foreground colour; other decks keep the layout's colour.
        if (deckIndex == 1) {
            cuesButton.setColorForeground(rootView.getResources().getColor(R.color
                    .cuesForegroundB));
        }
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // Registered on attach and unregistered on detach, so resets reach the page only while it
        // is shown.
        LocalBroadcastManager.getInstance(rootView.getContext()).registerReceiver(cuesResetReceiver,
                new IntentFilter("Build_Key.DATA_RESET"));
        refreshCuePoints();
    }

    @Override
    public void onDetach() {
        LocalBroadcastManager.getInstance(rootView.getContext()).unregisterReceiver(cuesResetReceiver);
        super.onDetach();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.platine_composant_menu_cue;
    }

    @Override
    public void measureContent(int widthMeasureSpec, int heightMeasureSpec) {
        super.measureContent(widthMeasureSpec, heightMeasureSpec);
        // The button fills the root's width and its height less the button's vertical padding: a
        // 400x100 root with padding 10 and 10 gives a 400x80 button.
        int widthSpecForCuesButton = View.MeasureSpec.makeMeasureSpec(rootView
                .getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        int heightSpecForCuesButton = View.MeasureSpec.makeMeasureSpec(rootView
                .getMeasuredHeight() - cuesButton.getPaddingTop() - cuesButton
                .getPaddingBottom(), View.MeasureSpec.EXACTLY);
        cuesButton.measure(widthSpecForCuesButton, heightSpecForCuesButton);
    }

    @Override
    public void layoutContent(int l, int t, int r, int b) {
        super.layoutContent(l, t, r, b);

        int width = cuesButton.getMeasuredWidth();
        // The container passes l = 0, so a left edge of 0 matches. With t 0, b 100 and padding 10,
        // the button spans 10 to 90, its 80 measured pixels.
        cuesButton.layout(0, t + cuesButton
                .getPaddingTop(), width, b - cuesButton.getPaddingBottom());
    }

    @Override
    public void onRestoreState(Bundle extras) {

    }

    @Override
    public void onSaveState(Bundle extras) {

    }

    public void refreshCuePoints() {
        for (int i = 0; i < 4; i++) {
            // A stored cue point of 0 counts as an empty slot.
            if (deckController.getCuePointForCueIndex(i) != 0) {
                cuesButton.setCueActive(true, i);
            } else {
                cuesButton.setCueActive(false, i);
            }
        }
        // Invalidate redraws the button after the four updates.
        cuesButton.invalidate();
    }

    @Override
    public void onCueSelected(int id) {
        // Setting a cue needs a loaded track; without one the selection is ignored and nothing is
        // saved.
        if (deckController.getIsLoaded()) {
            deckController.setCuePointForCueIndex(id);
            DeckManager.getInstance(context).savePreloadData(deckIndex);
        }
    }

    @Override
    public void onCueCleared(int id) {
        // Clearing runs even with no track loaded, and it saves preload data each time.
        deckController.removeCuePointForCueIndex(id);
        DeckManager.getInstance(context).savePreloadData(deckIndex);
    }

    @Override
    public void onCueStateChanged(int id, boolean isPressed) {
        deckController.setCuePress(isPressed, id);
    }
}
