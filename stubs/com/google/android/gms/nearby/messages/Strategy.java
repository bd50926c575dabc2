package com.google.android.gms.nearby.messages;

/**
 * Stand-in for Play services Nearby's Strategy (not served): how long a publication lasts. The
 * stand-in keeps a publication until it is unpublished, so the time is not kept.
 */
public class Strategy {

    public static class Builder {
        public Builder setTtlSeconds(int ttlSeconds) {
            return this;
        }

        public Strategy build() {
            return new Strategy();
        }
    }
}
