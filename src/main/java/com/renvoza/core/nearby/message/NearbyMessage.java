package com.renvoza.core.nearby.message;

import com.google.android.gms.nearby.messages.Message;
import com.google.gson.Gson;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Wire envelope shared by every Nearby message. Gson uses the field names as JSON keys, so
 * renaming a or b changes the format peers must read.
 */
public class NearbyMessage {

    private static final Gson gson = new Gson();

    // Field names are the JSON keys exchanged over Nearby.
    public final String a;
    public final String b;

    /**
     * Convert a Nearby message into it's fat Java object counterpart.
     *
     * @param message Nearby message.
     *
     * @return a new {@link NearbyMessage}.
     */
    public static NearbyMessage fromMessage(Message message) {
        // Surrounding whitespace is trimmed before parsing. If nothing is left, Gson returns null
        // rather than throwing.
        String content = new String(message.getContent()).trim();
        // Gson ignores unknown keys, so this reads a and b from the JSON of any subclass.
        return gson.fromJson(
                new String(content.getBytes(Charset.forName("UTF-8"))),
                NearbyMessage.class);
    }

    /**
     * Convert a string into a Nearby message.
     *
     * @param messageType Message type.
     *
     * @return a new Nearby message.
     */
    public static Message toMessage(String messageType) {
        String messageId = UUID.randomUUID().toString();
        // Each call gets a fresh random UUID as b, so two otherwise identical messages still
        // differ.
        NearbyMessage nearbyMessage = new NearbyMessage(messageType, messageId);
        String messageAsJson = gson.toJson(nearbyMessage);
        byte[] messageAsBytes = messageAsJson.getBytes(Charset.forName("UTF-8"));
        return new Message(messageAsBytes);
    }

    public NearbyMessage(String messageType, String messageId) {
        this.a = messageType;
        this.b = messageId;
    }
}
