/*
 * Holds the cover and title views of one music source settings row, found once in the constructor,
 * along with the row's list position.
 */
package com.renvoza.core.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.ids.ViewIds;

public class MusicSourceSettingsViewHolder {
    public ImageView cover;
    public TextView title;

    public int position;

    public MusicSourceSettingsViewHolder(View v) {
        cover = (ImageView) v.findViewById(ViewIds.row_search_settings_cover);
        title = (TextView) v.findViewById(ViewIds.row_search_settings_title);
    }
}
