/*
 * Builds two toggles stacked vertically and keeps at most one checked: checking one unchecks the
 * other, and the listener hears only about the deck the user clicked. Toggles start unchecked and
 * disabled, so setDeckEnabled or setDeckLoaded must enable a deck before it can be clicked. The
 * height helpers derive the FX heights from the measured height, and resetShown only records a
 * flag per deck.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.belberio.apps.renvoza.expert.lenn.R;

/**
 * Phone bar between the two decks: one FX toggle per deck (0 = A, 1 = B), at most one checked.
 * A deck's toggle is enabled once its track is loaded. "currentHeightFx" is animated between the
 * normal and the small height when a deck's FX panel opens or closes.
 */
public class OptionBarSmartphone extends LinearLayout {

    private final ToggleButton[] deckToggles = new ToggleButton[2];
    private final boolean[] resetShown = new boolean[2];
    private OnItemCheckedListener listener;
    private int currentHeightFx;

    public OptionBarSmartphone(Context context) {
        this(context, null);
    }

    public OptionBarSmartphone(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int[] ids = {R.id.optionBarDeckA, R.id.optionBarDeckB};
        int[] labels = {R.string.option_fx_deck_a, R.string.option_fx_deck_b};
        for (int i = 0; i < 2; i++) {
            final int deck = i;
            deckToggles[i] = new ToggleButton(context);
            deckToggles[i].setId(ids[i]);
            deckToggles[i].setTextOn(context.getString(labels[i]));
            deckToggles[i].setTextOff(context.getString(labels[i]));
            deckToggles[i].setChecked(false);
            deckToggles[i].setEnabled(false);
            deckToggles[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDeckClicked(deck);
                }
            });
            // Height 0 with weight 1 splits the bar's height evenly between the two toggles.
            addView(deckToggles[i], new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    void onDeckClicked(int deck) {
        // ToggleButton flips its checked state before the click listener runs, so this is the
        // state the user just chose.
        boolean checked = deckToggles[deck].isChecked();
        int other = deck == 0 ? 1 : 0;
        if (checked && deckToggles[other].isChecked()) {
            // The other deck is unchecked silently: the listener gets no call for it.
            deckToggles[other].setChecked(false);
        }
        if (listener != null) {
            listener.onItemChecked(deck, checked);
        }
    }

    public void setOnClickOptionListener(OnItemCheckedListener listener) {
        this.listener = listener;
    }

    /**
     * Returns -1 when neither toggle is checked.
     */
    public int getOpenedDeck() {
        for (int i = 0; i < 2; i++) {
            if (deckToggles[i].isChecked()) {
                return i;
            }
        }
        return -1;
    }

    public void setDeckEnabled(int deck, boolean enabled) {
        deckToggles[deck].setEnabled(enabled);
    }

    public void setDeckLoaded(int deck, boolean loaded) {
        deckToggles[deck].setEnabled(loaded);
    }

    public void resetDeck(int deck) {
        deckToggles[deck].setChecked(false);
        deckToggles[deck].setEnabled(false);
        resetShown[deck] = false;
    }

    public void setResetButtonShown(int deck, boolean shown) {
        resetShown[deck] = shown;
    }

    public int getNormalHeightFx() {
        // A measured height of 400 gives 200 here and 100 for the small height; both are 0 before
        // the first measure.
        return getMeasuredHeight() / 2;
    }

    public int getSmallHeightFx() {
        return getMeasuredHeight() / 4;
    }

    public int getCurrentHeightFx() {
        // 0 means no height was set, so the normal height is used; setCurrentHeightFx(0) brings
        // that fallback back.
        return currentHeightFx == 0 ? getNormalHeightFx() : currentHeightFx;
    }

    public void setCurrentHeightFx(int height) {
        currentHeightFx = height;
        requestLayout();
    }
}
