// Stand-in of the native DJ audio engine (not rebuilt here): the large spectrum of a deck, a plain View.
package com.belberio.android.sdk.soundsystem.library.ui.spectrums;

import android.content.Context;
import android.util.AttributeSet;

import com.belberio.android.sdk.soundsystem.library.event.SSCurrentTimeOnTrackListener;
import com.belberio.android.sdk.soundsystem.library.ui.LargeSpectrumMode;

public class LargeSpectumGlSurfaceView extends SpectrumView {
    private LargeSpectrumMode mode = LargeSpectrumMode.LARGE_SPECTRUM_MODE_STANDARD;
    private float crossFader = .5f;

    public LargeSpectumGlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initWithDeckId(int deckId, int lowColor, int medColor, int highColor, int backgroundColor) {
        this.deckId = deckId;
        setBackgroundColor(backgroundColor);
    }

    public LargeSpectrumMode getMode() { return mode; }
    public void setMode(LargeSpectrumMode mode) { this.mode = mode; }

    public void onComputationComplete() { invalidate(); }

    public void onCrossFaderValueDidChanged(float value) {
        crossFader = value;
        invalidate();
    }

    public void setOnCurrentTimeOnTrackListener(SSCurrentTimeOnTrackListener listener) { timeListener = listener; }
}
