/*
 * Runs blocking Drive calls in the background. It lists the app folder once, then loads four JSON
 * stores by title and turns each into its model class with Gson. A store whose file is missing is
 * created with a seed object plus its own driveId. The owner's setStores is called only when all
 * four stores load, and the task then returns true. Any failure returns false and leaves the owner
 * untouched. The child listing is released on every path.
 */
package com.belberio.android.sdk.google.connection;

import android.content.Context;

import com.belberio.android.sdk.drive.model.container.AlbumList;
import com.belberio.android.sdk.drive.model.container.ArtistList;
import com.belberio.android.sdk.drive.model.container.DriveEntity;
import com.belberio.android.sdk.drive.model.container.MusicFolder;
import com.belberio.android.sdk.drive.model.container.TrackList;
import com.belberio.android.sdk.drive.task.DriveAsyncTask;
import com.belberio.android.sdk.drive.util.DriveHelper;
import com.belberio.android.sdk.drive.util.StreamUtils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Fills the provider's stores from the Drive app folder: the root store (which names the folder the
 * tracks go to), then the track, artist and album stores. A store not on Drive yet is created empty,
 * holding its own Drive id.
 */
class DriveLibraryLoadTask extends DriveAsyncTask<Void, Void, Boolean> {

    /**
     * Receives the stores only on full success.
     */
    private final OfflineMusicProvider owner;
    private final Gson gson;

    DriveLibraryLoadTask(OfflineMusicProvider owner, Context context, Gson gson) {
        super(context);
        this.owner = owner;
        this.gson = gson;
    }

    @Override
    protected Boolean performInBackground(Void... params) {
        GoogleApiClient client = getApiClient();
        DriveFolder appFolder = Drive.DriveApi.getAppFolder(client);
        MetadataBuffer children = appFolder.listChildren(client).await().getMetadataBuffer();
        try {
            // A newly created musicFolder.json names the app folder itself as the music folder.
            // The other stores start as {} plus their driveId.
            JsonObject root = new JsonObject();
            root.addProperty("musicFolderDriveId", appFolder.getDriveId().encodeToString());
            MusicFolder rootFolder = load(client, appFolder, children, "musicFolder.json", MusicFolder.class, root);
            TrackList tracks = load(client, appFolder, children, "tracks.json", TrackList.class, new JsonObject());
            ArtistList artists = load(client, appFolder, children, "artists.json", ArtistList.class, new JsonObject());
            AlbumList albums = load(client, appFolder, children, "albums.json", AlbumList.class, new JsonObject());
            // A null store means reading, creating or writing it failed. The stores already loaded
            // are dropped, but any files created on Drive remain there.
            if (rootFolder == null || tracks == null || artists == null || albums == null) {
                return false;
            }
            owner.setStores(rootFolder, tracks, artists, albums);
            return true;
        } finally {
            // Runs even when a load throws, so the buffer is always released.
            children.release();
        }
    }

    private <T extends DriveEntity> T load(GoogleApiClient client, DriveFolder folder, MetadataBuffer children,
                                           String title, Class<T> type, JsonObject empty) {
        String content = null;
        boolean found = false;
        // Every child is checked. With two files of the same title the last one read decides, and
        // a failed read of it gives null.
        for (Metadata child : children) {
            if (title.equals(child.getTitle())) {
                found = true;
                content = read(client, child.getDriveId());
            }
        }
        // A file that exists but cannot be read gives null instead of a second file with the same
        // title.
        if (content == null) {
            if (found) {
                return null;
            }
            DriveId id = DriveHelper.createFile(client, folder, title, "application/json");
            if (id == null) {
                return null;
            }
            // The seed object is changed in place before it is written.
            empty.addProperty("driveId", id.encodeToString());
            content = empty.toString();
            // When the write fails, the new empty file remains on Drive and the store counts as
            // failed.
            if (!DriveHelper.writeFileContent(client, id, content)) {
                return null;
            }
        }
        // Malformed content makes JsonParser throw an unchecked exception, which escapes
        // performInBackground after the finally block releases the children.
        return gson.fromJson(new JsonParser().parse(content), type);
    }

    /**
     * Returns the whole file as UTF-8 text, or null when opening fails or an IOException occurs.
     */
    private static String read(GoogleApiClient client, DriveId id) {
        DriveApi.DriveContentsResult result = Drive.DriveApi.getFile(client, id)
                .open(client, DriveFile.MODE_READ_ONLY, null).await();
        if (!result.getStatus().isSuccess()) {
            return null;
        }
        try {
            InputStream in = result.getDriveContents().getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                StreamUtils.copy(in, out);
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The contents are discarded without committing after success or an IOException. A
            // failed open returns earlier and never gets here.
            result.getDriveContents().discard(client);
        }
    }
}
