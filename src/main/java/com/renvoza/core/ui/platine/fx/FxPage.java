package com.renvoza.core.ui.platine.fx;

import android.content.Context;
import android.view.View;

import com.renvoza.core.ui.platine.PlatinePage;

/**
 * One FX page of a deck: a view inflated from the page's layout, shown inside a ContainerFxPage.
 * Pages name their lifecycle either onShow/onHide, onMeasure/onLayout and getView, or
 * onResume/onPause, onMeasurePage/onLayoutPage and getPageView; both sets lead to the same calls.
 */
public abstract class FxPage implements PlatinePage {

    protected final String pageName;
    protected final int deckId;
    protected View rootView;
    protected View pageView;

    public FxPage(String pageName, Context context, int deckId) {
        this.pageName = pageName;
        this.deckId = deckId;
        this.rootView = View.inflate(context, getLayoutId(), null);
        this.pageView = rootView;
    }

    public int getLayoutId() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return 0;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPageId() {
        return pageName;
    }

    public View getView() {
        return rootView;
    }

    public View getPageView() {
        return getView();
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onResume() {
        onShow();
    }

    public void onPause() {
        onHide();
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    public void onMeasurePage(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void onLayoutPage(boolean changed, int left, int top, int right, int bottom) {
        onLayout(changed, left, top, right, bottom);
    }
}
