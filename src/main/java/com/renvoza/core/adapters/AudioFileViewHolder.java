/*
 * Caches the name and icon views of an audio file row in FileBrowserAdapter and listens for clicks
 * on the row and on its overflow button; the adapter sets file at each bind.
 */
package com.renvoza.core.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.ids.ViewIds;

import java.io.File;

class AudioFileViewHolder implements View.OnClickListener {
	private final FileBrowserAdapter adapter;
	public File file;
	public TextView nameView;
	public ImageView iconView;

	public AudioFileViewHolder(FileBrowserAdapter adapter, View root) {
		this.adapter = adapter;
		nameView = (TextView) root.findViewById(ViewIds.row_audio_file_name);
		iconView = (ImageView) root.findViewById(ViewIds.row_audio_file_icon);

		root.setOnClickListener(this);
		root.findViewById(ViewIds.row_audio_file_overflow).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// A tap on the overflow button falls through to audioFileListener when no overflowListener
		// is set.
		if (view.getId() == ViewIds.row_audio_file_overflow && adapter.overflowListener != null) {
			adapter.overflowListener.onFileOverflow(file, view);
		}
		else if (adapter.audioFileListener != null) {
			adapter.audioFileListener.onAudioFileSelected(file);
		}
	}
}
