// Stand-in of the native DJ audio engine (not rebuilt here): the automix screen's spectrum, a plain
// View. A transition only redraws it.
package com.belberio.android.sdk.soundsystem.library.ui.spectrums;

import android.content.Context;
import android.util.AttributeSet;

public class AutomixSpectrumGlSurfaceView extends SpectrumView {

    public AutomixSpectrumGlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onAutomixSpectrumTransitionStarted(float transitionTimeMs) {
        invalidate();
    }
}
