package com.renvoza.core.deck;

/**
 * Moves the crossfader step by step from the source deck to the destination deck.
 */
class CrossfadeTask implements Runnable {

    private float progress;
    private float crossFader;
    private boolean cancelled;
    private boolean paused;
    /**
     * Crossfader change per 50 ms tick. From 0 toward deck 1 over 10000 ms: step = 50 * 1 / 10000
     * = 0.005, about 200 ticks.
     */
    private float step;
    int sourceDeck;
    private int destDeck;
    private final Runnable transitionStarter;
    final AutomixManager automix;

    public CrossfadeTask(AutomixManager manager, int crossSource, int crossDestination) {
        automix = manager;
        transitionStarter = new TransitionStarter(this);
        sourceDeck = crossSource;
        destDeck = crossDestination;

        // Crossfader change applied on each 50 ms tick
        step = 50F * Math.abs(manager.turntable.getCrossFader() - destDeck) / automix.transitionDurationMs;
        // Stops tryStartTransition and the time receiver from starting another crossfade until
        // this one ends.
        manager.crossfadeActive = true;
        cancelled = false;
    }

    @Override
    public void run() {
        if (!cancelled) {
            try {
                if (!paused) {
                    if (sourceDeck == 0) {
                        // Clamped to 0..1; leaving deck 0 moves toward 1, leaving deck 1 moves
                        // toward 0.
                        crossFader = Math.min(1F, Math.max(0F, automix.turntable.getCrossFader() + step));
                        // 0 to 1
                        progress = crossFader;
                    } else {
                        crossFader = Math.min(1F, Math.max(0F, automix.turntable.getCrossFader() - step));
                        // 1 to 0
                        progress = 1 - crossFader;
                    }
                    automix.turntable.setCrossFader(crossFader);

                    // send event if triggered manually
                    if (!automix.autoTransition) {
                        for (CrossfadeListener crossfadeListener : automix.crossfadeListeners) {
                            crossfadeListener.onCrossfadeProgress(destDeck, progress);
                        }
                    }

                    // Exact float comparison holds because clamping pins the final value to
                    // exactly 0 or 1; destDeck doubles as the crossfader end point.
                    if (crossFader == destDeck) {
                        // send event if triggered manually
                        if (!automix.autoTransition) {
                            for (CrossfadeListener crossfadeListener : automix.crossfadeListeners) {
                                crossfadeListener.onCrossfadeEnded(destDeck);
                            }
                        }

                        // stop playing prior to deck loading
                        automix.decks[sourceDeck].pause();
                        // load the next track on the source deck after 3 seconds
                        automix.handler.postDelayed(transitionStarter, 3000L);

                        // pause until load proceeds
                        automix.pauseTransitions();

                        // Cleared before the 3 s delay ends, since TransitionStarter loads only
                        // while no crossfade runs. Later transitions count as manual until start
                        // sets autoTransition again.
                        automix.crossfadeActive = false;
                        automix.autoTransition = false;
                        cancel();
                    }
                }
            } finally {
                // Run again; the next run stops once cancelled
                automix.handler.postDelayed(this, 50L);
            }
        }
    }

    /**
     * Only sets a flag; the tick already posted runs once more and stops without reposting.
     */
    protected void cancel() {
        this.cancelled = true;
    }

    /**
     * While paused, ticks keep being posted but the crossfader does not move.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
