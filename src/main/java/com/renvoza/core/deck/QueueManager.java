/*
 * Keeps two playlists. One is a manual queue that the edit methods persist through
 * PreferencesHelper. The other is an automix queue, built at start from the tracks on the decks,
 * the manual queue and a pool of media-store candidates. While the automix runs, removals and
 * polls top the automix queue back up to two entries. They draw candidates that are neither played
 * nor already queued, and a played list keeps drawn tracks from coming back until the pool is
 * reloaded. Changes go to registered QueueListeners, directly for most operations and through a
 * posted TrackMoveRunnable for manual moves.
 */
package com.renvoza.core.deck;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.belberio.android.sdk.mediasource.SourceManager;
import com.belberio.android.sdk.library.cache.MediaStoreLibrary;
import com.belberio.android.sdk.library.media.cursor.TrackItem;
import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.belberio.android.sdk.soundsystem.library.SSTurntableInterface;
import com.renvoza.core.AppConfig;
import com.renvoza.core.nearby.common.NearbyConstants;
import com.renvoza.core.nearby.NearbyTrack;
import com.renvoza.core.util.PreferencesHelper;
import com.renvoza.core.trackutil.TrackUtils;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.PagedResult;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Stores and manages the manual queue and the automix queue.
 */
public class QueueManager
{

    /**
     * Manual queue. It is package-visible so TrackMoveRunnable can read it when it reports a move.
     */
    final LinkedList<Track>                         tracks;
    /**
     * Pool that nextCandidate draws from. Drawn tracks leave it, and loadCandidates refills it
     * from the media store.
     */
    private final LinkedList<Track>                 candidateTracks;
    /**
     * Tracks already used by the automix, matched by dataId in isUnplayed. It is cleared whenever
     * the pool is reloaded, so old tracks become eligible again.
     */
    private List<Track>                             playedTracks;
    /**
     * Filled only while automixState is 1. Stopping clears it.
     */
    private LinkedList<Track>                       automixQueue;
    final List<QueueListener>                       listeners;
    private Handler                                 handler;
    private Context                                 context;
    // 0 when the automix is stopped, 1 when it is running.
    private int                                     automixState;
    private static QueueManager                     instance      = null;
    /**
     * Read on each draw in nextCandidate, so a change affects only later draws.
     */
    private boolean                                 shuffle       = false;




    /**
     * Only reachable through getInstanceWithInit.
     */
    private QueueManager(Context context)
    {
        this.tracks = new LinkedList<Track>();
        this.candidateTracks = new LinkedList<Track>();
        this.playedTracks = new ArrayList<Track>();
        this.automixQueue = new LinkedList<Track>();
        this.listeners = new ArrayList<QueueListener>();
        this.automixState = 0;
        this.context = context;
        // Handler() binds to the Looper of the calling thread, so the first getInstanceWithInit
        // call must run on a Looper thread.
        this.handler = new Handler();
    }

    /**
     * Throws until getInstanceWithInit has been called once.
     */
    public static QueueManager getInstance()
    {
        if (instance == null)
        {
            throw new IllegalStateException(
                    "You don't have call 'getInstanceWithInit(Context)' method for initialize this manager before call this method");
        }
        return instance;
    }

    /**
     * The first caller's context is kept. Later calls return the existing instance and ignore
     * their argument.
     */
    public static QueueManager getInstanceWithInit(Context context)
    {
        if (instance == null)
        {
            instance = new QueueManager(context);
        }
        return instance;
    }


    public boolean appendTrack(Track track)
    {
        return insertTrack(track, tracks.size());
    }

    public boolean insertTrack(Track track, int position)
    {
        // Listeners get onTrackAdded, with a false automix flag, only when the track was accepted.
        // A rejected or null track returns false without notice, and a bad position throws from
        // addTrackInternal.
        if (addTrackInternal(track, position))
        {
            for (QueueListener listener : listeners)
            {
                listener.onTrackAdded(track, position, false);
            }
            return true;
        }
        return false;
    }

    public void appendTracks(List<Track> dispatchedToQueueTracks)
    {
        insertTracks(dispatchedToQueueTracks, tracks.size());
    }

