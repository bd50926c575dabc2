/*
 * Reacts to layout changes of the presentation's two track views by updating the stored bounds
 * from the new width. While currentPrimary is set, the current view is centred, shown, switched to
 * marquee, and the transition view is pushed one parent width to the right. While
 * transitionExpanded is set, the scroll starts once.
 */
package com.renvoza.core.ui.automix;

import android.text.TextUtils;
import android.view.View;

class AutomixTitleLayoutChangeListener implements View.OnLayoutChangeListener {
    final AutomixTitlePresentation presentation;

    AutomixTitleLayoutChangeListener(AutomixTitlePresentation presentation) {
        this.presentation = presentation;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom)
    {
        if(view.equals(presentation.currentTrackView)) {
            // The left edge is kept, and the right edge is derived from the new laid-out width.
            presentation.currentBounds.right = presentation.currentBounds.left + (right-left);
            if(presentation.currentPrimary) {
                int parentWidth = presentation.getWidth();
                // For example, parentWidth 1080 and a bounds width of 400 give 540 - 200 = 340.
                presentation.translateText(presentation.currentTrackView, (parentWidth/2) - (presentation.currentBounds.width()/2));

                presentation.currentPrimary = false;
                presentation.currentTrackView.setVisibility(View.VISIBLE);
                if(presentation.transitionBounds!=null) {
                    presentation.translateText(presentation.transitionTrackView, parentWidth);
                }
                presentation.currentTrackView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            }
        }
        if(view.equals(presentation.transitionTrackView)) {
            presentation.transitionBounds.right = presentation.transitionBounds.left + (right-left);
            if(presentation.transitionExpanded) {
                presentation.startScroll();
                presentation.transitionExpanded = false;
            }
        }

    }
}
