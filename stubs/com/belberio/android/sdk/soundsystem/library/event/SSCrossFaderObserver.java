// Stand-in of the native DJ audio engine (not rebuilt here): observer interface of the engine.
package com.belberio.android.sdk.soundsystem.library.event;

import com.belberio.android.sdk.soundsystem.library.SSTurntableInterface;

public interface SSCrossFaderObserver {
    void onCrossFaderValueDidChanged(float value, SSTurntableInterface turntable);
    void onCrossFaderModeChanged(int mode, SSTurntableInterface turntable);
}
