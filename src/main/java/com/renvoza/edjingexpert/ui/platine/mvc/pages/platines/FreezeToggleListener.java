/*
 * Toggles one deck's large spectrum between standard and freeze mode when its freeze option is
 * clicked. Entering freeze highlights the option, drives the pq and beat-list animators to 0, and
 * makes the pq option and BPM edit layouts unclickable. Leaving freeze restores the deck icon,
 * label colour and selector background, drives both animators to 1 and makes the layouts clickable
 * again. Every view and animator is taken from the container's per-deck arrays at deckIndex.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberio.android.sdk.soundsystem.library.ui.LargeSpectrumMode;
import com.belberio.apps.renvoza.expert.lenn.R;

/**
 * NewApi lint is suppressed because setBackground is only reached when SDK_INT is 16 or more;
 * older versions use setBackgroundDrawable.
 */
@SuppressLint("NewApi")
class FreezeToggleListener implements View.OnClickListener {

    final CenterContainer container;
    /**
     * Fixed at construction and used to index every container array, so it must be 0 or 1.
     */
    private int deckIndex;

    public FreezeToggleListener(CenterContainer container, int deckIndex) {
        this.container = container;
        this.deckIndex = deckIndex;
    }

    @Override
    public void onClick(View v) {
        // Any mode other than standard counts as frozen, so the else branch always returns to
        // standard. Child 0 of the option layout is cast to the icon and child 1 to the label.
        if (container.spectrumViews[deckIndex].getMode() == LargeSpectrumMode.LARGE_SPECTRUM_MODE_STANDARD) {
            container.spectrumViews[deckIndex].setMode(LargeSpectrumMode.LARGE_SPECTRUM_MODE_FREEZE);
            ((ImageView) container.freezeOptionLayouts[deckIndex].getChildAt(0)).setImageResource(R.drawable.pro_freeze_icon_active);
            if (Build.VERSION.SDK_INT < 16) {
                //noinspection deprecation
                container.freezeOptionLayouts[deckIndex].setBackgroundDrawable(container.selectedOptionDrawables[deckIndex]);
            } else {
                container.freezeOptionLayouts[deckIndex].setBackground(container.selectedOptionDrawables[deckIndex]);
            }
            ((TextView) container.freezeOptionLayouts[deckIndex].getChildAt(1)).setTextColor(container.resources.getColor(R.color.renvoza_black));
            // A running pair is cancelled before restarting with new targets. Only the pq animator
            // is checked, because the two are always started together.
            if (container.pqAnimators[deckIndex].isRunning()) {
                container.pqAnimators[deckIndex].cancel();
                container.beatListAnimators[deckIndex].cancel();
            }
            container.pqAnimators[deckIndex].setFloatValues(0);
            container.pqAnimators[deckIndex].start();
            // Clickability is switched off along with the animation, so the pq option and BPM edit
            // cannot be used while frozen.
            container.pqOptionLayouts[deckIndex].setClickable(false);
            container.beatListAnimators[deckIndex].setFloatValues(0);
            container.beatListAnimators[deckIndex].start();
            container.editBpmLayouts[deckIndex].setClickable(false);
        } else {
            container.spectrumViews[deckIndex].setMode(LargeSpectrumMode.LARGE_SPECTRUM_MODE_STANDARD);
            ((TextView) container.freezeOptionLayouts[deckIndex].getChildAt(1)).setTextColor(container.deckColors[deckIndex]);
            // Deck 0 gets the A icon and any other index the B icon. The label colour comes from
            // deckColors here, not from fixed colours.
            if (deckIndex == 0) {
                ((ImageView) container.freezeOptionLayouts[deckIndex].getChildAt(0)).setImageResource(R.drawable.pro_freeze_icon_a);
            } else {
                ((ImageView) container.freezeOptionLayouts[deckIndex].getChildAt(0)).setImageResource(R.drawable.pro_freeze_icon_b);
            }

            if (Build.VERSION.SDK_INT < 16) {
                //noinspection deprecation
                container.freezeOptionLayouts[deckIndex].setBackgroundDrawable(container.resources.getDrawable(R.drawable.spectrum_options_selector));
            } else {
                container.freezeOptionLayouts[deckIndex].setBackground(container.resources.getDrawable(R.drawable.spectrum_options_selector));
            }
            if (container.pqAnimators[deckIndex].isRunning()) {
                container.pqAnimators[deckIndex].cancel();
                container.beatListAnimators[deckIndex].cancel();
            }
            // Mirrors the freeze branch with target 1 and clickable layouts.
            container.pqAnimators[deckIndex].setFloatValues(1);
            container.pqAnimators[deckIndex].start();
            container.pqOptionLayouts[deckIndex].setClickable(true);
            container.beatListAnimators[deckIndex].setFloatValues(1);
            container.beatListAnimators[deckIndex].start();
            container.editBpmLayouts[deckIndex].setClickable(true);
        }
    }
}
