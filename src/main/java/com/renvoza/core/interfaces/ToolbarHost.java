package com.renvoza.core.interfaces;

import android.support.v7.widget.Toolbar;

/**
 * Model class of the bridge connection to a toolbar.
 */
public interface ToolbarHost {

    /**
     * Change the title of the linked toolbar.
     *
     * @param title Title.
     */
    void setTitle(String title);

    /**
     * @return Return the linked toolbar.
     */
    Toolbar getToolbar();
}
