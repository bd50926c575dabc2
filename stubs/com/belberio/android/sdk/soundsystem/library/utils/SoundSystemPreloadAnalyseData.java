// Stand-in of the native DJ audio engine (not rebuilt here): analysis part of a deck's preload data.
package com.belberio.android.sdk.soundsystem.library.utils;

public class SoundSystemPreloadAnalyseData {
    private final float bpm;

    SoundSystemPreloadAnalyseData(float bpm) { this.bpm = bpm; }
    public float getBpm() { return bpm; }
}
