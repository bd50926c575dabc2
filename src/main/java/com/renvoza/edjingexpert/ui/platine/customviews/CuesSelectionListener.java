package com.renvoza.edjingexpert.ui.platine.customviews;

/**
 * Callback called when a cue is selected, changed or cleared.
 */
public interface CuesSelectionListener {

    /**
     * Callback when a cue is selected.
     *
     * @param cueIndex Selected cue index.
     */
    void onCueSelected(int cueIndex);

    /**
     * Callback when a cue selection is changed.
     *
     * @param cueIndex Changed cue index.
     * @param isEnabled New cue selection state.
     */
    void onCueStateChanged(int cueIndex, boolean isEnabled);

    /**
     * Callback when a cue is cleared.
     *
     * @param cueIndex Cleared cue index.
     */
    void onCueCleared(int cueIndex);
}
