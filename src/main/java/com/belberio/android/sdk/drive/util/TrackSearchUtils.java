package com.belberio.android.sdk.drive.util;

import com.belberio.android.sdk.drive.model.item.AlbumItem;
import com.belberio.android.sdk.drive.model.item.ArtistItem;
import com.belberio.android.sdk.drive.model.item.TrackItem;
import com.sdk.android.djit.datamodels.Track;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p/>
 * <pre>
 *      This class offers multiple static functions to execute searches on track,
 *      album, and artist lists for the user library.
 * </pre>
 */
public class TrackSearchUtils {

    /**
     * filter the specified {@link List} of track by name, artist or album and sort by relevance
     * @param mp3s the list to filter
     * @param queryText the filter
     */
    public static List<TrackItem> filterTracks(List<TrackItem> mp3s, String queryText) {
        // Lowercased once so the per-item checks and the comparator all match case-insensitively.
        queryText = queryText.toLowerCase();
        List<TrackItem> filteredMp3s = new ArrayList<TrackItem>();
        //filter tracks list
        for (TrackItem mp3 : mp3s) {
            // A track is kept if its name, artist or album contains the query; a missing artist or
            // album does not match.
            if (mp3.getTrackName().toLowerCase().contains(queryText) ||
                    (mp3.getTrackArtist() != null && mp3.getTrackArtist().toLowerCase().contains(queryText)) ||
                    (mp3.getTrackAlbum() != null && mp3.getTrackAlbum().toLowerCase().contains(queryText))) {
                filteredMp3s.add(mp3);
            }
        }
        //sort the new list by ranking
        Collections.sort(filteredMp3s, new TrackRelevanceComparator(queryText));
        return filteredMp3s;
    }

    /**
     * filter the specified {@link List}  by artist's name
     * @param artists the list to filter
     * @param filter the filter
     */
    public static List<ArtistItem> filterArtists(List<ArtistItem> artists, String filter) {
        // Lowercased here because the comparator matches words against the query as given.
        filter = filter.toLowerCase();
        List<ArtistItem> filteredArtists = new ArrayList<ArtistItem>();
        //filter artists list
        for (ArtistItem artist : artists) {
            if (artist.getArtistName().toLowerCase().contains(filter)) {
                filteredArtists.add(artist);
            }
        }
        //sort the new list by ranking
        Collections.sort(filteredArtists, new ArtistRelevanceComparator(filter));
        return filteredArtists;
    }

    /**
     * filter the specified {@link List} by album's name
     * @param albums the list to filter
     * @param filter the filter
     */
    public static List<AlbumItem> filterAlbums(List<AlbumItem> albums, String filter) {
        filter = filter.toLowerCase();
        List<AlbumItem> filteredAlbums = new ArrayList<AlbumItem>();
        //filter albums list
        for (AlbumItem album : albums) {
            if (album.getAlbumName().toLowerCase().contains(filter)) {
                filteredAlbums.add(album);
            }
        }
        //sort the new list by ranking
        Collections.sort(filteredAlbums, new AlbumRelevanceComparator(filter));
        return filteredAlbums;
    }

    /**
     * Compares two artist or album names by the score of their words for the
     * search text. The name with the higher score comes first.
     * @param name1      The first string
     * @param name2      The second string
     * @param searchText The string we're getting a weighted score for.
     * @return The score of the second name minus the score of the first one.
     */
    static int compareWordRanks(String name1, String name2, String searchText ) {
        // Splitting on single spaces means double spaces yield empty words, which never match a
        // non-empty query.
        final String[] words1 = name1.split( " " );
        final String[] words2 = name2.split( " " );

        final int score1 = scoreWords( words1, searchText );
        final int score2 = scoreWords( words2, searchText );

        /* If the results should fall before searching, it's negative,
         * if it results higher, it's positive. */
        return score2 - score1;
    }

