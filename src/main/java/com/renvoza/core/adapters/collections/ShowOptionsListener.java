package com.renvoza.core.adapters.collections;

import android.view.View;

import com.renvoza.core.viewholders.MixLibraryViewHolder;

/**
 * Callback a makes the options container visible. Callback b sets selectionShown, after which
 * showOptions skips the animator on rebind.
 */
class ShowOptionsListener implements com.d.a.b_2{
    final MixLibraryAdapter adapter;
    final MixLibraryViewHolder holder;

    ShowOptionsListener(MixLibraryAdapter adapter, MixLibraryViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void a(com.d.a.a_2 animator) {
        holder.optionsContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void b(com.d.a.a_2 animator) {
        adapter.selectionShown = true;
    }

    @Override
    public void c(com.d.a.a_2 animator) {}

    @Override
    public void d(com.d.a.a_2 animator) {}
}
