package com.renvoza.core.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.b.a.ids.LayoutIds;
import com.b.a.ids.ViewIds;
import com.belberio.android.sdk.soundsystem.library.SSDefaultDeckController;
import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.belberio.android.sdk.soundsystem.library.ui.spectrums.AutomixSpectrumGlSurfaceView;
import com.belberio.apps.renvoza.expert.lenn.R;
import com.drariza.MoveSwapBuilder;
import com.renvoza.core.deck.AutomixManager;
import com.renvoza.core.deck.AutomixProgressListener;
import com.renvoza.core.deck.AutomixStateListener;
import com.renvoza.core.deck.AutomixUiListener;
import com.renvoza.core.deck.CrossfadeListener;
import com.renvoza.core.deck.DeckManager;
import com.renvoza.core.deck.DeckProgressMonitor;
import com.renvoza.core.deck.QueueListener;
import com.renvoza.core.deck.QueueManager;
import com.renvoza.core.ui.automix.AutomixLinearLayoutManager;
import com.renvoza.core.ui.automix.AutomixTimeView;
import com.renvoza.core.ui.automix.AutomixTitlePresentation;
import com.renvoza.core.ui.automix.AutomixVinylView;
import com.renvoza.core.ui.automix.SnappyRecyclerView;
import com.renvoza.core.ui.automix.adapter.AutomixAdapter;
import com.renvoza.core.ui.automix.adapter.TrackListener;
import com.renvoza.core.ui.dialogs.CellularDownloadDialog;
import com.renvoza.core.util.SoundSystemUtils;
import com.sdk.android.djit.datamodels.Track;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The automix screen: the automix queue as a stacked list (the next track on the right), tracks
 * added from the library, removed by swipe, reordered by drag; the play/pause, shuffle, skip and
 * settings buttons. The transitions themselves run in AutomixManager.
 * <p>
 * The list shows the queue reversed: list index i is queue index (count - 1 - i).
 */
