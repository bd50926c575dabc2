/*
 * Finds the four views of a drawer row once at inflation; NavigationDrawerAdapter and
 * DrawerItemTouchListener read these package-visible fields directly.
 */
package com.renvoza.core.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.ids.ViewIds;

public class NavigationDrawerViewHolder {
	ImageView iconView;
	TextView nameView;
	View container;
	ImageView refreshView;
	
	protected NavigationDrawerViewHolder(View root) {
		this.iconView = (ImageView) root.findViewById(ViewIds.row_menu_item_icon);
		this.nameView = (TextView) root.findViewById(ViewIds.row_menu_item_text);
		this.container = root.findViewById(ViewIds.row_menu_item_container);
		this.refreshView = (ImageView) root.findViewById(ViewIds.row_menu_item_refresh);
	}	
	
	
}
