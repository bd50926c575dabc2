/*
 * Updates PlatineActivity when a track starts loading and when it has loaded on a deck. Loading
 * shows the deck's progress bar. On load it records the data id and autoplay flag, enables the
 * play button and unlocks the menu controls for the layout in use. It also resets the ratio/sync
 * view and, on the first load only, wires the tablet jump buttons. Offline tracks get their header
 * and spectrum filled here at once; for other tracks TrackDownloadListener fills them after the
 * download. Each load ends by refreshing PlaybackService and advancing the tutorial.
 */
package com.renvoza.edjingexpert.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.core.receivers.PlaybackNotifier;
import com.renvoza.core.services.PlaybackService;

class TrackLoadReceiver extends PlaybackNotifier{

    final PlatineActivity activity;
    final Resources resources;

    TrackLoadReceiver(PlatineActivity activity,Context context, Resources resources){
        super(context);
        this.activity = activity;
        this.resources = resources;
    }

    @Override
    public void onTrackLoading(int deckIndex) {
        super.onTrackLoading(deckIndex);
        activity.progressBars[deckIndex].setVisibility(View.VISIBLE);
    }

    @Override
    public void onTrackLoaded(int deckIndex, String trackName, String artistName, String coverUrl, double duration,
                    String dataId, boolean playing, boolean offline) {

        // Index of the opposite deck: 1 for deck 0 and 0 for any other index.
        int otherDeckIndex;
        if (deckIndex == 0) {
            otherDeckIndex = 1;
        } else {
            otherDeckIndex = 0;
        }
        // TrackDownloadListener reads trackAutoPlay to decide whether the downloaded file starts
        // playing.
        activity.deckTrackIds[deckIndex] = dataId;
        activity.trackAutoPlay[deckIndex] = playing;
        // The play button is only touched for an offline track. A non-playing deck that has never
        // played yet keeps its current check state.
        if (offline) {
            if (playing) {
                activity.deckPlayButtons[deckIndex].setChecked(true);
            } else if (!activity.deckControllers[deckIndex].getIsPlaying() && activity.firstPlayingDeck[deckIndex]) {
                // do nothing
            } else {
                activity.deckPlayButtons[deckIndex].setChecked(false);
            }
        }
        activity.deckPlayButtons[deckIndex].setEnabled(true);
        if (activity.isTablet) {
            int textID;
            if (deckIndex == 0) {
                textID = R.id.default_add_track_text_deck_a;
            } else {
                textID = R.id.default_add_track_text_deck_b;
            }
            // Deck 0 and deck 1 get different text colors for their default add-track label.
            int textColor;
            if (deckIndex == 0) {
                textColor = resources.getColor(R.color.renvoza_orange);
            } else {
                textColor = resources.getColor(R.color.white);
            }
            TextView defaultTrackText = (TextView) activity.findViewById(textID);
            defaultTrackText.setTextColor(textColor);

            // Unlock buttons
            activity.cueMenuButtons[deckIndex].setEnabled(true);
            activity.loopMenuButtons[deckIndex].setEnabled(true);
            activity.tempoMenuButtons[deckIndex].setEnabled(true);
            // Display sliding header
            if (offline) {
                activity.tabletHeaders[deckIndex].update();
                activity.tabletHeaders[deckIndex].trackView.setTrack(trackName, artistName, coverUrl);
                activity.tabletHeaders[deckIndex].controlsView.reset();
                activity.tabletHeaders[deckIndex].setVisibility(View.VISIBLE);
                activity.defaultHeaders[deckIndex].setVisibility(View.GONE);
                activity.centerContainer.showSpectrum(deckIndex);
            }
            // Change jump on click
            if (activity.firstPlayingDeck[deckIndex]) {
                // jumpVal is the free width of the track view: its width minus the content width
                // and the content's left and right padding. Example: 800 - 500 - (20 + 20) = 260,
                // so each jump button moves the deck by -260.
                float jumpVal = (float) activity.tabletHeaders[deckIndex].trackView.getWidth() -
                        activity.tabletHeaders[deckIndex].trackView.contentView.getWidth() -
                        (activity.tabletHeaders[deckIndex].trackView.contentView.getPaddingRight() +
                                activity.tabletHeaders[deckIndex].trackView.contentView.getPaddingLeft());
                // Cue, loop and tempo map to menu pages 0, 1 and 2. These listeners are set only
                // while firstPlayingDeck is true, and that flag is cleared below, so the offset
                // measured at the first load is kept for later loads.
                activity.cueMenuButtons[deckIndex].setOnClickListener(new
                        DeckJumpClickListener(activity,-jumpVal, deckIndex, 0));
                activity.loopMenuButtons[deckIndex].setOnClickListener(new
                        DeckJumpClickListener(activity,-jumpVal, deckIndex, 1));
                activity.tempoMenuButtons[deckIndex].setOnClickListener(new
                        DeckJumpClickListener(activity,-jumpVal, deckIndex, 2));
            }
            // Reset menu
            activity.unselectMenuPage(deckIndex, 0);
            // Each of the three pages is unselected and menuSelectedIndex is set to -1 after each
            // one, so every load starts with all tablet menus closed before resetAnimations.
            activity.selectMenuPage(-1, deckIndex);
            activity.unselectMenuPage(deckIndex, 1);
            activity.selectMenuPage(-1, deckIndex);
            activity.unselectMenuPage(deckIndex, 2);
            activity.selectMenuPage(-1, deckIndex);
            activity.resetAnimations();

        } else {
            // Smartphone
            activity.openMenuButtons[deckIndex].setIsActive(true);
            activity.openMenuButtons[deckIndex].setEnabled(true);
            if (offline) {
                activity.menuPages[deckIndex].setCurrentPage(activity.spectrumMenus[deckIndex]);
                activity.spectrumMenus[deckIndex].setTrackInfo(trackName, artistName, coverUrl);
                activity.deckViews[deckIndex].setTrackInformation(coverUrl);
                activity.selectSpectrumButton(deckIndex);
                activity.centerContainer.showSpectrum(deckIndex);
            }

            // The smartphone pull-down is marked closed, and both deck views are refreshed, not
            // only the loaded one.
            activity.menuOpened[deckIndex] = false;

            activity.deckViews[deckIndex].refreshState();
            activity.deckViews[otherDeckIndex].refreshState();
        }
        // Cleared only after the branches above, which read it to decide on the play button and
        // the jump listeners.
        activity.firstPlayingDeck[deckIndex] = false;
        activity.ratioSyncViews[deckIndex].setIsComputeBpm(false);
        activity.ratioSyncViews[deckIndex].setIsSync(false);
        // When computationToggle is false, both decks' ratio/sync views are disabled, this deck's
        // computationDone is cleared and the flag becomes true. Later loads skip this block while
        // the flag stays true.
        if (!activity.computationToggle) {
            activity.ratioSyncViews[deckIndex].setIsEnable(false);
            activity.ratioSyncViews[otherDeckIndex].setIsEnable(false);

            activity.computationToggle = !activity.computationToggle;
            activity.computationDone[deckIndex] = false;
        }
        // Names are stored only for a track that is not offline. TrackDownloadListener reads them
        // to fill the headers once the file is saved.
        if (!offline) {
            activity.trackName[deckIndex] = trackName;
            activity.trackArtist[deckIndex] = artistName;
            activity.trackInfo[deckIndex] = coverUrl;
        }

        PlaybackService.refresh(activity.getApplicationContext());

        // Advances the tutorial on every load, offline or not.
        activity.nextTutorialStep();
    }
}
