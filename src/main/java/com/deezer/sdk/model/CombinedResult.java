/*
 * Holds four typed lists (albums, artists, tracks, playlists) built from a JSON object whose keys
 * each hold a paged {"data": [...]} section, and writes them back in that same shape. The JSON
 * constructor hands each present section to ModelParser.parseModel, and toJson rebuilds the
 * sections. Parceling writes the toJson string and re-reads it through the JSON constructor, so a
 * parcel is a JSON round trip.
 */
package com.deezer.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.deezer.sdk.json.ModelParser;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps combined results of albums, artists, tracks and playlists.
 */
public class CombinedResult implements Parcelable {
        
    private final List<Album> albums;

    private final List<Artist> artists;

    private final List<Track> tracks;

    private final List<Playlist> playlists;

    private CombinedResult(Parcel in) throws JSONException {
        this(new JSONObject(in.readString()));
    }

    /**
     * Package-private route to the private Parcel constructor. The byte only gives it a distinct
     * signature, so code in this package, such as a creator, can reach it.
     */
    CombinedResult(Parcel in, byte marker) throws JSONException {
        this(in);
    }
    
    /**
     * Constructs a combined result object from the {@link JSONObject} representation.
     * 
     * @param json the json description of this combined result.
     */
    public CombinedResult(JSONObject json) throws JSONException {
        // optJSONObject gives null when the key is absent or is not an object, which leaves an
        // empty immutable list instead of null.
        final JSONObject albumsJson = json.optJSONObject("albums");
        if (albumsJson == null) {
            this.albums = Collections.emptyList();
        } else {
            // A section with a "data" key parses to a Pagination list of the items whose "type"
            // ModelParser recognises. Items that yield null are dropped, and an unknown type
            // throws JSONException.
            this.albums = (List<Album>) ModelParser.parseModel(albumsJson);
        }

        final JSONObject artistsJson = json.optJSONObject("artists");
        if ( artistsJson == null) {
            this.artists = Collections.emptyList();
        } else {
            this.artists = (List<Artist>) ModelParser.parseModel(artistsJson);
        }

        final JSONObject tracksJson = json.optJSONObject("tracks");
        if ( tracksJson == null) {
            this.tracks = Collections.emptyList();
        } else {
            this.tracks = (List<Track>) ModelParser.parseModel(tracksJson);
        }
        
        final JSONObject playlistsJson = json.optJSONObject("playlists");
        if ( playlistsJson == null) {
            this.playlists = Collections.emptyList();
        } else {
            this.playlists = (List<Playlist>) ModelParser.parseModel(playlistsJson);
        } 
    }

    /**
     * Returns the JSON representation of this object.
     * 
     * @return a json description of this object.
     */
    public final JSONObject toJson() throws JSONException {
        final JSONObject json = new JSONObject();
        
        // Albums
        final JSONArray albumsArray = new JSONArray();
        final Iterator<Album> albumsIt = albums.iterator();
        while (albumsIt.hasNext()) {
            albumsArray.put(albumsIt.next().toJson());
        }
        // Each list is wrapped as {"data": [...]} with no total, prev or next. Re-parsing
        // therefore takes parseModel's "data" branch and gets a Pagination with total -1 and null
        // links. An empty list still writes {"data": []}.
        final JSONObject albumsArrayObject = new JSONObject();
        albumsArrayObject.put("data", albumsArray);
        json.put("albums", albumsArrayObject);


        // Artists
        final JSONArray artistsArray = new JSONArray();
        final Iterator<Artist> artistsIt = artists.iterator();
        while (artistsIt.hasNext()) {
            artistsArray.put(artistsIt.next().toJson());
        }
        final JSONObject artistsArrayObject = new JSONObject();
        artistsArrayObject.put("data", artistsArray);
        json.put("artists", artistsArrayObject);

        // Tracks
        final JSONArray tracksArray = new JSONArray();
        final Iterator<Track> tracksIt = tracks.iterator();
        while (tracksIt.hasNext()) {
            tracksArray.put(tracksIt.next().toJson());
        }
        final JSONObject tracksArrayObject = new JSONObject();
        tracksArrayObject.put("data", tracksArray);
        json.put("tracks", tracksArrayObject);
        
        // Playlists
        final JSONArray playlistsArray = new JSONArray();
        final Iterator<Playlist> playlistsIt = playlists.iterator();
        while (playlistsIt.hasNext()) {
            playlistsArray.put(playlistsIt.next().toJson());
        }
        final JSONObject playlistsArrayObject = new JSONObject();
        playlistsArrayObject.put("data", playlistsArray);        
        json.put("playlists", playlistsArrayObject);

        return json;
    }
        
    @Override
    public int describeContents() {
        return 0;
    }
        
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeString(toJson().toString());
        } catch (JSONException e) {
            // On failure "{}" is written, and re-reading it gives four empty lists.
            dest.writeString("{}");
        }
    }

    /**
     * Android finds the Parcelable factory through this static field name.
     */
    public static final Parcelable.Creator<CombinedResult> CREATOR =
        new CombinedResultCreator();
}
