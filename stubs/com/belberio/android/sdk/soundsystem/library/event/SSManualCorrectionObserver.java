// Stand-in of the native DJ audio engine (not rebuilt here): observer interface of the engine.
package com.belberio.android.sdk.soundsystem.library.event;

import com.belberio.android.sdk.soundsystem.library.SSDeckController;
import com.belberio.android.sdk.soundsystem.library.utils.SoundSystemManualCorrectionError;

public interface SSManualCorrectionObserver {
    void onManualAnalyzeCorrectorTapFailed(SoundSystemManualCorrectionError error, SSDeckController d);
}
