// Stand-in of the native DJ audio engine (not rebuilt here): pitch mode (SOLA: key lock).
package com.belberio.android.sdk.soundsystem.library.utils;

public enum SoundSystemPitchMode {
    SOUND_SYSTEM_MODE_NORMAL, SOUND_SYSTEM_MODE_SOLA;
}
