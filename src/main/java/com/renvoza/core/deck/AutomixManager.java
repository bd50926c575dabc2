/*
 * Runs an automatic mix between two decks: it picks the audible deck, loads queued tracks onto the
 * other and moves the crossfader between them. start registers deck observers, a time receiver and
 * per-deck load observers. DeckChangeReceiver then calls crossfadeTo for the deck getNextDeck
 * picks, and CrossfadeTask steps the crossfader every 50 ms. When the fade ends, TransitionStarter
 * loads the next queued track onto the deck just faded out, and onTrackLoaded calls
 * completeTransition to reopen transitions. These helper classes share the package-private fields
 * here, and their runnables share one handler.
 */
package com.renvoza.core.deck;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.b.a.ids.AudioResources;
import com.b.a.ids.StringRes;
import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerTrack;
import com.belberio.android.sdk.drive.model.item.TrackItem;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.belberio.android.sdk.networkaudio.NetworkAudioSource;
import com.belberio.android.sdk.networkaudio.model.NetworkTrack;
import com.belberio.android.sdk.soundcloudsource.library.model.soundcloud.SoundcloudTrack;
import com.belberio.android.sdk.soundsystem.library.SSDeckController;
import com.belberio.android.sdk.soundsystem.library.SSDefaultDeckController;
import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.belberio.android.sdk.soundsystem.library.SSTurntableInterface;
import com.belberio.android.sdk.soundsystem.library.event.SSLoadAudioItemObserver;
import com.belberio.android.sdk.soundsystem.library.event.SSPlayingStatusObserver;
import com.belberio.android.sdk.vimeosource.library.model.vimeo.VimeoVideo;
import com.renvoza.core.receivers.TimeReceiver;
import com.renvoza.core.util.MediaUtils;
import com.renvoza.core.util.PreferencesHelper;
import com.renvoza.core.trackutil.TrackUtils;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.source.provider.AbstractDataProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Automixer
 */
public class AutomixManager implements SSLoadAudioItemObserver, SSPlayingStatusObserver {

    /**
     * Created once by getInstance and kept for the life of the process.
     */
    private static AutomixManager instance = null;

    // Handler to run crossfade task
    final Handler handler = new Handler();

    private final Context context;

    /**
     * Loads tracks onto decks and reports which deck was used last, which is where getNextDeck
     * starts.
     */
    final DeckManager deckLoader;

    final QueueManager playlistManager;
    /**
     * Its crossfader runs from 0, where only deck 0 is heard, to 1, where only deck 1 is heard, as
     * the loudness weights in getNextDeck show.
     */
    final SSTurntableInterface turntable;
    /**
     * Indexed by deck id, so every id passed to crossfadeTo or loadTrackOnDeck must be 0 or 1.
     */
    @SuppressWarnings("deprecation")
    final SSDefaultDeckController[] decks;

    /**
     * One observer per deck, queued on the deck loader only between start and stop.
     */
    @SuppressWarnings("deprecation")
    private
    AutomixLoadObserver[] deckLoadObservers;
    /**
     * Registered in start and unregistered in stop, so time events only arrive while running.
     */
    private final TimeReceiver deckReceiver;

    // Listener for crossfade state
    List<CrossfadeListener> crossfadeListeners = new ArrayList<>();

    /**
     * Stored in milliseconds but read from preferences in seconds, with a default of 30 s;
     * loadPreferences also uses it to cap transitionDurationMs.
     */
    private float startAutomixMs = 30000F;
    /**
     * Read by each new CrossfadeTask to size its step, and possibly shortened by loadPreferences
     * just before a crossfade.
     */
    float transitionDurationMs = 10000F;
    /**
     * DeckChangeReceiver ignores time events while this is false.
     */
    boolean running = false;
    // whether current transition was automatically started. Otherwise, considered to be manually triggered
    boolean autoTransition = false;
    /**
     * setPendingStart starts no crossfade while this is false; it becomes true at the end of start
     * and false again in stop.
     */
    private boolean started = false;
    /**
     * False from pauseTransitions until completeTransition; while false, time events only mark a
     * transition pending.
     */
    boolean ready = false;
    /**
     * Deck whose load completion onTrackLoaded waits for, or -1 when none is awaited; set by
     * loadTrackOnDeck and by AutomixLoadObserver when a download is saved.
     */
    int currentDeck = -1;

