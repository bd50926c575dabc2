package com.renvoza.core.deck;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.preference.PreferenceManager;

import com.belberio.android.sdk.coverart.CoverArtProvider;
import com.belberio.android.sdk.deezersource.library.DeezerSource;
import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerTrack;
import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerUser;
import com.belberio.android.sdk.google.connection.OfflineMusicProvider;
import com.belberio.android.sdk.dropbox.DropboxLibraryProvider;
import com.belberio.android.sdk.edjingmixsource.library.RenvozaMixSource;
import com.belberio.android.sdk.edjingmixsource.library.model.dist.Music;
import com.belberio.android.sdk.edjingmixsource.library.model.local.RenvozaMix;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.belberio.android.sdk.library.cache.MediaStoreLibrary;
import com.belberio.android.sdk.networkaudio.NetworkAudioSource;
import com.belberio.android.sdk.networkaudio.model.NetworkTrack;
import com.belberio.android.sdk.playlistmultisource.library.DjitPlaylistMultisource;
import com.belberio.android.sdk.playlistmultisource.library.djitplaylist.DjitTrack;
import com.belberio.android.sdk.soundcloudsource.library.SoundcloudLibrary;
import com.belberio.android.sdk.soundcloudsource.library.model.soundcloud.SoundcloudTrack;
import com.belberio.android.sdk.soundsystem.library.SSDeckController;
import com.belberio.android.sdk.soundsystem.library.SSDefaultDeckController;
import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.belberio.android.sdk.soundsystem.library.SSLoadAudioItem;
import com.belberio.android.sdk.soundsystem.library.SSTurntableInterface;
import com.belberio.android.sdk.soundsystem.library.event.SSAnalyseObserver;
import com.belberio.android.sdk.soundsystem.library.event.SSLoadAudioItemObserver;
import com.belberio.android.sdk.soundsystem.library.event.SSPlayingStatusObserver;
import com.belberio.android.sdk.soundsystem.library.event.SSRecordObserver;
import com.belberio.android.sdk.soundsystem.library.utils.PreLoadDataUtils;
import com.belberio.android.sdk.soundsystem.library.utils.SoundSystemPreloadAnalyseData;
import com.belberio.android.sdk.vimeosource.library.VimeoProvider;
import com.belberio.android.sdk.vimeosource.library.model.vimeo.VimeoVideo;
import com.renvoza.core.AppConfig;
import com.renvoza.core.database.DatabaseHelper;
import com.renvoza.core.models.FakeLocalTrack;
import com.renvoza.core.models.PreLoadData;
import com.renvoza.core.receivers.PlaybackNotifier;
import com.renvoza.core.util.MediaUtils;
import com.renvoza.core.util.TransferListener;
import com.renvoza.core.util.TransferListenerDispatcher;
import com.renvoza.core.trackutil.TrackUtils;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.datamodels.User;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.provider.AbstractDataProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

///Singleton that loads tracks from the various sources onto the two decks
///and keeps track of the loaded tracks and of the tracks played during a recording.
public class DeckManager implements SSAnalyseObserver, SSLoadAudioItemObserver, SSPlayingStatusObserver, SSRecordObserver {


    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static DeckManager instance = null;
    /**
     * Holds -1 until the first successful load; after that it is always 0 or 1.
     */
    private int previousDeck = -1;
    private int currentDeck = -1;
    private Context context;

    private MediaMetadataRetriever metadataRetriever;
    private SSTurntableInterface turntable;
    private SSDefaultDeckController[] deckControllers;
    private SharedPreferences preferences;

    private List<Track> recordedTracks;
    private Track[] loadedTracks;
    private Track[] lastAddedTracks;

    private boolean[] autoPlayOnLoad;

    private PlaybackNotifier notifier;

    private TransferListenerDispatcher[] trackLoaders;

    /**
     * Static so that every caller shares the one preload store opened by the first instance.
     */
    public static DatabaseHelper preLoadStore;


