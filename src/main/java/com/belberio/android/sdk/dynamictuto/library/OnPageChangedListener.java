package com.belberio.android.sdk.dynamictuto.library;

/**
 * Interface definition for a callback to be invoked when the page changed
 */
public interface OnPageChangedListener
{
    /**
     * Receives the position of the page now shown.
     */
    void onPageChanged(int position);
}
