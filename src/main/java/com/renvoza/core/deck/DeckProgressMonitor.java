/*
 * Polls both decks once a second while monitoring is on, reports each playing deck's position
 * through TimeReceiver and, while the automix runs, signals that a track is near its end. The deck
 * observers drive the loop: a deck that starts playing starts the poll, and a successful load
 * refreshes the cached length that the end check uses. Each run posts itself again on the handler,
 * so polling goes on until stopMonitoring or release removes it, even when no deck is playing.
 */
package com.renvoza.core.deck;

import android.content.Context;
import android.os.Handler;

import com.belberio.android.sdk.soundsystem.library.SSDeckController;
import com.belberio.android.sdk.soundsystem.library.SSDefaultDeckController;
import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.belberio.android.sdk.soundsystem.library.event.SSLoadAudioItemObserver;
import com.belberio.android.sdk.soundsystem.library.event.SSPlayingStatusObserver;
import com.renvoza.core.receivers.TimeReceiver;

public class DeckProgressMonitor implements SSLoadAudioItemObserver, SSPlayingStatusObserver, Runnable
{
    /**
     * Slots 0 and 1 match the deck identifiers that onTrackLoaded uses to index durationsMs.
     */
    private SSDefaultDeckController[] decks;
    /**
     * Cached track lengths per deck. 0.0 means no length is known, and that turns off the
     * track-ending check for that deck.
     */
    private double[]                  durationsMs;
    private Handler                   handler;
    private Context                   context;
    /**
     * One pass fills this for both decks, so after a tick it holds the position of the last
     * playing deck.
     */
    private int                       currentPositionMs;
    private AutomixManager            automixManager;

    public DeckProgressMonitor(Context context)
    {
        // Bound to the Looper of the constructing thread, and run executes there.
        this.handler = new Handler();
        this.context = context;

        this.decks = new SSDefaultDeckController[2];

        this.decks[0] = ((SSDefaultDeckController) SSInterface
                .getInstance().getDeckControllersForId(0).get(0));
        // Both decks get a playing-status observer, so playback changes on either deck post the
        // poll.
        this.decks[0].addPlayingStatusObserver(this);
        this.decks[0].addLoadAudioItemObserver(this);

        this.decks[1] = ((SSDefaultDeckController) SSInterface
                .getInstance().getDeckControllersForId(1).get(0));
        this.decks[1].addPlayingStatusObserver(this);
        this.decks[1].addLoadAudioItemObserver(this);

        this.durationsMs = new double[2];
        this.durationsMs[0] = 0.0;
        this.durationsMs[1] = 0.0;
        // A deck loaded before the monitor existed never sends onTrackLoaded, so its length is
        // read here.
        if (this.decks[0].getIsLoaded())
        {
            this.durationsMs[0] = this.decks[0]
                    .getDurationMilliseconds();
        }
        if (this.decks[1].getIsLoaded())
        {
            this.durationsMs[1] = this.decks[1]
                    .getDurationMilliseconds();
        }
        // The automix running state and its lead time are read from this on every tick.
        automixManager = AutomixManager.getInstance(this.context);
    }

    @Override
    public void run()
    {
        for (int deckId = 0; deckId < 2; ++deckId)
        {
            if (decks[deckId].getIsPlaying())
            {
                currentPositionMs = decks[deckId].getCurrentTimeMilliseconds();
                TimeReceiver.updatePosition(context, currentPositionMs, deckId);

                if (automixManager.isRunning())
                {
                    // Si mon nombre de ms avant le end est indique, je commence l'automix
                    double trackDuration = durationsMs[deckId];
                    if (trackDuration != 0)
                    {
                        int startAutomixMs = (int) automixManager.getStartAutomixMs();

                        // Example: a 240000 ms track with startAutomixMs 10000 triggers from
                        // 230000 ms on. The check repeats every second, so the notice goes out on
                        // each tick until the deck stops playing or the poll is removed.
                        if (currentPositionMs >= trackDuration - startAutomixMs)
                        {
                            // Ask for AutomixMessage.
                            TimeReceiver.notifyTrackEnding(
                                    context,
                                    startAutomixMs,
                                    deckId);
                        }
                    }
                }
            }
        }
        // Posted again on every run, so only removeCallbacks ends the loop.
        handler.postDelayed(this, 1000);
    }

    @Override
    public void onPlayingStatusDidChange(boolean playing, SSDeckController deckController)
    {
        // Only a start of playback triggers polling. A pause leaves the loop running.
        if (deckController.getIsPlaying())
        {
            startMonitoring();
        }
    }

    @Override
    public void onEndOfMusic(SSDeckController deckController)
    {

    }

    @Override
    public void onBrakeInActiveChanged(boolean active, SSDeckController deckController)
    {

    }

    @Override
    public void onBrakeInDurationChanged(float duration, SSDeckController deckController)
    {

    }

    @Override
    public void onBrakeOutActiveChanged(boolean active, SSDeckController deckController)
    {

    }

    @Override
    public void onBrakeOutDurationChanged(float duration, SSDeckController deckController)
    {

    }

    public void stopMonitoring()
    {
        handler.removeCallbacks(this);
    }

    public void startMonitoring()
    {
        // One self-reposting poll: the running one is taken off before it is posted again.
        handler.removeCallbacks(this);
        handler.postDelayed(this, 1000);
    }

    /**
     * Stops polling for good: the monitor also leaves the decks' observers it joined when made.
     */
    public void release()
    {
        stopMonitoring();
        decks[0].removePlayingStatusObserver(this);
        decks[0].removeLoadAudioItemObserver(this);
        decks[1].removePlayingStatusObserver(this);
        decks[1].removeLoadAudioItemObserver(this);
    }

    @Override
    public void onTrackLoaded(SSDeckController deckController, boolean success)
    {
        if (success && durationsMs != null)
        {
            // The identifier indexes the two-slot arrays directly, so it must be 0 or 1. An unload
            // does not clear the cached length.
            int deckId = deckController.getDeckIdentifier();
            durationsMs[deckId] = decks[deckId].getDurationMilliseconds();
        }
    }

    @Override
    public void onTrackUnloaded(SSDeckController deckController, boolean success)
    {

    }

    @Override
    public void onTrackLoading(SSDeckController deckController, boolean success)
    {

    }

    @Override
    public void onTrackUnloading(SSDeckController deckController, boolean success)
    {

    }

    @Override
    public void onTrackLoadFailed(SSDeckController deckController)
    {

    }
}