    /**
     * Each track goes right after the previous one, so list order is kept: [A,B] inserted at 2
     * puts A at 2 and B at 3. Listeners are told once, with the tracks that were accepted.
     */
    public void insertTracks(List<Track> dispatchedToQueueTracks, int position)
    {
        int startPosition = position;
        List<Track> addedTracks = new ArrayList<Track>();
        for (Track track : dispatchedToQueueTracks)
        {
            if (addTrackInternal(track, position))
            {
                addedTracks.add(track);
                // A rejected track does not advance the position, so the next accepted track takes
                // its slot.
                position++;
            }
        }
        // Listeners are notified even when no track was accepted, and then the list is empty.
        for (QueueListener listener : listeners)
        {
            listener.onTracksAdded(addedTracks, startPosition);
        }
    }


    private boolean addTrackInternal(Track track, int position)
    {
        boolean appendSucceed = false;
        // position may equal the size, which means append. Anything outside 0..size throws, and
        // this check comes before the null test, so a null track at a bad position still throws.
        if (position >= 0 && position <= tracks.size())
        {
            if (track != null)
            {
                MusicSource source = SourceManager.getInstance().getSource(track.getSourceId());
                boolean recording = false;
                // Recording status comes from the first turntable controller and is false when
                // there is none. It feeds the permission check together with the track's source.
                List<SSTurntableInterface> controllers = SSInterface.getInstance().getTurntableControllers();
                if (!controllers.isEmpty())
                {
                    recording = controllers.get(0).getIsRecording();
                }
                appendSucceed = TrackUtils.isAddToQueueAllowedDuringAutomix(context.getApplicationContext(), track, source, recording);
                if (appendSucceed)
                {
                    tracks.add(position, track);
                    // Saved after each accepted track, so a multi-track insert writes the queue
                    // once per track.
                    PreferencesHelper.saveQueue(context);
                }
            }
        }
        else
        {
            throw new IllegalArgumentException("the position isn't valid : position = " + position
                    + " and the size of list is : " + tracks.size());
        }
        return appendSucceed;
    }

    public void removeTrackAt(int position)
    {
        // An out-of-range position removes nothing, but the empty check, the cleared notice and
        // the save below still run.
        if (position >= 0 && position < tracks.size())
        {
            Track track = tracks.remove(position);
            for (QueueListener listener : listeners)
            {
                listener.onTrackRemoved(track, position);
            }
        }
        if (tracks.size() == 0)
        {
            for (QueueListener listener : listeners)
            {
                listener.onQueueCleared();
            }
        }
        PreferencesHelper.saveQueue(context);
    }

    public void removeTrack(Track track)
    {
        if (track != null)
        {
            // remove(Object) drops one equal element per call, so the loop removes every
            // occurrence. No onTrackRemoved is sent, only onQueueCleared if the queue ends up
            // empty.
            while (tracks.remove(track))
            {
            }
        }
        if (tracks.size() == 0)
        {
            for (QueueListener listener : listeners)
            {
                listener.onQueueCleared();
            }
        }
        PreferencesHelper.saveQueue(context);
    }

