// Stand-in of the native DJ audio engine (not rebuilt here): crossfader curve, values 1..8 in this order.
package com.belberio.android.sdk.soundsystem.library.utils;

public enum SoundSystemCrossfaderMode {
    SOUND_SYSTEM_CROSSFADER_MODE_STANDARD, SOUND_SYSTEM_CROSSFADER_MODE_INTERMEDIATE, SOUND_SYSTEM_CROSSFADER_MODE_DIPPED, SOUND_SYSTEM_CROSSFADER_MODE_CONSTANT_POWER, SOUND_SYSTEM_CROSSFADER_MODE_SLOW_FADE, SOUND_SYSTEM_CROSSFADER_MODE_SLOW_CUT, SOUND_SYSTEM_CROSSFADER_MODE_FAST_CUT, SOUND_SYSTEM_CROSSFADER_MODE_SCRATCH_CUT;

    public int getValue() {
        return ordinal() + 1;
    }
}
