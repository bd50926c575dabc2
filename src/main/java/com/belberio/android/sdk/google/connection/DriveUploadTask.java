/*
 * Uploads one audio file to a Drive folder in the background, then adds a matching track entry to
 * the owning provider's in-memory library and links it to an artist and an album, creating either
 * when none matches by name. The base class does the upload and returns the new file's DriveId.
 * The track, artist and album lists are then changed in place on the owner, and owner.uploadAll
 * pushes them back as JSON. The DriveId is then handed to checkFileExists, which is empty here.
 */
package com.belberio.android.sdk.google.connection;

import android.content.Context;

import com.belberio.android.sdk.drive.model.item.AlbumBuilder;
import com.belberio.android.sdk.drive.model.item.AlbumItem;
import com.belberio.android.sdk.drive.model.item.ArtistBuilder;
import com.belberio.android.sdk.drive.model.item.ArtistItem;
import com.belberio.android.sdk.drive.model.item.TrackBuilder;
import com.belberio.android.sdk.drive.model.item.TrackItem;
import com.belberio.android.sdk.drive.task.UploadFileTask;
import com.belberio.android.sdk.drive.util.MusicLibraryUtils;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.DriveFolder;
import com.sdk.android.djit.datamodels.Track;

import java.io.File;

class DriveUploadTask extends UploadFileTask {
    /**
     * The owner's package-private stores are read and changed directly, so the wrappers must
     * already hold loaded lists before this task runs.
     */
    final OfflineMusicProvider owner;
    final Track track;

    DriveUploadTask(OfflineMusicProvider parent, Context context, DriveFolder folderTarget, String title, String mimeType, File content, Track track) {
        super(context, folderTarget, title, mimeType, content);
        this.owner = parent;
        this.track = track;
    }

    @Override
    protected void onPostExecute(DriveId externalFileId) {
        checkFileExists(externalFileId);
    }

    protected void checkFileExists(DriveId externalFileId) {
    }

    // Uploads the file, then records the track with its artist and album in the owner's stores
    @Override
    protected DriveId performInBackground(Void... param) {
        DriveId result = super.performInBackground(param);
        owner.tracksStore.getValue().getTracks();
        // The file length comes from the inherited bytesCopied, read after the base upload has
        // finished.
        TrackItem trackItem = new TrackBuilder().withTrackInfo(track).withTrackDriveId(result).withFileLength(bytesCopied).build();

        owner.tracksStore.getValue().getTracks().add(trackItem);
        // Re-sorting after every add keeps the list ordered for the queries that return it as is.
        MusicLibraryUtils.sortTracks(owner.tracksStore.getValue().getTracks());

        ArtistItem artistItem = MusicLibraryUtils.findArtistByName(owner.artistsStore.getValue().getArtists(), track.getTrackArtist());

        if (artistItem == null) {
            artistItem = new ArtistBuilder().withArtistName(track.getTrackArtist()).build();
            owner.artistsStore.getValue().getArtists().add(artistItem);
            MusicLibraryUtils.sortArtists(owner.artistsStore.getValue().getArtists());
        }
        // Incremented whether the artist was found or just created, so each uploaded track counts
        // once.
        artistItem.incrementNbTrack();
        trackItem.setArtistId(artistItem.getDataId());

        // Albums are matched by name alone. Two artists with an album of the same name share one
        // entry, and the line that sets the album's artist id gives it the artist of the latest
        // upload.
        AlbumItem albumItem = MusicLibraryUtils.findAlbumByName(owner.albumsStore.getValue().getAlbums(), track.getTrackAlbum());
        if (albumItem == null) {
            albumItem = new AlbumBuilder().withAlbumName(track.getTrackAlbum()).withArtistName(track.getTrackArtist()).build();
            owner.albumsStore.getValue().getAlbums().add(albumItem);
            MusicLibraryUtils.sortAlbums(owner.albumsStore.getValue().getAlbums());
        }
        albumItem.incrementNbTrack();
        trackItem.setAlbumId(albumItem.getDataId());
        albumItem.setArtistId(artistItem.getDataId());

        // Runs only after all three lists hold the new entries, so the JSON it serialises includes
        // this track.
        owner.uploadAll();

        return result;
    }
}
