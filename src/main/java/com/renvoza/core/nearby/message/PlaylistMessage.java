/*
 * Wraps a NearbyPlaylist in a Nearby message and unwraps it again. toPlaylistMessage tags it
 * "playlistMessage" with a random UUID id and serializes the whole object, playlist included, to
 * UTF-8 JSON with Gson. fromPlaylistMessage trims the received text and parses it back.
 */
package com.renvoza.core.nearby.message;

import com.renvoza.core.models.nearby.NearbyPlaylist;
import com.google.android.gms.nearby.messages.Message;
import com.google.gson.Gson;

import java.nio.charset.Charset;
import java.util.UUID;

public class PlaylistMessage extends NearbyMessage {

    private static final Gson gson = new Gson();

    // Field name is the JSON key exchanged over Nearby.
    public final NearbyPlaylist c;

    /**
     * Private, so outside this class instances come only from toPlaylistMessage or from Gson
     * parsing.
     */
    private PlaylistMessage(
            String messageType,
            String messageId,
            NearbyPlaylist playlist) {
        super(messageType, messageId);
        this.c = playlist;
    }

    public static Message toPlaylistMessage(NearbyPlaylist playlist) {
        String messageId = UUID.randomUUID().toString();
        PlaylistMessage playlistMessage = new PlaylistMessage(
                "playlistMessage",
                messageId,
                playlist);
        // Gson serializes c recursively, so the message size grows with the playlist's contents.
        String playlistMessageAsJson = gson.toJson(playlistMessage);
        byte[] messageAsBytes = playlistMessageAsJson.getBytes(Charset.forName("UTF-8"));
        return new Message(messageAsBytes);
    }

    public static PlaylistMessage fromPlaylistMessage(Message message) {
        String content = new String(message.getContent()).trim();
        return gson.fromJson(
                new String(content.getBytes(Charset.forName("UTF-8"))),
                PlaylistMessage.class);
    }
}