    ///Create a deckmanager instance, connect to the djitsoundesystem and add all of the appropriate observers to the deckcontrollers
    private DeckManager(Context context) {

        //To create a DeckManager, we need a deck and a turntable.

        //If we do not get at least one deck from the API, we cannot create the manager

        if (!((SSInterface.getInstance().getDeckControllersForId(0)).size() != 0 && (SSInterface.getInstance().getTurntableControllers()).size() != 0)) {

            return;

        }

        this.context = context;


        turntable = SSInterface.getInstance().getTurntableControllers().get(0);


        //Add all of the necessary observers to the decks

        deckControllers = new SSDefaultDeckController[2];

        // Only deck 0's controller list is checked above; deck 1 is fetched with get(0) on the
        // assumption that it exists too.
        deckControllers[0] = (SSDefaultDeckController) SSInterface.getInstance().getDeckControllersForId(0).get(0);
        deckControllers[0].addPlayingStatusObserver(this);
        deckControllers[0].addAnalyseObserver(this);
        deckControllers[0].addLoadAudioItemObserver(this);

        deckControllers[1] = (SSDefaultDeckController) SSInterface.getInstance().getDeckControllersForId(1).get(0);
        deckControllers[1].addPlayingStatusObserver(this);
        deckControllers[1].addAnalyseObserver(this);
        deckControllers[1].addLoadAudioItemObserver(this);


        recordedTracks = new ArrayList<Track>();
        loadedTracks = new Track[2];
        lastAddedTracks = new Track[2];

        metadataRetriever = new MediaMetadataRetriever();

        preLoadStore = DatabaseHelper.getInstance(this.context);

        // There is one dispatcher per deck, so listeners for one deck never hear about transfers
        // for the other.
        trackLoaders = new TransferListenerDispatcher[2];
        trackLoaders[0] = new TransferListenerDispatcher(0);
        trackLoaders[1] = new TransferListenerDispatcher(1);

        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        autoPlayOnLoad = new boolean[2];
        autoPlayOnLoad[0] = false;
        autoPlayOnLoad[1] = false;

    }

    /**
     * Not synchronized. The context from the first call is kept, and contexts passed later are
     * ignored.
     */
    public static DeckManager getInstance(Context context) {

        if (instance == null) {

            instance = new DeckManager(context);

        }

        return instance;

    }

