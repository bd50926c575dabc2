/*
 * Holds app-wide settings in static fields, so every caller shares one copy without creating an
 * instance. Most fields are flags with getters and setters. Two lists are built on first load and
 * then cached: the source order and the sample tracks. The source order is read from
 * PreferencesHelper, completed with four required ids and written back. The sample tracks come
 * from bundled resources plus random local tracks. reset() drops the sample cache, shows promo and
 * reward again and empties the QueueManager queue; it leaves the other flags and the source order
 * as they are.
 */
package com.renvoza.core;

import android.content.Context;

import com.b.a.ids.IntegerIds;
import com.b.a.ids.StringRes;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.renvoza.core.deck.QueueManager;
import com.renvoza.core.util.PreferencesHelper;
import com.renvoza.core.trackutil.TrackUtils;
import com.sdk.android.djit.datamodels.Track;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {
    private final static boolean DEFAULT_ENABLED = true;

    /**
     * Starts at 0 and changes only through setMode.
     */
    private static int mode = 0;
    private static boolean enabled = DEFAULT_ENABLED;
    // Where tracks added while automix runs join its queue: after the head, which the idle deck
    // has loaded already.
    private static int limit = 1;
    /**
     * Read by NavigationDrawerAdapter and DrawerItemTouchListener to dim drawer rows and to keep
     * the refresh icon from spinning.
     */
    private static boolean limited = false;
    private static boolean restricted = false;
    private static boolean sampleAllowed = true;
    private static boolean promoVisible = true;
    private static boolean rewardVisible = true;

    /**
     * Null until loadSampleTracks builds it; reset sets it back to null so the next load rebuilds
     * it.
     */
    private static ArrayList<Track> sampleTracks;
    private static ArrayList<Integer> sourceIds;

    public static SourceManager getSdk() {
        return SourceManager.getInstance();
    }

    public static void setMode(int newMode) {
        AppConfig.mode = newMode;
    }

    public static int getMode() {
        return AppConfig.mode;
    }

    public static int getLimit() {
        return limit;
    }

    public static void setLimit(int limit) {
        AppConfig.limit = limit;
    }

    public static void setEnabled(boolean enabled) {
        AppConfig.enabled = enabled;
    }

    public static boolean getSampleAllowed() {
        return sampleAllowed;
    }

    public static void setLimited(boolean limited) {
        AppConfig.limited = limited;
    }

    public static boolean getRestricted() {
        return restricted;
    }

    public static void setPromoVisible(boolean promoVisible) {
        AppConfig.promoVisible = promoVisible;
    }

    public static void setSampleAllowed(boolean sampleAllowed) {
        AppConfig.sampleAllowed = sampleAllowed;
    }

    public static boolean getLimited() {
        return limited;
    }

    public static void setRewardVisible(boolean rewardVisible) {
        AppConfig.rewardVisible = rewardVisible;
    }

    /**
     * Builds the cache only on the first call. It takes the saved order, or the default when
     * nothing is saved, appends any missing required id, then writes the result back. A saved [3,
     * 0] becomes [3, 0, 2, 9]. The cached list itself is returned, so changes a caller makes show
     * up here and saveSourceIds stores them.
     */
    public static ArrayList<Integer> loadSourceIds(Context context) {
        if (sourceIds == null) {
            sourceIds = PreferencesHelper.getSearchOrder(context);
            if (sourceIds == null)
                sourceIds = defaultSourceIds();
            ensureDefaultSourceIds(sourceIds);
            saveSourceIds(context);
        }
        return sourceIds;
    }

    private static ArrayList<Integer> defaultSourceIds() {
        ArrayList<Integer> result = new ArrayList<Integer>();
        result.add(0);
        result.add(2);
        result.add(3);
        result.add(9);
        return result;
    }

    /**
     * Appends only the missing ids, in the order 0, 2, 3, 9, and keeps the existing order and any
     * other ids.
     */
    private static void ensureDefaultSourceIds(ArrayList<Integer> result) {
        if (!result.contains(0)) {
            result.add(0);
        }
        if (!result.contains(2)) {
            result.add(2);
        }
        if (!result.contains(3)) {
            result.add(3);
        }
        if (!result.contains(9)) {
            result.add(9);
        }
    }

    /**
     * Writes the cached list, so it must run after loadSourceIds; before that the cache is null.
     */
    public static void saveSourceIds(Context context) {
        PreferencesHelper.saveSearchOrder(context, sourceIds);
    }

    public static boolean getPromoVisible() {
        return promoVisible;
    }

    public static void setRestricted(boolean restricted) {
        AppConfig.restricted = restricted;
    }

    /**
     * Built once per cache: two bundled samples with ids -1 and -2, then the local tracks that
     * getRandomLocalTracks returns for the count in the limited_tracks_number resource. Later
     * calls return the same list until reset.
     */
    public static ArrayList<Track> loadSampleTracks(Context context) {
        if (sampleTracks == null) {
            sampleTracks = new ArrayList<Track>();
            sampleTracks.add(TrackUtils.createSampleTrack(context,
                    -1L,
                    "sample1.mp3",
                    context.getString(StringRes.sample1_title),
                    context.getString(StringRes.sample1_artist),
                    context.getString(StringRes.sample1_album),
                    context.getResources().getInteger(IntegerIds.sample1_duration)));
            sampleTracks.add(TrackUtils.createSampleTrack(context,
                    -2L,
                    "sample2.mp3",
                    context.getString(StringRes.sample2_title),
                    context.getString(StringRes.sample2_artist),
                    context.getString(StringRes.sample2_album),
                    context.getResources().getInteger(IntegerIds.sample2_duration)));
            List<Track> randomTracks = TrackUtils.getRandomLocalTracks(
                    context.getResources().getInteger(IntegerIds.limited_tracks_number));
            sampleTracks.addAll(randomTracks);
        }
        return sampleTracks;
    }

    public static boolean getRewardVisible() {
        return rewardVisible;
    }

    public static void reset() {
        if (sampleTracks != null) {
            // Clearing before dropping the reference also empties the list for any caller still
            // holding the one returned earlier.
            sampleTracks.clear();
            sampleTracks = null;
        }
        promoVisible = true;
        rewardVisible = true;
        QueueManager.getInstance().clearAll();
    }
}
