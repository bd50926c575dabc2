package com.belberio.android.sdk.coverart;

import android.content.Context;

import com.belberio.android.sdk.coverart.model.CoverArtImage;
import com.belberio.android.sdk.coverart.model.CoverArtImages;
import com.belberio.android.sdk.coverart.resolver.CoverArtResolver;
import com.belberio.android.sdk.coverart.service.CoverArtService;
import com.belberio.android.sdk.musicbrainz.model.MusicBrainzRelease;
import com.belberio.android.sdk.musicbrainz.model.ReleaseSearchResult;
import com.belberio.android.sdk.musicbrainz.service.MusicBrainzService;
import com.google.gson.Gson;
import com.sdk.android.djit.datamodels.Album;
import com.sdk.android.djit.datamodels.Data;
import com.sdk.android.djit.datamodels.Track;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit.RestAdapter;
import retrofit.client.UrlConnectionClient;
import retrofit.converter.GsonConverter;

/**
 * Covers of library items. An item's own cover is used, except that a local (content://) album art of
 * an album or track is replaced, once found, by the front image that the Cover Art Archive holds for
 * its MusicBrainz release; the lookup runs in the background and its result is kept.
 */
public class CoverArtProvider {

    /**
     * Single shared instance; getInstance does not read its context argument.
     */
    private static CoverArtProvider instance;

    /**
     * Fetched URLs keyed by release key plus the larger side; album "Blue", artist "Ann", 300x200
     * gives "Blue|Ann|300". Entries are never removed.
     */
    private final Map<String, String> found = new ConcurrentHashMap<String, String>();
    /**
     * Keyed by release key without size, so a request for a second size while the first is pending
     * starts no fetch; a later call fetches it.
     */
    private final Map<String, Boolean> pending = new ConcurrentHashMap<String, Boolean>();
    /**
     * One worker thread, so lookups run one at a time in submission order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private boolean enabled = true;

    public static synchronized CoverArtProvider getInstance(Context context) {
        if (instance == null) {
            instance = new CoverArtProvider();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getCoverUrl(final Data data, final int width, final int height) {
        String cover = data == null ? null : data.getCover(width, height);
        final String key = releaseKey(data);
        if (!enabled || key == null || (cover != null && !cover.startsWith("content://"))) {
            return cover;
        }
        String url = found.get(key + "|" + Math.max(width, height));
        if (url != null) {
            return url;
        }
        // put returns the previous value, so only the caller that finds no entry submits the task;
        // the finally removes it so a failed lookup can be retried later.
        if (pending.put(key, Boolean.TRUE) == null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        fetchCoverUrl(data, width, height);
                    } finally {
                        pending.remove(key);
                    }
                }
            });
        }
        // Until the lookup stores a URL the local cover, possibly null, is returned.
        return cover;
    }

    /**
     * Looks the item's release up on MusicBrainz, then its images on the Cover Art Archive; blocking.
     */
    public String fetchCoverUrl(Data data, int width, int height) {
        String key = releaseKey(data);
        // A null key means neither Album nor Track, which also keeps the Track cast below from
        // failing.
        if (key == null) {
            return null;
        }
        try {
            String[] parts = data instanceof Album
                    ? new String[] { ((Album) data).getAlbumName(), ((Album) data).getAlbumArtist() }
                    : new String[] { ((Track) data).getTrackAlbum(), ((Track) data).getTrackArtist() };
            GsonConverter converter = new GsonConverter(new Gson());
            MusicBrainzService musicBrainz = new MusicBrainzService(converter, new UrlConnectionClient(), RestAdapter.LogLevel.NONE);
            // Asks for at most one release, e.g. release:"Blue" AND artist:"Ann".
            ReleaseSearchResult result = musicBrainz.getApi().searchReleases(
                    "release:\"" + parts[0] + "\" AND artist:\"" + parts[1] + "\"", 1);
            // Nothing is stored when there is no match, so the next getCoverUrl queues a new
            // lookup.
            if (result.getReleases() == null || result.getReleases().isEmpty()) {
                return null;
            }
            MusicBrainzRelease release = result.getReleases().get(0);
            CoverArtService coverArt = new CoverArtService(converter, new UrlConnectionClient(), RestAdapter.LogLevel.NONE);
            CoverArtImages images = CoverArtResolver.fetchCoverArt(coverArt, release);
            if (images.getImages() == null || images.getImages().isEmpty()) {
                return null;
            }
            CoverArtImage image = images.getImages().get(0);
            String url = image.getUrl(width, height);
            // Stored under the same key form that getCoverUrl reads.
            found.put(key + "|" + Math.max(width, height), url);
            return url;
        } catch (Exception e) {
            // Any network or parsing error ends as null with nothing cached.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Built by string concatenation, so a null field appears as "null", e.g. "Blue|null".
     */
    private static String releaseKey(Data data) {
        if (data instanceof Album) {
            return ((Album) data).getAlbumName() + "|" + ((Album) data).getAlbumArtist();
        }
        if (data instanceof Track) {
            return ((Track) data).getTrackAlbum() + "|" + ((Track) data).getTrackArtist();
        }
        return null;
    }
}