    ///Loads a track onto the given deck.
    ///Local tracks are loaded directly, remote tracks are fetched through the deck's transfer dispatcher.
    ///When autoPlay is set, the deck starts playing as soon as the track is loaded.
    public boolean loadTrack(int deckId, Track track, boolean autoPlay) {

        if (!(track instanceof FakeLocalTrack) && (AppConfig.getLimited())) {



        }

        MusicSource musicSource = SourceManager.getInstance().getSource(track.getSourceId());

        List<SSTurntableInterface> turntableControllers = SSInterface.getInstance().getTurntableControllers();


        // With no turntable controller, the track is treated as not recording.
        boolean isRecording = !turntableControllers.isEmpty() ? turntableControllers.get(0).getIsRecording() : false;


        boolean allowed = TrackUtils.isAddToQueueAllowedWhenRecording(context, track, musicSource, isRecording);

        if (allowed) {
            boolean trackIsOffline;

            File trackFile = null;

            //if we have no connection, exit if we are loading a cloud track.

            if(!(track instanceof com.belberio.android.sdk.library.media.cursor.TrackItem)) {

                if(!(track instanceof FakeLocalTrack)) {
                    if(!(track instanceof RenvozaMix)) {


                        if (!MediaUtils.isNetworkConnected(context)) {

                            return false;
                        }

                    }

                }

            }

            if (track instanceof com.belberio.android.sdk.library.media.cursor.TrackItem) {

                trackIsOffline = true;

                // The value passed as the file path is getAlbumArtist(), while getDataId() is the
                // key for the preload lookup.
                String filePath = ((com.belberio.android.sdk.library.media.cursor.TrackItem) track).getAlbumArtist();
                loadFile(track.getDataId(), filePath, deckId, autoPlay);


            } else if (track instanceof DeezerTrack) {

                trackIsOffline = false;

                DeezerSource deezerLibrary = (DeezerSource) SourceManager.getInstance().getSource(2);

                PagedResult<User> currentUser = deezerLibrary.getCurrentUser();

                DeezerUser user = null;

                if (!currentUser.getResultList().isEmpty()) {

                    user = (DeezerUser) currentUser.getResultList().get(0);

                }

                // A Deezer user whose status is the string "2" gets the track through
                // cacheTrackFile. Any other user, or no user at all, gets the preview file.
                if (user != null && user.getStatus().equals("2")) {

                    trackFile = cacheTrackFile(track, track.getSourceId(), deckId);

                } else {

                    // The preview file is only announced to listeners at the end of this method,
                    // after loadedTracks and currentDeck are updated.
                    trackFile = deezerLibrary.getTrackPreviewFile(track, trackLoaders[deckId]);

                }
                // Only remote loads send the loading-started notice; local loads go straight to
                // the deck controller.
                PlaybackNotifier.notifyLoadingStarted(context, deckId);


            } else if (track instanceof SoundcloudTrack) {

                trackIsOffline = false;

                trackFile = cacheTrackFile(track, track.getSourceId(), deckId);

                PlaybackNotifier.notifyLoadingStarted(context, deckId);

            } else if (track instanceof RenvozaMix) { //Edjingmix track can be either local or on the cloud

                // A mix with a data URI is a local file. A mix without one is fetched from the
                // cloud.
                trackIsOffline = !(((RenvozaMix) track).getDataUri() == null);


                if (trackIsOffline) {

                    String filePath = ((RenvozaMix) track).getDataUri();
                    loadFile(track.getDataId(), filePath, deckId, autoPlay);

                } else {

                    trackFile = cacheTrackFile(track, track.getSourceId(), deckId);

                    PlaybackNotifier.notifyLoadingStarted(context, deckId);


                }

            } else if (track instanceof com.belberio.android.sdk.drive.model.item.TrackItem) {

                trackIsOffline = false;


                trackFile = cacheTrackFile(track, track.getSourceId(), deckId);

                PlaybackNotifier.notifyLoadingStarted(context, deckId);

            } else if (track instanceof com.belberio.android.sdk.cache.model.TrackItem) {

                trackIsOffline = false;

                trackFile = cacheTrackFile(track, track.getSourceId(), deckId);

                PlaybackNotifier.notifyLoadingStarted(context, deckId);

            } else if (track instanceof VimeoVideo) {

                trackIsOffline = false;

                trackFile = cacheTrackFile(track, track.getSourceId(), deckId);

                PlaybackNotifier.notifyLoadingStarted(context, deckId);

            } else if (track instanceof FakeLocalTrack) {

                trackIsOffline=true;

                String filePath = ((FakeLocalTrack) track).getUri().getPath();
                loadFile(track.getDataId(), filePath, deckId, autoPlay);


            } else if (track instanceof NetworkTrack) {

                trackIsOffline = false;

                NetworkAudioSource source = (NetworkAudioSource) SourceManager.getInstance().getSource(track.getSourceId());

                trackFile = source.getTrackFile(track, trackLoaders[deckId]);

                PlaybackNotifier.notifyLoadingStarted(context, deckId);

            } else if (track instanceof DjitTrack) {

                // The multisource is looked up by the fixed source id 10.
                DjitPlaylistMultisource multisource = (DjitPlaylistMultisource) SourceManager.getInstance().getSource(10);

                DjitTrack djitTrack = (DjitTrack) track;

                Track trackToLoad = multisource.getDjitTrackBuilder().fromDjitTrack(djitTrack);

                // The recursive call does all the deck bookkeeping, so this branch returns before
                // it.
                return loadTrack(deckId, trackToLoad, autoPlay);


            } else {

                // Track types with no branch above are rejected here, before any deck state
                // changes.
                throw new IllegalArgumentException("Type of track not supported"+" : "+track.getClass().getSimpleName());

            }

            if(deckId==0) {

                loadedTracks[0] = track;

                PlaybackNotifier.notifyDeckATrack(context, track.getTrackName(), track.getTrackArtist(), CoverArtProvider.getInstance(context).getCoverUrl(track, 1000, 1000), track.getTrackDuration(), track.getDataId(), autoPlay, trackIsOffline);

            } else if(deckId==1) {

                loadedTracks[1] = track;

                PlaybackNotifier.notifyDeckBTrack(context, track.getTrackName(), track.getTrackArtist(), CoverArtProvider.getInstance(context).getCoverUrl(track, 1000, 1000), track.getTrackDuration(), track.getDataId(), autoPlay, trackIsOffline);


            }

            // The very first load makes the previous deck equal to the loaded one. For example:
            // load on 1, then on 0, then on 0 gives previous values of 1, 1 and 0.
            previousDeck = ((currentDeck==-1) ? deckId : currentDeck);



            currentDeck = deckId;

            // trackFile is a file already on the device (a preview or a cached download). The call
            // happens after the state update so that listeners can read the new loaded track.
            if (trackFile != null) {

                trackLoaders[deckId].notifyFileFinished(trackFile);

            }

        }
        // True is also returned when isAddToQueueAllowedWhenRecording refuses the track; only the
        // offline check returns false.
        return true;

    }

