// Stand-in of the native DJ audio engine (not rebuilt here): observer interface of the engine.
package com.belberio.android.sdk.soundsystem.library.event;

public interface SSPrecueingObserver {
    void onPrecueingRenderingONChanged(boolean on);
    void onPrecueingMixChanged(float mix);
    void onPrecueingGainChanged(float gain);
}