public class AutomixActivity extends AppCompatActivity implements TrackListener, AutomixStateListener, CrossfadeListener,
        AutomixUiListener, AutomixProgressListener {

    SnappyRecyclerView recyclerView;
    AutomixAdapter automixAdapter;
    AutomixLinearLayoutManager layoutManager;
    AutomixManager automixManager;
    QueueManager queueManager;
    SSDefaultDeckController[] decks;
    boolean shuffleEnabled;
    AutomixActionEventToggler eventToggler;
    DeckProgressMonitor progressMonitor;

    CompoundButton toggleView;
    View toolbarView;
    View backgroundView;
    View contentView;
    View progressView;
    AutomixTimeView timeView;
    ImageView coverView;
    AutomixSpectrumGlSurfaceView spectrumView;
    AutomixTitlePresentation transitionController;
    AutomixVinylView coverController;

    /** Where a track picked in the library goes (list position), -1 for the queue's end. */
    private int addPosition = -1;

    /**
     * Whether automix may start now. With streaming tracks queued on a mobile network before the
     * user answered the mobile-data question, the question is asked first and the callback gets
     * the answer; false is returned then.
     */
    public static boolean canStartAutomix(AppCompatActivity activity, AutomixCallback callback) {
        if (AutomixManager.getInstance(activity).getBlockingState() != -2) {
            return true;
        }
        QueueManager queue = QueueManager.getInstance();
        CellularDownloadDialog dialog = new CellularDownloadDialog();
        dialog.setCallback(new AutomixDialogCallback(dialog, activity, new ArrayList<>(queue.getTracks()), queue, callback));
        dialog.show(activity.getSupportFragmentManager(), "CellularDownloadDialog");
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_automix);
        automixManager = AutomixManager.getInstance(this);
        queueManager = QueueManager.getInstance();
        decks = new SSDefaultDeckController[]{
                (SSDefaultDeckController) SSInterface.getInstance().getDeckControllersForId(0).get(0),
                (SSDefaultDeckController) SSInterface.getInstance().getDeckControllersForId(1).get(0)};

        contentView = findViewById(ViewIds.automix_main_container);
        toolbarView = findViewById(ViewIds.automix_button_add_line);
        backgroundView = findViewById(ViewIds.automix_cover_list_background);
        coverView = (ImageView) findViewById(ViewIds.automix_background_cover);
        progressView = findViewById(R.id.automix_loading);
        progressView.setOnTouchListener(new AutomixTouchAlphaFilter(this));
        timeView = (AutomixTimeView) findViewById(ViewIds.automix_time_view);
        spectrumView = (AutomixSpectrumGlSurfaceView) findViewById(ViewIds.automix_spectrum);
        transitionController = (AutomixTitlePresentation) findViewById(ViewIds.automix_title_presentation);
        coverController = (AutomixVinylView) findViewById(ViewIds.automix_vinyl);
        toggleView = (CompoundButton) findViewById(ViewIds.automix_button_play_pause);
        toggleView.setOnCheckedChangeListener(new PlaybackCheckedListener(this));
        ((CompoundButton) findViewById(ViewIds.automix_button_shuffle)).setOnCheckedChangeListener(new ShuffleCheckedListener(this));
        findViewById(ViewIds.automix_button_settings).setOnClickListener(new OpenSettingsClickListener(this));
        findViewById(ViewIds.automix_button_next).setOnClickListener(new PlayClickListener(this));
        findViewById(ViewIds.automix_button_add_track).setOnClickListener(new AddTrackClickListener(this));
        findViewById(ViewIds.automix_button_stop_automix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                automixManager.stop();
                finish();
            }
        });

        recyclerView = (SnappyRecyclerView) findViewById(ViewIds.automix_cover_list_view);
        layoutManager = new AutomixLinearLayoutManager(this, 0, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        automixAdapter = new AutomixAdapter(this, new ArrayList<Track>());
        automixAdapter.setOrientation(0);
        automixAdapter.addListener(this);
        automixAdapter.registerAdapterDataObserver(new AutomixAdapterObserver(this));
        recyclerView.setAdapter(automixAdapter);
        recyclerView.getViewTreeObserver().addOnPreDrawListener(new AutomixPreDrawListener(this));
        recyclerView.addOnScrollListener(new AutomixScrollListener(this));
        recyclerView.setOnCoverListAnimationListener(new AutomixSlideCallbacks(this));
        new MoveSwapBuilder().setRecyclerView(recyclerView).useDefaultAnimator().setPredicate(new AutomixSwipeCallback(this))
                .setListener(new AutomixActionListener(this)).build();
        new ItemTouchHelper(new AutomixSwipeStateProvider(this)).attachToRecyclerView(recyclerView);
        eventToggler = new AutomixActionEventToggler(this);
        findViewById(ViewIds.automix_cover_list_button_back_to_start).setOnClickListener(new AutomixLastItemClickListener(this));

        automixManager.setStateListener(this);
        automixManager.setUiListener(this);
        automixManager.setProgressListener(this);
        automixManager.addCrossfadeListener(this);
        if (!automixManager.isRunning()) {
            automixManager.start();
        } else {
            // The playing deck; deck 0, as for start(), while none is loaded.
            onDeckChanged(Math.max(0, automixManager.getNextDeck()));
        }
        queueManager.addListener(queueFollower);
        progressMonitor = new DeckProgressMonitor(getApplicationContext());
        progressMonitor.startMonitoring();
    }

    @Override
    protected void onResume() {
        super.onResume();
        automixManager.loadPreferences();
        refreshAutomixState();
    }

    @Override
    protected void onDestroy() {
        progressMonitor.release();
        automixManager.setStateListener(null);
        automixManager.setUiListener(null);
        automixManager.setProgressListener(null);
        automixManager.removeCrossfadeListener(this);
        queueManager.removeListener(queueFollower);
        super.onDestroy();
    }

    /** The app opens its library on the source picked; tracks picked there join the queue. */
    protected void onLibrarySourceSelected(int clickedPosition) {
    }

    /** The add button of the list: the library opens, its tracks will go at this list position. */
    void addTrackAt(int position) {
        addPosition = position;
        onLibrarySourceSelected(0);
    }

    /** A position of -1 (a track no longer listed) removes nothing. */
    void removeTrackAt(int position) {
        if (position >= 0) {
            automixAdapter.removeTrack(position, true);
        }
    }

    /**
     * Shuffle: the track at this list position plays next. The queue already gave up the track
     * played, which the list still ends with; the list then follows the queue.
     */
    void selectTrackAt(int position) {
        queueManager.moveAutomixTrackOptional(queueIndex(position, automixAdapter.getTrackCount() - 1), 0, false);
        refreshAutomixState();
    }

    /** Brings the list to the current cover (its last item, as "Next up" does) plus the offset; the deck is not a position. */
    void setCurrentTrack(int deckId, int offset) {
        recyclerView.smoothScrollToPosition(Math.max(0, Math.min(automixAdapter.getItemCount() - 1 + offset, automixAdapter.getItemCount() - 1)));
    }

    void setOverlayVisible(boolean visible, int delay) {
        progressView.animate().alpha(visible ? 1 : 0).setStartDelay(delay)
                .setListener(new AutomixVisibilityAnimatorListener(this, visible)).start();
    }

    /** Brings the list in step with the queue (tracks added from the library, tracks played). */
    void refreshAutomixState() {
        List<Track> queue = queueAsList();
        int count = automixAdapter.getTrackCount();
        boolean same = queue.size() == count;
        for (int i = 0; same && i < count; i++) {
            same = queue.get(i) == automixAdapter.getTrack(i);
        }
        if (!same) {
            automixAdapter.removeTracks(0, count, false);
            automixAdapter.insertTracks(0, queue);
            // The covers come back straight: the screen's state at opening, the list at its current cover.
            toolbarView.setAlpha(1);
            setCurrentTrack(0, 0);
        }
        toggleView.setChecked(decks[0].getIsPlaying() || decks[1].getIsPlaying());
        updateScrollState();
    }

    void updateScrollState() {
        backgroundView.setAlpha(layoutManager.getCenteredPosition() >= automixAdapter.getLastTrackPosition() ? 1 : 0.5f);
    }

    private List<Track> queueAsList() {
        List<Track> tracks = new ArrayList<>(queueManager.getAutomixTracks());
        Collections.reverse(tracks);
        return tracks;
    }

    private int queueIndex(int listPosition, int listCount) {
        return listCount - 1 - listPosition;
    }

    // The list changed by the user: the queue follows.

    @Override
    public void onTrackInserted(Track track, int position) {
        queueManager.addAutomixTrack(track, queueIndex(position, automixAdapter.getTrackCount()), false);
    }

    @Override
    public void onTrackMoved(Track track, int fromPosition, int toPosition) {
        int count = automixAdapter.getTrackCount();
        queueManager.moveAutomixTrackOptional(queueIndex(fromPosition, count), queueIndex(toPosition, count), false);
        onQueueHeadChanged(fromPosition != toPosition && (queueIndex(fromPosition, count) == 0 || queueIndex(toPosition, count) == 0));
    }

    @Override
    public void onTrackRemoved(Track track, int position, boolean isSwipe) {
        // Before the removal, whose refill the list may show at once.
        int queueIndex = queueIndex(position, automixAdapter.getTrackCount() + 1);
        queueManager.removeAutomixTrackAt(queueIndex, false);
        onQueueHeadChanged(queueIndex == 0);
    }

    /**
     * As after a transition: with no crossfade running, the queue's new head is loaded on the other
     * deck, if there is one, once that deck holds its track.
     */
    private void onQueueHeadChanged(boolean headChanged) {
        if (headChanged && !automixManager.isCrossfading() && automixManager.getOtherDeck() >= 0
                && DeckManager.getInstance(this).getLoadedTrack(automixManager.getOtherDeck()) != null) {
            automixManager.loadTrackOnDeck(automixManager.getOtherDeck(), queueManager.peekAutomixTrack(), false);
        }
    }

    @Override
    public void onTracksRemoved(List<Track> removedTrack, int startPosition) {
        int count = automixAdapter.getTrackCount() + removedTrack.size();
        queueManager.removeAutomixTracks(queueIndex(startPosition + removedTrack.size() - 1, count), removedTrack.size());
    }

    // The queue changed elsewhere (a transition took its head, the library added tracks): the list follows.
    private final QueueListener queueFollower = new QueueListener() {
        @Override
        public void onTrackAdded(Track track, int position, boolean automix) {
            if (automix) {
                automixAdapter.addTrack(automixAdapter.getTrackCount() - position, track, false);
            }
        }

        @Override
        public void onTracksAdded(List<Track> tracks, int position) {
            refreshAutomixState();
        }

        @Override
        public void onTracksRemoved(List<Track> tracks, int startPosition, int itemCount) {
            if (automixAdapter.getTrack(automixAdapter.getTrackCount() - 1 - startPosition) == tracks.get(0)) {
                recyclerView.post(new AutomixSkipTask(AutomixActivity.this, startPosition, itemCount));
            }
        }

        @Override
        public void onTrackRemoved(Track track, int position) {
            if (automixAdapter.getTrack(automixAdapter.getTrackCount() - 1 - position) == track) {
                recyclerView.post(new AutomixNextTrackTask(AutomixActivity.this, position));
            }
        }

        @Override
        public void onTrackMoved(Track track, int startPosition, int endPosition) {
        }

        @Override
        public void onQueueCleared() {
        }
    };

    // The automix engine: the titles and the cover follow the deck that plays and the crossfade.

    @Override
    public void onDeckChanged(int deckId) {
        contentView.post(new AutomixTrackSelectRunnable(this, deckId, DeckManager.getInstance(this).getLoadedTrack(deckId)));
    }

    @Override
    public void onCrossfadeStarted(int destinationDeckId) {
        timeView.animateEnter();
        contentView.post(new AutomixTransitionRunnable(this, DeckManager.getInstance(this).getLoadedTrack(destinationDeckId), destinationDeckId));
    }

    @Override
    public void onCrossfadeProgress(int destinationDeckId, float percentageComplete) {
        contentView.post(new AutomixVolumeRunnable(this, percentageComplete));
    }

    @Override
    public void onCrossfadeEnded(int destinationDeckId) {
        eventToggler.onDragEnd();
        coverController.swapDecks();
        timeView.animateExit();
        transitionController.centerTracks();
        contentView.post(new AutomixTrackSelectRunnable(this, destinationDeckId, DeckManager.getInstance(this).getLoadedTrack(destinationDeckId)));
    }

    @Override
    public void onTransitionResult(boolean transitionInitiated) {
        contentView.post(new AutomixHideRunnable(this));
        // After the queue follower's tasks, posted as the transition took the queue's head.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (automixManager.isRunning()) {
                    refreshAutomixState();
                }
            }
        });
    }

    /** Automix waits on a deck's load: the loading indicator shows. */
    @Override
    public void onAutomixPaused() {
        contentView.post(new AutomixShowRunnable(this));
    }

    @Override
    public void onAutomixStopped() {
    }

    // Automix's news for the user: a failed load asks to drop its track, excluded sources badge their covers.

    @Override
    public void onTrackLoadFailed() {
        // The load that failed is the idle deck's, the list's next track unless the start took it off the queue.
        Track failed = DeckManager.getInstance(this).getLoadedTrack(Math.max(0, automixManager.getOtherDeck()));
        int position = automixAdapter.getTrackCount() - 1;
        while (position >= 0 && automixAdapter.getTrack(position) != failed) {
            position--;
        }
        SoundSystemUtils.showLoadError(this, getSupportFragmentManager(), 997, new AutomixLoaderCallbacks(this, position));
    }

    @Override
    public void onTrackExcluded(int sourceId) {
        automixAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAutomixBlocked() {
        automixAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNoTrackAvailable() {
        automixAdapter.notifyDataSetChanged();
    }

    // The next cover's loading dots follow automix's loads.

    @Override
    public void onLoadProgress(int deckId, long completed, long total) {
    }

    @Override
    public void onLoadComplete(File file, int deckId) {
        recyclerView.post(new HidePlayingIndicatorTask(this));
    }

    @Override
    public void onLoadStart(int deckId) {
        recyclerView.post(new ShowPlayingIndicatorTask(this));
    }

    @Override
    public void onLoadError(int deckId) {
        recyclerView.post(new DownloadFailedTask(this));
    }
}
