package com.renvoza.core.nearby.common;

/**
 * Values shared by the nearby messages.
 */
public class NearbyConstants {

    /** Marks a shared track as an item of the DJ's queue. */
    public static final String TYPE_QUEUE = "queue";
}
