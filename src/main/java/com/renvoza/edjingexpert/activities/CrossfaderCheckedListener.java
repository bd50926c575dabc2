/*
 * Relays a CompoundButton check change to PlatineActivity.onCrossfaderCheckChanged, passing only
 * the new checked state and dropping the button reference.
 */
package com.renvoza.edjingexpert.activities;

import android.widget.CompoundButton;

class CrossfaderCheckedListener implements CompoundButton.OnCheckedChangeListener {


    final PlatineActivity activity;

    CrossfaderCheckedListener(PlatineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.onCrossfaderCheckChanged(isChecked);
    }
}
