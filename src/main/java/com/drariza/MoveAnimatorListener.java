/*
 * Finishes a drop animation by making the row view visible again. When a drag view is still
 * attached, it removes that view from its parent, frees its bitmap, clears the owner's drag state
 * and stops auto-scrolling.
 */
package com.drariza;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

class MoveAnimatorListener extends AnimatorListenerAdapter {

    final View targetView;
    final MoveTouchListener owner;

    MoveAnimatorListener(MoveTouchListener owner, View targetView) {
        this.owner = owner;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        //Reset the view to VISIBLE
        targetView.setVisibility(View.VISIBLE);

        //Remove the drag view
        if (owner.draggedView != null) {
            ((ViewGroup) owner.draggedView.getParent()).removeView(owner.draggedView);
            // Recycled before the reference is cleared, and the bitmap is not used afterwards.
            owner.dragBitmap.recycle();
            owner.dragBitmap = null;
            owner.draggedView = null;

            //Remove call back of auto scroll
            owner.autoScroller.stop();
        }
    }
}
