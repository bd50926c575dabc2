/*
 * Lists FileExplorerItem entries in row_file_explorer rows. It inflates a row only when no
 * recycled view is offered, and binds each item's name and icon through a FileExplorerViewHolder
 * stored in the row tag.
 */
package com.renvoza.core.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.b.a.ids.LayoutIds;
import com.renvoza.core.models.FileExplorerItem;

import java.util.List;

public class FileExplorerAdapter extends ArrayAdapter {

    public FileExplorerAdapter(Context context, List<FileExplorerItem> list) {
        super(context, LayoutIds.row_file_explorer, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(LayoutIds.row_file_explorer, parent, false);
            convertView.setTag(new FileExplorerViewHolder(this, convertView));
        }
        bindHolder((FileExplorerViewHolder) convertView.getTag(), position);
        return convertView;
    }

    public void bindHolder(FileExplorerViewHolder holder, int position) {
        // The adapter extends the raw ArrayAdapter, so getItem returns Object and needs this cast.
        FileExplorerItem item = (FileExplorerItem) getItem(position);
        holder.nameView.setText(item.file);
        holder.iconView.setImageResource(item.icon);
    }


}
