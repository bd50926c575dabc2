/* Stand-in of Google Play services' Drive API (not served here): see the class comment. */
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

/**
 * The Drive of the stand-in: files and folders in the app's files dir under "drive-standin", each
 * item as &lt;id&gt; (its content) beside &lt;id&gt;.meta (title, MIME type, parent, folder flag). The app
 * folder has the id "appfolder". Every call is done when it returns.
 */
final class LocalDrive implements DriveApi {

    static final String APP_FOLDER = "appfolder";

    static File root(GoogleApiClient client) {
        File root = new File(client.getContext().getFilesDir(), "drive-standin");
        root.mkdirs();
        return root;
    }

    static Properties meta(GoogleApiClient client, String id) {
        Properties meta = new Properties();
        File file = new File(root(client), id + ".meta");
        // The app folder has no .meta file and no mimeType, so its Metadata gives a null MIME
        // type, while Play services reports every folder as application/vnd.google-apps.folder.
        if (APP_FOLDER.equals(id)) {
            meta.setProperty("folder", "true");
            meta.setProperty("title", "App Folder");
        } else if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                meta.load(in);
            } catch (IOException e) {
                return null;
            }
        } else {
            return null;
        }
        return meta;
    }

    static void saveMeta(GoogleApiClient client, String id, Properties meta) throws IOException {
        try (OutputStream out = new FileOutputStream(new File(root(client), id + ".meta"))) {
            meta.store(out, null);
        }
    }

    static Status status(boolean ok) {
        return ok ? Status.SUCCESS : Status.ERROR;
    }

    @Override
    public DriveFile getFile(GoogleApiClient client, DriveId id) {
        return new LocalFile(id);
    }

    @Override
    public DriveFolder getFolder(GoogleApiClient client, DriveId id) {
        return new LocalFolder(id);
    }

    @Override
    public DriveFolder getAppFolder(GoogleApiClient client) {
        return new LocalFolder(new DriveId(APP_FOLDER));
    }

    @Override
    public PendingResult<DriveContentsResult> newDriveContents(GoogleApiClient client) {
        return contentsResult(client.isConnected() ? new LocalContents(client, null) : null);
    }

    static PendingResult<DriveContentsResult> contentsResult(final DriveContents contents) {
        return new PendingResult<DriveContentsResult>(new DriveContentsResult() {
            @Override
            public DriveContents getDriveContents() {
                return contents;
            }

            @Override
            public Status getStatus() {
                return status(contents != null);
            }
        });
    }

    static class LocalResource implements DriveResource {
        final DriveId id;

        LocalResource(DriveId id) {
            this.id = id;
        }

        @Override
        public DriveId getDriveId() {
            return id;
        }

        @Override
        public PendingResult<MetadataResult> getMetadata(GoogleApiClient client) {
            Properties meta = client.isConnected() ? meta(client, id.id) : null;
            final Metadata metadata = meta == null ? null : new Metadata(id, meta.getProperty("title"),
                    meta.getProperty("mimeType"));
            return new PendingResult<MetadataResult>(new MetadataResult() {
                @Override
                public Metadata getMetadata() {
                    return metadata;
                }

                @Override
                public Status getStatus() {
                    return status(metadata != null);
                }
            });
        }

        @Override
        public PendingResult<Status> delete(GoogleApiClient client) {
            boolean ok = client.isConnected() && meta(client, id.id) != null && !APP_FOLDER.equals(id.id);
            if (ok) {
                new File(root(client), id.id).delete();
                ok = new File(root(client), id.id + ".meta").delete();
            }
            return new PendingResult<Status>(status(ok));
        }
    }

    static final class LocalFile extends LocalResource implements DriveFile {
        LocalFile(DriveId id) {
            super(id);
        }

        /**
         * The open mode and the progress listener are ignored here: both streams of the contents
         * can be used and no progress is reported, while Play services gives only the stream the
         * mode allows.
         */
        @Override
        public PendingResult<DriveContentsResult> open(GoogleApiClient client, int mode, DownloadProgressListener listener) {
            Properties meta = client.isConnected() ? meta(client, id.id) : null;
            boolean ok = meta != null && !Boolean.parseBoolean(meta.getProperty("folder"));
            return contentsResult(ok ? new LocalContents(client, id.id) : null);
        }
    }

    static final class LocalFolder extends LocalResource implements DriveFolder {
        LocalFolder(DriveId id) {
            super(id);
        }

        @Override
        public PendingResult<DriveFileResult> createFile(GoogleApiClient client, MetadataChangeSet changes, DriveContents contents) {
            DriveFile file = null;
            if (client.isConnected() && meta(client, id.id) != null) {
                String newId = UUID.randomUUID().toString();
                Properties meta = new Properties();
                // Only the title and MIME type are taken from the change set here, and pinned and
                // the last-viewed date are dropped, while Play services applies every field the
                // change set holds.
                meta.setProperty("title", changes.title == null ? "" : changes.title);
                meta.setProperty("mimeType", changes.mimeType == null ? "application/octet-stream" : changes.mimeType);
                meta.setProperty("parent", id.id);
                meta.setProperty("folder", "false");
                try {
                    saveMeta(client, newId, meta);
                    ((LocalContents) contents).commitTo(newId);
                    file = new LocalFile(new DriveId(newId));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            final DriveFile created = file;
            return new PendingResult<DriveFileResult>(new DriveFileResult() {
                @Override
                public DriveFile getDriveFile() {
                    return created;
                }

                @Override
                public Status getStatus() {
                    return status(created != null);
                }
            });
        }

        @Override
        public PendingResult<MetadataBufferResult> listChildren(GoogleApiClient client) {
            final List<Metadata> children = new ArrayList<Metadata>();
            File[] files = root(client).listFiles();
            for (File file : files == null ? new File[0] : files) {
                String name = file.getName();
                if (name.endsWith(".meta")) {
                    String childId = name.substring(0, name.length() - 5);
                    Properties meta = meta(client, childId);
                    if (meta != null && id.id.equals(meta.getProperty("parent"))) {
                        children.add(new Metadata(new DriveId(childId), meta.getProperty("title"),
                                meta.getProperty("mimeType")));
                    }
                }
            }
            return new PendingResult<MetadataBufferResult>(new MetadataBufferResult() {
                @Override
                public MetadataBuffer getMetadataBuffer() {
                    return new MetadataBuffer(children);
                }

                @Override
                public Status getStatus() {
                    return Status.SUCCESS;
                }
            });
        }
    }

    /** Written to a scratch file; commit moves it over the file's content. */
    static final class LocalContents implements DriveContents {
        private final GoogleApiClient client;
        private final String fileId;
        private final File scratch;

        LocalContents(GoogleApiClient client, String fileId) {
            this.client = client;
            this.fileId = fileId;
            this.scratch = new File(root(client), "scratch-" + UUID.randomUUID());
        }

        @Override
        public InputStream getInputStream() {
            try {
                File content = new File(root(client), fileId);
                return content.exists() ? new FileInputStream(content) : new java.io.ByteArrayInputStream(new byte[0]);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public OutputStream getOutputStream() {
            try {
                return new FileOutputStream(scratch);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        void commitTo(String id) {
            File target = new File(root(client), id);
            if (scratch.exists()) {
                target.delete();
                scratch.renameTo(target);
            }
        }

        /**
         * The change set is ignored here, so a commit never updates the title or MIME type, while
         * Play services applies it together with the new content.
         */
        @Override
        public PendingResult<Status> commit(GoogleApiClient client, MetadataChangeSet changes) {
            boolean ok = client.isConnected() && fileId != null && meta(client, fileId) != null;
            if (ok) {
                commitTo(fileId);
            }
            return new PendingResult<Status>(status(ok));
        }

        @Override
        public void discard(GoogleApiClient client) {
            scratch.delete();
        }
    }
}
