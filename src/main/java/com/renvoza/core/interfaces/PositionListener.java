package com.renvoza.core.interfaces;

/**
 * Listener bridge of the audio track position.
 */
public interface PositionListener {

    /**
     * Called with the current position.
     *
     * @param millisecondPosition position.
     */
    void onPositionChanged(int millisecondPosition);
}
