/*
 * Tells QueueManager's listeners about a manual-queue move when run on its handler. It reads the
 * track at endPosition from the queue at run time, not at the time of the move.
 */
package com.renvoza.core.deck;

class TrackMoveRunnable implements Runnable
{
    final QueueManager owner;
    final int startPosition;
    final int endPosition;
    TrackMoveRunnable(QueueManager owner, int startPosition, int endPosition)
    {
        this.owner = owner;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
    }
    @Override
    public void run()
    {
        for (QueueListener listener : owner.listeners)
        {
            listener.onTrackMoved(owner.tracks.get(endPosition), startPosition, endPosition);
        }
    }
    
}
