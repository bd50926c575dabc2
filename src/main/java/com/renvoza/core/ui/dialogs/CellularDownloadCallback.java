/*
 * Receives the three button clicks of CellularDownloadDialog.
 */
package com.renvoza.core.ui.dialogs;

public interface CellularDownloadCallback {
    void onPositiveClicked();

    void onNegativeClicked();

    void onNdaClicked();
}
