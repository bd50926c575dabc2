/*
 * Builds two option toggles and a hidden reset button in a row, all bound to one deck index set by
 * setDeck. A toggle click reports the deck, the option index and the toggle's new checked state to
 * the selection listener; a reset click reports the deck to the reset listener. The toggles are
 * independent, so both can be checked at once. The reset button appears only after
 * onEffectsActivated and hides again on onEffectsDeactivated or clearActiveEffects.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.belberio.apps.renvoza.expert.lenn.R;

/**
 * Tablet option bar of one deck: option 0 opens the FX panel, option 1 the EQ panel (the listener
 * gets deck, option and open), and a reset button clears the deck's effects; it shows how many
 * effects are on.
 */
public class OptionBarTablet extends LinearLayout {

    private final ToggleButton[] options = new ToggleButton[2];
    private final Button resetButton;
    /**
     * Defaults to 0 until setDeck; the click handlers read it at click time, so a later setDeck
     * changes what they report.
     */
    private int deck;
    private int activeEffects;
    private OnRangeChangedListener selectionListener;
    private OnValueChangedListener resetListener;

    public OptionBarTablet(Context context) {
        this(context, null);
    }

    public OptionBarTablet(Context context, AttributeSet attrs) {
        super(context, attrs);
        int[] labels = {R.string.option_fx, R.string.option_eq};
        for (int i = 0; i < 2; i++) {
            final int option = i;
            options[i] = new ToggleButton(context);
            options[i].setTextOn(context.getString(labels[i]));
            options[i].setTextOff(context.getString(labels[i]));
            options[i].setChecked(false);
            options[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectionListener != null) {
                        // The toggle has already flipped when its click listener runs, so
                        // isChecked is the new state.
                        selectionListener.onRangeChanged(deck, option, options[option].isChecked());
                    }
                }
            });
            addView(options[i]);
        }
        resetButton = new Button(context);
        resetButton.setText(R.string.option_reset);
        resetButton.setVisibility(GONE);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resetListener != null) {
                    resetListener.onValueChanged(deck);
                }
            }
        });
        addView(resetButton);
    }

    public void setDeck(int deck) {
        this.deck = deck;
    }

    public void setColorDrawableOption(int color) {
        for (ToggleButton option : options) {
            option.setTextColor(color);
        }
    }

    public void setOnOptionSelectionChangedListener(OnRangeChangedListener listener) {
        selectionListener = listener;
    }

    public void setOnClickResetListener(OnValueChangedListener listener) {
        resetListener = listener;
    }

    public void setOptionSelected(int option, boolean selected) {
        options[option].setChecked(selected);
    }

    public void setNumberActiveEffects(int count) {
        activeEffects = count;
        // Appends the count to the label when positive: 3 gives the reset text followed by " (3)";
        // 0 or less shows the plain label.
        resetButton.setText(count > 0 ? getContext().getString(R.string.option_reset) + " (" + count + ")" : getContext().getString(R.string.option_reset));
    }

    public void onEffectsActivated() {
        resetButton.setVisibility(VISIBLE);
    }

    public void onEffectsDeactivated() {
        resetButton.setVisibility(GONE);
    }

    public void clearActiveEffects() {
        activeEffects = 0;
        // Hides the button and zeroes the count but leaves the text as it was last set.
        resetButton.setVisibility(GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only the two option toggles follow the bar's enabled state; the reset button keeps its
        // own.
        for (ToggleButton option : options) {
            option.setEnabled(enabled);
        }
    }
}
