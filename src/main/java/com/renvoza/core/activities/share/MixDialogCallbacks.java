/*
 * Implements all three ConfirmationDialogCallback methods as empty bodies, so positive, negative
 * and neutral clicks have no effect here.
 */
package com.renvoza.core.activities.share;

import android.os.Bundle;

import com.renvoza.core.ui.dialogs.ConfirmationDialogCallback;

class MixDialogCallbacks implements ConfirmationDialogCallback {
    final MixActivity activity;

    MixDialogCallbacks(MixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick(int requestCode, Bundle extras) {
    }

    @Override
    public void onNegativeClick(int requestCode, Bundle extras) {
    }

    @Override
    public void onNeutralClick(int requestCode, Bundle extras) {
    }
}
