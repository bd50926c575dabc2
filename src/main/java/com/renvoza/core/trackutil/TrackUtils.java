package com.renvoza.core.trackutil;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.b.a.ids.StringRes;
import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerTrack;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.belberio.android.sdk.library.cache.MediaStoreLibrary;
import com.belberio.android.sdk.library.media.cursor.TrackItem;
import com.belberio.android.sdk.networkaudio.model.NetworkTrack;
import com.belberio.android.sdk.soundcloudsource.library.model.soundcloud.SoundcloudTrack;
import com.belberio.android.sdk.vimeosource.library.model.vimeo.VimeoVideo;
import com.renvoza.core.AppConfig;
import com.renvoza.core.deck.AutomixManager;
import com.renvoza.core.deck.DeckManager;
import com.renvoza.core.deck.QueueManager;
import com.renvoza.core.models.FakeLocalTrack;
import com.renvoza.core.ui.dialogs.AddTrackDialog;
import com.renvoza.core.ui.dialogs.CallbackConfirmationDialogFragment;
import com.renvoza.core.util.MediaUtils;
import com.renvoza.core.util.PreferencesHelper;
import com.renvoza.core.util.StoreNavigator;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.source.MusicSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class TrackUtils {

    /**
     * Check if track can be added to queue due to copyright when recording
     *
     * @return true if allowed
     */
    public static boolean isAddToQueueAllowedWhenRecording(Context context, Track track,
                            MusicSource sampleSource, boolean recordMode) {
        // Outside record mode every track is allowed and no toast is shown.
        if (recordMode) {
            boolean mayBeAddedToQueue = true;
            boolean isLocalTrack = track instanceof FakeLocalTrack;
            // A null sample source leaves the track restricted; only a non-null source whose
            // recordAllowed() is true lifts it.
            boolean isRestrictedTrack = true;
            if (sampleSource != null) {
                isRestrictedTrack = !sampleSource.recordAllowed();
            }
            // FakeLocalTrack instances pass even when restricted. Example: recordMode true, null
            // source and a non-local track give false plus the toast.
            if (!isLocalTrack && isRestrictedTrack) {
                mayBeAddedToQueue = false;
                Toast.makeText(context.getApplicationContext(),
                        context.getResources()
                                .getString(StringRes.copyright_restriction_message_add_to_queue_when_recording),
                        Toast.LENGTH_SHORT).show();
            }
            return mayBeAddedToQueue;
        }
        return true;
    }

    /**
     * Check if track can be added to queue due to copyright when automix
     *
     * @return true if allowed
     */
    public static boolean isAddToQueueAllowedDuringAutomix(Context context, Track track,
                            MusicSource sampleSource, boolean recordMode) {
        // Same checks as the recording variant, but a restricted track is refused only while
        // AutomixManager reports running. It shows the same recording message.
        if (recordMode) {
            boolean mayBeAddedToQueue = true;
            AutomixManager automixManager = AutomixManager.getInstance(context);

            boolean isLocalTrack = track instanceof FakeLocalTrack;
            boolean isRestrictedTrack = true;
            if (sampleSource != null) {
                isRestrictedTrack = !sampleSource.recordAllowed();
            }
            // Example: recordMode true, a source with recordAllowed() false, a non-local track and
            // automix stopped still give true.
            if (!isLocalTrack && isRestrictedTrack && automixManager.isRunning()) {
                mayBeAddedToQueue = false;
                Toast.makeText(context.getApplicationContext(),
                        context.getResources()
                                .getString(StringRes.copyright_restriction_message_add_to_queue_when_recording),
                        Toast.LENGTH_SHORT).show();
            }
            return mayBeAddedToQueue;
        }
        return true;
    }

    /**
     * Check if recording is allowed by copyright
     *
     * @return true if allowed
     */
    public static boolean isRecordAllowed(Context context) {
        // Starts false, and only the final branch sets it true, so each refusal returns false
        // after its toast.
        boolean recordingAllowed = false;
        AutomixManager automixManager = AutomixManager.getInstance(context);
        DeckManager deckManager = DeckManager.getInstance(context);

        if (deckManager.isRecordingForbidden()) {
            Toast.makeText(context.getApplicationContext(),
                    context.getResources().getString(StringRes.copyright_restriction_message),
                    Toast.LENGTH_SHORT).show();
        } else if (automixManager.isRunning() && deckManager.hasRestrictedTracks()) {
            // Reached only when recording is not forbidden; running automix plus restricted tracks
            // on the decks refuses with the automix-specific message.
            Toast.makeText(context.getApplicationContext(),
                    context.getResources()
                            .getString(StringRes.copyright_restriction_message_start_record_when_automix_on),
                    Toast.LENGTH_SHORT).show();
        } else {
            recordingAllowed = true;
        }

        return recordingAllowed;
    }

    /**
     * Check if a record can be started
     */
    public static boolean canStartRecord(Context context, boolean isRecording) {
        DeckManager deckManager = DeckManager.getInstance(context);
        boolean canStart = false;
        // Refuses only when isRecording is true and the decks hold restricted tracks, reusing the
        // automix message; every other combination returns true silently.
        if (isRecording && deckManager.hasRestrictedTracks()) {
            Toast.makeText(context.getApplicationContext(),
                    context.getResources()
                            .getString(StringRes.copyright_restriction_message_start_record_when_automix_on),
                    Toast.LENGTH_SHORT).show();
        } else {
            canStart = true;
        }
        return canStart;
    }

    public static boolean isOnlineTrack(Track track) {
        // Also true for Vimeo videos; getDownloadPopupType tests Vimeo first, so Vimeo tracks
        // never reach its audio branch.
        return isOnlineAudioTrack(track) || isVimeoTrack(track);
    }


    /**
     * Check if track comes from a streaming or network audio source
     *
     * @return true if it does
     */
    public static boolean isOnlineAudioTrack(Track track) {
        // Uses instanceof, so a null track gives false. Both extra TrackItem types are fully
        // qualified because the imported TrackItem is the media-cursor one, which is not listed
        // and counts as not online.
        return (track instanceof DeezerTrack)
                || (track instanceof SoundcloudTrack)
                || (track instanceof NetworkTrack)
                || (track instanceof com.belberio.android.sdk.drive.model.item.TrackItem)
                || track instanceof com.belberio.android.sdk.cache.model.TrackItem;
    }

    /**
     * Check if track's source is Vimeo
     *
     * @return true if it is a Vimeo track
     */
    public static boolean isVimeoTrack(Track track) {
        return track instanceof VimeoVideo;
    }

    public static List<Integer> getSourceIds() {
        // A new list on each call, audio ids first, then video ids.
        List<Integer> sourceIds = new ArrayList<>();
        sourceIds.addAll(getAudioSourceIds());
        sourceIds.addAll(getVideoSourceIds());
        return sourceIds;
    }

    public static List<Integer> getAudioSourceIds() {
        List<Integer> sourceIds = new ArrayList<>();
        // These four ids are always included, whether or not such sources are registered.
        sourceIds.add(2);
        sourceIds.add(3);
        sourceIds.add(7);
        sourceIds.add(8);

        for (MusicSource source : SourceManager.getInstance().getSources()) {
            // Of the registered sources, only those with ids of 100 or more are appended; other
            // ids below 100 are left out.
            if (source.getId() >= 100) {
                sourceIds.add(source.getId());
            }
        }
        return sourceIds;
    }

    public static List<Integer> getVideoSourceIds() {
        List<Integer> sourceIds = new ArrayList<>();
        // Video sources consist of this single fixed id.
        sourceIds.add(1000);
        return sourceIds;
    }

    /**
     * Sort tracks by BPM, highest first
     */
    public static void sortByBpm(List<Track> leftTrackMediaList) {
        // Sorts in place with BpmComparator, highest BPM first; null entries compare equal and
        // stay among their neighbours.
        Collections.sort(leftTrackMediaList, new BpmComparator());
    }

    /**
     * Sort tracks by name
     */
    public static void sortByName(List<Track> leftTrackMediaList) {
        // Sorts in place by name ignoring case; Collections.sort is stable, so tracks with null
        // names keep their relative order.
        Collections.sort(leftTrackMediaList, new TrackNameComparator());
    }

    public static Track createSampleTrack(Context context, long trackId, String trackFilePath, String trackName,
                          String artistName, String albumName, int duration) {
        // Builds a media-cursor TrackItem with source id 0, the same source id that
        // getRandomLocalTracks reads from.
        TrackItem track = new TrackItem();
        // The asset is copied to a temp file and its absolute path is stored in the album-artist
        // field. If the asset cannot be opened, copyAssetToTempFile returns null and this call
        // throws a NullPointerException.
        track.setAlbumArtist(copyAssetToTempFile(context, trackFilePath).getAbsolutePath());
        track.setArtist(artistName);
        track.setTrackName(trackName);
        track.setAlbum(albumName);
        track.setDuration(duration);
        track.setSourceId(0);
        track.setId(trackId);
        return track;
    }

    /**
     * Returns null when opening the asset or creating the temp file fails, because tmpFile is
     * assigned only after both succeed. Copy errors are handled inside copyStream, so a file may
     * come back partly written.
     */
    public static File copyAssetToTempFile(Context context, String sampleName) {
        InputStream inputStream = null;
        File tmpFile = null;
        try {
            inputStream = context.getAssets().open(sampleName);
            // The current millis in the prefix keeps names apart between calls; the empty suffix
            // gives the file no extension.
            tmpFile = File.createTempFile("sample" + System.currentTimeMillis(), "");
            copyStream(inputStream, tmpFile);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the asset stream on every path, including after copyStream has already closed
            // it; closing an already closed stream has no effect.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return tmpFile;
    }

    /**
     * Copies in 1024-byte chunks until read signals the end with -1. Any exception is printed and
     * swallowed, so callers get no error, only a possibly short file.
     */
    private static void copyStream(InputStream input, File output) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(output);
            byte buf[] = new byte[1024];
            int len;
            while ((len = input.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            out.close();
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the output when a write throws; after the normal close, a
            // second close does nothing.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Pick up to limit random tracks (repeats possible) from the local library.
     */
    public static List<Track> getRandomLocalTracks(int limit) {
        List<Track> tracks = new ArrayList<Track>();
        // Source 0 is cast to MediaStoreLibrary, so it must be the media store library or the cast
        // throws.
        MediaStoreLibrary trackLibrary = (MediaStoreLibrary) SourceManager
                .getInstance().getSource(0);
        List<Track> localTracks = trackLibrary.getAllTracks(0).getResultList();

        // An empty library returns an empty list, and a limit of zero or less also yields no
        // tracks.
        if (!localTracks.isEmpty()) {
            // The limit is capped to the library size. Example: 3 local tracks and a limit of 5
            // give 3 picks, each drawn independently, so one track can appear twice.
            if (localTracks.size() < limit) {
                limit = localTracks.size();
            }
            // Each call creates a new Random, so results vary between calls.
            Random random = new Random();
            for (int cptTrack = 0; cptTrack < limit; cptTrack++) {
                tracks.add(localTracks.get(random.nextInt(localTracks.size())));
            }
        }
        return tracks;
    }

    /**
     * Popup type: 0 no popup, 1 mp3 without popup, 2 mp3 dialog, 3 mp3 toast,
     * 4 video without popup, 5 video dialog, 6 video toast.
     */
    public static int getDownloadPopupType(Context context, Track track) {
        // All four preferences are read up front, though each branch uses only two of them.
        boolean mp3In3gBlocked = PreferencesHelper.isMp3In3gBlocked(context);
        boolean mp3WifiOnlyPopupShown = PreferencesHelper.isMp3WifiOnlyPopupShown(context);
        boolean videoIn3gBlocked = PreferencesHelper.isVideoIn3gBlocked(context);
        boolean videoWifiOnlyPopupShown = PreferencesHelper.isVideoWifiOnlyPopupShown(context);
        // Vimeo is tested before isOnlineTrack because isOnlineTrack is also true for Vimeo
        // videos.
        if (isVimeoTrack(track)) {
            // On wifi the video loads with no popup at all.
            if (MediaUtils.isWifiConnected(context)) {
                return 4;
            } else if (!videoIn3gBlocked && !videoWifiOnlyPopupShown) {
                // Off wifi with neither flag set, the video still loads without a popup.
                return 4;
            } else if (videoWifiOnlyPopupShown) {
                // A shown-popup flag wins over the blocked flag, so the dialog appears even when
                // video on mobile data is blocked.
                return 5;
            } else {
                // Blocked, but with the popup flag off, only a toast appears. Example: mobile
                // data, blocked true and popup false give 6.
                return 6;
            }
        } else if (isOnlineTrack(track)) {
            if (MediaUtils.isWifiConnected(context)) {
                // The audio branch mirrors the video one: 1 loads silently, 2 asks through a
                // dialog, and 3 only shows a toast.
                return 1;
            } else if (!mp3In3gBlocked && !mp3WifiOnlyPopupShown) {
                return 1;
            } else if (mp3WifiOnlyPopupShown) {
                return 2;
            } else {
                return 3;
            }
        } else {
            // Local and other non-online tracks never need a download popup.
            return 0;
        }
    }

    /**
     * Load track, first showing the wifi-only download dialog or toast when needed.
     */
    public static void loadTrack(final FragmentActivity activity, final Track track) {
        // Codes 0, 1 and 4 load at once in the else branch. Codes 2 and 5 defer the load to the
        // dialog listener, and codes 3 and 6 only show a toast without loading.
        int downloadPopupType = getDownloadPopupType(activity, track);
        if (downloadPopupType == 2) {
            CallbackConfirmationDialogFragment dialog = CallbackConfirmationDialogFragment.newInstance(42,
                    StringRes.dialog_download_mp3_wifi_title, android.R.string.ok, StringRes.cancel,
                    activity.getString(StringRes.dialog_download_mp3_wifi_content), null);
            // The listener keeps the activity and track so that a click can call doLoadTrack
            // later.
            dialog.setCallback(new Mp3DownloadDialogListener(activity, track));
            dialog.show(activity.getSupportFragmentManager(), "");
        } else if (downloadPopupType == 3) {
            Toast.makeText(activity, activity.getString(StringRes.toast_download_mp3_wifi),
                    Toast.LENGTH_SHORT).show();
        } else if (downloadPopupType == 5) {
            CallbackConfirmationDialogFragment dialog = CallbackConfirmationDialogFragment.newInstance(42,
                    StringRes.dialog_download_video_wifi_title, android.R.string.ok, StringRes.cancel,
                    activity.getString(StringRes.dialog_download_video_wifi_content), null);
            // Uses the video listener, which clears the video preferences instead of the mp3 ones.
            dialog.setCallback(new VideoDownloadDialogListener(activity, track));
            dialog.show(activity.getSupportFragmentManager(), "");
        } else if (downloadPopupType == 6) {
            Toast.makeText(activity, activity.getString(StringRes.toast_download_video_wifi),
                    Toast.LENGTH_SHORT).show();
        } else {
            doLoadTrack(activity, track);
        }
    }

    public static void doLoadTrack(final FragmentActivity activity, final Track track) {
        // The automix state decides between the automix queue and a direct deck load.
        AutomixManager automixManager = AutomixManager.getInstance(activity);
        if (automixManager.isRunning()) {
            // A track already queued is not inserted again; the toast shows and the activity stays
            // open.
            if (QueueManager.getInstance().containsTrack(track)) {
                Toast.makeText(activity, activity.getString(StringRes.automix_toast_already_present),
                        Toast.LENGTH_SHORT).show();
            } else {
                // The track is inserted with the AppConfig limit, and the activity then closes
                // with result -10, the same result as a deck load.
                QueueManager.getInstance().insertAutomixTrack(track, AppConfig.getLimit());
                activity.setResult(-10);
                activity.finish();
            }
        } else {
            DeckManager deckManager = DeckManager.getInstance(activity);
            // Loads onto the deck chosen by AppConfig.getMode(). A false result keeps the activity
            // open and shows the no-internet dialog.
            boolean loaded = deckManager.loadTrack(AppConfig.getMode(), track, false);
            if (loaded) {
                activity.setResult(-10);
                activity.finish();
            } else {
                StoreNavigator.showNoInternetDialog(activity, activity.getSupportFragmentManager());
            }
        }
    }

    /**
     * Add track to the automix queue when automix is running, otherwise append it to the queue.
     */
    public static void addTrackToQueue(final Activity activity, final Track track) {
        AutomixManager automixManager = AutomixManager.getInstance(activity);
        // Read once, so the dialog decision and the choice of queue below agree.
        final boolean automixRunning = automixManager.isRunning();

        // Show the add track dialog when allowed and automix isn't running
        if (AppConfig.getSampleAllowed() && !automixRunning) {
            // The dialog is only shown; the track is queued right after in the same call, whatever
            // the user does in it. It uses the framework fragment manager because the method takes
            // a plain Activity.
            AddTrackDialog addTrackDialog = AddTrackDialog.newInstance();
            addTrackDialog.show(activity.getFragmentManager(), "");
        }

        if (automixRunning) {
            // While automix runs, the track goes into the automix queue with the AppConfig limit;
            // otherwise it is appended to the end of the queue.
            QueueManager.getInstance().insertAutomixTrack(track, AppConfig.getLimit());
        } else {
            QueueManager.getInstance().appendTrack(track);
        }
    }
}
