/*
 * Receives the index the user taps in SingleChoiceDialog, along with its request code.
 */
package com.renvoza.core.ui.dialogs;

public interface SingleChoiceCallback {
    void onItemSelected(int requestCode, int index);
}
