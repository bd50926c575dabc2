package com.google.android.gms.nearby.messages;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services Nearby's MessagesClient (not served). The "air" is this process: a
 * published message is handed to every subscriber (present or later) until it is unpublished,
 * when the subscribers are told it is lost.
 */
public class MessagesClient {

    private static final List<Message> published = new ArrayList<>();
    private static final List<MessageListener> subscribers = new ArrayList<>();

    /**
     * Options are ignored here, so a message lasts until unpublish, while Play services ends it
     * when its strategy's time to live runs out and returns a Task.
     */
    public void publish(Message message, PublishOptions options) {
        List<MessageListener> listeners;
        synchronized (MessagesClient.class) {
            published.add(message);
            listeners = new ArrayList<>(subscribers);
        }
        for (MessageListener listener : listeners) {
            listener.onFound(message);
        }
    }

    public void publish(Message message) {
        publish(message, new PublishOptions.Builder().build());
    }

    public void unpublish(Message message) {
        List<MessageListener> listeners;
        synchronized (MessagesClient.class) {
            if (!published.remove(message)) {
                return;
            }
            listeners = new ArrayList<>(subscribers);
        }
        for (MessageListener listener : listeners) {
            listener.onLost(message);
        }
    }

    public void subscribe(MessageListener listener, SubscribeOptions options) {
        List<Message> messages;
        synchronized (MessagesClient.class) {
            if (subscribers.contains(listener)) {
                return;
            }
            subscribers.add(listener);
            messages = new ArrayList<>(published);
        }
        for (Message message : messages) {
            listener.onFound(message);
        }
    }

    public void subscribe(MessageListener listener) {
        subscribe(listener, new SubscribeOptions.Builder().build());
    }

    public void unsubscribe(MessageListener listener) {
        synchronized (MessagesClient.class) {
            subscribers.remove(listener);
        }
    }
}
