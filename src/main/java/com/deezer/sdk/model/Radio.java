/*
 * Holds a radio's id, title, description and picture, parsed from JSON and written back as JSON,
 * the form it also takes inside a Parcel.
 */
package com.deezer.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents a Deezer radio.
 * 
 */
public class Radio extends DeezerEntity implements Parcelable {
	
	public static final Parcelable.Creator<Radio> CREATOR = new RadioCreator();

	private final long id;
	private final String title;
	private final String description;
	private final String picture;

	public Radio(JSONObject json) throws JSONException {
		super();
		// id and title are required and throw JSONException when missing. Description and picture
		// default to null and are then left out of toJson.
		this.id = json.getLong("id");
		this.title = json.getString("title");
		this.description = json.optString("description", null);
		this.picture = json.optString("picture", null);
	}

	public final JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", this.id);
		json.put("title", this.title);
		json.put("description", this.description);
		json.put("picture", this.picture);
		json.put("type", "radio");
		return json;
	}


	private Radio(Parcel parcel) throws JSONException {
		this(new JSONObject(parcel.readString()));
	}

	/**
	 * Package-level way into the private parcel constructor; the marker byte is not read.
	 */
	Radio(Parcel parcel, byte marker) throws JSONException {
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
			dest.writeString("{}");
		}
	}
}
