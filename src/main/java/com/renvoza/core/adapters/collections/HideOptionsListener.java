package com.renvoza.core.adapters.collections;

import android.view.View;

import com.renvoza.core.viewholders.MixLibraryViewHolder;

class HideOptionsListener implements com.d.a.b_2{
    final MixLibraryAdapter adapter;
    final int position;
    final MixLibraryViewHolder holder;

    HideOptionsListener(MixLibraryAdapter adapter, int position, MixLibraryViewHolder holder){
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void a(com.d.a.a_2 animator) {}

    /**
     * Resets the selection and previous state to -1 only if they still point at this position.
     * setSelectedPosition may have moved them while the animation ran.
     */
    @Override
    public void b(com.d.a.a_2 animator) {
        if (position == adapter.selectedPosition){
            adapter.selectedPosition = -1;
            adapter.selectionShown = false;
        }
        if (position == adapter.previousPosition){
            adapter.previousPosition = -1;
            adapter.previousShown = false;
        }

        holder.optionsContainer.setVisibility(View.GONE);
    }

    @Override
    public void c(com.d.a.a_2 animator) {}

    @Override
    public void d(com.d.a.a_2 animator) {}
}
