/*
 * Backs one Deezer radio row. A tap on the row opens RadioActivity for the radio, and a tap on the
 * overflow button shows a popup menu inflated from popup_radio_library. radio and source are
 * public fields that the constructor leaves unset, so they must be assigned before a tap. The
 * context is captured from the row view at construction. The menu listener consumes nothing and
 * returns false.
 */
package com.renvoza.core.viewholders.deezer;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.ids.MenuIds;
import com.b.a.ids.ViewIds;
import com.belberio.android.sdk.deezersource.library.DeezerSource;
import com.renvoza.core.activities.RadioActivity;
import com.sdk.android.djit.datamodels.Radio;

public class RadioLibraryViewHolder implements PopupMenu.OnMenuItemClickListener, View.OnClickListener {

    public Radio radio;
    public ImageView cover;
    public TextView name;
    public DeezerSource source;
    private final Context context;

    public RadioLibraryViewHolder(View view) {
        this.context = view.getContext();
        this.cover = (ImageView) view.findViewById(ViewIds.row_radio_library_cover);
        this.name = (TextView) view.findViewById(ViewIds.row_radio_library_name);

        view.setOnClickListener(this);
        view.findViewById(ViewIds.row_radio_library_overflow_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ViewIds.row_radio_library) {
            openRadio();

        } else if (viewId == ViewIds.row_radio_library_overflow_button) {
            showPopupMenu(v);

        } else {
            // Only the row and its overflow button are registered with this listener, so any other
            // view throws.
            throw new IllegalArgumentException("Unsupported view clicked : " + v);
        }
    }

    private void openRadio() {
        // Passes whatever radio and source hold at tap time, including null if they were never
        // set.
        RadioActivity.startForRadio(this.context, this.radio, this.source);
    }

    private void showPopupMenu(View targetView) {
        PopupMenu popupMenu = new PopupMenu(targetView.getContext(), targetView);
        popupMenu.getMenuInflater().inflate(MenuIds.popup_radio_library, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(this);

        popupMenu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {

        return false;
    }
}
