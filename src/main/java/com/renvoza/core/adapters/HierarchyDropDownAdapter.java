/*
 * Shows a list of File entries by name in row_hierarchy_drop_down rows and reuses views through
 * HierarchyViewHolder. The first entry is drawn without its icon; the others show it.
 */
package com.renvoza.core.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.b.a.ids.LayoutIds;

import java.io.File;

public class HierarchyDropDownAdapter extends ArrayAdapter<File> {
  public HierarchyDropDownAdapter(Context context) {
    super(context, LayoutIds.row_hierarchy_drop_down);
  }


  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      convertView = inflater.inflate(LayoutIds.row_hierarchy_drop_down, parent, false);
      convertView.setTag(new HierarchyViewHolder(convertView));
    }

    bindView((HierarchyViewHolder)convertView.getTag(), position);

    return convertView;
  }


  /**
   * Fills the given Holder with the specified row.
   */
  private void bindView(HierarchyViewHolder holder, int position) {
    File file = getItem(position);
    holder.nameView.setText(file.getName());

    // Each branch sets the left padding, because a recycled row keeps the last one. Row 0 hides
    // the icon and copies the right padding to the left, so a right padding of 16 px gives 16 px
    // on the left. Other rows use 0 left padding beside the icon.
    if (position == 0) {
      holder.iconView.setVisibility(View.GONE);
      holder.nameView.setPadding(holder.nameView.getPaddingRight(), holder.nameView.getPaddingTop(), holder.nameView.getPaddingRight(), holder.nameView.getPaddingBottom());
    }
    else {
      holder.iconView.setVisibility(View.VISIBLE);
      holder.nameView.setPadding(0, holder.nameView.getPaddingTop(), holder.nameView.getPaddingRight(), holder.nameView.getPaddingBottom());
    }
  }
}
