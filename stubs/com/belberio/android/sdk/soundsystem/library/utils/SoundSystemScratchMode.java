// Stand-in of the native DJ audio engine (not rebuilt here): scratch mode (SLEEP: slip).
package com.belberio.android.sdk.soundsystem.library.utils;

public enum SoundSystemScratchMode {
    SOUND_SYSTEM_SCRATCH_MODE_STANDARD, SOUND_SYSTEM_SCRATCH_MODE_SLEEP;

    public int getValue() {
        return ordinal();
    }
}
