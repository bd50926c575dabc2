/*
 * Exercises the playlist source registered under id 10 through each playlist operation and checks
 * every result through the source's own read methods. setUp mounts DjitPlaylistProvider on the
 * local provider authority before it creates the source, because the content resolver must find a
 * provider at that authority. The Converter turns tracks into DjitTrack rows. The single test runs
 * one sequence on one playlist, so each step starts from the state the step before it left.
 */
package com.belberio.android.sdk.playlistmultisource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;

import com.belberio.android.sdk.library.media.cursor.TrackItem;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.belberio.android.sdk.playlistmultisource.library.DjitPlaylistMultisource;
import com.belberio.android.sdk.playlistmultisource.library.contract.DjitPlaylistContract;
import com.belberio.android.sdk.playlistmultisource.library.djitplaylist.DjitTrack;
import com.belberio.android.sdk.playlistmultisource.library.provider.DjitPlaylistProvider;
import com.sdk.android.djit.datamodels.Playlist;
import com.sdk.android.djit.datamodels.Track;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The multi-source playlists (source 10) as the app creates them: createPlaylistMultisource with
 * a track converter, added under id 10, over the app's playlist provider.
 */
@RunWith(RobolectricTestRunner.class)
public class MultisourcePlaylistTest {

    /**
     * The same object SourceManager holds under id 10, cast so that the playlist-specific methods
     * can be called.
     */
    private DjitPlaylistMultisource playlists;

    /** The app's converter keeps the origin track as JSON; this one needs only the shown fields. */
    public static class Converter implements DjitTrack.DjitTrackBuilder {
        @Override
        public DjitTrack fromTrack(Track track) {
            // Copies the origin track's JSON, type, id, source and display fields; the duration is
            // narrowed from long to int, and 200000 fits unchanged.
            return new DjitTrack.Builder().setInfo(track.toJson()).setOriginTrackDataType(track.getDataType())
                    .setOriginTrackId(track.getDataId()).setOriginTrackSourceId(track.getSourceId())
                    .setTitle(track.getTrackName()).setArtist(track.getTrackArtist())
                    .setDuration((int) track.getTrackDuration()).build();
        }

        @Override
        public Track fromDjitTrack(DjitTrack djitTrack) {
            return null;
        }
    }

    private static Track track(long id, String title) {
        TrackItem track = new TrackItem();
        track.setId(id);
        track.setTrackName(title);
        // Every test track gets the same duration; only the id and the title differ.
        track.setDuration(200000);
        return track;
    }

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // Registers the provider under the authority the contract computes from the context, which
        // is the authority the contract's URI builders use.
        Robolectric.setupContentProvider(DjitPlaylistProvider.class, DjitPlaylistContract.getLocalProviderName(context));
        SourceManager sdk = SourceManager.getInstance();
        // Adds the created source under id 10, then reads it back so the test works on the
        // instance the manager holds.
        sdk.addSource(sdk.createPlaylistMultisource(context, new ArrayList<String>(), new Converter()), 10);
        playlists = (DjitPlaylistMultisource) sdk.getSource(10);
    }

    private List<String> titles(String playlistId) {
        List<String> titles = new ArrayList<>();
        // Reads page 0 and keeps only the titles, so the order checks compare the stored member
        // order.
        for (Track track : playlists.getTracksForPlaylist(playlistId, 0).getResultList()) {
            titles.add(track.getTrackName());
        }
        return titles;
    }

    @Test
    public void createsFillsRenamesReordersAndDeletesAPlaylist() {
        assertTrue(playlists.createPlaylist("Road trip", Arrays.asList(track(1, "A"))));
        List<Playlist> all = playlists.getAllPlaylists(0).getResultList();
        assertEquals(1, all.size());
        // The playlist id is a string holding a number; it is later parsed with Long.parseLong to
        // build a provider URI.
        String id = all.get(0).getDataId();
        assertTrue(playlists.addTracksToPlaylist(id, Arrays.asList(track(2, "B"), track(3, "C"))));
        assertEquals(Arrays.asList("A", "B", "C"), titles(id));
        // The paged result carries the playlist id as its request id.
        assertEquals(id, playlists.getTracksForPlaylist(id, 0).getRequestId());
        assertEquals(3, playlists.getAllPlaylists(0).getResultList().get(0).getPlaylistNbTrack());

        assertTrue(playlists.editPlaylistName(id, "Trip"));
        assertEquals("Trip", playlists.getAllPlaylists(0).getResultList().get(0).getPlaylistName());

        // Moving index 0 to 2 in A,B,C takes A out and puts it last, giving B,C,A; moving index 2
        // to 1 then gives B,A,C.
        playlists.movePlaylistMember(id, 0, 2);
        assertEquals(Arrays.asList("B", "C", "A"), titles(id));
        playlists.movePlaylistMember(id, 2, 1);
        assertEquals(Arrays.asList("B", "A", "C"), titles(id));

        // B is read back through the source, so the removal gets the stored track and not the
        // test's TrackItem.
        Track b = playlists.getTracksForPlaylist(id, 0).getResultList().get(0);
        assertTrue(playlists.removeFromPlaylist(id, b, 0));
        assertEquals(Arrays.asList("A", "C"), titles(id));
        assertEquals(2, playlists.getAllPlaylists(0).getResultList().get(0).getPlaylistNbTrack());

        // A delete on the playlist's item list with a selection, or on all playlists, removes no playlist.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Context context = RuntimeEnvironment.getApplication();
        resolver.delete(new DjitPlaylistContract.PlaylistItems.UriBuilder().with(context).setPlaylistId(Long.parseLong(id)).build(),
                DjitPlaylistContract.PlaylistItems.ID + " = ?", new String[]{"0"});
        // This delete has no selection, yet the check below expects the playlist and its members
        // to remain.
        resolver.delete(new DjitPlaylistContract.Playlists.UriBuilder().with(context).build(), null, null);
        assertEquals(Arrays.asList("A", "C"), titles(id));

        // Deleting through the source is what removes the playlist, so afterwards no playlist is
        // listed.
        assertTrue(playlists.deletePlaylist(id));
        assertTrue(playlists.getAllPlaylists(0).getResultList().isEmpty());
    }
}
