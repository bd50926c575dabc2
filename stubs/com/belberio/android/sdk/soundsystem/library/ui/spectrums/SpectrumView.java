// Stand-in of the native DJ audio engine (not rebuilt here): what the engine's spectrum views share.
// A plain View (no GL) of the deck's colour; while attached and not paused it hands the deck's
// current time ({hours, minutes, seconds, ms}) to the current-time listener whenever it changes.
package com.belberio.android.sdk.soundsystem.library.ui.spectrums;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.belberio.android.sdk.soundsystem.library.SSDeckController;
import com.belberio.android.sdk.soundsystem.library.SSDefaultDeckController;
import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.belberio.android.sdk.soundsystem.library.event.SSCurrentTimeOnTrackListener;

import java.util.List;

abstract class SpectrumView extends View {
    int deckId = -1;
    SSCurrentTimeOnTrackListener timeListener;
    private int lastMs = -1;
    private boolean paused;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            SSDefaultDeckController deck = deck();
            if (timeListener != null && deck != null && deck.getCurrentTimeMilliseconds() != lastMs) {
                int ms = lastMs = deck.getCurrentTimeMilliseconds();
                timeListener.onTimeChangedOnTrack(deckId, new int[]{ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000});
            }
            postDelayed(this, 100);
        }
    };

    SpectrumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    SSDefaultDeckController deck() {
        List<SSDeckController> decks = SSInterface.getInstance().getDeckControllersForId(deckId);
        return decks.isEmpty() ? null : (SSDefaultDeckController) decks.get(0);
    }

    public void onResume() {
        paused = false;
        removeCallbacks(tick);
        post(tick);
    }

    public void onPause() {
        paused = true;
        removeCallbacks(tick);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!paused) onResume();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
