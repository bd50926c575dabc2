/*
 * Maps the three cover-source entries of the share popup menu to the activity's camera, gallery
 * and covers pickers. The covers picker also receives the cover list this listener was built with.
 * Any other item returns false, leaving the click unhandled.
 */
package com.renvoza.core.activities.share;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.b.a.ids.ViewIds;

import java.util.List;

class ShareMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final MixActivity activity;
    final List items;

    ShareMenuItemClickListener(MixActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean result = false;
        if (item.getItemId() == ViewIds.share_mix_menu_action_camera) {
            this.activity.cameraPicker.startCamera(this.activity);
            result = true;
        } else if (item.getItemId() == ViewIds.share_mix_menu_action_gallery) {
            this.activity.galleryPicker.startPicker(this.activity);
            result = true;
        } else if (item.getItemId() == ViewIds.share_mix_menu_action_covers) {
            this.activity.coversPicker.startPicker(this.activity, this.items);
            result = true;
        }

        return result;
    }
}
