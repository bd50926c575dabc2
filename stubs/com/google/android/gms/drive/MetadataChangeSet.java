package com.google.android.gms.drive;

import java.util.Date;

/**
 * Stand-in for Google Play services' MetadataChangeSet (not served from Maven Central): the metadata
 * fields set on a file of the local Drive stand-in.
 */
public final class MetadataChangeSet {

    String title;
    String mimeType;
    Boolean pinned;
    Date lastViewedByMeDate;

    public static final class Builder {
        private final MetadataChangeSet changes = new MetadataChangeSet();

        public Builder setTitle(String title) {
            changes.title = title;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            changes.mimeType = mimeType;
            return this;
        }

        public Builder setPinned(boolean pinned) {
            changes.pinned = pinned;
            return this;
        }

        public Builder setLastViewedByMeDate(Date date) {
            changes.lastViewedByMeDate = date;
            return this;
        }

        public MetadataChangeSet build() {
            return changes;
        }
    }
}