    /**
     * When set, the destination deck gets continuous synchronisation at the start of each
     * crossfade.
     */
    private boolean autoSync = false;
    private String automixEffect;

    /**
     * Set by the CrossfadeTask constructor and cleared when the crossfader reaches its
     * destination; while set, it blocks new crossfades and TransitionStarter's reload.
     */
    boolean crossfadeActive = false;

    /**
     * Entry 0 applies no effect, entry 1 echo and entry 2 reverse, as applyEffect reads them.
     */
    private final String[] effectNames;


    private final SharedPreferences prefs;
    /**
     * The latest crossfade task, which stop cancels and suspendCrossfade and resumeCrossfade pause
     * and resume.
     */
    private CrossfadeTask crossfadeTask;

    /**
     * Set by each loadTrackOnDeck call; only the load that start requests passes true.
     */
    private boolean playOnLoad;
    /**
     * Filled by checkTrackAllowed as a side effect and cleared at the start of each
     * loadTrackOnDeck.
     */
    private HashSet<Integer> excludedSourceIds = new HashSet<>();

    AutomixProgressListener progressListener;
    private AutomixUiListener uiListener;
    private AutomixStateListener stateListener;


    /**
     * When this is false and the automix dialog was never shown, online tracks are refused
     * whenever Wi-Fi is not connected.
     */
    public static boolean enabled = false;
    /**
     * Records that a crossfade was asked for while transitions were paused; completeTransition
     * then performs it, and crossfadeTo clears it.
     */
    boolean transitionPending;

    private AutomixManager(Context context) {
        this.context = context;

        playlistManager = QueueManager.getInstance();
        deckLoader = DeckManager.getInstance(this.context);
        turntable = SSInterface.getInstance().getTurntableControllers().get(0);
        decks = new SSDefaultDeckController[2];
        decks[0] = (SSDefaultDeckController) SSInterface.getInstance().getDeckControllersForId(0).get(0);
        decks[1] = (SSDefaultDeckController) SSInterface.getInstance().getDeckControllersForId(1).get(0);

        deckLoadObservers = new AutomixLoadObserver[2];
        deckLoadObservers[0] = new AutomixLoadObserver(this);
        deckLoadObservers[1] = new AutomixLoadObserver(this);

        deckReceiver = new DeckChangeReceiver(this, context);

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        effectNames = this.context.getResources().getStringArray(AudioResources.list_entry_automix_effects);

        // Reads durations and the effect once here; crossfadeTo reads them again before every
        // crossfade.
        loadPreferences();
    }

