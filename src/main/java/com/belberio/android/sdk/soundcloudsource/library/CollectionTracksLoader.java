/*
 * Converts one cursor-paged response of the account's tracks for SoundcloudLibrary.getTracksPage.
 * convert unwraps each collection item into its track and records the response's next link on
 * parent.tracksPage, which getTracksPage reads to build the cursor for the following request.
 * onLoaded sends a source-tagged copy of the shared result to every listener.
 */
package com.belberio.android.sdk.soundcloudsource.library;

import com.belberio.android.sdk.soundcloudsource.library.model.soundcloud.SoundcloudTrack;
import com.belberio.android.sdk.soundcloudsource.library.model.soundcloud.collection.SoundcloudCollection;
import com.belberio.android.sdk.soundcloudsource.library.model.soundcloud.collection.SoundcloudCollectionItem;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Track;

import java.util.ArrayList;
import java.util.List;

class CollectionTracksLoader extends SoundcloudCallback<Track, SoundcloudTrack, SoundcloudCollection<SoundcloudTrack>> {
    final SoundcloudLibrary parent;

    CollectionTracksLoader(SoundcloudLibrary parent, PagedResult<Track> result, int offset) {
        super(parent, result, offset);
        this.parent = parent;
    }

    @Override public void onLoaded() {
        PagedResult<Track> copied = SoundcloudLibrary.copyWithSourceId(pagedResult, parent.getId());
        for (ResultListener listener : parent.listeners) listener.onTrackActivitiesLoaded(copied);
    }

    @Override public List<SoundcloudTrack> convert(SoundcloudCollection<SoundcloudTrack> ret) {
        // Storing the next link here lets the next getTracksPage call continue after this batch; a
        // null link means the following request carries no cursor.
        parent.tracksPage.setNext(ret.getNext());
        List<SoundcloudTrack> list = new ArrayList<>();
        for (SoundcloudCollectionItem<SoundcloudTrack> item : ret.getList()) {
            list.add(item.getItem());
        }
        return list;
    }

    @Override protected boolean hasMore() {
        return result.getNext() == null;
    }
}
