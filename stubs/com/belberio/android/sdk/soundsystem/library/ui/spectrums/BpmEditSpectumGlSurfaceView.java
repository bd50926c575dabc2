// Stand-in of the native DJ audio engine (not rebuilt here): the BPM edit spectrum, a plain View.
// Halving/doubling sets the deck's BPM through a new analysis; pan and zoom only move the view.
package com.belberio.android.sdk.soundsystem.library.ui.spectrums;

import android.content.Context;
import android.util.AttributeSet;

import com.belberio.android.sdk.soundsystem.library.SSDefaultDeckController;

public class BpmEditSpectumGlSurfaceView extends SpectrumView {
    private float panX, zoom = 1f;

    public BpmEditSpectumGlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initWithDeckId(int deckId, int lowColor, int medColor, int highColor, int backgroundColor) {
        this.deckId = deckId;
        setBackgroundColor(backgroundColor);
    }

    public void onComputationComplete() { invalidate(); }

    public void onDivisionButtonClick() { scaleBpm(0.5f); }

    public void onMultiplicationButtonClick() { scaleBpm(2f); }

    private void scaleBpm(float factor) {
        SSDefaultDeckController deck = deck();
        if (deck != null && deck.getIsComputationComplete()) {
            deck.resetAnalyseWithPreloadAnalyseData("{\"bpm\":" + deck.getBPM() * factor + "}");
        }
    }

    /** state: 0 start, 1 move, 2 end. */
    public void onPan(float x, int state) {
        panX = x;
        invalidate();
    }

    public void onPinch(float scale, int state) {
        zoom = scale;
        invalidate();
    }
}