    public boolean containsTrack(Track track)
    {
        if (track != null)
        {
            List<Track> loopedList;
            // Checks whichever queue is active: the automix queue while it runs, the manual queue
            // otherwise. Tracks match by dataId and sourceId, not by identity.
            if (automixState == 1)
            {
                loopedList = automixQueue;
            }
            else
            {
                loopedList = tracks;
            }
            Track trackLooped;
            for (int i = 0; i < loopedList.size(); i++)
            {
                trackLooped = loopedList.get(i);
                if (trackLooped.getDataId().equals(track.getDataId()) &&
                    trackLooped.getSourceId() == track.getSourceId())
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Move a track from startPosition to endPosition and notify all
     * listeners of the
     * change of position
     *
     * @param startPosition current position of the track
     * @param endPosition
     */
    public void moveTrack(int startPosition, int endPosition)
    {
        if ((startPosition >= 0 && startPosition < tracks.size()) && (endPosition >= 0 && endPosition < tracks.size()))
        {
            // endPosition is an index in the list after the removal: moving 0 to 2 in [A,B,C]
            // gives [B,C] and then [B,C,A].
            Track temp = tracks.remove(startPosition);
            if (endPosition > startPosition)
            {
                tracks.add(endPosition, temp);
            }
            else
            {
                tracks.add(endPosition, temp);
            }
            PreferencesHelper.saveQueue(context);
            // Listeners hear of the move later through the handler, after this method returns.
            handler.post(new TrackMoveRunnable(this, startPosition, endPosition));
        }
    }

    public List<Track> getTracks()
    {
        List<Track> returnValue = new ArrayList<Track>();
        // Returns a copy, so callers cannot change the queue through it.
        returnValue.addAll(tracks);
        return returnValue;
    }

    public void clearTracks()
    {
        tracks.clear();
        for (QueueListener listener : listeners)
        {
            listener.onQueueCleared();
        }
        PreferencesHelper.saveQueue(context);
    }

    public boolean hasBlockedTrack()
    {
        // Only the manual queue is checked, and a single online track is enough to return true.
        for (Track track : getTracks())
        {
            if (TrackUtils.isOnlineTrack(track))
            {
                return true;
            }
        }
        return false;
    }

    //////////////////////////////////////////////////////////////////////////////
    //////// ---------- Automix features ----------
    //////////////////////////////////////////////////////////////////////////////

    public void stopAutomix()
    {
        if (automixState == 0)
        {
            Log.w("QueueManager", "The automix is Already Stoped.");
        }
        else
        {
            automixState = 0;
            // Stopping drops the automix queue but keeps the candidate pool and played list for
            // the next start.
            automixQueue.clear();
        }
    }

    public void startAutomix()
    {
        if (automixState == 1)
        {
            Log.w("QueueManager", "The automix is Already Started.");
        }
        else
        {
            // Set before filling, so containsTrack below compares against the automix queue being
            // built, not the manual queue. No listener hears of the entries added during this
            // start.
            automixState = 1;
            if (candidateTracks.isEmpty())
            {
                loadCandidates();
            }
            automixQueue.clear();

            // Mark the tracks already loaded on the decks as played.
            int nextDeck = AutomixManager.getInstance(context).getNextDeck();
            // -1 means there is no such deck. The next deck's track is marked played but not
            // queued, so it will not be drawn again.
            if (nextDeck != -1)
            {
                Track next = DeckManager.getInstance(context).getLoadedTrack(nextDeck);
                if (next != null && !TrackUtils.isOnlineTrack(next))
                {
                    playedTracks.add(next);
                }
            }

            int otherDeck = AutomixManager.getInstance(context).getOtherDeck();
            if (otherDeck != -1)
            {
                Track otherTrack = DeckManager.getInstance(context).getLoadedTrack(otherDeck);
                if (otherTrack != null)
                {
                    // The other deck's track is queued first, ahead of any manual track.
                    automixQueue.add(otherTrack);
                    if (!TrackUtils.isOnlineTrack(otherTrack))
                    {
                        playedTracks.add(otherTrack);
                    }
                }
            }
            // Add the rest of queue.
            if (!tracks.isEmpty())
            {
                for (Track trackManuallyQueued : tracks)
                {
                    // A manual track is skipped if a track with the same dataId and sourceId is
                    // already queued, or if it is the very object loaded on deck 0. Example: the
                    // other deck holds Y and the manual queue is [Y,Z], so the result is [Y,Z]
                    // with Y's second copy skipped.
                    if (!containsTrack(trackManuallyQueued) &&
                        DeckManager.getInstance(context).getLoadedTrack(0) != trackManuallyQueued)
                    {
                        automixQueue.add(trackManuallyQueued);
                    }
                }
            }
            // Complete the queue with candidates.
            if (automixQueue.size() < 2)
            {
                Track candidate;
                // The top-up to two stops as soon as nextCandidate finds nothing.
                while (automixQueue.size() < 2 && !candidateTracks.isEmpty() && (candidate = nextCandidate()) != null)
                {
                    automixQueue.add(candidate);
                }
            }
        }
    }

    public void loadCandidates()
    {
        // Source 0 is read as the media-store library. Nothing happens when it is absent.
        MediaStoreLibrary sourceMediaStore = (MediaStoreLibrary) SourceManager.getInstance().getSource(0);
        if (sourceMediaStore != null)
        {
            PagedResult<Track> mediaStoreTracks = sourceMediaStore.getAllTracks(0);
            // Results are appended to whatever is left in the pool rather than replacing it.
            candidateTracks.addAll(mediaStoreTracks.getResultList());
            // Forgetting what was played makes every track eligible again after a reload.
            playedTracks.clear();
        }
    }

    /**
     * Skips played tracks and those already in the automix queue. Returns null when the pool,
     * reloaded once, runs out again. Every drawn track leaves the pool whether or not it is accepted.
     */
    public Track nextCandidate()
    {
        boolean reloaded = false;
        Track candidate;
        do
        {
            // The pool is reloaded at most once per call, so a pool where every track is played or
            // queued ends in null instead of looping. Example: pool [A,B] with A played and B
            // queued. Both are drawn and rejected, then the reload clears the played list. If the
            // reload returns [A,B] again, A is drawn once more and returned, unless it is queued.
            if (candidateTracks.isEmpty() && !reloaded)
            {
                loadCandidates();
                reloaded = true;
            }
            if (candidateTracks.isEmpty())
            {
                return null;
            }
            if (shuffle)
            {
                // Handle the possibility to shuffle the music.
                Random rand = new Random();
                // A random index over the whole pool, with a new Random made on each draw.
                int index = rand.nextInt(candidateTracks.size());
                candidate = candidateTracks.get(index);
                if (candidate != null)
                {
                    candidateTracks.remove(index);
                }
            }
            else
            {
                candidate = candidateTracks.poll();
            }
        } while (!isUnplayed(candidate) || containsTrack(candidate));

        return candidate;
    }

    private boolean isUnplayed(Track track)
    {
        if (track != null)
        {
            for (Track trackPlayed : playedTracks)
            {
                // A track without a dataId always counts as unplayed.
                if (track.getDataId() != null && track.getDataId().equals(trackPlayed.getDataId()))
                {
                    return false;
                }
            }
            return true; // Not played.
        }
        return false;
    }

    public List<Track> getAutomixTracks()
    {
        if (automixState == 0)
        {
            throw new IllegalStateException(
                    "Automix is off, you can't call this method before calling startAutomix()");
        }
        List<Track> returnValue = new LinkedList<Track>();
        returnValue.addAll(automixQueue);
        return returnValue;
    }


    public void appendAutomixTrack(Track track)
    {
        // Goes through addAutomixTrack with dispatchMessage false, so listeners get onTrackAdded
        // with a false automix flag.
        insertAutomixTrack(track, automixQueue.size());
    }
    public void insertAutomixTrack(Track track, int position)
    {
        addAutomixTrack(track, position, false);
    }

    public void addAutomixTrack(Track track, int position, boolean dispatchMessage)
    {
        addAutomixTrackInternal(track, position, dispatchMessage, true);
    }

    /**
     * dispatchMessage is only passed on as the listener's automix flag, and allowModification
     * decides whether listeners hear at all. position must lie within 0..size, or LinkedList.add
     * throws IndexOutOfBoundsException.
     */
    private void addAutomixTrackInternal(Track track, int position, boolean dispatchMessage, boolean allowModification)
    {
        if (automixState == 0)
        {
            throw new IllegalStateException(
                    "Automix is off, you can't call this method before calling startAutomix()");
        }
        automixQueue.add(position, track);
        if (allowModification)
        {
            for (QueueListener listener : listeners)
            {
                listener.onTrackAdded(track, position, dispatchMessage);
            }
        }
    }


    public void appendAutomixTracks(List<Track> dispatchedToQueueTracks)
    {
        insertAutomixTracks(dispatchedToQueueTracks, automixQueue.size());
    }

    public void insertAutomixTracks(List<Track> dispatchedToQueueTracks, int position)
    {
        addAutomixTracks(dispatchedToQueueTracks, position, true);
    }

    public void addAutomixTracks(List<Track> dispatchedToQueueTracks, int position, boolean dispatchMessage)
    {
        if (automixState == 0)
        {
            throw new IllegalStateException(
                    "Automix is off, you can't call this method before calling startAutomix()");
        }
        // Unlike the single-track path, dispatchMessage here decides whether listeners are told at
        // all. No duplicate or played check is made.
        automixQueue.addAll(position, dispatchedToQueueTracks);
        if (dispatchMessage)
        {
            for (QueueListener listener : listeners)
            {
                listener.onTracksAdded(dispatchedToQueueTracks, position);
            }
        }
    }

    /**
     * Remove and return the first element of automix queue, or null if it is empty, then refill the queue
     * with candidates.
     *
     * @param dispatchMessage (boolen) : if the poll have to notify (dispatch a message) to listener or not.
     * @return the first element in queue.
     */
    public Track pollAutomixTrack(boolean dispatchMessage)
    {
        // poll returns null on an empty queue, and that null is what the method returns.
        Track next = automixQueue.poll();
        if (!TrackUtils.isOnlineTrack(next))
        {
            // Online tracks are not added to the played list.
            playedTracks.add(next);
        }
        if (!listeners.isEmpty() && dispatchMessage)
        {
            for (QueueListener listener : listeners)
            {
                // The removal is reported at index 0, the head the track came from.
                listener.onTrackRemoved(next, 0);
            }
        }
        // Tops the queue up to two entries while candidates not queued remain. Each refill
        // notifies listeners through appendAutomixTrack.
        Track candidate;
        while (automixQueue.size() < 2 && (candidate = nextCandidate()) != null)
        {
            appendAutomixTrack(candidate);
        }
        return next;
    }

    public Track removeAutomixTrackAt(int position, boolean dispatchMessage)
    {
        if (automixState == 0)
        {
            throw new IllegalStateException(
                    "Automix is off, you can't call this method before calling startAutomix()");
        }
        // The removal is reported before the refill. Refill entries reach listeners with a true
        // automix flag because they go through addAutomixTrack directly.
        Track next = automixQueue.remove(position);
        if (!listeners.isEmpty() && dispatchMessage)
        {
            for (QueueListener listener : listeners)
            {
                listener.onTrackRemoved(next, position);
            }
        }
        Track candidate;
        while (automixQueue.size() < 2 && (candidate = nextCandidate()) != null)
        {
            addAutomixTrack(candidate, automixQueue.size(), true);
        }
        return next;
    }

    public void removeAutomixTrack(Track track)
    {
        if (automixState == 0)
        {
            throw new IllegalStateException(
                    "Automix is off, you can't call this method before calling startAutomix()");
        }
        //Retreive the index of track :
        int index = -1;
        for (int i = 0; i < automixQueue.size(); i++)
        {
            // Matches the first element by equals(), not by dataId as containsTrack does. A track
            // that is not in the queue changes nothing, and no refill runs.
            if (automixQueue.get(i).equals(track))
            {
                index = i;
                break;
            }
        }
        if (index == -1)
        {
            return;
        }
        automixQueue.remove(index);
        Track candidate;
        while (automixQueue.size() < 2 && (candidate = nextCandidate()) != null)
        {
            appendAutomixTrack(candidate);
        }
        // Listeners hear of the refill additions before this removal, and the removal carries the
        // index the track had.
        if (!listeners.isEmpty())
        {
            for (QueueListener listener : listeners)
            {
                listener.onTrackRemoved(track, index);
            }
        }
    }

    public List<Track> removeAutomixTracks(int startPosition, int itemCount)
    {
        if (automixState == 0)
        {
            throw new IllegalStateException(
                    "Automix is off, you can't call this method before calling startAutomix()");
        }
        if (startPosition < 0 || itemCount < 0)
        {
            throw new IllegalArgumentException("The startPosition and/or itemCount is negatif ( startPosition:" +
                    startPosition + ", itemCount:" + itemCount + ")");
        }
        List<Track> removedTracks = new ArrayList<Track>();
        // itemCount 0 returns an empty list, with no refill and no notice.
        if (itemCount != 0)
        {
            Track removed;
            for (int i = 0; i < itemCount; i++)
            {
                // Later items shift down, so startPosition is reused: taking 2 items from 1 in
                // [A,B,C,D] removes B and then C. Going past the end makes LinkedList.remove
                // throw.
                removed = automixQueue.remove(startPosition);
                if (removed != null)
                {
                    removedTracks.add(removed);
                }
            }
            Track candidate;
            while (automixQueue.size() < 2 && (candidate = nextCandidate()) != null)
            {
                appendAutomixTrack(candidate);
            }
            if (!listeners.isEmpty())
            {
                for (QueueListener listener : listeners)
                {
                    // itemCount is reported as it was requested.
                    listener.onTracksRemoved(removedTracks, startPosition, itemCount);
                }
            }
        }
        return removedTracks;
    }

    /**
     * Move automix Track between fromPosition and toPosition, and notify the listeners of this change.
     *
     * @param fromPosition
     * @param toPosition
     * @return the song moved.
     */
    public Track moveAutomixTrack(int fromPosition, int toPosition)
    {
        return moveAutomixTrackOptional(fromPosition, toPosition, true);
    }

    public Track moveAutomixTrackOptional(int fromPosition, int toPosition, boolean dispatchMessage)
    {
        if (automixState == 0)
        {
            throw new IllegalStateException(
                    "Automix is off, you can't call this method before calling startAutomix()");
        }
        // toPosition indexes the list after the removal: moving 2 to 0 in [A,B,C] gives [A,B] and
        // then [C,A,B].
        Track moved = automixQueue.remove(fromPosition);
        automixQueue.add(toPosition, moved);
        if (dispatchMessage)
        {
            for (QueueListener listener : listeners)
            {
                listener.onTrackMoved(moved, fromPosition, toPosition);
            }
        }
        return moved;
    }

    /**
     * Return The first element of queue or null if queue it's empty.
     * Don't remove the element of queue.
     *
     * @return the fist element of queue or null if queue it's empty.
     */
    public Track peekAutomixTrack()
    {
        if (automixState == 0)
        {
            throw new IllegalStateException(
                    "Automix is off, you can't call this method before calling startAutomix()");
        }
        Track next = null;
        if (automixQueue.size() > 0)
        {
            next = automixQueue.getFirst();
        }
        return next;
    }


    public void setShuffle(boolean checked)
    {
        shuffle = checked;
    }


    public void loadSavedTracks()
    {
        if (!AppConfig.getLimited())
        {
            if (candidateTracks.isEmpty())
            {
                loadCandidates();
            }
            // Saved tracks are added back through addTrackInternal, so each one passes the same
            // permission check and is saved again, and no listener is told.
            List<Track> trackSaved = PreferencesHelper.loadQueue(context);
            if (trackSaved == null || trackSaved.size() == 0)
                return;
            MediaStoreLibrary sourceMediaStore = (MediaStoreLibrary) SourceManager.getInstance().getSource(0);
            for (Track track : trackSaved)
            {
                // A media-store item is replaced by the library's current record for its dataId
                // and dropped if the lookup finds none. Other tracks are added back as loaded.
                if (sourceMediaStore != null && track instanceof TrackItem)
                {
                    PagedResult<Track> mediaStoreTracks = sourceMediaStore.getTrackForId(track.getDataId());
                    if (mediaStoreTracks.getResultList() != null && !mediaStoreTracks.getResultList().isEmpty())
                    {
                        track = mediaStoreTracks.getResultList().get(0);
                        addTrackInternal(track, tracks.size());
                    }
                }
                else
                {
                    addTrackInternal(track, tracks.size());
                }
            }
        }
    }

    public void saveQueue()
    {
        PreferencesHelper.saveQueue(context);
    }

    public List<NearbyTrack> getQueueItems()
    {
        ArrayList<NearbyTrack> nearbyTrackList = new ArrayList<NearbyTrack>();
        for (Track track : tracks)
        {
            // Each manual track is wrapped as a queue-type NearbyTrack. The automix queue is not
            // included.
            NearbyTrack nearbyTrack = new NearbyTrack(track.getTrackName(), track.getTrackArtist(), track.getDataId(),
                    track.getSourceId(), NearbyConstants.TYPE_QUEUE, 0);
            nearbyTrackList.add(nearbyTrack);
        }
        return nearbyTrackList;
    }

    public void clearAll()
    {
        // Unlike clearTracks, this neither notifies listeners nor saves, and it leaves the
        // candidate pool, the played list and the automix state as they are.
        if (tracks != null)
        {
            tracks.clear();
        }
        if (automixQueue != null)
        {
            automixQueue.clear();
        }

    }

    public void addListener(QueueListener listener)
    {
        // Registering the same listener twice has no effect.
        if (listeners != null  && !listeners.contains(listener))
        {
            listeners.add(listener);
        }
    }

    public void removeListener(QueueListener listener)
    {
        if (listeners != null  && listeners.contains(listener))
        {
            listeners.remove(listener);
        }
    }

}
