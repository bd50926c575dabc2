/*
 * Animation listener that paints the header's background view with each animated colour value.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.smartphone;

import android.animation.ValueAnimator;

class HeaderColorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final ContainerHeaderSmartphone header;

    HeaderColorAnimatorListener(ContainerHeaderSmartphone header) {
        this.header = header;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires an animator that produces Integer values.
        header.backgroundView.setBackgroundColor((Integer) animation.getAnimatedValue());
    }

}
