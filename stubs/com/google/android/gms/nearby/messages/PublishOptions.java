/*
 * Holds only a publish strategy, and its Builder has no setCallback, unlike Nearby's
 * PublishOptions.Builder.
 */
package com.google.android.gms.nearby.messages;

/**
 * Stand-in for Play services Nearby's PublishOptions (not served).
 */
public class PublishOptions {

    final Strategy strategy;

    PublishOptions(Strategy strategy) {
        this.strategy = strategy;
    }

    public static class Builder {
        private Strategy strategy = new Strategy.Builder().build();

        public Builder setStrategy(Strategy strategy) {
            this.strategy = strategy;
            return this;
        }

        public PublishOptions build() {
            return new PublishOptions(strategy);
        }
    }
}
