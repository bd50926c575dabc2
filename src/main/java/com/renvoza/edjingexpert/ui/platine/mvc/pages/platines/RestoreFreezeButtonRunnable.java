/*
 * Re-enables a deck's freeze option when run. On tablets the fx options and option bar are enabled
 * too. The freeze icon, label colour and selector background are then reset, and the beat list is
 * enabled only when the deck's data extraction has finished.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines;

import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberio.apps.renvoza.expert.lenn.R;

class RestoreFreezeButtonRunnable implements Runnable {

    final CenterContainer container;
    final int index;

    RestoreFreezeButtonRunnable(CenterContainer container, int index) {
        this.container = container;
        this.index = index;
    }

    @Override
    public void run() {
        if (container.isTablet) {
            container.fxOptionViews[index].enableOptions();
            container.optionBarsTablet[index].setEnabled(true);
        }
        container.freezeOptionLayouts[index].setClickable(true);
        // Deck 0 gets the A icon with an orange label, and any other index the B icon with a white
        // label.
        if (index == 0) {
            ((ImageView) container.freezeOptionLayouts[index].getChildAt(0)).setImageResource(R.drawable.pro_freeze_icon_a);
            ((TextView) container.freezeOptionLayouts[index].getChildAt(1)).setTextColor(container.resources.getColor(R.color.renvoza_orange));
        } else {
            ((ImageView) container.freezeOptionLayouts[index].getChildAt(0)).setImageResource(R.drawable.pro_freeze_icon_b);
            ((TextView) container.freezeOptionLayouts[index].getChildAt(1)).setTextColor(container.resources.getColor(R.color.renvoza_white));
        }
        // setBackground needs API 16, so older versions fall back to the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            //noinspection deprecation
            container.freezeOptionLayouts[index].setBackgroundDrawable(container.resources.getDrawable(R.drawable.spectrum_options_selector));
        } else {
            container.freezeOptionLayouts[index].setBackground(container.resources.getDrawable(R.drawable.spectrum_options_selector));
        }
        // The allDataExtracted flag keeps the beat list disabled until that deck's analysis data
        // has been extracted.
        if (container.allDataExtracted[index]) {
            container.enableBeatList(index);
        }
    }
}
