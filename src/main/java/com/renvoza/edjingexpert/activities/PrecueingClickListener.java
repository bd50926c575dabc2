/*
 * Handles the precueing button of one deck. Debug builds only show an error popup. When the
 * turntable's precueing rendering is off, a dialog is shown instead. Otherwise each click flips
 * the deck controller's precueing state and restyles the option layout. Active state gets the
 * active icon and the deck's precueingDrawables background. Inactive state gets the deck's normal
 * icon and the shared selector background.
 */
package com.renvoza.edjingexpert.activities;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.edjingexpert.BuildFlags;

/**
 * NewApi lint is suppressed because setBackground, added in API 16, is only reached behind the
 * SDK_INT check.
 */
@SuppressLint("NewApi")
class PrecueingClickListener implements View.OnClickListener {


    final PlatineActivity activity;
    private int deckIndex;

    public PrecueingClickListener(PlatineActivity activity,int deckIndex) {
        this.activity = activity;
        this.deckIndex = deckIndex;
    }

    @Override
    public void onClick(View v) {
        if (BuildFlags.DEBUG) {
            activity.showErrorPopup("precueing");
        } else if (!activity.turntableInterface.getIsPrecueingRenderingON()) {
            activity.showPrecueingDialog(deckIndex);
        } else {
            // The controller's own flag, not the icon, decides which way the toggle goes.
            if (!activity.deckControllers[deckIndex].getIsPrecueing()) {
                activity.deckControllers[deckIndex].setPrecueingActive(true);
                // Precueing is active, change icon colour
                ((ImageView) activity.precueingOptionLayouts[deckIndex].getChildAt(0))
                        .setImageResource(R.drawable.pro_precueing_icon_active);
                // Below API 16 setBackground does not exist, so the older setBackgroundDrawable is
                // used.
                if (Build.VERSION.SDK_INT < 16) {
                    activity.precueingOptionLayouts[deckIndex].setBackgroundDrawable(activity
                            .precueingDrawables[deckIndex]);
                } else {
                    activity.precueingOptionLayouts[deckIndex].setBackground(activity
                            .precueingDrawables[deckIndex]);
                }
            } else {
                // Deck 0 reverts to the A icon and every other index to the B icon. The layout's
                // child at index 0 must be an ImageView for the cast.
                activity.deckControllers[deckIndex].setPrecueingActive(false);
                // Precueing is not active, revert back to normal
                if (deckIndex == 0) {
                    ((ImageView) activity.precueingOptionLayouts[deckIndex].getChildAt(0))
                            .setImageResource(R.drawable.pro_precueing_icon_a);
                } else {
                    ((ImageView) activity.precueingOptionLayouts[deckIndex].getChildAt(0))
                            .setImageResource(R.drawable.pro_precueing_icon_b);
                }
                // The selector drawable is loaded fresh from resources on each deactivation.
                if (Build.VERSION.SDK_INT < 16) {
                    activity.precueingOptionLayouts[deckIndex].setBackgroundDrawable
                            (activity.getResources().getDrawable(R.drawable.spectrum_options_selector));
                } else {
                    activity.precueingOptionLayouts[deckIndex].setBackground(activity
                            .getResources().getDrawable(R.drawable.spectrum_options_selector));
                }
            }
        }
    }
}
