/*
 * Dialog that lets the user pick a playlist for one or more tracks or start creating a new one.
 * newInstance puts the tracks and source id into SourceManager's shared state, onCreateDialog
 * lists that source's playlists, and three listeners share the dialog and one PlaylistAdapter:
 * PlaylistItemClickListener moves the selection, AddToPlaylistClickListener adds the tracks to the
 * selected playlist, and CreatePlaylistClickListener opens an InputDialog that reports to the
 * stored callback.
 */
package com.renvoza.core.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.b.a.ids.LayoutIds;
import com.b.a.ids.StringRes;
import com.b.a.ids.ViewIds;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.sdk.android.djit.datamodels.Playlist;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.source.playlist.PlaylistSource;

import java.util.List;

public class PlaylistDialog extends DialogFragment {

    /**
     * Not used by this class itself; CreatePlaylistClickListener hands it to the InputDialog it
     * opens.
     */
    ResultCallback callback;

    /**
     * The tracks and the source (0 the MediaStore, 10 the multisource playlists) go into the shared
     * SourceManager state, not fragment arguments: its previous content is replaced, and the
     * dialog, PlaylistCreator and addTrackToPlaylist later read them from there.
     */
    public static PlaylistDialog newInstance(Track track, int sourceId,
            ResultCallback callback) {
        PlaylistDialog res = new PlaylistDialog();
        res.setCallback(callback);

        SourceManager.getInstance().getState().getTracks().clear();
        SourceManager.getInstance().getState().getTracks().add(track);
        SourceManager.getInstance().getState().setSourceId(sourceId);

        return res;
    }

    /**
     * Same as the single-track version, but with every track in the list copied into the shared
     * state.
     */
    public static PlaylistDialog newInstance(List<Track> tracks, int sourceId,
            ResultCallback callback) {
        PlaylistDialog res = new PlaylistDialog();
        res.setCallback(callback);

        SourceManager.getInstance().getState().getTracks().clear();
        SourceManager.getInstance().getState().getTracks().addAll(tracks);
        SourceManager.getInstance().getState().setSourceId(sourceId);

        return res;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();

        // A single adapter instance goes to both the item click listener and the positive button
        // listener, so the row tapped is the playlist the tracks are added to.
        final PlaylistAdapter adapter = new PlaylistAdapter(activity);
        AdapterView.OnItemClickListener itemClickListener = new PlaylistItemClickListener(this,
                adapter);
        DialogInterface.OnClickListener neutralButtonListener = new CreatePlaylistClickListener(
                this);
        DialogInterface.OnClickListener positiveButtonListener = new AddToPlaylistClickListener(
                this, adapter, activity);

        LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(LayoutIds.dialog_add_to_playlist, null);

        View emptyView = contentView.findViewById(ViewIds.dialog_add_to_playlist_empty_view);
        ListView listView = (ListView) contentView
                .findViewById(ViewIds.dialog_add_to_playlist_list_view);
        listView.setEmptyView(emptyView);

        listView.setOnItemClickListener(itemClickListener);

        // The source comes from the id stored by newInstance, and the playlists are loaded
        // synchronously while the dialog is built.
        List<Playlist> playlists = SourceManager.getInstance()
                .getSource(SourceManager.getInstance().getState().getSourceId())
                .getAllPlaylists(0).getResultList();

        // ArrayAdapter.addAll exists only from Honeycomb on; older versions add the playlists one
        // at a time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            adapter.addAll(playlists);
        } else {
            for (Playlist p : playlists) {
                adapter.add(p);
            }
        }
        listView.setAdapter(adapter);

        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setCancelable(true)
                .setView(contentView)
                .setTitle(StringRes.dialog_add_to_playlist_title)
                .setNegativeButton(android.R.string.cancel, null);

        // With playlists, the positive button adds and the neutral button creates; with none, the
        // positive button is labeled with the create text and opens the create dialog. Cancel is
        // present in both cases.
        if (!adapter.isEmpty()) {
            dialog.setPositiveButton(StringRes.dialog_add_to_playlist_positive_button,
                    positiveButtonListener)
                    .setNeutralButton(StringRes.dialog_add_to_playlist_neutral_button, neutralButtonListener);
        } else {
            dialog.setPositiveButton(StringRes.dialog_add_to_playlist_neutral_button, neutralButtonListener);
        }

        return dialog.create();
    }

    /**
     * Adds every track in the shared state to the playlist with that id; the cast throws
     * ClassCastException unless the current source is an PlaylistSource.
     */
    void addTrackToPlaylist(String playlistId) {
        PlaylistSource source = (PlaylistSource) SourceManager.getInstance()
                .getSource(SourceManager.getInstance().getState().getSourceId());
        source.addTracksToPlaylist(playlistId,
                SourceManager.getInstance().getState().getTracks());
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }
}
