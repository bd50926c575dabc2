/*
 * Holds one artist read from a JSON object and writes it back as JSON. That JSON string is also
 * what writeToParcel stores and what the parcel constructor parses again.
 */
package com.deezer.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An artist is a person that performed a track.
 */
public class Artist extends DeezerEntity implements Parcelable {
        
    private final long artistId;

    private final String name;

    private final String link;

    private final String picture;

    private final int albumCount;

    private final int fanCount;

    private final boolean radio;
       
    /**
     * Parses the string that writeToParcel stored; text that is not JSON throws JSONException.
     */
    private Artist(Parcel in) throws JSONException
    {
        this(new JSONObject(in.readString()));
    }

    /**
     * Package-level way into the private parcel constructor; the marker byte is never read.
     */
    Artist(Parcel in, byte marker) throws JSONException
    {
        this(in);
    }
        
    /**
     * Constructs an artist from its {@link JSONObject} representation.
     *
     * @param json the json description of this artist.
     * 
     */
    public Artist(JSONObject json) {
        // Every key is optional: missing numbers and radio become 0 or false, and a missing name,
        // picture or link becomes null.
        this.artistId = json.optLong("id");
        this.name = json.optString("name", null);
        this.picture = json.optString("picture", null);
        this.link = json.optString("link", null);
        this.albumCount = json.optInt("nb_album");
        this.fanCount = json.optInt("nb_fan");
        this.radio = json.optBoolean("radio");
    }
        
    /**
     * A "type" of "artist" is added, which the constructor ignores. Null strings leave their key
     * out and so read back as null.
     */
    public final JSONObject toJson() throws JSONException {
        final JSONObject json = new JSONObject();

        json.put("id", artistId);
        json.put("name", name);
        json.put("picture", picture);
        json.put("link", link);
        json.put("nb_album", albumCount);
        json.put("nb_fan", fanCount);
        json.put("radio", radio);
        json.put("type", "artist");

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
            dest.writeString("{}");
        }
    }

    public static final Parcelable.Creator<Artist> CREATOR =
        new ArtistCreator();
}
