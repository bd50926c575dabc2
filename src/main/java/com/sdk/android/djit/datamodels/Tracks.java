package com.sdk.android.djit.datamodels;

import java.util.Locale;

/**
 * Helpers shared by the track models.
 */
public final class Tracks {

    private Tracks() {
    }

    /**
     * Formats a duration in milliseconds as m:ss, or h:mm:ss from one hour on.
     */
    public static String buildReadableDuration(int durationMs) {
        final int seconds = Math.max(durationMs, 0) / 1000;
        final int hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, (seconds / 60) % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    public static String buildReadableDuration(Track track) {
        return buildReadableDuration((int) track.getTrackDuration());
    }
}