    public void addLoadedTrackToHistory(int deckId) {

        // The comparison is by reference. The same object loaded twice is recorded once, but
        // another object for the same song is recorded again. Before any load both slots are null,
        // so nothing is added.
        if (!(lastAddedTracks[deckId] == loadedTracks[deckId])) {

            recordedTracks.add(loadedTracks[deckId]);
            lastAddedTracks[deckId] = loadedTracks[deckId];

        }

    }

    //Clear the list of tracks played during the recording
    @TargetApi(19)
    private void clearRecordedTracks() {

        recordedTracks.clear();

    }

    @Override
    public void onRecordingStart() {

            // The history holds only the tracks added since the latest recording started.
            clearRecordedTracks();

    }

    @Override
    public void onRecordingStop() {


    }

    //Builds a mix from the recorded file and the tracks played during the recording, then stores it in the mix source
    public RenvozaMix exportMix(File mixFile) {

        RenvozaMix mixToExport;

        mixFile.toString();

        // The mix duration comes from the file's metadata in milliseconds. When that key is
        // absent, extractMetadata gives null and parseInt below throws NumberFormatException.
        metadataRetriever.setDataSource(mixFile.getAbsolutePath());
        String duration = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

        // Every exported mix is tagged WAV, whatever the file holds.
        RenvozaMix.AUDIO_FORMAT audioFormat = RenvozaMix.AUDIO_FORMAT.WAV;



        List<Music> musicList = new ArrayList<>();

        for (Track track: recordedTracks) {

            // Passing 0 by 0 asks for the cover URL without a size hint, unlike the 1000 by 1000
            // used for the deck notices.
            Music music = new Music.Builder()
                    .setTitle(track.getTrackName())
                    .setArtist(track.getTrackArtist())
                    .setCoverUri(CoverArtProvider.getInstance(context).getCoverUrl(track, 0, 0))
                    .build();

            musicList.add(music);

        }

        mixToExport = new RenvozaMix.Builder()
                .setAudioFormat(audioFormat)
                .setDataUri(mixFile.getAbsolutePath())
                .setDuration(Integer.parseInt(duration))
                .setListMusics(musicList)
                .build();

        // Source id 1 must be the RenvozaMixSource, or the cast throws. onAttached runs whether or
        // not the insert succeeded.
        Long insertedId = ((RenvozaMixSource) SourceManager.getInstance().getSource(1)).insertMix(mixToExport);

        ((RenvozaMixSource) SourceManager.getInstance().getSource(1)).onAttached();

        // A non-positive id means the insert failed, and the caller gets null instead of the mix.
        if (insertedId>0){

            return mixToExport;

        }

        else {

            return null;

        }



    }

    //Function for obtaining a local file if the user has a source that requires an internet connection
    //Returns the file when it is already on the device; a download reports to the deck's listeners
    public File cacheTrackFile(Track track, int sourceId, int deckIndex) {


        AbstractDataProvider dataSource = null;

        // Each cast throws ClassCastException if sourceId maps to a source of another type. Tracks
        // of unlisted types leave dataSource null and nothing is fetched.
        if (track instanceof DeezerTrack) {

            dataSource = (DeezerSource) SourceManager.getInstance().getSource(sourceId);

        } else if (track instanceof SoundcloudTrack) {

            dataSource = (SoundcloudLibrary) SourceManager.getInstance().getSource(sourceId);

        } else if (track instanceof NetworkTrack) {

            dataSource = (NetworkAudioSource) SourceManager.getInstance().getSource(sourceId);

        } else if (track instanceof com.belberio.android.sdk.drive.model.item.TrackItem) {

            dataSource = (OfflineMusicProvider) SourceManager.getInstance().getSource(sourceId);

        } else if (track instanceof RenvozaMix) {

            dataSource = (RenvozaMixSource) SourceManager.getInstance().getSource(sourceId);

        } else if (track instanceof com.belberio.android.sdk.cache.model.TrackItem) {

            dataSource = (DropboxLibraryProvider) SourceManager.getInstance().getSource(sourceId);

        } else if (track instanceof VimeoVideo) {

            dataSource = (VimeoProvider) SourceManager.getInstance().getSource(sourceId);

        }

        if (dataSource != null && trackLoaders[deckIndex] != null) {

            return dataSource.getTrackFile(track, trackLoaders[deckIndex]);

        }

        return null;

    }

