/*
 * Loading page that shows an animated progress bar while visible: the animation starts in onShow
 * and stops in onHide, and measure and layout pass straight to the container LinearLayout. The
 * bar's color depends on the deck id.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.fx.pages;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.core.ui.platine.fx.FxPage;
import com.renvoza.edjingexpert.ui.platine.customviews.CustomProgressBar;

public class WaitingFxPage extends FxPage {
    private CustomProgressBar progressBar;
    private LinearLayout container;

    public WaitingFxPage(int identifier, Context context) {
        super("WaitingFx", context, identifier);
        this.container = (LinearLayout) this.rootView.findViewById(R.id.container);
        Resources res = this.rootView.getResources();
        // Deck 0 gets the application orange; every other deck id gets deckb_white.
        int progressColor = this.deckId == 0 ? res.getColor(R.color.application_orange_color) : res.getColor(R.color.deckb_white);
        this.progressBar = (CustomProgressBar) this.rootView.findViewById(R.id.progress_bar_loading);
        this.progressBar.setColorAnimator(progressColor);
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.waiting_loading_menu;
    }

    @Override
    public void onShow() {
        super.onShow();
        // Animation starts after the base onShow and, in onHide, stops after the base onHide, so
        // it runs only between the two calls.
        this.progressBar.startLoadingAnimation();
    }

    @Override
    public void onHide() {
        super.onHide();
        this.progressBar.stopAnimation();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The whole page area is handed to the container with the unchanged specs and bounds.
        this.container.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        this.container.layout(left, top, right, bottom);
    }
}
