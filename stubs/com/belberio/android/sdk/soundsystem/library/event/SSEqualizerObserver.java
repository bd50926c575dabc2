// Stand-in of the native DJ audio engine (not rebuilt here): observer interface of the engine.
package com.belberio.android.sdk.soundsystem.library.event;

import com.belberio.android.sdk.soundsystem.library.SSDeckController;

public interface SSEqualizerObserver {
    void onEqLowGainChanged(float gain, SSDeckController d);
    void onEqMedGainChanged(float gain, SSDeckController d);
    void onEqHighGainChanged(float gain, SSDeckController d);
}
