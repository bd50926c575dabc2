/*
 * Holds one album read from a JSON object and turns it back into JSON. The JSON text is also how
 * the album crosses a Parcel: writeToParcel stores it as one string, and the parcel constructor
 * parses it through the JSON constructor. So the keys written by toJson must stay readable by the
 * constructor, or parcelled albums lose data.
 */
package com.deezer.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.deezer.sdk.json.ModelParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An album is a collection of tracks.
 */
public class Album extends DeezerEntity implements Parcelable {
        
    private final long albumId;

    private final String title;

    private final String upc;

    private final String link;

    private final String cover;

    private final String label;

    private final int duration;

    private final int fans;

    private final int rating;

    private final Date releaseDate;

    private final Artist artist;

    private final String recordType;

    private final boolean explicitLyrics;

    private final int trackCount;

    private final List<Track> tracks;

    private final boolean available;

    private final long genreId;
           
    /**
     * Reads the single string that writeToParcel stored; text that is not JSON throws
     * JSONException.
     */
    private Album(Parcel input) throws JSONException
    {
        this(new JSONObject(input.readString()));
    }

    /**
     * Package-level way into the private parcel constructor; the marker byte is not read and only
     * sets the signature apart.
     */
    Album(Parcel input, byte marker) throws JSONException
    {
        this(input);
    }
        
    /**
     * Constructs an album from its {@link JSONObject} representation.
     *
     * @param json the json description of this album.
     *
     */
    public Album(JSONObject json) throws JSONException {
        // Missing numbers and flags fall back to 0 or false, and title, upc and record_type to an
        // empty string. Missing cover, link and label fall back to null.
        this.albumId = json.optLong("id");
        this.title = json.optString("title");
        this.duration = json.optInt("duration");
        this.cover = json.optString("cover", null);
        this.link = json.optString("link", null);
        // genre_id is read as an int and widened to the long field.
        this.genreId = json.optInt("genre_id");
        this.label = json.optString("label", null);
        this.fans = json.optInt("fans");
        this.rating = json.optInt("rating");
        this.releaseDate = ModelParser.parseDate(json.optString("release_date"));
        this.available = json.optBoolean("available");
        this.upc = json.optString("upc");
        this.trackCount = json.optInt("nb_tracks");
        this.recordType = json.optString("record_type");
        this.explicitLyrics = json.optBoolean("explicit_lyrics");

        JSONObject artistJson = json.optJSONObject("artist");
        if (artistJson != null) {
            artist = new Artist(artistJson);
        } else {
            artist = null;
        }

        // Without a tracks object this branch leaves an empty list rather than null, which lets
        // the loop in toJson run without a null check.
        JSONObject tracksJSON = json.optJSONObject("tracks");
        if (tracksJSON != null) {
            tracks = (List<Track>) ModelParser.parseModel(tracksJSON);
        } else {
            tracks = new ArrayList<Track>();
        }
    }
        
    /**
     * Writes the keys the constructor reads, plus a "type" of "album" that the constructor
     * ignores. A null value such as a missing cover removes its key, since org.json put with null
     * removes the mapping, so it reads back as null.
     */
    public final JSONObject toJson() throws JSONException {
        final JSONObject json = new JSONObject();

        json.put("id", albumId);
        json.put("title", title);
        json.put("duration", duration);
        json.put("cover", cover);
        json.put("link", link);
        json.put("genre_id", genreId);
        json.put("label", label);
        json.put("fans", fans);
        json.put("rating", rating);
        json.put("release_date", ModelParser.formatDate(releaseDate));
        json.put("available", available);
        json.put("upc", upc);
        json.put("nb_tracks", trackCount);
        json.put("record_type", recordType);
        json.put("explicit_lyrics", explicitLyrics);
        
        // The artist is written only when present, matching the constructor's null for a missing
        // artist object.
        if (artist != null) {
            json.put("artist", artist.toJson());
        }

        // Written as {"data": [...]}, the form the constructor reads back.
        final JSONArray tracksArray = new JSONArray();
        for (Track track : tracks) {
            tracksArray.put(track.toJson());
        }
        json.put("tracks", new JSONObject().put("data", tracksArray));
        
        json.put("type", "album");

        return json;
    }
        
    @Override
    public int describeContents() {
        return 0;
    }
        
    /**
     * If toJson fails, "{}" is written so the parcel still holds one string for the reader to
     * parse.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeString(toJson().toString());
        } catch (JSONException e) {
            dest.writeString("{}");
        }
    }

    public static final Parcelable.Creator<Album> CREATOR =
        new AlbumCreator();
}
