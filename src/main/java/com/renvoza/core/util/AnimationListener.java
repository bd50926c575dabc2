package com.renvoza.core.util;

import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener whose subclasses override only the events they need.
 */
public abstract class AnimationListener extends AnimatorListenerAdapter {

    protected AnimationListener() {
    }

    /** owner: the screen the animation belongs to (kept by the subclass). */
    protected AnimationListener(Object owner) {
    }
}
