// Stand-in of the native DJ audio engine (not rebuilt here): observer interface of the engine.
package com.belberio.android.sdk.soundsystem.library.event;

import com.belberio.android.sdk.soundsystem.library.utils.LameEncodingError;

public interface SSEncodingListener {
    void onEncodingCompleted(String outputPath);
    void onEncodingFailed(LameEncodingError error);
    void onEncodingProgressChanged(float progress);
}
