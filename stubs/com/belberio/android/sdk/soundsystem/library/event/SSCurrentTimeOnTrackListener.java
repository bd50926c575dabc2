// Stand-in of the native DJ audio engine (not rebuilt here): observer interface of the engine.
package com.belberio.android.sdk.soundsystem.library.event;

public interface SSCurrentTimeOnTrackListener {
    void onTimeChangedOnTrack(int deckId, int[] time);
}
