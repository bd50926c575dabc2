/*
 * Runnable that sets the vinyl's centre image and cover view back to LAYER_TYPE_NONE; VinylView
 * posts it during initialisation outside edit mode.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import android.view.View;

class VinylLayerTypeTask implements Runnable {
    final VinylView vinylView;

    VinylLayerTypeTask(VinylView owner) {
        vinylView = owner;
    }

    @Override
    public void run() {
        vinylView.centerImageView.setLayerType(View.LAYER_TYPE_NONE, null);
        vinylView.coverView.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
