/*
 * Holds a padding row's root view so the adapter can set its width, and keeps the adapter that
 * created it.
 */
package com.renvoza.core.ui.automix.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    final AutomixAdapter adapter;
    public View view;

    public EmptyViewHolder(AutomixAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.view = view;
    }

}
