/*
 * Finishes loading a track whose file had to be downloaded. A failure hides the deck's progress
 * bar and shows a short toast. A saved file is loaded into DeckManager under the data id of the
 * track already registered on that deck, using the autoplay flag that TrackLoadReceiver stored.
 * The deck's header, spectrum and cover are then filled, as TrackLoadReceiver does for an offline
 * load. Start and progress events are ignored.
 */
package com.renvoza.edjingexpert.activities;

import android.view.View;
import android.widget.Toast;

import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.core.deck.DeckManager;
import com.renvoza.core.util.TransferListener;

import java.io.File;

class TrackDownloadListener implements TransferListener{


    final PlatineActivity activity;

    TrackDownloadListener(PlatineActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDownloadStarted(File file, int deckIndex) {
        //nothing
    }

    @Override
    public void onDownloadFailed(int deckIndex) {
        //stop progress bar
        activity.progressBars[deckIndex].setVisibility(View.GONE);
        Toast.makeText(activity.progressBars[deckIndex].getContext(),
                activity.getResources().getString(R.string.multisource_download_failed),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProgress(long progress, long total, int deckIndex) {
        //nothing
    }

    @Override
    public void onFileSaved(File file, int deckIndex) {
        // getLoadedTrack(deckIndex) must already return a track for this deck, because its data id
        // is reused for the saved file.
        DeckManager.getInstance(activity.getApplicationContext()).loadFile(DeckManager
                .getInstance(activity.getApplicationContext()).getLoadedTrack(deckIndex)
                .getDataId(), file.getAbsolutePath(), deckIndex, activity.trackAutoPlay[deckIndex]);

        //stop progress bar
        activity.progressBars[deckIndex].setVisibility(View.GONE);
        // The spectrum is shown only after the file has been handed to DeckManager.
        activity.centerContainer.showSpectrum(deckIndex);
        // Name, artist and info come from the arrays that TrackLoadReceiver fills for a track that
        // is not offline.
        activity.vinylViews[deckIndex].setCoverUrl(activity.trackInfo[deckIndex]);
        // Tablets swap the default header for the sliding header, filled with the stored name,
        // artist and info.
        if (activity.isTablet) {

            activity.tabletHeaders[deckIndex].update();
            activity.tabletHeaders[deckIndex].trackView.setTrack
                    (activity.trackName[deckIndex],
                            activity.trackArtist[deckIndex],
                            activity.trackInfo[deckIndex]);
            activity.tabletHeaders[deckIndex].controlsView.reset();
            activity.tabletHeaders[deckIndex].setVisibility(View.VISIBLE);
            activity.defaultHeaders[deckIndex].setVisibility(View.GONE);

        } else {
            // Smartphones restore the deck's FX page, switch the menu to the spectrum page, fill
            // and refresh it, and select the spectrum button.
            activity.centerContainer.restoreFxPage(deckIndex);
            // For smartphones
            activity.menuPages[deckIndex].setCurrentPage(activity.spectrumMenus[deckIndex]);
            activity.spectrumMenus[deckIndex].setTrackInfo(activity.trackName[deckIndex], activity
                    .trackArtist[deckIndex], activity.trackInfo[deckIndex]);
            activity.deckViews[deckIndex].setTrackInformation(activity.trackInfo[deckIndex]);
            activity.spectrumMenus[deckIndex].refresh();

            activity.selectSpectrumButton(deckIndex);
        }
    }
}
