package com.renvoza.core.ui.dialogs;

import android.os.Bundle;

/**
 * Both arguments come from newInstance, and extraBundle may be null. The negative and neutral
 * callbacks fire only when those buttons were added.
 */
public interface ConfirmationDialogCallback {

    /**
     * Callback called when user click on the positive button.
     * @param requestCode The request code associated to the dialog
     */
    void onPositiveClick(int requestCode, Bundle extraBundle);

    void onNegativeClick(int requestCode, Bundle extraBundle);

    void onNeutralClick(int requestCode, Bundle extraBundle);
}
