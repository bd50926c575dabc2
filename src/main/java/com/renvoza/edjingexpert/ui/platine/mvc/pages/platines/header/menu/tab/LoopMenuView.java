/*
 * Hosts a LoopMenuPage for one deck in a tablet frame. It reads the deck id from the layout,
 * builds the page, and adds the page's root view as its only child.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.smartphone.LoopMenuPage;

/**
 * Tablet loop menu of one deck: hosts the same loop page as the phone pull-down menu.
 */
public class LoopMenuView extends FrameLayout {

    private final LoopMenuPage loopPage;

    public LoopMenuView(Context context) {
        this(context, null);
    }

    public LoopMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reuses the CueMenuView styleable; attribute index 0 is the deck id, and deck 0 is used
        // when the attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CueMenuView);
        int deckId;
        try {
            deckId = a.getInt(0, 0);
        } finally {
            a.recycle();
        }
        // The page is created once, in the constructor, and kept for the whole life of this view.
        loopPage = new LoopMenuPage(context, deckId);
        addView(loopPage.getRootView());
    }

    public void refreshLoops() {
        // Refreshes by calling the page's onAttach again, so it does whatever onAttach does each
        // time.
        loopPage.onAttach();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posting defers the runnable until after the attach pass, on the UI thread.
        post(new LoopRefreshRunnable(this));
    }
}
