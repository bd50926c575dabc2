// Stand-in of the native DJ audio engine (not rebuilt here): what the engine is started with.
package com.belberio.android.sdk.soundsystem.library.utils;

public class SoundSystemInitializer {
    private SoundSystemDefaultValues defaultValues = new SoundSystemDefaultValues();
    private final SoundSystemReloadResetParams reloadResetParams = new SoundSystemReloadResetParams();

    public SoundSystemDefaultValues getDefaultValues() { return defaultValues; }
    public void setDefaultValues(SoundSystemDefaultValues defaultValues) { this.defaultValues = defaultValues; }
    public SoundSystemReloadResetParams getReloadResetParams() { return reloadResetParams; }
}
