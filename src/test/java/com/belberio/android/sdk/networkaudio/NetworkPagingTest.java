/*
 * Checks how NetworkAudioSource.applyPage folds JSON pages into a PagedResult, and that
 * getAlbumsFromTrack turns away an id that is not a number. The page helper builds each page as a
 * JSON string and parses it with Gson, so applyPage gets the same model it receives from the
 * network. The first test applies its pages one after another to a single PagedResult, so each
 * assertion depends on the steps before it.
 */
package com.belberio.android.sdk.networkaudio;

import static org.junit.Assert.assertEquals;

import com.belberio.android.sdk.networkaudio.model.NetworkCollectionJson;
import com.belberio.android.sdk.networkaudio.model.NetworkTrack;
import com.belberio.android.sdk.networkaudio.session.download.DownloadedFileLruCache;
import com.google.gson.Gson;
import com.sdk.android.djit.datamodels.Album;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.source.PagedResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The LAN source's paging rules: a page is taken only where the loaded items end.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkPagingTest {

    @SuppressWarnings("unchecked")
    private static NetworkCollectionJson<NetworkTrack> page(int offset, int total, long... ids) {
        StringBuilder data = new StringBuilder();
        for (long id : ids) {
            // Puts a comma before every object except the first, so page(2, 3, 3) yields the data
            // array [{"id":3,"name":"t3"}].
            data.append(data.length() == 0 ? "" : ",").append("{\"id\":").append(id).append(",\"name\":\"t").append(id).append("\"}");
        }
        String json = "{\"offset\":" + offset + ",\"total\":" + total + ",\"data\":[" + data + "]}";
        // The anonymous TypeToken subclass keeps the generic argument NetworkTrack at runtime, so
        // Gson builds NetworkTrack items rather than maps.
        return new Gson().fromJson(json, new com.google.gson.reflect.TypeToken<NetworkCollectionJson<NetworkTrack>>() { }.getType());
    }

    @Test
    public void pagesAppendInOrderAndAnOutOfPlacePageIsAnError() {
        PagedResult<Track> tracks = new PagedResult<>();
        NetworkAudioSource.applyPage(tracks, page(0, 3, 1, 2));
        assertEquals(0, tracks.getResultCode());
        // Offset 0 comes again after two items are already loaded, so the page is out of place:
        // code 42 is expected and the list keeps its two items.
        NetworkAudioSource.applyPage(tracks, page(0, 3, 1, 2));
        assertEquals(42, tracks.getResultCode());
        assertEquals(2, tracks.getResultList().size());
        // Offset 2 matches the two items already loaded, so the third item is appended, and code 2
        // is expected once all 3 of the total are held.
        NetworkAudioSource.applyPage(tracks, page(2, 3, 3));
        assertEquals(2, tracks.getResultCode());
        assertEquals(3, tracks.getResultList().size());
    }

    @Test
    public void nonNumericIdAnswers42WithoutAsking() {
        // A null second argument is enough here, because a non-numeric id must be answered before
        // any request is made.
        NetworkAudioSource source = new NetworkAudioSource(100, null, new DownloadedFileLruCache(2));
        PagedResult<Album> albums = source.getAlbumsFromTrack("not-a-number", 0);
        assertEquals(42, albums.getResultCode());
    }
}
