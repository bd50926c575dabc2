/*
 * Shows the four cue pads of one deck and lights each pad whose cue point is set. The constructor
 * reads the deck index from the layout attributes, takes the first controller of decks 0 and 1,
 * and wires the pads to a CueSelectionListener. While attached, the view listens for the local
 * "Build_Key.DATA_RESET" broadcast, and it posts one refresh after each attach.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.tab;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.belberio.android.sdk.soundsystem.library.SSDefaultDeckController;
import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.edjingexpert.ui.platine.customviews.CuesButton;

/**
 * Tablet cue menu of one deck: the four cue pads, kept in step with the deck's cue points and
 * cleared on a data reset.
 */
public class CueMenuView extends FrameLayout {

    View menuView;
    CuesButton cuesButton;
    /**
     * Slot 0 holds deck 0's first controller and slot 1 holds deck 1's, so selectedDeck indexes
     * this array directly.
     */
    SSDefaultDeckController[] deckControllers;
    /**
     * Must be 0 or 1; refreshCues throws ArrayIndexOutOfBoundsException for any other value.
     */
    int selectedDeck;
    private final CueResetReceiver resetReceiver = new CueResetReceiver(this);

    public CueMenuView(Context context) {
        this(context, null);
    }

    public CueMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CueMenuView);
        try {
            // Attribute index 0 of the CueMenuView styleable; a layout that omits it gets deck 0.
            selectedDeck = a.getInt(0, 0);
        } finally {
            // The TypedArray is recycled in finally, so it is released even if reading the
            // attribute throws.
            a.recycle();
        }
        deckControllers = new SSDefaultDeckController[2];
        deckControllers[0] = (SSDefaultDeckController) SSInterface.getInstance().getDeckControllersForId(0).get(0);
        deckControllers[1] = (SSDefaultDeckController) SSInterface.getInstance().getDeckControllersForId(1).get(0);
        menuView = LayoutInflater.from(context).inflate(R.layout.platine_composant_menu_cue, this, true);
        cuesButton = (CuesButton) menuView.findViewById(R.id.cuesButton);
        cuesButton.setOnCuesButtonListener(new CueSelectionListener(this));
    }

    public void refreshCues() {
        for (int i = 0; i < 4; i++) {
            // A cue point of exactly 0 counts as unset. For example, points {0, 1200, 0, 0} light
            // only pad 1.
            cuesButton.setCueActive(deckControllers[selectedDeck].getCuePointForCueIndex(i) != 0, i);
        }
        // Redraws once after all four pads are set, rather than once per pad.
        cuesButton.invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with the unregister in onDetachedFromWindow, so each attach and
        // detach cycle leaves no receiver behind.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(resetReceiver, new IntentFilter("Build_Key.DATA_RESET"));
        // Posted so the first refresh runs on the UI thread after the attach pass has finished.
        post(new CueRefreshRunnable(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(resetReceiver);
        super.onDetachedFromWindow();
    }
}
