// Stand-in of the native DJ audio engine (not rebuilt here): observer interface of the engine.
package com.belberio.android.sdk.soundsystem.library.event;

import com.belberio.android.sdk.soundsystem.library.SSDeckController;

public interface SSSchroderReverberationObserver {
    void onSchroderReverberationActiveChanged(boolean active, SSDeckController d);
    void onSchroderReverberationDryWetChanged(float value, SSDeckController d);
    void onSchroderReverberationRVTChanged(float value, SSDeckController d);
}