    /**
     * searchText must already be lowercase; only the names are lowercased here.
     */
    static int compareTracks(Track track1, Track track2, String searchText) {
        final String track1Name = track1.getTrackName().toLowerCase();
        final String track2Name = track2.getTrackName().toLowerCase();

        // Name is checked first, then artist, then album; a later field only decides when the
        // earlier one matched neither track.
        int result = compareContains(track1Name, track2Name, searchText);

        // if only one of them contains the search text, that result is kept
        if ( result == 1 ) {
            /* Both of them relate to the search, so the one more appropriate
             *  should come first. */
            final String[] words1 = track1Name.split( " " );
            final String[] words2 = track2Name.split( " " );

            final int score1 = scoreWords( words1, searchText );
            final int score2 = scoreWords( words2, searchText );

            // Both names contain the text, so the higher word score decides.
            result = score2 - score1;
        } else if ( result == 0 ) {
            final String track1Artist = track1.getTrackArtist() == null ? "" : track1.getTrackArtist().toLowerCase();
            final String track2Artist = track2.getTrackArtist() == null ? "" : track2.getTrackArtist().toLowerCase();

            // if not, then how about the artist and album?
            result = compareContains( track1Artist, track2Artist, searchText );

            // -2 or 2 from the artist check is returned as is, so the track whose artist matches
            // comes first.
            if ( result == 1 ) {
                final String[] words1 = track1Artist.split( " " );
                final String[] words2 = track2Artist.split( " " );

                final int score1 = scoreWords( words1, searchText );
                final int score2 = scoreWords( words2, searchText );

                result = score2 - score1;
            } else if ( result == 0 ) {

                // Album names are not lowercased here; scoreWords lowercases each word before
                // matching.
                final String album1Name = track1.getTrackAlbum() == null ? "" : track1.getTrackAlbum();
                final String album2Name = track2.getTrackAlbum() == null ? "" : track2.getTrackAlbum();

                // The album is scored without a contains check, so two non-matching albums both
                // score 0 and compare equal.
                final String[] words1 = album1Name.split( " " );
                final String[] words2 = album2Name.split( " " );

                final int score1 = scoreWords( words1, searchText );
                final int score2 = scoreWords( words2, searchText );

                result = score2 - score1;
            }
        }

        return result;
    }

    /*
     *  Compare whether the search string is in either string
     * Returns: -2 if only the first string has it
     *           2 if only the second string has it
     *           1 if both strings have it
     *           0 if neither has it
     */
    private static int compareContains(String string1, String string2, String searchText) {
        final boolean contains1 = string1.contains( searchText );
        final boolean contains2 = string2.contains( searchText );

        // -2 puts the first string before the second and 2 the reverse, so the one containing the
        // text sorts first.
        return compareMatch( contains1, contains2 );
    }
    /* This function returns -2 if only the first value is true, 2 if only the second
     * value is true, 1 if both are true, 0 if neither are true.
     */
    private static int compareMatch(boolean bool1, boolean bool2) {
        // Default 1 covers the case where both are true.
        int result = 1;

        if ( bool1 == bool2 ) {
            if ( !bool1 ) {
                result = 0;
            }
        } else {
            result = bool1 ? -2 : 2;
        }

        return result;
    }

    /*
     * Returns the score of an array of words for the search text, summing
     * from the greatest component to the smallest:
     *      - the earliest position of the search text inside a matching word
     *      - the index of the first matching word
     *      - the number of matching words
     *      - the greatest ratio of the search text's length to the length of a matching word
     */
    private static int scoreWords(String[] words, String searchText) {
        // 100 caps both position scores; a match at position 100 or later, or in word 100 or
        // later, counts like no match.
        final float idxRange = (float)100;

        int matchIdxScore = (int) idxRange;
        int wordIdxScore = (int) idxRange;
        int idx = 0;
        int totalMatches = 0;
        // Largest ratio of search length to matching word length, so short words that are mostly
        // the query score higher.
        float shortWordScore = 0;

        // compute various statistics on how the match is.
        for ( String word : words ) {
            // Word positions are 1-based.
            ++idx;

            final int matchIdx = word.toLowerCase().indexOf( searchText );

            if ( matchIdx >= 0 ) {
                ++totalMatches;

                final float ratio = searchText.length() / (float) word.length();

                if ( matchIdx < matchIdxScore ) {
                    matchIdxScore = matchIdx;
                }

                if ( ratio > shortWordScore ) {
                    shortWordScore = ratio;
                }

                if ( wordIdxScore > idx ) {
                    wordIdxScore = idx;
                }
            }

        }

        // No match gives 0. Example: "the love song" for "lo": ratio 0.5 gives 5, one match gives
        // 1, word 2 gives 980, position 0 gives 10000, total 10986.
        final float wordTotalScore = shortWordScore * 10.0f
                + ( totalMatches * idxRange / idxRange
                + ( ( idxRange - wordIdxScore ) / idxRange * 1000.0f
                + 10000.0f * ( ( idxRange - matchIdxScore ) / idxRange ) ) );

        return (int) wordTotalScore;
    }

}
