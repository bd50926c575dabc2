// Stand-in of the native DJ audio engine (not rebuilt here): loop jump mode.
package com.belberio.android.sdk.soundsystem.library.utils;

public enum SoundSystemLoopJumpMode {
    SOUND_SYSTEM_LOOP_JUMP_MODE_STANDARD, SOUND_SYSTEM_LOOP_JUMP_MODE_WAITSCALEBPM;

    public int getValue() {
        return ordinal();
    }
}
