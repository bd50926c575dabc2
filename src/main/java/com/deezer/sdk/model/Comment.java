/*
 * Models a user comment parsed from JSON, where id, text and author are required and the timestamp
 * and commented object are optional. toJson writes the same fields plus type "comment". Parceling
 * writes that JSON string and parses it back.
 */
package com.deezer.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A comment, posted by a user.
 */
public class Comment implements Parcelable {
    
    private final long commentId;

    private final String text;

    private final Date date;

    private final User author;
    
    private final long objectId;
    
    private final String objectType;
               
    private Comment(Parcel in) throws JSONException {
        this(new JSONObject(in.readString()));
    }

    Comment(Parcel in, byte marker) throws JSONException {
        this(in);
    }
        
    /**
     * Constructs a comment from the {@link JSONObject} representation.
     * 
     * @param json the json description of this comment.
     * 
     */
    public Comment(JSONObject json) throws JSONException {
        this.commentId = json.getLong("id");
        this.text = json.getString("text");
        // The JSON date is in seconds and is scaled to milliseconds, and a missing date gives 0,
        // the epoch. toJson divides by 1000 again, so 90 becomes 90000 ms and then "90".
        this.date = new Date(json.optLong("date") * 1000);
        this.author = new User(json.getJSONObject("author"));
        final JSONObject objectJson = json.optJSONObject("object");
        if ( objectJson != null) {
            this.objectId = objectJson.getLong("id");
            this.objectType = objectJson.getString("type");
        } else {
            // Without an "object" entry, the id -1 marks its absence, and toJson omits "object"
            // whenever the id is negative.
            this.objectId = -1;
            this.objectType = null;
        }
    }
        
    public final JSONObject toJson() throws JSONException {
        final JSONObject json = new JSONObject();

        json.put("id", commentId);
        json.put("text", text);
        json.put("date", Long.toString(date.getTime()/1000));
        json.put("author", author.toJson());
        if ( objectId >= 0 ) {
            final JSONObject objectJson = new JSONObject();
            objectJson.put("id", objectId);
            objectJson.put("type", objectType);
            json.put("object", objectJson);
        }
        // The "type" key lets ModelParser.parseTypedObject route this JSON back to this class.
        json.put("type", "comment");
        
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
            // Re-reading the "{}" fallback throws JSONException, because getLong("id") needs the
            // key.
            dest.writeString("{}");
        }
    }

    public static final Parcelable.Creator<Comment> CREATOR = new CommentCreator();
}
