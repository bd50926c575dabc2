// Stand-in of the native DJ audio engine (not rebuilt here): what a deck resets when a track is loaded.
package com.belberio.android.sdk.soundsystem.library.utils;

public class SoundSystemReloadResetParams {
    private boolean pitch;

    public void setPitch(boolean pitch) { this.pitch = pitch; }
    public boolean getPitch() { return pitch; }
}
