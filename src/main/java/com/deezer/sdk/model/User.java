/*
 * Builds a user model from JSON, with both dates parsed by ModelParser, and writes it back through
 * toJson with the "type" set to "user". Parcelling stores toJson() as one string, and the parcel
 * constructors rebuild the user from that string, so the keys written must match the keys read.
 */
package com.deezer.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import com.deezer.sdk.json.ModelParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents a Deezer user
 * 
 */
public class User extends DeezerEntity implements Parcelable {
	
	/**
	 * Android finds this field by name to rebuild users from a parcel.
	 */
	public static final Parcelable.Creator<User> CREATOR = new UserCreator();

	private final long id;
	private final String name;
	private final String firstname;
	private final String lastname;
	private final String email;
	private final Date birthday;
	private final Date inscriptionDate;
	private final String gender;
	private final String link;
	private final String picture;
	private final String country;
	private final String lang;

	public User(JSONObject json) throws JSONException {
		// The only required key: getLong throws when id is missing or not numeric.
		this.id = json.getLong("id");
		this.name = json.optString("name");
		this.firstname = json.optString("firstname", null);
		this.lastname = json.optString("lastname", null);
		this.email = json.optString("email", null);
		// For a missing key, optString passes an empty string to parseDate.
		this.birthday = ModelParser.parseDate(json.optString("birthday"));
		this.inscriptionDate = ModelParser.parseDate(json.optString("inscription_date"));
		this.gender = json.optString("gender", null);
		this.picture = json.optString("picture", null);
		this.link = json.optString("link", null);
		this.country = json.optString("country", null);
		this.lang = json.optString("lang", null);
	}

	public final JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", this.id);
		json.put("name", this.name);
		json.put("firstname", this.firstname);
		json.put("lastname", this.lastname);
		json.put("email", this.email);
		// The dates go out as text from formatDate, which is how they travel through a parcel.
		json.put("birthday", ModelParser.formatDate(this.birthday));
		json.put("inscription_date", ModelParser.formatDate(this.inscriptionDate));
		json.put("gender", this.gender);
		json.put("link", this.link);
		json.put("picture", this.picture);
		json.put("country", this.country);
		json.put("lang", this.lang);
		json.put("type", "user");
		return json;
	}

	private User(Parcel parcel) throws JSONException {
		// A "{}" string written after a failure has no id, so this throws.
		this(new JSONObject(parcel.readString()));
	}

	/**
	 * The marker byte is never read; it only gives same-package code a way into the private
	 * constructor.
	 */
	User(Parcel parcel, byte marker) throws JSONException {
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
			// Keeps a string in the parcel even when serialising fails.
			dest.writeString("{}");
		}
	}

}
