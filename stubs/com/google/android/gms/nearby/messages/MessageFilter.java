package com.google.android.gms.nearby.messages;

/**
 * Stand-in for Play services Nearby's MessageFilter (not served): this app's messages, all types.
 */
public class MessageFilter {

    public static final MessageFilter INCLUDE_ALL_MY_TYPES = new MessageFilter();

    public static class Builder {
        public Builder includeAllMyTypes() {
            return this;
        }

        public MessageFilter build() {
            return INCLUDE_ALL_MY_TYPES;
        }
    }
}
