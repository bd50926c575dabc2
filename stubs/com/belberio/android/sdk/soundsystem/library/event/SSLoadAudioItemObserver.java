// Stand-in of the native DJ audio engine (not rebuilt here): observer interface of the engine.
package com.belberio.android.sdk.soundsystem.library.event;

import com.belberio.android.sdk.soundsystem.library.SSDeckController;

public interface SSLoadAudioItemObserver {
    void onTrackLoading(SSDeckController d, boolean success);
    void onTrackLoaded(SSDeckController d, boolean success);
    void onTrackUnloading(SSDeckController d, boolean success);
    void onTrackUnloaded(SSDeckController d, boolean success);
    void onTrackLoadFailed(SSDeckController d);
}
