// Stand-in of the native DJ audio engine (not rebuilt here): observer interface of the engine.
package com.belberio.android.sdk.soundsystem.library.event;

import com.belberio.android.sdk.soundsystem.library.SSDeckController;

public interface SSBeatGridObserver {
    void onBeatGridMatriceDidChanged(int[] matrice, SSDeckController d);
    void onBeatGridStatusDidChanged(boolean active, SSDeckController d);
}
