/*
 * Keeps the icon and name views of one hierarchy drop-down row, found once when the row is
 * inflated.
 */
package com.renvoza.core.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.ids.ViewIds;

class HierarchyViewHolder {
	public ImageView iconView;
	public TextView nameView;

	public HierarchyViewHolder(View root) {
		iconView = (ImageView) root.findViewById(ViewIds.row_hierarchy_drop_down_icon);
		nameView = (TextView) root.findViewById(ViewIds.row_hierarchy_drop_down_name);
	}
}
