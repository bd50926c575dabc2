// Stand-in of the native DJ audio engine (not rebuilt here): a deck's preload data, read from its JSON.
package com.belberio.android.sdk.soundsystem.library.utils;

public class SoundSystemPreloadData {
    private final SoundSystemPreloadAnalyseData analyseData;

    SoundSystemPreloadData(float bpm) { analyseData = new SoundSystemPreloadAnalyseData(bpm); }
    public SoundSystemPreloadAnalyseData getPreloadAnalyseData() { return analyseData; }
}
