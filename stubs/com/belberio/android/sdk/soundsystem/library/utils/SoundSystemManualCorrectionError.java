// Stand-in of the native DJ audio engine (not rebuilt here): tap-tempo correction error.
package com.belberio.android.sdk.soundsystem.library.utils;

public enum SoundSystemManualCorrectionError {
    SOUND_SYSTEM_MANUAL_CORRECTION_ERROR_TAP_TOO_LONG, SOUND_SYSTEM_MANUAL_CORRECTION_ERROR_BPM_TOO_LOW, SOUND_SYSTEM_MANUAL_CORRECTION_ERROR_BPM_TOO_HIGH;
}
