package com.renvoza.core.activities;

import android.os.Parcelable;

/**
 * Holds a list state key and the saved list view state.
 */
class SavedListState {

    /**
     * Immutable pair. The constructor does not check either value, so both may be null.
     */
    private final String directoryPath;
    private final Parcelable parcelable;

    public SavedListState(String directoryPath, Parcelable parcelable) {
        this.directoryPath = directoryPath;
        this.parcelable = parcelable;
    }

    public String getDirectoryPath() {
        return directoryPath;
    }

    public Parcelable getParcelable() {
        return parcelable;
    }
}
