// Stand-in of the native DJ audio engine (not rebuilt here): seek mode.
package com.belberio.android.sdk.soundsystem.library.utils;

public enum SoundSystemSeekMode {
    SOUND_SYSTEM_SEEK_MODE_STANDARD, SOUND_SYSTEM_SEEK_MODE_BEATSCALED;

    public int getValue() {
        return ordinal();
    }
}
