/*
 * Click listener whose onClick does nothing, so clicks on its view are consumed without any
 * effect.
 */
package com.renvoza.edjingexpert.activities;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {


    final PlatineActivity activity;
    EmptyClickListener(PlatineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Click do nothing
    }
}
