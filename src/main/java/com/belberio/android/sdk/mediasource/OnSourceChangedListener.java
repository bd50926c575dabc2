package com.belberio.android.sdk.mediasource;

import com.sdk.android.djit.source.MusicSource;

public interface OnSourceChangedListener
{
	/**
	 * Called when a source is added
	 */
	void onSourceAdded(MusicSource source, int index);

	/**
	 * Called only when the removed id actually held a source.
	 */
	void onSourceRemoved(MusicSource source, int index);
}
