// Stand-in of the native DJ audio engine (not rebuilt here): observer interface of the engine.
package com.belberio.android.sdk.soundsystem.library.event;

import com.belberio.android.sdk.soundsystem.library.SSDeckController;

public interface SSPlayingStatusObserver {
    void onPlayingStatusDidChange(boolean isPlaying, SSDeckController d);
    void onEndOfMusic(SSDeckController d);
    void onBrakeInActiveChanged(boolean active, SSDeckController d);
    void onBrakeInDurationChanged(float durationMs, SSDeckController d);
    void onBrakeOutActiveChanged(boolean active, SSDeckController d);
    void onBrakeOutDurationChanged(float durationMs, SSDeckController d);
}
