/*
 * Holds seven boolean grants read from a nested "permissions" object and writes them back under
 * that same key. parseModel picks this class for JSON that has a "permissions" key and none of
 * "data", "type", "albums", "artists" or "tracks", so toJson output parses back here. Parceling
 * writes that JSON string and parses it again.
 */
package com.deezer.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a set of permissions.
 */
public class Permissions implements Parcelable {
        
    private final boolean basicAccess;

    private final boolean email;

    private final boolean offlineAccess;

    private final boolean manageCommunity;

    private final boolean manageLibrary;

    private final boolean deleteLibrary;

    private final boolean listeningHistory;

    private Permissions(Parcel in) throws JSONException
    {
        this(new JSONObject(in.readString()));
    }

    /**
     * Package-visible route to the private Parcel constructor, set apart only by the unused byte.
     */
    Permissions(Parcel in, byte marker) throws JSONException
    {
        this(in);
    }
        
    /**
     * Constructs a permission object from its {@link JSONObject} representation.
     * 
     * @param json the json description of these permissions.
     */
    public Permissions(JSONObject json) throws JSONException {
        // The nested object is required: getJSONObject throws JSONException when it is missing or
        // is not an object.
        final JSONObject permissions = json.getJSONObject("permissions");
        // Each flag is lenient, and an absent key reads as false.
        this.basicAccess = permissions.optBoolean("basic_access");
        this.email = permissions.optBoolean("email");
        this.offlineAccess = permissions.optBoolean("offline_access");
        this.manageCommunity = permissions.optBoolean("manage_community");
        this.manageLibrary = permissions.optBoolean("manage_library");
        this.deleteLibrary = permissions.optBoolean("delete_library");
        this.listeningHistory = permissions.optBoolean("listening_history");
    }
        
    public final JSONObject toJson() throws JSONException {
        final JSONObject permissions = new JSONObject();
        permissions.put("basic_access", basicAccess);
        permissions.put("email", email);
        permissions.put("offline_access", offlineAccess);
        permissions.put("manage_community", manageCommunity);
        permissions.put("manage_library", manageLibrary);
        permissions.put("delete_library", deleteLibrary);
        permissions.put("listening_history", listeningHistory);
        
        // The flags are wrapped again so the output has the nested shape the constructor expects.
        final JSONObject json = new JSONObject();
        json.put("permissions", permissions);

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
            // Re-reading "{}" throws JSONException because the nested object is absent.
            dest.writeString("{}");
        }
    }

    public static final Parcelable.Creator<Permissions> CREATOR =
        new PermissionsCreator();
}
