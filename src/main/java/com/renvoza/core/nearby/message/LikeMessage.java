/*
 * Builds and parses Nearby messages that carry a like or unlike for one track. toLikeMessage fills
 * a new instance with type "likeMessage" and a random id, serializes it with Gson to UTF-8 JSON
 * and wraps the bytes in a Message. fromLikeMessage reverses this.
 */
package com.renvoza.core.nearby.message;

import com.google.android.gms.nearby.messages.Message;
import com.google.gson.Gson;

import java.nio.charset.Charset;
import java.util.UUID;

public class LikeMessage extends NearbyMessage {

    private static final Gson gson = new Gson();

    // Field names are the JSON keys exchanged over Nearby.
    public final String c;
    public final int d;
    public final String e;
    public final String f;
    public final boolean g;

    public LikeMessage( String messageType,
                        String messageId,
                        String dataId,
                        int sourceId,
                        String trackName,
                        String trackArtist,
                        boolean liked) {
        super(messageType, messageId);
        // c takes the data id, d the source id, e the track name, f the artist and g the liked
        // flag, alongside the type and id stored by the superclass.
        this.c = dataId;
        this.d = sourceId;
        this.e = trackName;
        this.f = trackArtist;
        this.g = liked;
    }

    public static Message toLikeMessage(
            String dataId,
            int sourceId,
            String trackName,
            String trackArtist,
            boolean liked) {

        // Each call gets a fresh random UUID, so two likes for the same track still have distinct
        // ids.
        String messageId = UUID.randomUUID().toString();
        LikeMessage likeMessage = new LikeMessage(
                "likeMessage",
                messageId,
                dataId,
                sourceId,
                trackName,
                trackArtist,
                liked);
        String likeMessageAsJson = gson.toJson(likeMessage);
        byte[] messageAsBytes = likeMessageAsJson.getBytes(Charset.forName("UTF-8"));
        return new Message(messageAsBytes);
    }

    public static LikeMessage fromLikeMessage(Message message) {
        // Leading and trailing whitespace is trimmed before Gson parses the text; the type string
        // is not consulted, so any JSON object yields a LikeMessage.
        String content = new String(message.getContent()).trim();
        return gson.fromJson(
                new String(content.getBytes(Charset.forName("UTF-8"))),
                LikeMessage.class);
    }
}
