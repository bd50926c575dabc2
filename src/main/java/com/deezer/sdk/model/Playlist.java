/*
 * Holds one playlist with its creator and tracks, parsed from JSON and written back as JSON. That
 * JSON string is also what writeToParcel stores and what the private parcel constructor parses.
 * The constructor and toJson must therefore agree on keys for data to survive parcelling.
 */
package com.deezer.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.deezer.sdk.json.ModelParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents a Deezer playlist.
 * 
 */
public class Playlist extends DeezerEntity implements Parcelable {
	
	public static final Parcelable.Creator<Playlist> CREATOR = new PlaylistCreator();
	
	private final long id;
	private final String title;
	private final String description;
	private final String checksum;
	private final String picture;
	private final String link;
	private final boolean isPublic;
	private final int duration;
	private final int rating;
	private final boolean isLovedTrack;
	private final boolean isCollaborative;
	private final User creator;
	private final List<Track> tracks;
	
	/**
	 * Only id is required, and getLong throws JSONException when it is missing. Title, picture and
	 * link default to null, description and checksum to an empty string, and numbers and flags to
	 * 0 or false.
	 */
	public Playlist(JSONObject json) throws JSONException {
		super();
		this.id = json.getLong("id");
		this.title = json.optString("title", null);
		this.description= json.optString("description");
		this.checksum = json.optString("checksum");
		this.duration = json.optInt("duration");
		this.isPublic = json.optBoolean("public");
		this.isLovedTrack = json.optBoolean("is_loved_track");
		this.isCollaborative = json.optBoolean("collaborative");
		this.rating = json.optInt("rating");
		this.picture = json.optString("picture", null);
		this.link = json.optString("link", null);
        // A missing tracks object leaves an empty list, not null, so toJson can loop over the
        // tracks.
        JSONObject tracksJson = json.optJSONObject("tracks");
        if (tracksJson != null) {
            this.tracks = (List<Track>) ModelParser.parseModel(tracksJson);
        } else {
            this.tracks = new ArrayList<Track>();
        }
        // The creator stays null when absent, and toJson then leaves the key out.
        JSONObject creatorJson = json.optJSONObject("creator");
        if (creatorJson != null) {
            this.creator = new User(creatorJson);
        } else {
            this.creator = null;
        }
	}

	/**
	 * Adds a "type" of "playlist" that the constructor does not read. Null strings such as a
	 * missing title drop their key, so they read back as null.
	 */
	public final JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", this.id);
		json.put("title", this.title);
		json.put("description", this.description);
		json.put("checksum", this.checksum);
		json.put("public", this.isPublic);
		json.put("duration", this.duration);
		json.put("is_loved_track", this.isLovedTrack);
		json.put("collaborative", this.isCollaborative);
		json.put("rating", this.rating);
		json.put("picture", this.picture);
		json.put("link", this.link);
		if (this.creator != null) {
		    json.put("creator", this.creator.toJson());
		}
		// Written as {"data": [...]}, the form the constructor reads back.
		JSONArray tracksArray = new JSONArray();
		for (Track track : this.tracks) {
			tracksArray.put(track.toJson());
		}
		json.put("tracks", new JSONObject().put("data", tracksArray));
		json.put("type", "playlist");
		return json;
	}

	private Playlist(Parcel parcel) throws JSONException {
		this(new JSONObject(parcel.readString()));
	}

	/**
	 * Package-level way into the private parcel constructor; the marker byte is not read.
	 */
	Playlist(Parcel parcel, byte marker) throws JSONException {
		this(parcel);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * On a JSONException, "{}" is written so the parcel still holds one string.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		try {
		    dest.writeString(this.toJson().toString());
		} catch (JSONException e) {
			dest.writeString("{}");
		}
	}


}
