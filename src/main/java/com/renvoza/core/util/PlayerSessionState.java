/*
 * Holds browsing and playback state for the process in one lazily created instance: the saved list
 * state, a queue index, a source id and a list of pending intents. Values start as queue index 0,
 * source id -1 and no saved list state.
 */
package com.renvoza.core.util;

import android.content.Intent;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PlayerSessionState {

    private static PlayerSessionState instance;

    /**
     * getPendingIntents returns this list itself, so callers add and remove entries directly on
     * shared state.
     */
    private List<Intent> pendingIntents;
    private int queueIndex = 0;
    private Parcelable savedListState = null;
    private int sourceId = -1;

    private PlayerSessionState() {
        pendingIntents = new ArrayList<Intent>();
    }

    /**
     * @return The current {@link PlayerSessionState} instance. Be aware that
     * state is only kept in memory for the current process.
     */
    public static PlayerSessionState getInstance() {
        if (instance == null) {
            instance = new PlayerSessionState();
        }
        return instance;
    }

    public List<Intent> getPendingIntents() {
        return pendingIntents;
    }

    public int getQueueIndex() {
        return queueIndex;
    }

    public void setQueueIndex(int queueIndex) {
        this.queueIndex = queueIndex;
    }

    public Parcelable getSavedListState() {
        return savedListState;
    }

    public void setSavedListState(Parcelable savedListState) {
        this.savedListState = savedListState;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }
}
