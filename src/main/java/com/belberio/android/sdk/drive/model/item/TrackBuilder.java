package com.belberio.android.sdk.drive.model.item;

import com.google.android.gms.drive.DriveId;
import com.sdk.android.djit.datamodels.Track;

/**
 * Builder to build a new instance of {@link com.belberio.android.sdk.drive.model.item.TrackItem}.
 */
public class TrackBuilder {

    private TrackItem track = new TrackItem();

    /**
     * Replaces the default id with a fresh timestamp taken when the builder is created.
     */
    public TrackBuilder() {
        track.dataId = String.valueOf(System.currentTimeMillis());
    }

    /**
     * Copies only name, artist, album and duration; ids, bpm and the drive fields stay unset.
     */
    public TrackBuilder withTrackInfo(Track trackInfo) {
        track.trackName = trackInfo.getTrackName();
        track.artistName = trackInfo.getTrackArtist();
        track.albumName = trackInfo.getTrackAlbum();
        track.trackDuration = trackInfo.getTrackDuration();
        return this;
    }

    public TrackBuilder withTrackDriveId(DriveId driveId) {
        // Stored as text; DownloadTrackTask turns it back with DriveId.decodeFromString. A null
        // driveId throws here.
        track.trackDriveId = driveId.toString();
        return this;
    }

    public TrackBuilder withFileLength(long length) {
        track.trackDriveFileLength = length;
        return this;
    }

    public TrackItem build() {
        return track;
    }
}
