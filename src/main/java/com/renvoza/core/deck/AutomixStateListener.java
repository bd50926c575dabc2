/*
 * Receives the chosen deck, the transition outcome and pause and stop events from AutomixManager.
 */
package com.renvoza.core.deck;

/**
 * Relevant state changes
 */
public interface AutomixStateListener {

    void onDeckChanged(int deckId);

    void onTransitionResult(boolean transitionInitiated);

    void onAutomixPaused();

    void onAutomixStopped();
}
