// Stand-in of the native DJ audio engine (not rebuilt here): the automix screen's spectrum, a plain
// View. A transition shows as the time (ms) the last one was told to take.
package com.belberio.android.sdk.soundsystem.library.ui.spectrums;

import android.content.Context;
import android.util.AttributeSet;

public class AutomixSpectrumGlSurfaceView extends SpectrumView {
    private float transitionTime;

    public AutomixSpectrumGlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onAutomixSpectrumTransitionStarted(float transitionTimeMs) {
        transitionTime = transitionTimeMs;
        invalidate();
    }

    public float getTransitionTime() {
        return transitionTime;
    }
}
