/*
 * Holds a genre's id and name, parsed from JSON and written back as JSON, which is also the string
 * a Parcel carries.
 */
package com.deezer.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A genre represents a music genre.
 */
public class Genre implements Parcelable {
    
    private final long genreId;

    private final String name;
           
    private Genre(Parcel in) throws JSONException
    {
        this(new JSONObject(in.readString()));
    }

    /**
     * Package-level way into the private parcel constructor; the marker byte is not read.
     */
    Genre(Parcel in, byte marker) throws JSONException
    {
        this(in);
    }
        
    /**
     * Constructs a genre from its {@link JSONObject} representation.
     *
     * @param json the json description of this genre.
     *
     */
    public Genre(JSONObject json) throws JSONException {
        // Both keys are required: getLong and getString throw JSONException when id or name is
        // missing, unlike the optional reads in the other models.
        this.genreId = json.getLong("id");
        this.name = json.getString("name");
    }
        
    public final JSONObject toJson() throws JSONException {
        final JSONObject json = new JSONObject();

        json.put("id", genreId);
        json.put("name", name);
        json.put("type", "genre");

        return json;
    }
        
    @Override
    public int describeContents() {
        return 0;
    }
        
    /**
     * The whole genre goes into the parcel as one JSON string, which the private parcel
     * constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeString(toJson().toString());
        } catch (JSONException e) {
            dest.writeString("{}");
        }
    }

    public static final Parcelable.Creator<Genre> CREATOR = new GenreCreator();
}
