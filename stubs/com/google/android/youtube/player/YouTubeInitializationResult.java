// Stand-in for the YouTube Android Player API (not served on Maven Central): result of a failed
// player initialization.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS, SERVICE_MISSING, NETWORK_ERROR, INTERNAL_ERROR
}
