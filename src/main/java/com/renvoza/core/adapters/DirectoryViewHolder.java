/*
 * Caches the name view of a directory row in FileBrowserAdapter. A click anywhere on the row
 * passes the file set at bind to the adapter's directoryListener, if one is set.
 */
package com.renvoza.core.adapters;

import android.view.View;
import android.widget.TextView;

import com.b.a.ids.ViewIds;

import java.io.File;

class DirectoryViewHolder implements View.OnClickListener {
	private final FileBrowserAdapter adapter;
	public File file;
	public TextView nameView;

	public DirectoryViewHolder(FileBrowserAdapter adapter, View root) {
		this.adapter = adapter;
		nameView = (TextView) root.findViewById(ViewIds.row_directory_name);

		root.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (adapter.directoryListener != null) {
			adapter.directoryListener.onDirectorySelected(file);
		}
	}
}
