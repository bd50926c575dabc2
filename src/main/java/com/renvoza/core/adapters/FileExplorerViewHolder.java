/*
 * Keeps the text and icon views of one file explorer row, found once at inflation, so
 * FileExplorerAdapter.bindHolder can reuse them.
 */
package com.renvoza.core.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.ids.ViewIds;

class FileExplorerViewHolder {
    final FileExplorerAdapter adapter;
    public TextView nameView;
    public ImageView iconView;


    FileExplorerViewHolder(FileExplorerAdapter adapter, View root) {
        this.adapter = adapter;
        nameView = (TextView) root.findViewById(ViewIds.row_explore_text);
        iconView = (ImageView) root.findViewById(ViewIds.row_explore_icon);
    }

}