    /**
     * Listeners are per deck; deckId must be 0 or 1.
     */
    public void addToDeckQueue(TransferListener transferListener, int deckId) {

            trackLoaders[deckId].addListener(transferListener);

    }

    public void removeFromDeckQueue(TransferListener transferListener, int deckId) {

            trackLoaders[deckId].removeListener(transferListener);

    }


    /*Method for checking recording permissions on currently loaded tracks*/
    /*If musicsource evaluated to null, it is safe to say that it could be recorded*/

    public boolean isRecordingForbidden() {

        MusicSource deck1Source = null;
        MusicSource deck2Source = null;

        // An empty deck counts as allowing recording.
        if (loadedTracks[0] != null) {

            deck1Source = SourceManager.getInstance().getSource(loadedTracks[0].getSourceId());

        }

        if (loadedTracks[1] != null) {

            deck2Source = SourceManager.getInstance().getSource(loadedTracks[1].getSourceId());

        }

        if (deck1Source != null && !deck1Source.recordAllowed()) {

            return true;

        } else if (deck2Source != null && !deck2Source.recordAllowed()) {

            return true;

        } else {

            return false;

        }


    }

    /*Method for checking mix permissions on the tracklist*/
    public boolean hasRestrictedTracks() {

        QueueManager queueManager = QueueManager.getInstance();

        List<Track> currentTrackList = queueManager.getTracks();

        for (Track track : currentTrackList) {

            MusicSource musicSource = SourceManager.getInstance().getSource(track.getSourceId());

            if (musicSource != null && !musicSource.recordAllowed()) {

                return true;

            }

        }

        return false;

    }



    ///callback method that's run when analysis is done.
    ///retrieves the bpm of the analysed track and applies it to the track loaded on the deck
    ///Previously generated preload data is retrieved from a local database
    @Override
    public void onComputationComplete(float elapsedTime, float[] computationResult, SSDeckController deckController) {

        int deckId = deckController.getDeckIdentifier();

        // The deck must hold a track loaded through loadTrack; its data id is the key in the
        // preload store.
        String dataId = loadedTracks[deckId].getDataId();

        String preloadData;

        // Stored data takes precedence over the analysis just computed. Fresh data is saved only
        // when it is non-empty.
        if (preLoadStore.getPreLoadData(dataId) == null) {

            preloadData = ((SSDefaultDeckController) deckController).getPreloadData();

            if (preloadData != null && !preloadData.isEmpty()) {

                PreLoadData dataToSave = new PreLoadData(dataId, preloadData);

                preLoadStore.savePreLoadData(dataToSave);

            }

        } else {

            preloadData = preLoadStore.getPreLoadData(dataId).jsonPreloadData;

        }

        SoundSystemPreloadAnalyseData analyseData = PreLoadDataUtils.toSoundSystemPreloadData(preloadData).getPreloadAnalyseData();

        MediaUtils.setTrackBpm(loadedTracks[deckId], analyseData.getBpm());


    }


    @Override
    public void onComputationStarted(SSDeckController deckController) {

    }

    @Override
    public void onAllDataExtracted(SSDeckController deckController) {

    }

    ///Load file from local filesystem onto one of the players, passing stored preload data from the local database if available
    ///Remember whether the deck should start playing once the file is loaded.
    public void loadFile(String dataId, String uri,int deckId,boolean autoPlay) {

        //load prebuild analysis data if available

        PreLoadData preLoadData = preLoadStore.getPreLoadData(dataId);

        if (preLoadData != null) {

            deckControllers[deckId].loadFile(new SSLoadAudioItem(uri), preLoadData.jsonPreloadData);

        } else {

            // An empty string means the deck has no stored analysis to reuse.
            deckControllers[deckId].loadFile(new SSLoadAudioItem(uri), "");

        }

        // Every call rewrites the flag, so a stale value from a failed load never outlives the
        // next load.
        autoPlayOnLoad[deckId]=autoPlay;

    }

