package com.drariza;

/**
 * Told of the start, end and cancel of an animation tracked by AnimationHelper, by its id.
 */
public interface AnimationCallbacks {

    void onAnimationStart(long animationId);

    void onAnimationEnd(long animationId);

    void onAnimationCancel(long animationId);
}
