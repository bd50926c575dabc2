// Stand-in of the native DJ audio engine (not rebuilt here): starts and stops the engine.
// A start gives fresh decks and an empty controller registry; a stop pauses the decks.
package com.belberio.android.sdk.soundsystem.library;

import com.belberio.android.sdk.soundsystem.library.utils.SoundSystemInitializer;

public class SSLifeCycleManager {
    private static final SSLifeCycleManager INSTANCE = new SSLifeCycleManager();
    private volatile boolean started;
    volatile SoundSystemInitializer initializer = new SoundSystemInitializer();

    public static SSLifeCycleManager getInstance() {
        return INSTANCE;
    }

    public SoundSystemInitializer getDefaultSoundSystemInitializer() {
        return new SoundSystemInitializer();
    }

    public boolean getIsSoundSystemStarted() {
        return started;
    }

    public void startSoundSystem(SoundSystemInitializer initializer) {
        this.initializer = initializer;
        SSDeckController.resetDecks(false);
        SSInterface.getInstance().controllers.clear();
        SSInterface.getInstance().turntables.clear();
        started = true;
    }

    public void stopSoundSystem() {
        SSDeckController.resetDecks(true);
        started = false;
    }
}
