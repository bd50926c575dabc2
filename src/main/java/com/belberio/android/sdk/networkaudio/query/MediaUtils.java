package com.belberio.android.sdk.networkaudio.query;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.belberio.android.sdk.networkaudio.model.NetworkCollectionJson;
import com.belberio.android.sdk.networkaudio.server.error.client.BadRequestException;
import com.belberio.android.sdk.networkaudio.server.error.client.NotFoundException;
import com.sdk.android.djit.datamodels.Track;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A collection of methods and constants useful for media content.
 */
public class MediaUtils {

    public static boolean startsWithLetter(String sortKey) {

        // Throws on null or empty input. The uppercase uses the root locale, so accented letters
        // such as "É" count as non-letters.
        String mainLetter = sortKey.substring(0, 1).toUpperCase(Locale.ROOT);
        return ("ABCDEFGHIJKLMNOPQRSTUVWXYZ").contains(mainLetter);
    }

    public static String sortKeyOrDefault(String sortKey, String defaultKey) {
        String key = sortKey;
        if (sortKey != null && sortKey.length() > 0) {
            if (MediaUtils.startsWithLetter(sortKey)) {
                key = sortKey;
            } else {
                key = "\0" + sortKey;
            }
        }

        if (key == null || key.length() == 0) {
            key = defaultKey;
        }

        return key;
    }

    /**
     * Run a query, containing the given parameters, on the given
     * Uri; if no cursor is returned or the returned cursor is empty,
     * null is returned instead.
     */
    public static Cursor queryOrNull(Context context, Uri uri,
                                     String[] columns, String where,
                                     String[] params, String order) {
        // A null uri, a throwing query or an empty result gives null; a non-empty result is
        // positioned on its first row.
        Cursor cursor = null;
        if (uri != null) {
            try {
                cursor = context.getContentResolver().query(
                        uri, columns, where, params, order);
            } catch (Exception e) {
                return cursor;
            }

            if (cursor != null && cursor.getCount() > 0) {
                if (!cursor.moveToFirst()) {
                    cursor.close();
                }
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                cursor = null;
            }
        }

        return cursor;
    }

    /**
     * Query both URIs with the given parameters and return the unique
     * union of the IDs found in the first column.
     */
    public static List<Long> queryIds(
            Context context, Uri djitUri, Uri mediaStoreUri,
            String[] columns,
            String where, String[] params,
            String order) {
        // The djitUri ids come first. An id found in both cursors keeps its first position, and
        // each contains() check is linear, so n ids cost O(n²).
        Cursor authedCursor = queryOrNull(context, djitUri, columns, where, params, order);
        Cursor iTunesCursor = queryOrNull(context, mediaStoreUri, columns, where, params, order);

        ArrayList<Long> ids = new ArrayList<Long>();
        if (authedCursor != null) {
            collectIds(ids, authedCursor);
            authedCursor.close();
        }

        if (iTunesCursor != null) {
            collectIds(ids, iTunesCursor);
            iTunesCursor.close();
        }

        return ids;
    }

    private static void collectIds(List<Long> ids, Cursor cursor) {
        // The cursor must already be on a valid row, since the do-while reads the current row
        // before moving. The id is taken from the first column.
        do {
            Long id = cursor.getLong(0);
            if (!ids.contains(id)) {
                ids.add(id);
            }
        } while (cursor.moveToNext());
    }

    /**
     * Set start and limits appropriately.
     */
    public static <T> List<T> paginate(List<T> list, Integer offset, Integer limit) throws BadRequestException {

        // Offset defaults to 0, limit to 25, and limit is capped at 100. E.g. size 30, offset 20,
        // no limit: end 45 is clipped to 30, giving items 20–29.
        if (offset == null) {
            offset = 0;
        }

        if (limit == null) {
            limit = 25;
        } else {
            limit = Math.min(limit, 100);
        }

        int end = offset + limit;

        // end < offset catches a negative limit and int overflow, e.g. offset Integer.MAX_VALUE
        // plus 25 wraps negative.
        if (offset < 0 || end < offset) {
            throw new BadRequestException();
        }


        if (offset > list.size()) {
            // Returns a new empty list. Otherwise a subList view backed by it is
            // returned; offset equal to size gives an empty view.
            list = new ArrayList<T>();
        } else {
            if (end > list.size()) {
                end = list.size();
            }
            try {
                list = list.subList(offset, end);
            } catch (IndexOutOfBoundsException e) {
                throw new BadRequestException();
            }
        }

        return list;
    }

