/*
 * Completes a title swap when the animation ends. The current view is hidden and takes the
 * transition view's text and colour, and the presentation's side margins are set to textMargin.
 * The currentPrimary flag set here is consumed by AutomixTitleLayoutChangeListener, which centres
 * and reveals the view on its next layout.
 */
package com.renvoza.core.ui.automix;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import com.renvoza.core.util.AnimationListener;

class AutomixTitleSwapListener extends AnimationListener {
    final AutomixTitlePresentation presentation;

    AutomixTitleSwapListener(AutomixTitlePresentation presentation) {
        super();
        this.presentation = presentation;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        presentation.currentTrackView.setVisibility(View.INVISIBLE);
        presentation.currentPrimary = true;
        presentation.currentTrackView.setText(presentation.transitionTrackView.getText());
        presentation.currentTrackView.setTextColor(presentation.transitionTrackView.getCurrentTextColor());
        // The cast requires the presentation's layout params to be MarginLayoutParams;
        // setLayoutParams applies the new margins and requests a new layout.
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams)presentation.getLayoutParams();
        margin.leftMargin = presentation.textMargin;
        margin.rightMargin = presentation.textMargin;
        presentation.setLayoutParams(margin);
    }
}
