// Stand-in of the native DJ audio engine (not rebuilt here): observer interface of the engine.
package com.belberio.android.sdk.soundsystem.library.event;

import com.belberio.android.sdk.soundsystem.library.SSDeckController;

public interface SSAnalyseObserver {
    void onComputationStarted(SSDeckController d);
    void onComputationComplete(float bpm, float[] beatGrid, SSDeckController d);
    void onAllDataExtracted(SSDeckController d);
}
