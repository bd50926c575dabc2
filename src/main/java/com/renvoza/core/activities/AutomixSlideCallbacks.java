/*
 * While the snappy list scrolls, fades the background and toolbar with alpha and drives the list's
 * text animation with its complement. Once the scroll settles, shifts the content by the scroll
 * position.
 */
package com.renvoza.core.activities;

import android.support.v7.widget.RecyclerView;

import com.renvoza.core.ui.automix.SnappyRecyclerViewScrollCallback;

class AutomixSlideCallbacks implements SnappyRecyclerViewScrollCallback {

    final AutomixActivity activity;

    AutomixSlideCallbacks(AutomixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, float alpha) {
        activity.backgroundView.setAlpha(alpha);
        activity.toolbarView.setAlpha(alpha);
        // With alpha 0.3 the text animation gets 0.7.
        activity.recyclerView.setAnimationText(1 - alpha);

        //Show or hide the spectrum depending on the scroll alpha
        activity.spectrumView.post(new AutomixSlideVisibilityRunnable(this, alpha));
    }

    @Override
    public void onScrollSettled(RecyclerView recyclerView, float scrollPos) {
        activity.contentView.setTranslationX(scrollPos);
        // The toolbar fades linearly over 50 units of settled scroll: 25 gives 0.5, and 50 gives
        // 0.
        activity.toolbarView.setAlpha(1 - scrollPos / 50.0f);
    }

}
