/*
 * Filters cached tracks, artists and albums by a case-insensitive substring query and orders the
 * matches by relevance, and also looks items up by artist, album or id. The filter methods
 * lowercase the query once, keep the items whose text contains it, and sort them with a query
 * comparator that calls back into compareArtistNames or compareTracks. Both of these rank strings
 * through scoreWords, and the higher score sorts first.
 */
package com.belberio.android.sdk.library.util;

import com.belberio.android.sdk.cache.model.AlbumItem;
import com.belberio.android.sdk.cache.model.ArtistItem;
import com.belberio.android.sdk.cache.model.TrackItem;
import com.sdk.android.djit.datamodels.Album;
import com.sdk.android.djit.datamodels.Artist;
import com.sdk.android.djit.datamodels.Track;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LibrarySearch {

    public static List<TrackItem> filterTracks(List<TrackItem> initial, String query) {
        // The query is lowercased here and handed to the comparator in that form, because
        // compareContains and scoreWords match it against lowercased text without lowercasing the
        // query themselves.
        query = query.toLowerCase();
        List<TrackItem> filteredList = new ArrayList<TrackItem>();
        for (TrackItem item : initial) {
            if (item.getTrackName().toLowerCase().contains(query)
                    || (item.getTrackArtist() != null && item.getTrackArtist().toLowerCase().contains(query))
                    || (item.getTrackAlbum() != null && item.getTrackAlbum().toLowerCase().contains(query))) {
                filteredList.add(item);
            }
        }
        // Order results
        Collections.sort(filteredList, new TrackQueryComparator(query));
        return filteredList;
    }

    public static List<ArtistItem> filterArtists(List<ArtistItem> initial, String query) {
        query = query.toLowerCase();
        List<ArtistItem> filteredList = new ArrayList<ArtistItem>();
        for (ArtistItem item : initial) {
            if (item.getArtistName().toLowerCase().contains(query)) {
                filteredList.add(item);
            }
        }
        // Order results
        Collections.sort(filteredList, new ArtistQueryComparator(query));
        return filteredList;
    }

    public static List<AlbumItem> filterAlbums(List<AlbumItem> initial, String query) {
        query = query.toLowerCase();
        List<AlbumItem> filteredList = new ArrayList<AlbumItem>();
        for (AlbumItem item : initial) {
            if (item.getAlbumName().toLowerCase().contains(query)) {
                filteredList.add(item);
            }
        }
        // Order results
        Collections.sort(filteredList, new AlbumQueryComparator(query));
        return filteredList;
    }

    /**
     * Returns a negative value when s1 scores higher, so the better match sorts first; the album
     * comparator also uses it.
     */
    public static int compareArtistNames(String s1, String s2, String query) {
        String[] firstWords = s1.split(" ");
        String[] secondWords = s2.split(" ");

        int score1 = scoreWords(firstWords, query);
        int score2 = scoreWords(secondWords, query);

        return score2 - score1;
    }

    /**
     * Checks title, then artist, then album. If exactly one side contains the query in a field,
     * that side wins outright (-2 or 2). If both sides contain it, the word scores of that field
     * decide. If neither does, the next field is tried, and the album step always returns a
     * word-score difference.
     */
    public static int compareTracks(Track track1, Track track2, String query) {
        int result;

        // Order track by lowest position of the query string in all in the first part of the string
        String title1 = track1.getTrackName().toLowerCase();
        String title2 = track2.getTrackName().toLowerCase();

        // Determine if the compare of contain query leads to a result
        result = compareContains(title1, title2, query);
        if (result == -2 || result == 2) {
            return result;
        }
        // When track names contains the query
        if (result == 1) {
            String[] firstWords = title1.split(" ");
            String[] secondWords = title2.split(" ");

            int score1 = scoreWords(firstWords, query);
            int score2 = scoreWords(secondWords, query);

            return score2 - score1;
        }

        // Order track by lowest position of the query string in all in the first part of the string
        String artist1 = track1.getTrackArtist() == null ? "" : track1.getTrackArtist().toLowerCase();
        String artist2 = track2.getTrackArtist() == null ? "" : track2.getTrackArtist().toLowerCase();

        // Determine if the compare of contain query leads to a result
        result = compareContains(artist1, artist2, query);
        if (result == -2 || result == 2) {
            return result;
        }
        // When artist names contains the query
        if (result == 1) {
            String[] firstWords = artist1.split(" ");
            String[] secondWords = artist2.split(" ");

            int score1 = scoreWords(firstWords, query);
            int score2 = scoreWords(secondWords, query);

            return score2 - score1;
        }

        // Finally compare albums names
        String album1 = track1.getTrackAlbum() == null ? "" : track1.getTrackAlbum();
        String album2 = track2.getTrackAlbum() == null ? "" : track2.getTrackAlbum();
        String[] firstWords = album1.split(" ");
        String[] secondWords = album2.split(" ");

        int score1 = scoreWords(firstWords, query);
        int score2 = scoreWords(secondWords, query);

        return score2 - score1;
    }

    private static int compareContains(String o1, String o2, String query) {
        boolean o1Contains = o1.contains(query);
        boolean o2Contains = o2.contains(query);

        return compareFlags(o1Contains, o2Contains);
    }

    /**
     * Maps both true to 1, both false to 0, only o1 to -2 and only o2 to 2, so callers can tell a
     * decided order (±2) from a tie that needs more scoring.
     */
    private static int compareFlags(boolean o1, boolean o2) {
        return o1 == o2 ? (o1 ? 1 : 0) : (o1 ? -2 : 2);
    }

    /**
     * Sums weighted parts: the earliest character index of the query in any word (up to 10000),
     * the earliest matching word number (up to 1000), the count of matching words, and the best
     * query-to-word length ratio times 10. Example: the words Crazy, in, Love with the query love
     * give 10000 + 970 + 1 + 10 = 10981. With no match, every part is 0.
     */
    private static int scoreWords(String[] words, String query) {
        float totalContainsQuery = 0;
        float ratioMatchQueryInsideWord = 0;
        float bestWordPosition = 100;
        float bestPosition = 100;

        int currentWordNumber = 0;
        for (String word : words) {
            currentWordNumber++;
            int index = word.toLowerCase().indexOf(query);
            if (index >= 0) {
                totalContainsQuery++;
                float ratioMatch = (float) query.length() / (float) word.length();

                if (index < bestPosition) {
                    bestPosition = index;
                }
                if (ratioMatch > ratioMatchQueryInsideWord) {
                    ratioMatchQueryInsideWord = ratioMatch;
                }
                if (bestWordPosition > currentWordNumber) {
                    bestWordPosition = currentWordNumber;
                }
            }
        }
        float score = 0;
        score += ((100 - bestPosition) / 100) * 10000;
        score += ((100 - bestWordPosition) / 100) * 1000;
        // The multiplication and division by 100 cancel, so each matching word adds 1.
        score += totalContainsQuery * 100 / 100;
        score += ratioMatchQueryInsideWord * 10;

        return (int) score;
    }

    /**
     * Matches the artist name ignoring case; a null list or a null artist yields an empty list,
     * and tracks without an artist are skipped.
     */
    public static List<Track> tracksByArtist(List<TrackItem> initial, String artist) {
        List<Track> tracks = new ArrayList<Track>();
        if (initial == null || artist == null) {
            return tracks;
        }
        for (TrackItem cachedTrack : initial) {
            if (cachedTrack.getTrackArtist() != null && artist.equalsIgnoreCase(cachedTrack.getTrackArtist())) {
                tracks.add(cachedTrack);
            }
        }
        return tracks;
    }

    /**
     * Works like tracksByArtist, but on the album name.
     */
    public static List<Track> tracksByAlbum(List<TrackItem> initial, String album) {
        List<Track> tracks = new ArrayList<Track>();
        if (initial == null || album == null) {
            return tracks;
        }
        for (TrackItem cachedTrack : initial) {
            if (cachedTrack.getTrackAlbum() != null && album.equalsIgnoreCase(cachedTrack.getTrackAlbum())) {
                tracks.add(cachedTrack);
            }
        }
        return tracks;
    }

    /**
     * The loop does not stop at a match, so the last item whose id equals artistId ignoring case
     * is returned, or null when none match.
     */
    public static Artist findArtistById(List<ArtistItem> initial, String artistId) {
        ArtistItem cachedArtist = null;
        for (ArtistItem updatedArtist : initial) {
            if (updatedArtist.getDataId().equalsIgnoreCase(artistId)) {
                cachedArtist = updatedArtist;
            }
        }
        return cachedArtist;
    }

    /**
     * Works like findArtistById: returns the last case-insensitive id match, or null.
     */
    public static Album findAlbumById(List<AlbumItem> initial, String albumId) {
        AlbumItem cachedAlbum = null;
        for (AlbumItem updatedAlbum : initial) {
            if (updatedAlbum.getDataId().equalsIgnoreCase(albumId)) {
                cachedAlbum = updatedAlbum;
            }
        }
        return cachedAlbum;
    }

    /**
     * Keeps, in input order, the albums whose artist name equals artistName ignoring case.
     */
    public static List<AlbumItem> albumsByArtist(List<AlbumItem> initial, String artistName) {
        List<AlbumItem> albumItems = new ArrayList<AlbumItem>();
        for (AlbumItem item : initial) {
            if (item.getAlbumArtist().equalsIgnoreCase(artistName)) {
                albumItems.add(item);
            }
        }

        return albumItems;
    }
}
