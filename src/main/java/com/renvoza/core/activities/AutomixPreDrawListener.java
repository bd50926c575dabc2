/*
 * One-shot pre-draw hook that sets up the automix screen's first frame. In list mode it syncs the
 * scroll state and makes the background and toolbar fully opaque. In the other mode it gives the
 * child at the adapter's current position that position's translation and alpha, and sets the
 * animation progress of every TrackViewHolder child to 1. Either way it ends by asking the
 * activity to refresh its automix state.
 */
package com.renvoza.core.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import com.renvoza.core.ui.automix.adapter.TrackViewHolder;

class AutomixPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final AutomixActivity activity;

    AutomixPreDrawListener(AutomixActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // Unregistering first keeps later frames from repeating this setup.
        activity.recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);

        if (activity.recyclerView.isListMode()) {
            activity.updateScrollState();
            activity.backgroundView.setAlpha(1);
            activity.toolbarView.setAlpha(1);
        } else {
            for (int index = 0; index < activity.recyclerView.getChildCount(); ++index) {
                View child = activity.recyclerView.getChildAt(index);
                // getChildAt can return null, and such slots are skipped.
                if (child != null) {
                    if (activity.recyclerView.getChildAdapterPosition(child) == activity.automixAdapter.getCurrentPosition()) {
                        com.nineoldandroids.view.ViewHelper.setTranslationX(child, activity.automixAdapter.getCurrentItemTranslation());
                        com.nineoldandroids.view.ViewHelper.setAlpha(child, activity.automixAdapter.getCurrentItemAlpha());
                    }

                    RecyclerView.ViewHolder holder = activity.recyclerView.getChildViewHolder(child);
                    if (holder instanceof TrackViewHolder) {
                        activity.automixAdapter.applyAnimationProgress(1, holder);
                    }
                }
            }
        }

        activity.refreshAutomixState();

        // Returning true lets the pending draw go ahead with the values set above.
        return true;
    }

}
