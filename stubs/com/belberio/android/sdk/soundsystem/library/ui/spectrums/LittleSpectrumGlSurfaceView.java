// Stand-in of the native DJ audio engine (not rebuilt here): the little spectrum of a deck, a plain View.
package com.belberio.android.sdk.soundsystem.library.ui.spectrums;

import android.content.Context;
import android.util.AttributeSet;

import com.belberio.android.sdk.soundsystem.library.event.SSCurrentTimeOnTrackListener;

public class LittleSpectrumGlSurfaceView extends SpectrumView {
    public LittleSpectrumGlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initWithDeckId(int deckId, int color, int size) {
        this.deckId = deckId;
    }

    public void setSpectrumBackgroundColor(int color) { setBackgroundColor(color); }

    public void setOnCurrentTimeOnTrackListener(SSCurrentTimeOnTrackListener listener) { timeListener = listener; }
}
