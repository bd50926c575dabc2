/*
 * Takes the ShareAppAdapter item at the tapped position from the activity's shareAppsListView and
 * passes it to onShareAppSelected.
 */
package com.renvoza.core.activities.share;

import android.view.View;
import android.widget.AdapterView;

import com.renvoza.core.share.adapters.ShareAppAdapter;

class MixItemClickListener implements AdapterView.OnItemClickListener {
    final MixActivity activity;

    MixItemClickListener(MixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.onShareAppSelected(((ShareAppAdapter) this.activity.shareAppsListView.getAdapter()).getItem(position));
    }
}
