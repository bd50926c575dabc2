package com.deezer.sdk.json;

import com.deezer.sdk.model.Album;
import com.deezer.sdk.model.Artist;
import com.deezer.sdk.model.CombinedResult;
import com.deezer.sdk.model.Comment;
import com.deezer.sdk.model.Editorial;
import com.deezer.sdk.model.Genre;
import com.deezer.sdk.model.Pagination;
import com.deezer.sdk.model.Permissions;
import com.deezer.sdk.model.Playlist;
import com.deezer.sdk.model.Radio;
import com.deezer.sdk.model.Track;
import com.deezer.sdk.model.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Util class to parse model objects from JSON and to format and parse dates.
 * 
 */
public final class ModelParser {
        
    private ModelParser() {
    }
        
    /**
     * SimpleDateFormat is not thread-safe, so every use below is synchronized. Locale.US keeps the
     * digits ASCII whatever the device locale.
     */
    private static final SimpleDateFormat dateFormat =
        new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        
    private static final SimpleDateFormat dateTimeFormat =
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        
    
    /**
     * Parses the JSON object and returns the java object matching it.
     * 
     * @param json a JSON object.
     *
     * @return the java object representing the passed JSON object, or
     *         null if the JSONObject is not a supported class.
     *         
     */
    public static Object parseModel(JSONObject json) throws JSONException {
        // Order matters: a typed object such as an album can also hold a tracks key, so type is
        // checked before the combined-result keys. Anything unmatched returns null.
        Object result = null;
        if (json.has("data")) {
            // Missing paging fields give total -1 and a null prev or next.
            int total = json.optInt("total", -1);
            String prev = json.optString("prev", null);
            String next = json.optString("next", null);
            result = parseList(json.optJSONArray("data"), new Pagination(total, prev, next));
        } else if (json.has("type")) {
            result = parseTypedObject(json);
        } else if (json.has("albums") || json.has("artists") || json.has("tracks")) {
            result = new CombinedResult(json);
        } else if (json.has("permissions")) {
            result = new Permissions(json);
        }

        return result;
    }
        
    /**
     * Creates a String representation of a java Date.
     * Returns null if the passed date is null.
     * 
     * @param date the date
     */
    public static String formatDate(Date date) {
        String msg;
        if (date == null) {
            msg = null;
        } else {
            // Each formatter is only ever used under one lock: this one under the class,
            // dateFormat under itself.
            synchronized(ModelParser.class) {
                msg = dateTimeFormat.format(date);
            }
        }
        return msg;
    }
        
    /**
     * Parses a String and returns the java date represented by that String,
     * or null if it cannot be parsed.
     * 
     * @param dateMsg the String representing a date
     */
    public static Date parseDate(String dateMsg) {
        Date date = null;
        try {
            synchronized(dateFormat) {
                // Only the yyyy-MM-dd prefix is read, so trailing text such as a time is ignored.
                // Empty or unparsable input yields null.
                date = dateFormat.parse(dateMsg);
            }
        } catch (ParseException e) {
            // ignore
        }
        return date;
    }

    private static List<Object> parseList(JSONArray json, List<Object> items)
        throws JSONException {
        // Entries that parseModel cannot map are dropped, so the list may be shorter than the
        // array.
        for (int i = 0, len = json.length(); i < len; ++i) {
            Object item = parseModel(json.optJSONObject(i));
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }
    
    /**
     * Dispatches on the type field; a missing or unknown type throws rather than returning null.
     */
    public static Object parseTypedObject(JSONObject json) throws JSONException {
        final String type = json.optString("type");

        final Object result;

        if ("track".equals(type)) {
            result = new Track(json);
        } else if ("radio".equals(type)) {
            result = new Radio(json);
        } else if ("artist".equals(type)) {
            result = new Artist(json);
        } else if ("album".equals(type)) {
            result = new Album(json);
        } else if ("genre".equals(type)) {
            result = new Genre(json);
        } else if ("playlist".equals(type)) {
            result = new Playlist(json);
        } else if ("user".equals(type)) {
            result = new User(json);
        } else if ("comment".equals(type)) {
            result = new Comment(json);
        } else if ("editorial".equals(type)) {
            result = new Editorial(json);
        } else {
            throw new JSONException("Unable to parse object : unknown type [" + type + "]");
        }

        return result;
    }

}
