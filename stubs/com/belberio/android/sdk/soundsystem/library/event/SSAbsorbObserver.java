// Stand-in of the native DJ audio engine (not rebuilt here): observer interface of the engine.
package com.belberio.android.sdk.soundsystem.library.event;

import com.belberio.android.sdk.soundsystem.library.SSDeckController;

public interface SSAbsorbObserver {
    void onAbsorbActiveChanged(boolean active, SSDeckController d);
    void onAbsorbAutoSequenceActiveChanged(boolean active, SSDeckController d);
    void onAbsorbLHFreqChanged(float value, SSDeckController d);
}