    public static AutomixManager getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the singleton does not hold on to the caller's
            // context.
            instance = new AutomixManager(context.getApplicationContext());
        }
        return instance;
    }

    public void start() {
        if (running) {
            Log.w("AutomixManager", "The automix is Already Started.");
        } else {
            running = true;
            // Marks the first crossfade as automatic, so crossfadeTo neither notifies listeners
            // nor removes a queue track for it.
            autoTransition = true;

            decks[0].addPlayingStatusObserver(this);
            decks[0].addLoadAudioItemObserver(this);
            decks[1].addPlayingStatusObserver(this);
            decks[1].addLoadAudioItemObserver(this);
            TimeReceiver.register(deckReceiver);

            deckLoader.addToDeckQueue(deckLoadObservers[0], 0);
            deckLoader.addToDeckQueue(deckLoadObservers[1], 1);

            // Taken from the decks as they are before the queue starts; -1 means no deck is
            // loaded.
            int firstDeck = getNextDeck();
            playlistManager.startAutomix();

            // With no deck loaded, deck 0 loads and plays, and onTrackLoaded's completeTransition
            // then fades from deck 1 to deck 0.
            transitionPending = true;

            int targetDeck;
            boolean deckPreLoaded;
            if (firstDeck == -1) {
                // no deck is loaded. Load first automix track to deck 0 and play when finished
                targetDeck = 0;
                loadTrackOnDeck(targetDeck, playlistManager.pollAutomixTrack(false), true);
                deckPreLoaded = false;
            } else {
                // a deck is already loaded. Already started
                targetDeck = firstDeck;
                currentDeck = targetDeck;
                deckPreLoaded = true;
            }
            started = true;
            if (stateListener != null) {
                stateListener.onDeckChanged(targetDeck);
            }

            // A deck that is already loaded produces no load event, so the transition is completed
            // here instead.
            if (deckPreLoaded) {
                completeTransition();
            }
        }
    }

    /**
     * Ask Automix for the current player to start its transition
     */
    public void completeTransition() {
        boolean success = false;
        if (transitionPending) {
            // currentDeck must be 0 or 1 here; with -1, endingDeck is 0 and crossfadeTo throws
            // IllegalArgumentException.
            int endingDeck = (currentDeck == 0) ? 1 : 0;
            crossfadeTo(endingDeck, currentDeck);
            success = true;
        }

        // Cleared so that onTrackLoaded ignores further loads until another load sets a deck to
        // wait for.
        currentDeck = -1;
        ready = true;
        if (stateListener != null) {
            stateListener.onTransitionResult(success);
        }
    }

    /**
     * Call to enter deck loading state.
     * Transitions are blocked until the state is set to ready again.
     */
    public void pauseTransitions() {
        ready = false;
        if (stateListener != null) {
            stateListener.onAutomixPaused();
        }
    }

    /**
     * Undoes start: blocks transitions, cancels the running crossfade and what the handler still
     * has pending, then detaches observers and load queues.
     */
    public void stop() {
        if (!running) {
            Log.w("AutomixManager", "The automix is Already Stoped.");
        } else {
            pauseTransitions();
            if (crossfadeTask != null) {
                crossfadeTask.cancel();
            }
            // The next track's load, posted 3 s after a crossfade, goes too.
            handler.removeCallbacksAndMessages(null);
            running = false;

            decks[0].removePlayingStatusObserver(this);
            decks[0].removeLoadAudioItemObserver(this);
            decks[1].removePlayingStatusObserver(this);
            decks[1].removeLoadAudioItemObserver(this);
            TimeReceiver.unregister(deckReceiver);

            deckLoader.removeFromDeckQueue(deckLoadObservers[0], 0);
            deckLoader.removeFromDeckQueue(deckLoadObservers[1], 1);
            playlistManager.stopAutomix();
            started = false;
            if (stateListener != null) {
                stateListener.onAutomixStopped();
            }
        }
    }

    /**
     * Helper to get the next (most likely) playing deck to automix
     *
     * @return Current playing deck id, -1 if none is loaded
     */
    public int getNextDeck() {
        // Starts from the previous deck; when both decks are loaded, the louder side wins,
        // loudness being crossfader weight times gain. With crossfader 0.25 and both gains 1, deck
        // 0 gives 0.75 and deck 1 0.25, so deck 0. On a tie, the only playing deck wins; otherwise
        // the previous deck stays.
        int priority = deckLoader.getPreviousDeck();
        if (priority != -1) {
            int otherDeck = (priority == 0) ? 1 : 0;
            // check for other loaded deck
            if (deckLoader.getLoadedTrack(otherDeck) != null) {
                float deck0Loudness = (1 - turntable.getCrossFader()) * decks[0].getGain();
                float deck1Loudness = turntable.getCrossFader() * decks[1].getGain();
                if (deck0Loudness > deck1Loudness) {
                    priority = 0;
                } else if (deck0Loudness < deck1Loudness) {
                    priority = 1;
                } else {
                    if (decks[0].getIsPlaying() || decks[1].getIsPlaying()) {
                        if (decks[0].getIsPlaying() && !decks[1].getIsPlaying()) {
                            priority = 0;
                        } else if (!decks[0].getIsPlaying() && decks[1].getIsPlaying()) {
                            priority = 1;
                        }
                    }
                }
            }
        }
        return priority;
    }

    /**
     * The opposite of getNextDeck, or -1 when no deck is loaded; it is computed again on each
     * call.
     */
    public int getOtherDeck() {
        int nextDeck = getNextDeck();
        if (nextDeck != -1) {
            nextDeck = (nextDeck == 0) ? 1 : 0;
        }
        return nextDeck;
    }

    /**
     * Loads next automix track to the specified deck.
     * Block further transition requests until track gets ready
     *
     * @param deckId        Target deck
     * @param track         Track to load
     * @param initialLoad   True to play the track once it is loaded
     */
    public void loadTrackOnDeck(int deckId, Track track, boolean initialLoad) {
        // Transitions stay blocked until onTrackLoaded sees this deck load and calls
        // completeTransition.
        pauseTransitions();
        playOnLoad = initialLoad;

        // Cleared so that only the exclusions found for this track guide the queue search below.
        excludedSourceIds.clear();
        // The search runs only when the track is refused and its own source id was excluded; a
        // refused track whose source id was not excluded still loads below.
        if (!checkTrackAllowed(track, false) && !excludedSourceIds.isEmpty() && excludedSourceIds.contains(track.getSourceId())) {
            List<Track> queue = playlistManager.getAutomixTracks();

            int idx = -1;
            // Finds the first queued track whose source is not excluded; with sources [excluded,
            // excluded, allowed], idx is 2.
            for (int i = 0; i < queue.size(); i++) {
                Track candidate = queue.get(i);
                if (!excludedSourceIds.contains(candidate.getSourceId())) {
                    idx = i;
                    break;
                }
            }

            if (idx == -1) {
                Track nextCandidate = playlistManager.nextCandidate();
                if (nextCandidate != null) {
                    // Each recursive pass runs the full check again on the new candidate; in a
                    // manual transition the candidate goes back to the head of the queue instead.
                    if (autoTransition) {
                        // reload this method with other track
                        loadTrackOnDeck(deckId, nextCandidate, initialLoad);
                        return;
                    } else {
                        // put new candidate back to playlist for later reuse
                        playlistManager.addAutomixTrack(nextCandidate, 0, true);
                    }
                }
                // Nothing is loaded, and transitions remain paused because ready was cleared
                // above.
                return;
            } else if (idx > 0) {
                // move first available track to top of list
                List<Track> removedTracks = playlistManager.removeAutomixTracks(0, idx);
                playlistManager.appendAutomixTracks(removedTracks);
                return;
            }
        }

        currentDeck = deckId;

        if (progressListener != null) {
            // Online tracks are announced as starting to load; other tracks are reported complete
            // at once, with a null file.
            if (TrackUtils.isOnlineTrack(track)) {
                progressListener.onLoadStart(deckId);
            } else {
                progressListener.onLoadComplete(null, deckId);
            }
        }
        deckLoader.loadTrack(deckId, track, false);
    }

    /**
     * Returns whether the track may be automixed now and records rejected source ids in
     * excludedSourceIds as a side effect. Unrestricted tracks are always allowed; offline, every
     * source is excluded.
     */
    public boolean checkTrackAllowed(Track track, boolean displayForNoWifi) {
        boolean allowed = false;
        if (TrackUtils.isOnlineTrack(track)) {
            // Offline, every source id is excluded and the track is refused.
            if (!MediaUtils.isNetworkConnected(context)) {
                // not connected
                excludedSourceIds.addAll(TrackUtils.getSourceIds());
                if (uiListener != null) {
                    uiListener.onNoTrackAvailable();
                }
            } else {
                boolean dialogShown = PreferencesHelper.isMp3AndVideoAutomixDialogShown(context);
                boolean networkAllowed;
                if (!MediaUtils.isWifiConnected(context)) {

                    // Here every source is excluded and the UI is told, whatever displayForNoWifi
                    // says.
                    if (!enabled && !dialogShown) {
                        excludedSourceIds.addAll(TrackUtils.getSourceIds());
                        if (uiListener != null) {
                            uiListener.onAutomixBlocked();
                        }
                        return false;
                    }

                    // Each block applies only when the track is of that kind and its preference is
                    // set, and it then excludes the whole group of sources of that kind.
                    boolean mp3Blocked = TrackUtils.isOnlineAudioTrack(track) && PreferencesHelper.isMp3In3gBlocked(context);
                    boolean vimeoBlocked = TrackUtils.isVimeoTrack(track) && PreferencesHelper.isVideoIn3gBlocked(context);

                    if (mp3Blocked) {
                        excludedSourceIds.addAll(TrackUtils.getAudioSourceIds());
                        // loadTrackOnDeck passes false, so during automix these two blocks exclude
                        // sources without notifying the UI.
                        if (displayForNoWifi && uiListener != null) {
                            uiListener.onAutomixBlocked();
                        }
                        networkAllowed = false;
                    } else {
                        networkAllowed = true;
                    }
                    if (vimeoBlocked) {
                        excludedSourceIds.addAll(TrackUtils.getVideoSourceIds());
                        if (displayForNoWifi && uiListener != null) {
                            uiListener.onAutomixBlocked();
                        }
                        networkAllowed = false;
                    }
                } else {
                    networkAllowed = true;
                }

                // A disconnected provider overrides the network result: the track is refused even
                // on Wi-Fi, and its provider id is excluded.
                int restrictedSourceId = getSourceProviderId(track);
                if (restrictedSourceId != -1) {
                    excludedSourceIds.add(restrictedSourceId);
                    if (uiListener != null) {
                        uiListener.onTrackExcluded(restrictedSourceId);
                    }
                } else {
                    allowed = networkAllowed;
                }
            }
        } else {
            allowed = true;
        }
        return allowed;
    }

    /**
     * Transform current state to automix starting state, if possible.
     */
    public boolean tryStartTransition() {
        // Clears any pending flag, then crossfades at once if started, ready and not already
        // crossfading.
        return setPendingStart(false);
    }

    /**
     * Fades from getNextDeck to getOtherDeck; if no deck is loaded while started and ready, both
     * are -1 and crossfadeTo throws.
     */
    public boolean setPendingStart(boolean pending) {
        this.transitionPending = pending;
        boolean success = false;
        if (started) {
            if (ready && !crossfadeActive) {
                crossfadeTo(getNextDeck(), getOtherDeck());
                success = true;
            }
        }
        return success;
    }

    //----------------------------------------------------
    // State Management

    public boolean isRunning() {
        return running;
    }

    //----------------------------------------------------
    // Crossfading

    void crossfadeTo(int fromDeckId, int toDeckId) {
        // -1 is refused here; any other id outside 0 and 1 would fail when indexing decks.
        if (fromDeckId == -1 || toDeckId == -1) {
            throw new IllegalArgumentException("The sourceDeck or/and destDeck isn't valid");
        }

        // Cleared first so that a later completeTransition does not start a second crossfade.
        transitionPending = false;

        // notify automix started anyways (except for automix start trigger)
        if (!autoTransition) {
            for (CrossfadeListener crossfadeListener : crossfadeListeners) {
                crossfadeListener.onCrossfadeStarted(toDeckId);
            }
            // remove manually triggered track
            this.playlistManager.pollAutomixTrack(true);
        }

        // Reads the preferences again so that the duration reflects how much time the playing deck
        // has left; the CrossfadeTask created below reads transitionDurationMs.
        loadPreferences();

        // Starts the destination deck only if it is loaded and not already playing.
        if (!decks[toDeckId].getIsPlaying() && decks[toDeckId].getIsLoaded()) {
            decks[toDeckId].play();
        }
        if (autoSync) {
            decks[toDeckId].setContinuousSynchronisationActive(true);
        }

        // The effect goes on the outgoing deck; with entry 0 of effectNames nothing changes.
        applyEffect(automixEffect, true, fromDeckId);

        // start crossfading, perform transition and repeat itself
        crossfadeTask = new CrossfadeTask(this, fromDeckId, toDeckId);
        // The first tick runs after 50 ms; CrossfadeTask then reposts itself every 50 ms until the
        // crossfader reaches toDeckId.
        handler.postDelayed(crossfadeTask, 50L);
    }


    //----------------------------------------------------
    // Automix error handling

    public int getBlockingState() {
        // Returns 0 when nothing blocks; -3 when both the queue and the track list of source 0 are
        // empty; -1 when a queued track is blocked and there is no network; -2 when
        // removeIncompatibleTracks returns true.
        int state = 0;
        List<Track> queue = playlistManager.getTracks();
        List<Track> localTracks = SourceManager.getInstance().getSource(0).getAllTracks(0).getResultList();
        if (queue.isEmpty() && localTracks.isEmpty()) {
            state = -3;
        } else if (!queue.isEmpty() && playlistManager.hasBlockedTrack()) {
            if (!MediaUtils.isNetworkConnected(context)) {
                state = -1;
            } else if (removeIncompatibleTracks()) {
                state = -2;
            }
        }
        return state;
    }

    /**
     * Returns true only when Wi-Fi is off, a queued track is blocked and the dialog was never
     * shown; otherwise it removes queued tracks that the mp3 or video blocking preferences forbid
     * and returns false.
     */
    private boolean removeIncompatibleTracks() {
        boolean dialogShown = PreferencesHelper.isMp3AndVideoAutomixDialogShown(context);
        if (!MediaUtils.isWifiConnected(context) && playlistManager.hasBlockedTrack()) {

            if (!dialogShown) {
                return true;

            } else {
                boolean mp3Block = PreferencesHelper.isMp3In3gBlocked(context);
                boolean vimeoBlock = PreferencesHelper.isVideoIn3gBlocked(context);

                List<Track> queue = playlistManager.getTracks();
                for (Track track : queue) {
                    if (mp3Block && TrackUtils.isOnlineAudioTrack(track)) {
                        playlistManager.removeTrack(track);
                    }
                    if (vimeoBlock && track instanceof VimeoVideo) {
                        playlistManager.removeTrack(track);
                    }
                }
            }
        }
        return false;
    }


    //----------------------------------------------------
    // Helpers

    public int getSourceProviderId(Track track) {
        // Returns the provider id of an online track whose provider's auth handler reports it is
        // not connected; returns -1 for offline tracks, for track types not listed and for
        // connected providers.
        if (TrackUtils.isOnlineTrack(track)) {
            AbstractDataProvider dataProvider = null;

            if (track instanceof SoundcloudTrack) {
                dataProvider = (AbstractDataProvider) SourceManager.getInstance().getSource(3);
            } else if (track instanceof DeezerTrack) {
                dataProvider = (AbstractDataProvider) SourceManager.getInstance().getSource(2);
            } else if (track instanceof TrackItem) {
                dataProvider = (AbstractDataProvider) SourceManager.getInstance().getSource(7);
            } else if (track instanceof com.belberio.android.sdk.cache.model.TrackItem) {
                dataProvider = (AbstractDataProvider) SourceManager.getInstance().getSource(8);
            } else if (track instanceof NetworkTrack) {
                // Network tracks look up their provider by the track's own source id instead of a
                // fixed one.
                dataProvider = (NetworkAudioSource) SourceManager.getInstance().getSource(track.getSourceId());
            }

            // a source that is not connected excludes its tracks
            if (dataProvider != null && !dataProvider.getAuthHandler().isConnected()) {
                return dataProvider.getId();
            }
        }
        return -1;
    }

    @Override
    public void onPlayingStatusDidChange(boolean bool, SSDeckController ssDeckController) {
    }

    @Override
    public void onEndOfMusic(SSDeckController ssDeckController) {
    }

    @Override
    public void onBrakeInActiveChanged(boolean bool, SSDeckController ssDeckController) {
    }

    @Override
    public void onBrakeInDurationChanged(float v, SSDeckController ssDeckController) {
    }

    @Override
    public void onBrakeOutActiveChanged(boolean bool, SSDeckController ssDeckController) {
    }

    @Override
    public void onBrakeOutDurationChanged(float v, SSDeckController ssDeckController) {
    }

    @Override
    public void onTrackLoaded(SSDeckController deckController, boolean success) {
        // Only a successful load on the awaited deck counts; a load on any other deck, or one
        // after currentDeck was cleared, is ignored.
        if (success && deckController.getDeckIdentifier() == currentDeck) {
            // start's load passes true; the reload after a crossfade passes false, so that deck
            // stays paused.
            if (playOnLoad) {
                decks[currentDeck].play();
            }
            completeTransition();
        }
    }

    @Override
    public void onTrackUnloaded(SSDeckController ssDeckController, boolean bool) {
        // nothing to do here
    }

    @Override
    public void onTrackLoading(SSDeckController ssDeckController, boolean bool) {
        // nothing to do here
    }

    @Override
    public void onTrackUnloading(SSDeckController ssDeckController, boolean bool) {
        // nothing to do here
    }

    @Override
    public void onTrackLoadFailed(SSDeckController ssDeckController) {
        // relay error to UI
        if (uiListener != null) {
            uiListener.onTrackLoadFailed();
        }
    }

    /**
     * Freezes the crossfader; the paused task keeps reposting itself every 50 ms without moving
     * it.
     */
    public void suspendCrossfade() {
        if (crossfadeTask != null) {
            crossfadeTask.setPaused(true);
        }
    }

    public void resumeCrossfade() {
        if (crossfadeTask != null) {
            crossfadeTask.setPaused(false);
        }
    }

    public boolean isCrossfading() {
        return crossfadeActive;
    }

    public float getStartAutomixMs() {
        return startAutomixMs;
    }

    /** How long the transition takes, in milliseconds. */
    public float getTransitionTime() {
        return transitionDurationMs;
    }

    public void loadPreferences() {
        // With the defaults of 30 s and 10 s, this gives 30000 ms and 10000 ms.
        startAutomixMs = prefs.getFloat(context.getString(StringRes.prefKeyStartAutomix), 30) * 1000F;
        transitionDurationMs = prefs.getFloat(context.getString(StringRes.prefKeyDurationTransitionAutomix), 10) * 1000F;
        // A transition longer than the start lead is cut to 1500 ms less than the lead; a lead of
        // 8 s with a transition of 10 s gives 6500 ms.
        if (transitionDurationMs > startAutomixMs) {
            transitionDurationMs = startAutomixMs - 1500F;
        }

        int deck = getNextDeck();
        if (deck != -1) {
            // With less time left on the playing deck than the transition needs, it is shortened
            // to end 1000 ms early, but lasts one 50 ms tick at least; 7000 ms left gives 6000 ms.
            int timeRemaining = decks[deck].getDurationMilliseconds() - decks[deck].getCurrentTimeMilliseconds();
            if (timeRemaining < transitionDurationMs) {
                transitionDurationMs = Math.max(timeRemaining - 1000, 50);
            }
        }

        autoSync = prefs.getBoolean(context.getString(StringRes.prefKeyActiveAutosync), false);
        // Defaults to entry 0 of effectNames, which applyEffect treats as no effect.
        automixEffect = prefs.getString(context.getString(StringRes.prefKeyAutomixEffects), effectNames[0]);
    }

    private void applyEffect(String currentEffect, boolean activate, int deckId) {
        // Names are matched ignoring case, and a name that matches none of the first three entries
        // changes nothing.
        if (!currentEffect.equalsIgnoreCase(effectNames[0])) {
            if (currentEffect.equalsIgnoreCase(effectNames[1])) {
                decks[deckId].setEchoActive(activate);
            } else if (currentEffect.equalsIgnoreCase(effectNames[2])) {
                decks[deckId].setReverseActive(activate);
            }
        }
    }

    /**
     * Listeners are notified only for manual transitions, when autoTransition is false.
     */
    public void addCrossfadeListener(CrossfadeListener crossfadeListener) {
        crossfadeListeners.add(crossfadeListener);
    }

    public boolean removeCrossfadeListener(CrossfadeListener crossfadeListener) {
        return crossfadeListeners.remove(crossfadeListener);
    }

    /**
     * Each listener setter replaces the previous listener, and null turns its notifications off,
     * because every call site checks for null.
     */
    public void setStateListener(AutomixStateListener listener) {
        stateListener = listener;
    }

    public void setUiListener(AutomixUiListener uiListener) {
        this.uiListener = uiListener;
    }

    public void setProgressListener(AutomixProgressListener progressListener) {
        this.progressListener = progressListener;
    }
}
