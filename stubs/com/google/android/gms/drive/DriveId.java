package com.google.android.gms.drive;

/**
 * Stand-in for Google Play services' DriveId (not served from Maven Central): the id of a file or
 * folder of the local Drive stand-in. toString() gives the same text as encodeToString().
 */
public final class DriveId {

    private static final String PREFIX = "DriveId:";

    final String id;

    DriveId(String id) {
        this.id = id;
    }

    public static DriveId decodeFromString(String encoded) {
        if (encoded == null || !encoded.startsWith(PREFIX)) {
            throw new IllegalArgumentException("Invalid DriveId: " + encoded);
        }
        return new DriveId(encoded.substring(PREFIX.length()));
    }

    public String encodeToString() {
        return PREFIX + id;
    }

    @Override
    public String toString() {
        return encodeToString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DriveId && ((DriveId) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
