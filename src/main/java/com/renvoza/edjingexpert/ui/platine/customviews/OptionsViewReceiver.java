/*
 * TimeReceiver that writes each reported number of seconds into the owning OptionsView's time
 * field and invalidates that view so it draws the new value.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import android.content.Context;

import com.renvoza.core.receivers.TimeReceiver;

class OptionsViewReceiver extends TimeReceiver {
    final OptionsView optionsView;

    OptionsViewReceiver(OptionsView owner, Context context) {
        super(context);
        optionsView = owner;
    }

    @Override
    public void onTimeChanged(int seconds) {
        optionsView.time = seconds;
        optionsView.invalidate();
    }
}
