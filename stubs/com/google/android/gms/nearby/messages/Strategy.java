package com.google.android.gms.nearby.messages;

/**
 * Stand-in for Play services Nearby's Strategy (not served): how long a publication lasts.
 */
public class Strategy {

    private final int ttlSeconds;

    Strategy(int ttlSeconds) {
        this.ttlSeconds = ttlSeconds;
    }

    public int getTtlSeconds() {
        return ttlSeconds;
    }

    public static class Builder {
        private int ttlSeconds = 300;

        public Builder setTtlSeconds(int ttlSeconds) {
            this.ttlSeconds = ttlSeconds;
            return this;
        }

        public Strategy build() {
            return new Strategy(ttlSeconds);
        }
    }
}
