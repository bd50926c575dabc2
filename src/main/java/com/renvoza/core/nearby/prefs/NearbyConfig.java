/*
 * Supplies Nearby Messages settings: two strategies that differ only in time-to-live, a filter for
 * the app's own message types, and the device manufacturer.
 */
package com.renvoza.core.nearby.prefs;

import android.os.Build;

import com.google.android.gms.nearby.messages.MessageFilter;
import com.google.android.gms.nearby.messages.Strategy;

public class NearbyConfig {

    /**
     * Read once when the class loads and reused afterwards, for example as the default username.
     */
    public static final String deviceManufacturer = readDeviceManufacturer();

    /**
     * Differs from createLowPowerStrategy only in the value given to setTtlSeconds:
     * Integer.MAX_VALUE here, 60 there.
     */
    public static Strategy createUnlimitedStrategy() {
        return new Strategy.Builder().setTtlSeconds(Integer.MAX_VALUE).build();
    }

    public static Strategy createLowPowerStrategy() {
        return new Strategy.Builder().setTtlSeconds(60).build();
    }

    public static MessageFilter createMessageFilter() {
        // Matches every message type this app publishes under its own namespace.
        return new MessageFilter.Builder().includeAllMyTypes().build();
    }

    private static String readDeviceManufacturer() {
        return Build.MANUFACTURER;
    }
}
