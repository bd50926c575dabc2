/*
 * Base ArrayAdapter for lists with the quickscroll bar. It keeps the context and two settings for
 * subclasses, and because the class is abstract, concrete subclasses must supply the Scrollable
 * methods.
 */
package com.renvoza.core.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.andraskindler.quickscroll.Scrollable;

import java.util.List;

public abstract class QuickScrollArrayAdapter<U> extends ArrayAdapter<U> implements Scrollable {
    protected Context context;
    /**
     * -1 until setScrollPosition gives a position.
     */
    protected int scrollPosition = -1;
    protected boolean fastScroll;

    public QuickScrollArrayAdapter(Context context, int resource) {
        super(context, resource);
        this.context = context;
    }

    public QuickScrollArrayAdapter(Context context, int resource, List<U> objects) {
        super(context, resource, objects);
        this.context = context;
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    public void setFastScroll(boolean fastScroll) {
        this.fastScroll = fastScroll;
    }
}
