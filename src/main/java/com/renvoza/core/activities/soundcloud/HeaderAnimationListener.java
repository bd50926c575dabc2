package com.renvoza.core.activities.soundcloud;

import com.d.a.a_2;
import com.d.a.b_2;

/**
 * Keeps owner.animating in step with the animator, so updateScroll makes no state changes during
 * an animation.
 */
class HeaderAnimationListener implements b_2 {

    final HeaderScrollController owner;

    HeaderAnimationListener(HeaderScrollController owner){
        this.owner = owner;
    }

    @Override
    public void a(a_2 animator) {
        owner.animating = true;
    }

    @Override
    public void b(a_2 animator) {
        // Both b and c clear the flag, so either call from the animator ends the pause.
        owner.animating = false;
        owner.scroller.f();
    }

    @Override
    public void c(a_2 animator) {
        owner.animating = false;
    }

    @Override
    public void d(a_2 animator) {

    }
}
