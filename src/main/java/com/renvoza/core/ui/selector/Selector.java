/*
 * Base for selectable items whose pressed look animates between 0 and 1. setSelected stores the
 * new state and starts the animator. The animator drives setPressedFraction by property name, and
 * each step calls the subclass hook onFractionChanged, where the subclass redraws from
 * pressedFraction.
 */
package com.renvoza.core.ui.selector;

import android.animation.ObjectAnimator;

public abstract class Selector {

    protected boolean selected;
    /**
     * -1 marks an item whose position has not been set yet.
     */
    protected int position = -1;
    protected float pressedFraction;
    protected ObjectAnimator animator;

    public Selector() {
        // The animator finds setPressedFraction and getPressedFraction by the name
        // "pressedFraction", so renaming those methods stops the animation.
        animator = ObjectAnimator.ofFloat(this, "pressedFraction", 0.0f);
    }

    protected void animateSelection() {
        // Cancelling and then restarting from the current pressedFraction lets a reversed
        // selection continue from where it is. For example, deselecting at 0.4 animates from 0.4
        // down to 0 without a jump.
        animator.cancel();
        if (selected) {
            animator.setFloatValues(pressedFraction, 1.0f);
        } else {
            animator.setFloatValues(pressedFraction, 0.0f);
        }

        animator.start();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        animateSelection();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return this.position;
    }

    public void setPressedFraction(float pressedFraction) {
        this.pressedFraction = pressedFraction;
        onFractionChanged();
    }

    public float getPressedFraction() {
        return this.pressedFraction;
    }

    protected abstract void onFractionChanged();
}
