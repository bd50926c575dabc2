/*
 * Holds only a strategy and a filter, and its Builder has no setCallback, unlike Nearby's
 * SubscribeOptions.Builder.
 */
package com.google.android.gms.nearby.messages;

/**
 * Stand-in for Play services Nearby's SubscribeOptions (not served).
 */
public class SubscribeOptions {

    final Strategy strategy;
    final MessageFilter filter;

    SubscribeOptions(Strategy strategy, MessageFilter filter) {
        this.strategy = strategy;
        this.filter = filter;
    }

    public static class Builder {
        private Strategy strategy = new Strategy.Builder().build();
        private MessageFilter filter = MessageFilter.INCLUDE_ALL_MY_TYPES;

        public Builder setStrategy(Strategy strategy) {
            this.strategy = strategy;
            return this;
        }

        public Builder setFilter(MessageFilter filter) {
            this.filter = filter;
            return this;
        }

        public SubscribeOptions build() {
            return new SubscribeOptions(strategy, filter);
        }
    }
}
