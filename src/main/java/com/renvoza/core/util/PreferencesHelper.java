/*
 * Reads and writes app settings in one private SharedPreferences file: popup-shown flags, download
 * network restrictions, the search order and the saved play queue. saveQueue serialises each
 * restorable track to JSON, tags it with its data type and stores the list as a Gson string array.
 * loadQueue reverses this, rebuilding each entry as the track class that matches its tag. Gson and
 * the two TypeToken subclasses handle the generic list types.
 */
package com.renvoza.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.b.a.ids.StringRes;
import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerTrack;
import com.belberio.android.sdk.edjingmixsource.library.model.local.RenvozaMix;
import com.belberio.android.sdk.library.media.cursor.TrackItem;
import com.belberio.android.sdk.soundcloudsource.library.model.soundcloud.SoundcloudTrack;
import com.belberio.android.sdk.vimeosource.library.model.vimeo.VimeoVideo;
import com.renvoza.core.deck.QueueManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sdk.android.djit.datamodels.Track;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PreferencesHelper {

    /**
     * Shared by saveQueue and loadQueue; the search-order methods create their own Gson instead.
     */
    private static final Gson gson = new Gson();
    /**
     * The TypeToken subclasses carry the full generic list types Gson needs to deserialize into
     * ArrayList<Integer> and ArrayList<String>.
     */
    private static final TypeToken<ArrayList<Integer>> intListType = new IntegerListToken();
    private static final TypeToken<ArrayList<String>> stringListType = new StringListToken();

    /**
     * Every key in this class lives in this one file, opened in private mode.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(
                "com.renvoza.core.utils.SharedPreferenceHelper.core",
                Context.MODE_PRIVATE
        );
    }


    public static final String SP_ADD_TO_QUEUE_POPUP = "SharedPreferenceHelper.SP_ADD_TO_QUEUE_POPUP";
    public static void setAddToQueuePopupShown(Context context, boolean shown) {

        SharedPreferences.Editor spEditor = getPrefs(context).edit();
        spEditor.putBoolean(SP_ADD_TO_QUEUE_POPUP, shown);
        // commit writes synchronously on the calling thread; its boolean result is ignored here
        // and in every other setter.
        spEditor.commit();
    }

    public static boolean isAddToQueuePopupShown(Context context) {
        // Defaults to true, so before any set call the popup counts as already shown; the other
        // popup flags default the same way, except isMp3AndVideoAutomixDialogShown, which defaults
        // to false.
        return getPrefs(context).getBoolean(SP_ADD_TO_QUEUE_POPUP, true);
    }

    public static final String SP_SAVE_SEARCH_ORDER = "SharedPreferenceHelper.SP_SAVE_SEARCH_ORDER";
    public static void saveSearchOrder(Context context, ArrayList<Integer> order) {

        // Gson writes a null list as the text null, which getSearchOrder reads back as null.
        String searchOrder = new Gson().toJson(order);

        if (searchOrder == null) {
            throw new IllegalArgumentException("Could not convert the search order list into json");
        }

        SharedPreferences.Editor spEditor = getPrefs(context).edit();
        spEditor.putString(SP_SAVE_SEARCH_ORDER, searchOrder);
        spEditor.commit();
    }

    public static ArrayList<Integer> getSearchOrder(Context context) {

        SharedPreferences spPrefs = getPrefs(context);

        String searchOrder = spPrefs.getString(SP_SAVE_SEARCH_ORDER, null);

        // Returns null when no order was ever saved, so callers need a default for that case.
        return searchOrder != null
                ? (ArrayList<Integer>) new Gson().fromJson(searchOrder, intListType.getType())
                : null;
    }

    public static final String SP_SAVE_QUEUE = "SharedPreferenceHelper.SP_SAVE_QUEUE";
    /**
     * Saves the tracks of the current queue whose type can be restored.
     *
     * @param context used to get sharedPreferences
     * @see {@link TrackItem} {@link SoundcloudTrack} {@link DeezerTrack}
     * {@link VimeoVideo} {@link com.belberio.android.sdk.cache.model.TrackItem} {@link com.belberio.android.sdk.drive.model.item.TrackItem} {@link RenvozaMix}
     */
    public static void saveQueue(Context context) {
        // Only tracks of the seven listed classes are kept and others are skipped silently, so the
        // restored queue can be shorter than the live one and its positions can shift.
        List<Track> currentQueue = QueueManager.getInstance().getTracks();
        ArrayList<String> jsonQueue = new ArrayList<String>();

        for (Track track : currentQueue) {
            if (track instanceof TrackItem ||
                    track instanceof SoundcloudTrack ||
                    track instanceof DeezerTrack ||
                    track instanceof VimeoVideo ||
                    track instanceof com.belberio.android.sdk.cache.model.TrackItem ||
                    track instanceof com.belberio.android.sdk.drive.model.item.TrackItem ||
                    track instanceof RenvozaMix) {
                JsonElement element = new JsonParser().parse(track.toJson());
                // Assumes each track's toJson yields a JSON object; the data-type property is
                // added to that object so loadQueue can pick the class to rebuild.
                JsonObject jsonObj = (JsonObject) element;
                jsonObj.addProperty("SharedPreferencesCoreHelper.SP_DATATYPE", track.getDataType());
                jsonQueue.add(jsonObj.toString());
            }
        }

        // The stored value is a JSON array of strings, each string itself a JSON object.
        String searchOrder = gson.toJson(jsonQueue);
        if (searchOrder == null) {
            throw new IllegalArgumentException("Could not convert the search order list into json");
        }

        SharedPreferences.Editor spEditor = getPrefs(context).edit();
        spEditor.putString(SP_SAVE_QUEUE, searchOrder);
        spEditor.commit();
    }

    public static List<Track> loadQueue(Context context) {
        final SharedPreferences spPrefs = getPrefs(context);

        final String queue = spPrefs.getString(SP_SAVE_QUEUE, null);

        // No saved queue returns null; a saved empty queue returns an empty list.
        if (queue != null) {
            // Gson reads the outer array back into strings; each string is then parsed separately
            // with org.json below.
            final List<String> jsonQueue = gson.fromJson(queue, stringListType.getType());
            final ArrayList<Track> queueTracks = new ArrayList<Track>();

            // One malformed entry or a non-integer data type throws JSONException, which discards
            // the whole queue, including entries already rebuilt, and returns null.
            try {
                for (String jsonTrack : jsonQueue) {
                    JSONObject trackObj = new JSONObject(jsonTrack);
                    if (trackObj.has("SharedPreferencesCoreHelper.SP_DATATYPE")) {
                        // Data types 100, 400, 200, 700, 800, 900 and 1000 map to TrackItem,
                        // SoundcloudTrack, DeezerTrack, RenvozaMix, com.belberio.android.sdk.drive.model.item.TrackItem, com.belberio.android.sdk.cache.model.TrackItem
                        // and VimeoVideo. Entries with no data type or another value are dropped.
                        if (trackObj.getInt("SharedPreferencesCoreHelper.SP_DATATYPE") == 100) {
                            // Each rebuilt track receives the whole stored string through its
                            // fromJson, including the added data-type property.
                            TrackItem trackItem = new TrackItem();
                            trackItem.fromJson(jsonTrack);
                            queueTracks.add(trackItem);
                        }
                    }
                    // The checks are independent ifs, but one data-type value matches at most one
                    // of them, so each entry yields at most one track.
                    if (trackObj.has("SharedPreferencesCoreHelper.SP_DATATYPE")) {
                        if (trackObj.getInt("SharedPreferencesCoreHelper.SP_DATATYPE") == 400) {
                            SoundcloudTrack track = new SoundcloudTrack();
                            track.fromJson(jsonTrack);
                            queueTracks.add(track);
                        }
                    }

                    if (trackObj.has("SharedPreferencesCoreHelper.SP_DATATYPE")) {
                        if (trackObj.getInt("SharedPreferencesCoreHelper.SP_DATATYPE") == 200) {
                            DeezerTrack track = new DeezerTrack();
                            track.fromJson(jsonTrack);
                            queueTracks.add(track);
                        }
                    }

                    if (trackObj.has("SharedPreferencesCoreHelper.SP_DATATYPE")) {
                        if (trackObj.getInt("SharedPreferencesCoreHelper.SP_DATATYPE") == 700) {
                            RenvozaMix track = new RenvozaMix();
                            track.fromJson(jsonTrack);
                            queueTracks.add(track);
                        }
                    }

                    if (trackObj.has("SharedPreferencesCoreHelper.SP_DATATYPE")) {
                        if (trackObj.getInt("SharedPreferencesCoreHelper.SP_DATATYPE") == 800) {
                            com.belberio.android.sdk.drive.model.item.TrackItem track = new com.belberio.android.sdk.drive.model.item.TrackItem();
                            track.fromJson(jsonTrack);
                            queueTracks.add(track);
                        }
                    }

                    if (trackObj.has("SharedPreferencesCoreHelper.SP_DATATYPE")) {
                        if (trackObj.getInt("SharedPreferencesCoreHelper.SP_DATATYPE") == 900) {
                            com.belberio.android.sdk.cache.model.TrackItem track = new com.belberio.android.sdk.cache.model.TrackItem();
                            track.fromJson(jsonTrack);
                            queueTracks.add(track);
                        }
                    }

                    if (trackObj.has("SharedPreferencesCoreHelper.SP_DATATYPE")) {
                        if (trackObj.getInt("SharedPreferencesCoreHelper.SP_DATATYPE") == 1000) {
                            VimeoVideo track = new VimeoVideo();
                            track.fromJson(jsonTrack);
                            queueTracks.add(track);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            return queueTracks;
        } else {
            return null;
        }
    }

    public static void setMp3WifiOnlyPopupShown(Context context, boolean shown) {
        SharedPreferences.Editor spEditor = getPrefs(context).edit();
        // The download-setting keys come from string resources, so they are resolved through the
        // context rather than held as constants.
        spEditor.putBoolean(context.getString(StringRes.prefKeyDLMp3WifiOnlyDisplayPopup), shown);
        spEditor.commit();
    }

    public static boolean isMp3WifiOnlyPopupShown(Context context) {
        return getPrefs(context).getBoolean(context.getString(StringRes.prefKeyDLMp3WifiOnlyDisplayPopup), true);
    }

    /**
     * The stored key holds whether downloads over 3G are allowed, so the value is inverted both
     * ways. Example: setMp3In3gBlocked(true) stores false, which reads back here as blocked; with
     * nothing stored, the default true means not blocked.
     */
    public static boolean isMp3In3gBlocked(Context context) {
        return !getPrefs(context).getBoolean(context.getString(StringRes.prefKeyDLMp3In3g), true);
    }

    public static void setMp3In3gBlocked(Context context, boolean blocked) {
        SharedPreferences.Editor spEditor = getPrefs(context).edit();
        spEditor.putBoolean(context.getString(StringRes.prefKeyDLMp3In3g), !blocked);
        spEditor.commit();
    }

    public static boolean isMp3AndVideoAutomixDialogShown(Context context) {
        return getPrefs(context).getBoolean(context.getString(StringRes.prefKeyDLMp3AndVideoAutomixDialog), false);
    }

    public static void setMp3AndVideoAutomixDialogShown(Context context, boolean shown) {
        SharedPreferences.Editor spEditor = getPrefs(context).edit();
        spEditor.putBoolean(context.getString(StringRes.prefKeyDLMp3AndVideoAutomixDialog), shown);
        spEditor.commit();
    }

    public static void setVideoWifiOnlyPopupShown(Context context, boolean shown) {
        SharedPreferences.Editor spEditor = getPrefs(context).edit();
        spEditor.putBoolean(context.getString(StringRes.prefKeyDLVideoWifiOnlyDisplayPopup), shown);
        spEditor.commit();
    }

    public static boolean isVideoWifiOnlyPopupShown(Context context) {
        return getPrefs(context).getBoolean(context.getString(StringRes.prefKeyDLVideoWifiOnlyDisplayPopup), true);
    }

    /**
     * Same inversion as the MP3 setting: the key stores the negation of blocked.
     */
    public static void setVideoIn3gBlocked(Context context, boolean blocked) {
        SharedPreferences.Editor spEditor = getPrefs(context).edit();
        spEditor.putBoolean(context.getString(StringRes.prefKeyDLVideoIn3g), !blocked);
        spEditor.commit();
    }

    public static boolean isVideoIn3gBlocked(Context context) {
        return !getPrefs(context).getBoolean(context.getString(StringRes.prefKeyDLVideoIn3g), true);
    }

    /**
     * Unlike the other constant keys, this one is private, so only the two methods below use it.
     */
    private static final String SP_POPUP_NETWORK_DEVICE = "SharedPreferencesCoreHelper.SP_POPUP_NETWORK_DEVICE";

    public static void setNetworkDevicePopupShown(Context context, boolean shown) {
        SharedPreferences.Editor spEditor = getPrefs(context).edit();
        spEditor.putBoolean(SP_POPUP_NETWORK_DEVICE, shown);
        spEditor.commit();
    }

    public static boolean isNetworkDevicePopupShown(Context context) {
        return getPrefs(context).getBoolean(SP_POPUP_NETWORK_DEVICE, true);
    }
}
