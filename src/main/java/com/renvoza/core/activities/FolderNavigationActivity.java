package com.renvoza.core.activities;

import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.ids.DimenIds;
import com.b.a.ids.LayoutIds;
import com.b.a.ids.MenuIds;
import com.b.a.ids.ViewIds;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.belberio.android.sdk.library.cache.MediaStoreLibrary;
import com.belberio.android.sdk.library.media.cursor.TrackItem;
import com.renvoza.core.adapters.AudioFileListener;
import com.renvoza.core.adapters.DirectoryListener;
import com.renvoza.core.adapters.FileBrowserAdapter;
import com.renvoza.core.adapters.HierarchyDropDownAdapter;
import com.renvoza.core.adapters.OverflowListener;
import com.renvoza.core.deck.QueueManager;
import com.renvoza.core.models.FakeLocalTrack;
import com.renvoza.core.trackutil.TrackUtils;
import com.renvoza.core.ui.dialogs.PlaylistCreator;
import com.renvoza.core.ui.dialogs.PlaylistDialog;
import com.renvoza.core.ui.dialogs.ResultCallback;
import com.sdk.android.djit.datamodels.Track;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Shows a list that allows the user to navigate through the external storage to select a track
 * to load on the app.
 */
public class FolderNavigationActivity extends AbstractLibraryActivity
    implements PopupMenu.OnMenuItemClickListener, AudioFileListener, OverflowListener,
    DirectoryListener, ResultCallback {

    /**
     * The list view of filesystem folders.
     */
    ListView listView;

    /**
     * The adapter to keep folders and files information for presenting into the list view.
     */
    FileBrowserAdapter adapter;

    /**
     * The title of the activity. Represents the current directory loaded into the list view and
     * also a button to swap between different directories on the filesystem.
     */
    private TextView titleView;

    /**
     * The adapter of the drop down displayed on the list view popup.
     */
    HierarchyDropDownAdapter breadcrumbAdapter;

    /**
     * User stored preferences.
     */
    private SharedPreferences preferences;

    /**
     * Root directory of the navigation (the external storage directory).
     */
    private File rootDirectory;

    /**
     * Caches the list of track items that reside locally on the device to check if any of the files
     * presented on the list view is already a track.
     */
    private List<Track> tracks;

    /**
     * The last directory loaded into the list view.
     */
    private File currentDirectory;

    /**
     * Saved list states of the directories left, used to restore the scroll position when going
     * back.
     */
    private Stack<SavedListState> history;

    /**
     * The {@link File} reference to the parent of the current directory.
     */
    private File parentDirectory;

    /**
     * Utility used to fetch meta-data from files.
     */
    private MediaMetadataRetriever metadataRetriever;

    /**
     * Since we can manipulate an audio file, we keep a reference to the selected audio file here.
     */
    private Track selectedTrack;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_folder_navigation);

        Toolbar toolbar = (Toolbar) findViewById(ViewIds.activity_folder_navigation_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(""); // Clears the title since it is going to be handled by specific behaviour

        history = new Stack<>();
        breadcrumbAdapter = new HierarchyDropDownAdapter(this);
        titleView = (TextView) findViewById(ViewIds.activity_folder_navigation_title);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // The track list is read once here and is not refreshed while the activity stays open.
        tracks = ((MediaStoreLibrary) SourceManager.getInstance()
            .getSource(0)).getAllTracks(0).getResultList();

        metadataRetriever = new MediaMetadataRetriever();

        ListPopupWindow listPopupMenu = new ListPopupWindow(this);
        listPopupMenu.setAdapter(breadcrumbAdapter);
        listPopupMenu.setAnchorView(titleView);
        listPopupMenu.setModal(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Shift the popup horizontally on pre-Lollipop devices.
            listPopupMenu.setHorizontalOffset(getResources().getDimensionPixelSize(
                DimenIds.activity_folder_navigation_list_popup_menu_horizontal_offset));
        }
        listPopupMenu.setOnItemClickListener(new FolderItemClickListener(this, listPopupMenu));
        titleView.setOnClickListener(new FolderButtonClickListener(this, listPopupMenu));

        // List
        listView = (ListView) findViewById(ViewIds.activity_folder_navigation_list_view);
        View emptyView = findViewById(ViewIds.activity_folder_navigation_empty_view);

        adapter = new FileBrowserAdapter(this);
        adapter.setDirectoryListener(this);
        adapter.setAudioFileListener(this);
        adapter.setOverflowListener(this);

        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        listView.setOnScrollListener(new FolderScrollListener(this));

        rootDirectory = Environment.getExternalStorageDirectory();
        String lastLoaded =
            preferences.getString(Keys.KEY_LAST_DIRECTORY_LOADED_PATH, null);
        File directory;
        // Falls back to the root when the stored directory no longer exists
        if (lastLoaded != null && new File(lastLoaded).isDirectory()) {
            // Only an existing directory is accepted, since loadDirectory throws for anything
            // else.
            directory = new File(lastLoaded);
        } else {
            directory = rootDirectory;
        }
        loadDirectory(directory);
    }

    @Override protected void onDestroy() {
        try {
            metadataRetriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        int itemId = item.getItemId();
        // Returns true for the home button so the toolbar does not run its own up navigation as
        // well.
        if (itemId == android.R.id.home) {
            // Up navigation behaves like the back button
            onBackPressed();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override public void onDirectorySelected(File directory) {
        if (currentDirectory != null) {
            // The state is saved before loading, while the list still shows the old directory, so
            // back can restore its scroll position.
            SavedListState state =
                new SavedListState(currentDirectory.getPath(), listView.onSaveInstanceState());
            history.push(state);
        }
        loadDirectory(directory);
    }

    @Override public void onAudioFileSelected(File file) {
        Track track = findTrack(file);
        if (track != null) {
            // The list view's context is this activity, so the cast holds.
            TrackUtils.loadTrack((FragmentActivity) listView.getContext(), track);
        }
    }

    @Override public void onFileOverflow(File f, View anchor) {
        // Kept in a field because onMenuItemClick acts on it later; each new overflow replaces it.
        selectedTrack = findTrack(f);
        if (selectedTrack != null) {
            PopupMenu popup = new PopupMenu(this, anchor);
            popup.getMenuInflater().inflate(MenuIds.popup_music_library, popup.getMenu());

            if (selectedTrack instanceof TrackItem || selectedTrack instanceof FakeLocalTrack) {
                MenuItem addToPlaylist = popup.getMenu().findItem(ViewIds.popup_music_add_to_playlist);
                if (addToPlaylist != null && selectedTrack instanceof TrackItem) {
                    addToPlaylist.setVisible(true);
                }

                MenuItem addToMultisourcePlaylist =
                    popup.getMenu().findItem(ViewIds.popup_music_add_to_multisource_playlist);
                if (addToMultisourcePlaylist != null && selectedTrack instanceof TrackItem) {
                    addToMultisourcePlaylist.setVisible(true);
                }

                // Set the item to Remove if track already in queue, otherwise set the item to add
                if (QueueManager.getInstance().containsTrack(selectedTrack)) {
                    MenuItem removeFromQueue =
                        popup.getMenu().findItem(ViewIds.popup_music_remove_from_current_queue);
                    if (removeFromQueue != null) {
                        removeFromQueue.setVisible(true);
                    }
                } else {
                    MenuItem addToQueue =
                        popup.getMenu().findItem(ViewIds.popup_music_add_to_current_queue);
                    if (addToQueue != null) {
                        addToQueue.setVisible(true);
                    }
                }
            }
            popup.setOnMenuItemClickListener(this);
            popup.show();
        }
    }

    @Override public void onBackPressed() {
        // Loading must come before restoring, because the restore matches saved states against the
        // current directory that loadDirectory sets.
        if (parentDirectory != null) {
            loadDirectory(parentDirectory);
            restoreScrollPosition();
        } else {
            super.onBackPressed();
        }
    }

    @Override public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();

        boolean handled = true;
        if (itemId == ViewIds.popup_music_add_to_current_queue) {
            QueueManager.getInstance().appendTrack(selectedTrack);
        } else if (itemId == ViewIds.popup_music_remove_from_current_queue) {
            QueueManager.getInstance().removeTrack(selectedTrack);
        } else if (itemId == ViewIds.popup_music_add_to_playlist) {
            if (selectedTrack instanceof TrackItem) {
                // The 0 here and the 10 below are passed as the source to the dialog, and onResult
                // acts only on 10.
                PlaylistDialog.newInstance(selectedTrack, 0, this)
                    .show(getSupportFragmentManager(), "");
            } else {
                // Any track other than a TrackItem ends here with an exception instead of opening
                // the dialog.
                throw new IllegalArgumentException(
                    "Only local track can be added to playlist. Found: " + selectedTrack);
            }
        } else if (itemId == ViewIds.popup_music_add_to_multisource_playlist) {
            if (selectedTrack instanceof TrackItem) {
                PlaylistDialog.newInstance(selectedTrack, 10, this)
                    .show(getSupportFragmentManager(), "");
            } else {
                throw new IllegalArgumentException(
                    "Only local track can be added to playlist. Found: " + selectedTrack);
            }
        } else {
            handled = false;
        }

        return handled;
    }

    /**
     * Used by playlist creation dialog to know when to create a new playlist of a specific source.
     * @see PlaylistDialog
     */
    @Override public void onResult(int source, String playlistName, Bundle bundle) {
        // Results for any other source are ignored.
        if (source == 10) {
            SourceManager.getInstance().getState().setPlaylistName(playlistName);
            PlaylistCreator.createPlaylist(this);
        }
    }

    @Override public void onProgress(int source, Bundle bundle) {

    }

    /**
     * Checks if the File object corresponds to a track that resides on the local storage.
     * @param file The file object representing a filesystem file.
     * @return Returns the local track, or a {@link FakeLocalTrack} built from the file's metadata,
     * or <code>null</code> if the file cannot be read.
     */
    private Track findTrack(File file) {
        Track foundTrack = null;
        String path = file.getPath();

        for (int i = 0, s = tracks.size(); i < s; i++) {
            // Every cached item is cast to TrackItem, so the library list must hold only TrackItem
            // instances.
            TrackItem it = (TrackItem) tracks.get(i);
            if (path.equals(it.getAlbumArtist())) {
                foundTrack = it;
                break;
            }
        }

        // Track not found in the local library: build a fake track from the file's metadata
        if (foundTrack == null) {
            // Only reached for files outside the cached library; artist, album and duration may
            // each come back null.
            try {
                metadataRetriever.setDataSource(file.getAbsolutePath());
            } catch (RuntimeException e) {
                return null;
            }
            String title = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            // The file name stands in when the file carries no title tag.
            if (title == null) {
                title = file.getName();
            }
            foundTrack = new FakeLocalTrack(file.toURI().toString(), title,
                metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST),
                metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM),
                metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        }

        return foundTrack;
    }

    /**
     * Loads the directory contents.
     * @param directory The directory to load. Should not be null or an exception will be thrown.
     */
    private void loadDirectory(File directory) {
        if (directory == null || !directory.exists()) {
            throw new IllegalStateException("Directory does not exist.");
        }

        if (!directory.isDirectory()) {
            throw new IllegalStateException("Not a directory. " + directory.getPath());
        }

        // Loading the path already shown does nothing, so the listing, title and breadcrumb are
        // not refreshed for the same directory.
        if (currentDirectory == null || !currentDirectory.getPath().equals(directory.getPath())) {
            currentDirectory = directory;
            titleView.setText(currentDirectory.getName());

            // Save path
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(Keys.KEY_LAST_DIRECTORY_LOADED_PATH, currentDirectory.getPath());
            // apply writes asynchronously; the stored path is what onCreate reopens next time.
            editor.apply();

            // Loads the breadcrumb
            List<File> breadcrumb = new ArrayList<>();
            File dir = directory;
            breadcrumb.add(directory); // First item will be the current directory
            // The walk stops once it reaches the parent of the root, so the root itself is the
            // last crumb. For example, with root /storage/emulated/0 and current
            // /storage/emulated/0/Music/Rock, the crumbs are [Rock, Music, 0] and the parent is
            // Music. A directory outside the root walks up to the filesystem root instead.
            while ((dir = dir.getParentFile()) != null
                && dir.isDirectory()
                && !dir.getPath().equals(rootDirectory.getParent())) {
                breadcrumb.add(dir);
            }

            // A single crumb means the current directory is the root, so the parent stays null and
            // back leaves the activity.
            if (breadcrumb.size() <= 1) {
                parentDirectory = null;
            } else {
                parentDirectory = breadcrumb.get(1);
            }

            breadcrumbAdapter.clear();
            // Adds from the outermost directory down to the current one
            for (int i = breadcrumb.size() - 1; i >= 0; i--) {
                breadcrumbAdapter.add(breadcrumb.get(i));
            }

            // Loads directory into list
            List<File> directories = new ArrayList<>();
            List<File> audioFiles = new ArrayList<>();
            // listFiles returns null when the directory cannot be read, which leaves both lists
            // empty and shows the empty view.
            File[] files = directory.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    if (file.isDirectory()) {
                        directories.add(file);
                    } else {
                        try {
                            String mime = getMimeType(file.toURI().toURL()
                                .toString());
                            // Entries that are neither directories nor of an audio MIME type are
                            // not listed.
                            if (mime != null && mime.startsWith("audio/")) {
                                audioFiles.add(file);
                            }
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            adapter.setDirectories(directories);
            adapter.setAudioFiles(audioFiles);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Restores the scroll position of the list view using the stored state.
     */
    final void restoreScrollPosition() {
        // Restore the scroll state
        String directoryName = currentDirectory.getPath();
        // Entries are popped until one matches the directory just loaded, so states of deeper
        // levels skipped by a breadcrumb jump are discarded.
        while (!history.isEmpty()) {
            final SavedListState savedState = history.pop();
            if (directoryName.equals(savedState.getDirectoryPath())) {
                // Posted rather than applied now, so it runs on a later pass of the UI thread,
                // after the list has taken the new directory contents.
                listView.post(new RestoreStateTask(this, savedState));
                break;
            }
        }
    }

    /**
     * Parses the track's url to get the mime type of it.
     * @param url The track's url.
     * @return Returns the mime type or <code>null</code> if not recognized.
     */
    public static String getMimeType(String url) {
        String type = null;
        // The index points just past the last dot. For "file:/sdcard/a/song.mp3" the extension is
        // "mp3". If there is no dot, lastIndexOf gives -1, so i is 0 and null is returned. A dot
        // in a folder name, as in "file:/x.y/track", yields "y/track".
        int i = url.lastIndexOf(".") + 1;
        if (i > 0 && i <= url.length()) {
            final String ext = url.substring(i, url.length());
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        }

        return type;
    }

    /**
     * Keys used to store values into preferences.
     */
    static class Keys {

        /**
         * The key to store the last directory loaded on the
         * {@link FolderNavigationActivity#listView} as a string representing the file path.
         */
        static final String KEY_LAST_DIRECTORY_LOADED_PATH =
            "FolderNavigationActivity.Keys.KEY_LAST_DIRECTORY_LOADED_PATH";
    }
}
