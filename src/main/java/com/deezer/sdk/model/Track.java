/*
 * Builds a track model from a JSON object and writes it back out as JSON with a fixed "type" of
 * "track". When the track is not readable and has an "alternative" object, every field is read
 * from that alternative instead. Parcelling goes through JSON: writeToParcel stores toJson() as
 * one string, and the parcel constructors parse that string with the JSON constructor. The keys
 * written must therefore match the keys read.
 */
package com.deezer.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents a Deezer track.
 * 
 */
public class Track implements Parcelable {
	
	/**
	 * Android finds this field by name to rebuild tracks from a parcel.
	 */
	public static final Parcelable.Creator<Track> CREATOR = new TrackCreator();

	private final long id;
	private final String title;
	private final String stream;
	private final String preview;
	/**
	 * Maps each artist to its role; a later entry for an equal artist replaces the earlier role.
	 */
	private final Map<Artist, String> contributors;
	private final String link;
	private final int duration;
	private final Album album;
	private final Artist artist;
	private final int diskNumber;
	private final int trackPosition;
	private final String isrc;
	private final int rank;
	private final boolean readable;
	private final double gain;
	private final double bpm;
	private final boolean explicitLyrics;

	public Track(JSONObject jsonParam) throws JSONException {
		super();
		JSONObject json;
		// An unreadable track is replaced by its "alternative" when one is given
		if (jsonParam.has("alternative")
				&& !jsonParam.optBoolean("readable")) {
			// optBoolean gives false when "readable" is absent, so a track with an alternative and
			// no readable flag is swapped too; the id and every field below then come from the
			// alternative.
			json = jsonParam.getJSONObject("alternative");
		} else {
			json = jsonParam;
		}
		// The only required key: getLong throws JSONException when id is missing or not numeric.
		this.id = json.getLong("id");
		this.title = json.optString("title");
		// The null default keeps absent URLs null, unlike title and isrc, which optString turns
		// into an empty string.
		this.stream = json.optString("stream", null);
		this.preview = json.optString("preview", null);
		this.link = json.optString("link", null);
		this.duration = json.optInt("duration");
		JSONObject artistJson = json.optJSONObject("artist");
		if (artistJson != null) {
			this.artist = new Artist(artistJson);
		} else {
			this.artist = null;
		}
		JSONObject albumJson = json.optJSONObject("album");
		if (albumJson != null) {
			this.album = new Album(albumJson);
		} else {
			this.album = null;
		}
		this.diskNumber = json.optInt("disk_number");
		this.trackPosition = json.optInt("track_position");
		this.rank = json.optInt("rank");
		this.isrc = json.optString("isrc");
		// Unlike explicit_lyrics, a missing readable flag counts as true.
		this.readable = json.optBoolean("readable", true);
		this.gain = json.optDouble("gain", 0.0);
		this.bpm = json.optDouble("bpm", 0.0);
		this.explicitLyrics = json.optBoolean("explicit_lyrics");
		this.contributors = new HashMap<Artist, String>();
		JSONArray contributorsArray = json.optJSONArray("contributors");
		if (contributorsArray != null) {
			for (int i = 0; i < contributorsArray.length(); i++) {
				JSONObject contributorJson = contributorsArray.optJSONObject(i);
				if (contributorJson != null) {
					Artist contributor = new Artist(contributorJson);
					String role = contributorJson.optString("role");
					// Contributors without a role are dropped, so toJson writes back only the ones
					// kept.
					if (!TextUtils.isEmpty(role)) {
						this.contributors.put(contributor, role);
					}
				}
			}
		}
	}

	public final JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", this.id);
		json.put("title", this.title);
		json.put("stream", this.stream);
		json.put("preview", this.preview);
		json.put("link", this.link);
		json.put("duration", this.duration);
		if (this.artist != null) {
			json.put("artist", this.artist.toJson());
		}
		if (this.album != null) {
			json.put("album", this.album.toJson());
		}
		json.put("disk_number", this.diskNumber);
		json.put("track_position", this.trackPosition);
		json.put("isrc", this.isrc);
		json.put("rank", this.rank);
		json.put("readable", this.readable);
		json.put("gain", this.gain);
		json.put("bpm", this.bpm);
		json.put("type", "track");
		json.put("explicit_lyrics", this.explicitLyrics);
		JSONArray contributorsArray = new JSONArray();
		// Iterates in HashMap order, so the array order may differ from the order that was read.
		for (Artist artist : this.contributors.keySet()) {
			if (artist != null) {
				JSONObject artistJson = artist.toJson();
				artistJson.put("role", this.contributors.get(artist));
				contributorsArray.put(artistJson);
			}
		}
		json.put("contributors", contributorsArray);

		return json;
	}

	/**
	 * Reads the single string written by writeToParcel; a "{}" string has no id, so the JSON
	 * constructor throws.
	 */
	private Track(Parcel parcel) throws JSONException {
		this(new JSONObject(parcel.readString()));
	}

	/**
	 * Package-private way into the private parcel constructor; the marker byte is never read.
	 */
	Track(Parcel parcel, byte marker) throws JSONException {
		this(parcel);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		try {
			dest.writeString(this.toJson().toString());
		} catch (JSONException e) {
			// Still writes a string so the reader finds one, but it cannot be rebuilt into a
			// track.
			dest.writeString("{}");
		}
	}

}
