package com.renvoza.core.activities;

import android.os.Parcelable;

/**
 * Holds a list state key and the saved list view state.
 */
class SavedListState {

    /**
     * Immutable pair. The constructor does not check either value, so both may be null.
     */
    private final String listState;
    private final Parcelable parcelable;

    public SavedListState(String listState, Parcelable parcelable) {
        this.listState = listState;
        this.parcelable = parcelable;
    }

    public String getListState() {
        return listState;
    }

    public Parcelable getParcelable() {
        return parcelable;
    }
}
