package com.renvoza.core.ui.automix;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

/**
 * A view animation listener whose subclasses override only the events they need.
 */
abstract class AutomixViewPropertyListener implements ViewPropertyAnimatorListener {

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
