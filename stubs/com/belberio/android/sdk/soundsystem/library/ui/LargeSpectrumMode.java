// Stand-in of the native DJ audio engine (not rebuilt here): display mode of the large spectrum.
package com.belberio.android.sdk.soundsystem.library.ui;

public enum LargeSpectrumMode {
    LARGE_SPECTRUM_MODE_STANDARD, LARGE_SPECTRUM_MODE_FREEZE
}
