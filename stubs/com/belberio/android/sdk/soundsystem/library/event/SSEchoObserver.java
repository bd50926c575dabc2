// Stand-in of the native DJ audio engine (not rebuilt here): observer interface of the engine.
package com.belberio.android.sdk.soundsystem.library.event;

import com.belberio.android.sdk.soundsystem.library.SSDeckController;

public interface SSEchoObserver {
    void onEchoActiveChanged(boolean active, SSDeckController d);
    void onEchoDryWetChanged(float value, SSDeckController d);
    void onEchoGainChanged(float value, SSDeckController d);
    void onEchoOutActiveChanged(boolean active, SSDeckController d);
}
