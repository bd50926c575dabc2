/*
 * Handles the response of SoundcloudLibrary.getTracksForPlaylist: the whole playlist arrives,
 * convert takes its track list as the page, and onLoaded passes a copy of the shared result,
 * tagged with the library's id, to every listener through onPlaylistTracksLoaded.
 */
package com.belberio.android.sdk.soundcloudsource.library;

import com.belberio.android.sdk.soundcloudsource.library.model.soundcloud.SoundcloudPlaylist;
import com.belberio.android.sdk.soundcloudsource.library.model.soundcloud.SoundcloudTrack;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Track;

import java.util.List;

class PlaylistTracksLoader extends SoundcloudCallback<Track, SoundcloudTrack, SoundcloudPlaylist> {
    final SoundcloudLibrary parent;

    PlaylistTracksLoader(SoundcloudLibrary parent, PagedResult<Track> result, int offset) {
        super(parent, result, offset);
        this.parent = parent;
    }

    @Override public void onLoaded() {
        PagedResult<Track> copied = SoundcloudLibrary.copyWithSourceId(pagedResult, parent.getId());
        for (ResultListener listener : parent.listeners) listener.onPlaylistTracksLoaded(copied);
    }

    /**
     * The playlist request sends no offset or limit, so one response carries every track the
     * playlist object lists rather than a 20-item slice.
     */
    @Override public List<SoundcloudTrack> convert(SoundcloudPlaylist ret) {
        return ret.getTracks();
    }

    @Override protected boolean hasMore() {
        return result.getTrackCount() < result.getTracks().size() + 1;
    }
}
