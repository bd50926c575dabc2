/*
 * Backs a RecyclerView of queued tracks with one padding row before and one after them, so adapter
 * position p shows track index p - 1 and the item count is the track count plus two.
 * initDimensions must run before applyDimensions, which sizes cover rows and padding rows from a
 * measured width; holders created before that are not resized by onCreateViewHolder. Each mutation
 * method edits the LinkedList, sends the matching RecyclerView notification at the shifted
 * position and, where asked, tells the registered TrackListeners using track indexes. During a
 * drag, onMove only reorders the list, while onDrop only informs listeners.
 */
package com.renvoza.core.ui.automix.adapter;

import android.content.Context;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b.a.ids.DimenIds;
import com.b.a.ids.LayoutIds;
import com.drariza.MoveSwapper;
import com.drariza.Swapper;
import com.renvoza.core.deck.AutomixManager;
import com.renvoza.core.trackutil.TrackUtils;
import com.renvoza.core.util.MediaUtils;
import com.sdk.android.djit.datamodels.Track;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AutomixAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements MoveSwapper, Swapper, AutomixLayoutInfo {

    /**
     * Used to read dimension resources, to load covers and to check network and source state while
     * binding.
     */
    protected Context context;

    /**
     * Track order as displayed: index i is drawn at adapter position i + 1.
     */
    protected LinkedList<Track> tracks;

    /* Layout */
    protected int coverSize;
    /**
     * Width of each padding row, set to half the measured width by initDimensions.
     */
    protected int emptyWidth;
    protected int coverPadding;
    /**
     * Always minus eight cover paddings once initialized, and exposed through getStackOffset.
     */
    protected int stackOffset;
    /**
     * Holds the resource value with its sign flipped.
     */
    protected float rotation;
    /**
     * Negative pixel size, used as the vertical text shift at full animation progress.
     */
    protected float textTranslation;
    // 0: horizontal, 1: vertical
    protected int orientation = 1;

    /**
     * Set to true only by initDimensions, and required by applyDimensions.
     */
    protected boolean dimensionsReady;

    private final List<TrackListener> listeners = new ArrayList<>();
    /**
     * Armed by replaceTrack and consumed by whichever track row binds next, which then gets full
     * animation progress once before the flag clears.
     */
    private boolean pendingFadeIn;

    /**
     * Copies the given tracks into a new list, so the adapter's edits do not change the caller's
     * list. Stable ids let RecyclerView match rows through getItemId across notifications.
     */
    public AutomixAdapter(Context context, List<Track> tracks) {
        this.context = context;
        // Stable ids
        this.setHasStableIds(true);

        this.tracks = new LinkedList<>();
        this.tracks.addAll(tracks);
    }

    @Override
    public void initDimensions(int specWidth) {
        // With specWidth 1080, coverSize is 1080 / 3.2 = 337.5, truncated to 337, and emptyWidth
        // is 540.
        coverSize = (int) (specWidth / 3.2f);
        emptyWidth = specWidth / 2;

        TypedValue typedValue = new TypedValue();
        context.getResources().getValue(
                DimenIds.automix_ratio_padding_cover_dynamical, typedValue, true);
        // Padding is a resource ratio of the cover size; a ratio of 0.05 would give 16 pixels and
        // then a stack offset of -128.
        coverPadding = (int) (typedValue.getFloat() * coverSize);
        stackOffset = -8 * coverPadding;

        context.getResources().getValue(DimenIds.automix_first_cover_rotation, typedValue, true);
        rotation = -typedValue.getFloat();
        textTranslation =
                -context.getResources().getDimensionPixelSize(DimenIds.automix_translation_text_cover);
        dimensionsReady = true;
    }

    /**
     * Throws until initDimensions has run. Track rows get a square cover container of coverSize
     * with equal padding on every side, padding rows only get their width, and any other holder
     * type throws.
     */
    public void applyDimensions(RecyclerView.ViewHolder viewHolder) {
        if (!dimensionsReady) {
            throw new IllegalStateException("The dimension has not initialized!");
        }

        if (viewHolder instanceof TrackViewHolder || viewHolder instanceof EmptyViewHolder) {
            if (viewHolder instanceof TrackViewHolder) {
                TrackViewHolder cHolder = (TrackViewHolder) viewHolder;
                ViewGroup.LayoutParams layoutParams = cHolder.coverContainer.getLayoutParams();
                layoutParams.width = coverSize;
                layoutParams.height = coverSize;
                cHolder.coverContainer
                        .setPadding(coverPadding, coverPadding, coverPadding, coverPadding);
            } else {
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) viewHolder;
                ViewGroup.LayoutParams layoutParams = emptyViewHolder.view.getLayoutParams();
                layoutParams.width = emptyWidth;
            }
        } else {
            throw new IllegalArgumentException("This ViewHolder isn't ViewHolderCover!");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only yields 0 (track row) or 1 (padding row); any other type falls
        // through to null.
        switch (viewType) {
            case 0: {
                View primaryView = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.row_automix_track, parent, false);

                TrackViewHolder viewHolder = new TrackViewHolder(primaryView);
                if (dimensionsReady) {
                    applyDimensions(viewHolder);
                }

                return viewHolder;
            }
            case 1: {
                View primaryView = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.row_automix_empty, parent, false);

                EmptyViewHolder emptyViewHolder = new EmptyViewHolder(this, primaryView);

                if (dimensionsReady) {
                    applyDimensions(emptyViewHolder);
                }

                return emptyViewHolder;
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);

        switch (viewType) {
            case 0: {
                // Minus one because position 0 is the leading padding row.
                Track track = tracks.get(position - 1);
                TrackViewHolder cHolder = (TrackViewHolder) viewHolder;

                // Set track
                cHolder.setTrack(track);

                // Reset the view
                cHolder.itemView.setTranslationX(0);
                // Recycled holders can keep transforms set earlier, such as the text offset from
                // applyAnimationProgress, so each bind restarts from the rest state.
                cHolder.itemView.setRotation(0);
                cHolder.itemView.setAlpha(1);
                cHolder.itemView.setVisibility(View.VISIBLE);

                cHolder.textContainer.setTranslationX(0);
                cHolder.textContainer.setTranslationY(0);

                // Set cover
                String coverUrl = track.getCover(500, 500);
                // The cover URL asks for 500 by 500 pixels; it arrives asynchronously through
                // CoverTarget, after this bind has returned.
                cHolder.loadCover(context, coverUrl);

                // Set text
                cHolder.titleText.setText(track.getTrackName());
                cHolder.artistText.setText(track.getTrackArtist());

                // Error display
                boolean needToDisplayError = TrackUtils.isOnlineTrack(track)
                        && (!MediaUtils.isNetworkConnected(context) || AutomixManager.getInstance(
                        context).getSourceProviderId(track) != -1);
                // The badge applies only to online tracks, and then only when there is no network
                // or the manager returns a provider id other than -1 for the track.
                cHolder.setErrorVisible(needToDisplayError);

                if (pendingFadeIn) {
                    applyAnimationProgress(1, cHolder);
                    pendingFadeIn = false;
                }
            }
            break;
            case 1:
                // it nothing to do for the moment.
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The first and last positions are edge items (type 1); all others are tracks (type 0).
        // With 3 tracks, getItemCount() is 5 and positions 0 and 4 are edges.
        if (position == 0 || position == getItemCount() - 1) {
            return 1;
        } else {
            return 0;
        }
    }

    public boolean isEdgePosition(int position) {
        if (position == 0 || position == getItemCount() - 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only 0 or 1 is accepted; any other value throws and leaves the current orientation
     * unchanged.
     */
    public void setOrientation(int orientation) {
        if (orientation == 0 || orientation == 1) {
            this.orientation = orientation;
        } else {
            throw new IllegalArgumentException(
                    "The orientation isn't valid, see static variable Horizontal or Vertical");
        }
    }

    @Override
    public int getItemCount() {
        // An empty queue still yields two rows, both of them padding.
        return tracks.size() + 2;
    }

    @Override
    public int getTotalItemCount() {
        return getItemCount();
    }

    @Override
    public int getFirstTrackPosition() {
        return 1;
    }

    @Override
    public int getLastTrackPosition() {
        // Equals the adapter position of the last track; with no tracks it returns 0, the leading
        // padding row.
        return tracks.size();
    }

    /** The current row: the track next up, at the end of the list, drawn in place and opaque. */
    public int getCurrentPosition() {
        return getLastTrackPosition();
    }

    public float getCurrentItemTranslation() {
        return 0;
    }

    public float getCurrentItemAlpha() {
        return 1;
    }

    @Override
    public int getTrackCount() {
        return tracks.size();
    }

    /**
     * The padding rows take the two largest long values. Track ids come from the int hashCode of
     * the data id widened to long, so they can never collide with those two, and an out-of-range
     * position gives -1.
     */
    @Override
    public long getItemId(int position) {
        // - Also virtual position -
        if (position == 0) {
            return Long.MAX_VALUE;
        } else if (position == getItemCount() - 1) {
            return Long.MAX_VALUE - 1;
        }

        long id = -1;

        // positionNoVirtual
        int pNV = position - 1;
        if (pNV >= 0 && pNV < tracks.size()) {
            id = tracks.get(pNV).getDataId().hashCode();
        }

        return id;
    }

    // -- Public method --

    public void addTrack(int position, Track track, boolean notifyTrackListeners) {
        Log.d("TAGGGGG", "addTrack : position -> " + position + " trackName -> " + track
                .getTrackName());
        // A negative or too-large position appends instead. With 3 tracks, position 7 becomes
        // index 3, inserted at adapter position 4, just before the trailing padding row.
        if (position < 0 || position > tracks.size()) {
            position = tracks.size();
        }

        tracks.add(position, track);
        // Position including the leading edge item
        int adapterPosition = position + 1;

        notifyItemInserted(adapterPosition);

        if (notifyTrackListeners) {
            for (TrackListener listener : listeners) {
                listener.onTrackInserted(track, position);
            }
        }
    }

    /**
     * The parameter shadows the field, hence this.tracks for the stored list. There is no clamping
     * here, listeners are not told, and the notified range size comes from the parameter.
     */
    public void insertTracks(int position, List<Track> tracks) {
        this.tracks.addAll(position, tracks);
        // Position including the leading edge item
        int adapterPosition = position + 1;

        notifyItemRangeInserted(adapterPosition, tracks.size());
    }

    public void appendTracks(List<Track> tracks) {
        // Position including the leading edge item
        int adapterPosition = this.tracks.size() + 1;
        this.tracks.addAll(tracks);

        notifyItemRangeInserted(adapterPosition, tracks.size());
    }

    /**
     * Takes a track index; listeners receive isSwipe false.
     */
    public Track removeTrack(int position, boolean notifyTrackListeners) {
        Log.d("TAGGGGG", "removeTrack : position -> " + position);

        Track track = tracks.remove(position);
        // Position including the leading edge item
        int adapterPosition = position + 1;

        notifyItemRemoved(adapterPosition);

        if (notifyTrackListeners) {
            for (TrackListener listener : listeners) {
                listener.onTrackRemoved(track, position, false);
            }
        }
        return track;
    }

    public List<Track> removeTracks(int positionStart, int itemCount, boolean notifyTrackListeners) {
        Log.d("TAGGGGG", "removeTracks : startPosition -> " + positionStart);
        if (positionStart < 0 || itemCount < 0) {
            throw new IllegalArgumentException(
                    "The positionStart and/or itemCount is negatif ( " + "positionStart:" +
                            positionStart + ", itemCount:" + itemCount + ")");
        }
        final List<Track> removedTrack = new ArrayList<>();

        if (itemCount != 0) {
            for (int i = 0; i < itemCount; ++i) {
                // Removing at the same index each time works because each removal shifts the
                // remaining tracks down; on [A, B, C, D] with start 1 and count 2 this removes B,
                // then C.
                Track trackRemove = tracks.remove(positionStart);
                if (trackRemove != null) {
                    removedTrack.add(trackRemove);
                }
                // If it's null, just do nothing
            }

            // Position including the leading edge item
            int adapterPosition = positionStart + 1;

            notifyItemRangeRemoved(adapterPosition, itemCount);

            if (notifyTrackListeners) {
                for (TrackListener listener : listeners) {
                    listener.onTracksRemoved(removedTrack, positionStart);
                }
            }
        }

        // A count of 0 returns an empty list without notifying RecyclerView or the listeners.
        return removedTrack;
    }

    public Track getTrack(final int position) {
        // Returns null instead of throwing for an out-of-range index.
        return position >= 0 && position < tracks.size() ? tracks.get(position) : null;
    }


    public void replaceTrack(int position, Track track, boolean playing) {
        // A playing replacement makes the next bound track row start at full animation progress;
        // notifyItemChanged triggers that rebind.
        pendingFadeIn = playing;
        tracks.set(position, track);

        // Position including the leading edge item
        int adapterPosition = position + 1;

        notifyItemChanged(adapterPosition);
    }

    @Override
    public void swap(int positionFrom, int positionTo) {
        // positionNoVirtual
        int pNVF = positionFrom - 1, pNVT = positionTo - 1;
        // The track is read before the swap, and listeners are told in every case, even when the
        // target index is out of range and nothing moves.
        final Track track = tracks.get(pNVF);

        if (pNVT >= 0 && pNVT < tracks.size()) {
            Collections.swap(tracks, pNVF, pNVT);
        }

        for (TrackListener listener : listeners) {
            listener.onTrackMoved(track, pNVF, pNVT);
        }
    }

    /** A track swiped out of the list: it leaves the queue. */
    public void onItemSwiped(int position) {
        // positionNoVirtual
        int pNV = position - 1;
        Track track = tracks.remove(pNV);
        // Before the listeners, whose queue refill the list may show at once.
        notifyItemRemoved(position);

        for (TrackListener listener : listeners) {
            listener.onTrackRemoved(track, pNV, true);
        }
    }

    @Override
    public void onDrop(int positionFrom, int positionTo) {
        // positionNoVirtual
        int pNVF = positionFrom - 1, pNVT = positionTo - 1;

        final Track track;
        // Reads the track at the target index rather than the source one, clamped at both ends:
        // with 4 tracks, positionTo 0 gives index -1 and the first track, while positionTo 4 gives
        // index 3 and the last track.
        if (pNVT < 0) {
            track = tracks.getFirst();
        } else if (pNVT >= tracks.size() - 1) {
            track = tracks.getLast();
        } else {
            track = tracks.get(pNVT);
        }

        for (TrackListener listener : listeners) {
            listener.onTrackMoved(track, pNVF, pNVT);
        }
    }

    @Override
    public void onMove(int positionFrom, int positionTo) {
        // positionNoVirtual
        int pNVF = positionFrom - 1, pNVT = positionTo - 1;

        // Only reorders the data, with no RecyclerView notification and no listener call; both
        // indexes must be in range or Collections.swap throws.
        Collections.swap(tracks, pNVF, pNVT);
    }

    @Override
    public int getDataCount() {
        return tracks.size();
    }

    @Override
    public int getSpanCount() {
        return 1;
    }

    @Override
    public int getStackOffset() {
        return stackOffset;
    }

    @Override
    public float getRotation() {
        return rotation;
    }

    @Override
    public void applyAnimationProgress(float progress, RecyclerView.ViewHolder viewHolder) {
        // Padding rows are rejected, because only track rows have a cover and text block.
        if (!(viewHolder instanceof TrackViewHolder)) {
            throw new IllegalArgumentException("The ViewHolder isn't instance of ViewHolderCover");
        }

        TrackViewHolder cHolder = (TrackViewHolder) viewHolder;
        int cLeft = cHolder.coverImage.getLeft();
        int tRight = cLeft + cHolder.coverImage.getPaddingLeft();
        tRight += ((ViewGroup.MarginLayoutParams) cHolder.textContainer.getLayoutParams()).leftMargin;
        int tLeft = cHolder.textContainer.getLeft();
        // At progress 1 the text block's left edge lands on the cover's left plus its padding plus
        // the text's left margin, and 0 gives no shift; with cover left 0, padding 16, margin 8
        // and text left 353, progress 0.5 gives (24 - 353) * 0.5 = -164.5, truncated to -164.
        int deltaX = (int) ((tRight - tLeft) * progress);

        // textTranslation is negative, so the text moves up as progress grows, while the text
        // background alpha scales with progress.
        int deltaY = (int) (textTranslation * progress);
        cHolder.setCoverOffset(deltaX, deltaY);
        cHolder.applyFadeAlpha(progress);
    }

    public void addListener(TrackListener listener) {
        // Duplicates are ignored, so each listener is called at most once per event.
        if (listeners != null && false == listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(TrackListener listener) {
        if (listeners != null && true == listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

}
