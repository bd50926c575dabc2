/*
 * Toggles a deck's pull-down menu. It hides the menu when activity.isMenuOpened reports it open
 * and shows it otherwise.
 */
package com.renvoza.edjingexpert.activities;

import android.animation.ObjectAnimator;
import android.view.View;

import com.renvoza.edjingexpert.ui.platine.customviews.PullDownMenu;

class PullDownClickListener implements View.OnClickListener {

    final PlatineActivity activity;
    private ObjectAnimator animator;
    private PullDownMenu pullDownMenu;
    private int deckIndex;

    public PullDownClickListener(PlatineActivity activity,ObjectAnimator moveAnimation, PullDownMenu
            panelView, int deckIndex) {
        this.activity = activity;
        this.animator = moveAnimation;
        this.pullDownMenu = panelView;
        this.deckIndex = deckIndex;
    }

    @Override
    public void onClick(View v) {
        boolean menuOpen = activity.isMenuOpened(deckIndex);
        if (menuOpen) {
            // A still-running animation is cancelled first, so hidePullDown starts from a stopped
            // animator.
            if (animator.isRunning()) {
                animator.cancel();
            }
            activity.hidePullDown(animator, deckIndex);
        } else {
            activity.showPullDown(animator, pullDownMenu, deckIndex);
        }
        if (!activity.isTablet) {
            // Uses the state read before the click, so the deck view receives the new open state.
            // Tablets skip this update.
            activity.deckViews[deckIndex].setMenuOpened(!menuOpen);
        }
    }
}
