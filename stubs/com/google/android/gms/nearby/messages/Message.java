package com.google.android.gms.nearby.messages;

import java.util.Arrays;

/**
 * Stand-in for Play services Nearby's Message (not served): bytes published to nearby devices.
 */
public class Message {

    private final byte[] content;

    public Message(byte[] content) {
        this.content = content;
    }

    public byte[] getContent() {
        return content;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Message && Arrays.equals(content, ((Message) o).content);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(content);
    }
}
