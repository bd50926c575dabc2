/*
 * When a grid cell is tapped, reads the cover path at that position from the activity's grid
 * adapter and passes it to returnResult, which sets the result and finishes.
 */
package com.renvoza.core.activities.share;

import android.view.View;
import android.widget.AdapterView;

class CoverItemClickListener implements AdapterView.OnItemClickListener {
    final GalleryCoversActivity activity;

    CoverItemClickListener(GalleryCoversActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String pathCover = (String) this.activity.gridView.getAdapter().getItem(position);
        this.activity.returnResult(pathCover);
    }
}
