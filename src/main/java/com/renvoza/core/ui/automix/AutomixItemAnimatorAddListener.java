package com.renvoza.core.ui.automix;

import android.support.v4.view.bv;
import android.support.v7.widget.dg;
import android.view.View;

class AutomixItemAnimatorAddListener extends AutomixViewPropertyListener {
    final AutomixItemAnimator itemAnimator;
    final dg viewHolder;

    AutomixItemAnimatorAddListener(AutomixItemAnimator itemAnimator, dg viewHolder) {
        super();
        this.itemAnimator = itemAnimator;
        this.viewHolder = viewHolder;
    }

    @Override
    public void c(View view) {

        bv.b(view, 0);
    }

    @Override
    public void b(View view) {
        // f() is called and addAnimations is pruned before endIfIdle, so b() can turn false on the
        // last add.
        itemAnimator.f(viewHolder);
        itemAnimator.addAnimations.remove(viewHolder);
        itemAnimator.endIfIdle();
    }
}