    public Track getLoadedTrack(int deckId) {

        return loadedTracks[deckId];

    }

    public int getPreviousDeck() {

        return previousDeck;

    }

    //Called whenever we want to persist retrieved preload data
    //Stores the preload data along with the file URI that it was generated from
    public void savePreloadData(int deckId) {


        // The deck must have a loaded track. The row is keyed by that track's data id, the same
        // key loadFile reads.
        PreLoadData trackPreloadData = new PreLoadData(loadedTracks[deckId].getDataId(), deckControllers[deckId].getPreloadData());

        preLoadStore.savePreLoadData(trackPreloadData);


    }

    @Override
    public void onPlayingStatusDidChange(boolean isPlaying, SSDeckController deckController) {

    }


    @Override
    public void onEndOfMusic(SSDeckController deckController) {

    }


    @Override
    public void onBrakeInActiveChanged(boolean started, SSDeckController deckController) {


    }

    @Override
    public void onBrakeInDurationChanged(float durationms, SSDeckController deckController) {

    }

    @Override
    public void onBrakeOutActiveChanged(boolean started, SSDeckController deckController) {

    }

    @Override
    public void onBrakeOutDurationChanged(float durationms, SSDeckController deckController) {

    }


    /// Apply the stored BPM to all of the local tracks, waiting for the local library to be ready if needed.
    public void applyBpmWhenDataReady() {

        // Source 0 must be the MediaStoreLibrary. A negative track count means the library is not
        // ready yet, so the work waits for its callback.
        MediaStoreLibrary library = (MediaStoreLibrary) AppConfig.getSdk().getSource(0);
        if(library.getTrackCount() >= 0){
            applyBpmToAllTracks();
        } else {
            library.register(new BpmUpdateCallback(this));
        }
    }

    void applyBpmToAllTracks() {
        MediaStoreLibrary library = (MediaStoreLibrary) AppConfig.getSdk().getSource(0);
        // Only the results of getAllTracks(0) are updated. Tracks with no stored preload data keep
        // their current BPM.
        PagedResult<Track> tracks = library.getAllTracks(0);
        List<Track> trackList = tracks.getResultList();
        for (Track track :
                trackList) {
            PreLoadData preLoadData = preLoadStore.getPreLoadData(track.getDataId());
            if (preLoadData != null) {
                String jsonPreloadData = preLoadData.jsonPreloadData;
                SoundSystemPreloadAnalyseData analyseData = PreLoadDataUtils.toSoundSystemPreloadData(jsonPreloadData).getPreloadAnalyseData();
                MediaUtils.setTrackBpm(track, analyseData.getBpm());
            }
        }

    }

    /// Reset the bpm to 0 for every local track
    public void resetAllBpm() {
        MediaStoreLibrary library = (MediaStoreLibrary) AppConfig.getSdk().getSource(0);
        PagedResult<Track> tracks = library.getAllTracks(0);
        List<Track> trackList = tracks.getResultList();
        for (Track track: trackList) {
            MediaUtils.setTrackBpm(track, 0f);
        }
    }


    ///When a track has been loaded successfully on a deck flagged for auto-play, start playing it and clear the flag.
    @Override
    public void onTrackLoaded(SSDeckController deckController, boolean success) {

        if (success) {

            // The flag is cleared after starting playback, so a later load without auto-play does
            // not start the deck. A failed load leaves the flag as it was.
            if (autoPlayOnLoad[deckController.getDeckIdentifier()]) {

                deckController.play();

                autoPlayOnLoad[deckController.getDeckIdentifier()]=false;

            }


        }

    }

    @Override
    public void onTrackUnloaded(SSDeckController deckController, boolean success) {

    }

    @Override
    public void onTrackLoading(SSDeckController deckController, boolean success) {

    }

    @Override
    public void onTrackUnloading(SSDeckController deckController, boolean success) {

    }

    @Override
    public void onTrackLoadFailed(SSDeckController deckController) {

    }

}
