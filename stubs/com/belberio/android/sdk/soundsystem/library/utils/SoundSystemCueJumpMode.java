// Stand-in of the native DJ audio engine (not rebuilt here): cue jump mode.
package com.belberio.android.sdk.soundsystem.library.utils;

public enum SoundSystemCueJumpMode {
    SOUND_SYSTEM_CUE_JUMP_MODE_STANDARD, SOUND_SYSTEM_CUE_JUMP_MODE_BEATSCALE;

    public int getValue() {
        return ordinal();
    }
}
