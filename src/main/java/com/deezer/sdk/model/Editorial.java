/*
 * Models an editorial as an id and a name read leniently from JSON. toJson writes them back with
 * type "editorial", and parceling uses that JSON string.
 */
package com.deezer.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The editorial object.
 */
public class Editorial implements Parcelable {
        
    private final long editorialId;

    private final String name;
           
    private Editorial(Parcel in) throws JSONException
    {
        this(new JSONObject(in.readString()));
    }

    /**
     * The byte only separates this package-visible signature from the private one.
     */
    Editorial(Parcel in, byte marker) throws JSONException
    {
        this(in);
    }
        
    /**
     * Constructs an editorial from its {@link JSONObject} representation.
     *
     * @param json the json description of this editorial.
     *
     */
    public Editorial(JSONObject json) {
        // Nothing here throws: a missing id gives 0 and a missing name gives null.
        this.editorialId = json.optLong("id");
        this.name = json.optString("name", null);
    }
        
    public final JSONObject toJson() throws JSONException {
        final JSONObject json = new JSONObject();

        json.put("id", editorialId);
        json.put("name", name);
        // The type key routes this JSON back here through ModelParser.parseTypedObject.
        json.put("type", "editorial");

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
            // Re-reading "{}" yields id 0 and a null name.
            dest.writeString("{}");
        }
    }

    public static final Parcelable.Creator<Editorial> CREATOR =
        new EditorialCreator();
}
