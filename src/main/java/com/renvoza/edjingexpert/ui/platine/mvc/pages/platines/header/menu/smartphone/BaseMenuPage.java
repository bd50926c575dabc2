/*
 * Base for menu pages: the constructor rejects a null id, stores deck index and context, and
 * inflates the layout once into rootView, which the container adds as its child. The container
 * calls onAttach and onDetach around display, and calls measureContent and layoutContent from its
 * own measure and layout passes.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.smartphone;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.renvoza.core.ui.platine.PlatinePage;

public abstract class BaseMenuPage implements PlatinePage {


    protected String menuId = null;
    protected View rootView;

    protected int deckIndex = -1;
    protected Context context;

    public BaseMenuPage(String id, Context context, int deckIndex) {
        if (id == null) {
            throw new IllegalArgumentException("Id cannot be null.");
        }
        this.menuId = id;
        this.deckIndex = deckIndex;
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        // getLayoutResId runs during this constructor, before subclass fields are set, so
        // overrides must return a constant.
        this.rootView = inflater.inflate(getLayoutResId(), null, false);
    }

    public String getMenuId() {
        return menuId;
    }

    public View getRootView() {
        return rootView;
    }

    public abstract void onRestoreState(Bundle extras);

    public abstract void onSaveState(Bundle extras);

    public abstract int getLayoutResId();

    public void onAttach() {

    }

    public void onDetach() {

    }

    protected void measureContent(int widthMeasureSpec, int heightMeasureSpec) {
        rootView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    protected void layoutContent(int l, int t, int r, int b) {
        rootView.layout(l, t, r, b);
    }
}
