/*
 * Runs ViewPropertyAnimators, giving each a fresh id, and relays the animator's start, end and
 * cancel events to every registered AnimationCallbacks with that id. When the helper is disabled,
 * durations are set to zero, so animations finish at once but the callbacks still fire.
 */
package com.drariza;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives each view animation of a drag an id and tells the registered callbacks when it starts,
 * ends or is cancelled.
 */
class AnimationHelper {

    private final RecyclerView recyclerView;
    private final boolean enabled;
    private final List<AnimationCallbacks> callbacks = new ArrayList<>();
    private long nextId;

    AnimationHelper(RecyclerView recyclerView, boolean enabled) {
        this.recyclerView = recyclerView;
        this.enabled = enabled;
    }

    void addCallbacks(AnimationCallbacks callback) {
        // Duplicates are ignored, so a callback registered twice is told of each event once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /** Starts the animation and returns its id. */
    long track(ViewPropertyAnimator animator) {
        // Pre-increment from 0, so the first id is 1 and ids rise by one per tracked animation.
        final long id = ++nextId;
        if (!enabled) {
            animator.setDuration(0);
        }
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Iterates over a copy, so a callback that registers another during dispatch does
                // not break the loop with a ConcurrentModificationException.
                for (AnimationCallbacks callback : new ArrayList<>(callbacks)) {
                    callback.onAnimationStart(id);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                for (AnimationCallbacks callback : new ArrayList<>(callbacks)) {
                    callback.onAnimationEnd(id);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                for (AnimationCallbacks callback : new ArrayList<>(callbacks)) {
                    callback.onAnimationCancel(id);
                }
            }
        });
        // The listener is set before start() so the start event is not missed.
        animator.start();
        return id;
    }
}