    public static <T> NetworkCollectionJson<T> toCollectionPage(List<T> list, Integer offset, Integer limit)
            throws BadRequestException, NotFoundException {
        // count is the total before paging. An empty source throws NotFoundException even for
        // offset 0.
        int count = list.size();

        if (count == 0) {
            throw new NotFoundException();
        }

        offset = offset == null ? 0 : offset;
        list = paginate(list, offset, limit);

        return new NetworkCollectionJson<T>(list, count, offset);
    }


    /** Creates a compare score based on how the words of both strings match the search string.
     * Returns positive if matchStr scores higher than sourceStr, negative if lower, 0 if equal*/
    public static int compareMatchScore(String sourceStr, String matchStr, String searchStr){
        // Positive when matchStr scores higher, so used as a comparator it puts the better match
        // first.
        int score1 = scoreWords(sourceStr.split(" "), searchStr);
        int score2 = scoreWords(matchStr.split(" "), searchStr);

        //we return inverse values, so that best match is ahead (confusing, maybe but makes sense)
        return score2 - score1;
    }

    /** Compares A and B by name, then artist, then album, returns a similar value to compare*/
    public static int compareTracks(Track a, Track b, String searchStr){
        // Names decide first: if only A's name contains searchStr the result is -2 and A sorts
        // first, and 2 puts B first. Both matching compares word scores. Neither matching moves on
        // to the artist the same way, then to album word scores. Fields are lowercased but
        // searchStr is not, so it must already be lowercase; a null field throws.
        String nameA = a.getTrackName().toLowerCase();
        String nameB = b.getTrackName().toLowerCase();
        int score = compareTrackFields(nameA, nameB, searchStr);
        if(score != SCORE_ONLY_A_MATCHES && score != SCORE_ONLY_B_MATCHES){
            if(score == SCORE_BOTH_MATCH){
                score = scoreWords(nameB.split(" "), searchStr) - scoreWords(nameA.split(" "), searchStr);
            }else{
                String artistA = a.getTrackArtist().toLowerCase();
                String artistB = b.getTrackArtist().toLowerCase();
                score = compareTrackFields(artistA, artistB, searchStr);
                if(score != SCORE_ONLY_A_MATCHES && score != SCORE_ONLY_B_MATCHES){
                    if(score == SCORE_BOTH_MATCH){
                        score = scoreWords(artistB.split(" "), searchStr) - scoreWords(artistA.split(" "), searchStr);
                    }else{
                        score = scoreWords(b.getTrackAlbum().split(" "), searchStr) - scoreWords(a.getTrackAlbum().split(" "), searchStr);
                    }
                }
            }
        }
        return score;
    }

    /**
     * Negative results order A first and positive results order B first.
     */
    private static final int SCORE_ONLY_A_MATCHES = -2;
    private static final int SCORE_ONLY_B_MATCHES = 2;
    private static final int SCORE_BOTH_MATCH = 1;
    private static final int SCORE_NONE_MATCHES = 0;

    private static int compareTrackFields(String fieldA, String fieldB, String value){
        return compareFlags(fieldA.contains(value), fieldB.contains(value));
    }

    private static int compareFlags(boolean flagA, boolean flagB) {
        if (flagA == flagB) {
            if (flagA) {
                return SCORE_BOTH_MATCH;
            } else {
                return SCORE_NONE_MATCHES;
            }
        } else if (flagA) {
            return SCORE_ONLY_A_MATCHES;
        } else {
            return SCORE_ONLY_B_MATCHES;
        }
    }

    /**
     * Weights: substring index gives up to 10000, word position up to 1000, 1 per containing word,
     * and length ratio up to 10. E.g. ["the","night","nights"] with "night": index 0 → 10000,
     * first match word 2 → 980, 2 words → 2, ratio 5/5 → 10, total 10992. No match scores 0.
     */
    private static int scoreWords(String[] mWords, String searchStr){
        float score = 100.0f;
        float wordNr = 100.0f;
        float regionMatch = 0.0f;

        int contains = 0;
        int wordIndx = 0;

        for(String word : mWords){
            // Word positions count from 1. A substring index or word position past 100 turns its
            // term negative.
            wordIndx++;
            int matchIndex = word.toLowerCase().indexOf(searchStr);
            if(matchIndex < 0){
                continue;
            }
            contains++;
            float currMatch = searchStr.length() / (float)word.length();
            if(matchIndex < score){
                score = matchIndex;
            }
            if(currMatch > regionMatch){
                regionMatch = currMatch;
            }
            if(wordNr > wordIndx){
                wordNr = wordIndx;
            }
        }

        float score_index = (100.0f - score) / 100.0f;
        float score_wordNr = (100.0f - wordNr) / 100.0f;
        //the score is, in order of least significance: length-to-containing-word ratio,
        // number of containing words, index of first containing word, index of containing substring
        return (int)(regionMatch * 10.0f + (contains + (score_wordNr * 1000.0f + 10000.0f * score_index)));
    }
}
