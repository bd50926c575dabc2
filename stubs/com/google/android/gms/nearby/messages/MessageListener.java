package com.google.android.gms.nearby.messages;

/**
 * Stand-in for Play services Nearby's MessageListener (not served): told when a published message
 * appears and when it is withdrawn.
 */
public abstract class MessageListener {

    public void onFound(Message message) {
    }

    public void onLost(Message message) {
    }
}
