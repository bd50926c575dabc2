package com.renvoza.core.activities;

/**
 *
 * Basic callback for automix.
 */
public interface AutomixCallback {

    /**
     * This is called when automix is started.
     */
    void onStarted();

    /**
     * This is called when the cellular download dialog is declined.
     */
    void onStopped();
}
