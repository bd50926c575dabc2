/*
 * Runs a snapping list of track covers that works only with an AutomixLinearLayoutManager and an
 * adapter implementing AutomixLayoutInfo; both setters throw otherwise. Flings and releases end on
 * a snap: fast flings go to the position the layout manager computes, anything else goes to the
 * centred position. Touch handling adds two elastic effects on top of RecyclerView scrolling:
 * dragging the first track's cover slides and rotates it against the stack offset, and pulling
 * past the last track shifts every child and springs back with an overshoot on release.
 * ObjectAnimator drives both effects through public setters by property name, and they report
 * progress to an optional SnappyRecyclerViewScrollCallback. The gesture detector, scroll listener
 * and spring animator are created in onAttachedToWindow, so touch input needs the view attached.
 */
package com.renvoza.core.ui.automix;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.OvershootInterpolator;

import com.renvoza.core.ui.automix.adapter.AutomixLayoutInfo;
import com.renvoza.core.ui.automix.adapter.EmptyViewHolder;
import com.renvoza.core.ui.automix.adapter.TrackViewHolder;

/**
 * RecyclerView which works togheter with {@linkplain AutomixLinearLayoutManager}
 */
public class SnappyRecyclerView extends RecyclerView {

    /**
     * Created and installed again on each attach.
     */
    protected RecyclerView.OnScrollListener scrollListener;
    /**
     * Stored here and never read in this class.
     */
    protected RecyclerView.OnScrollListener externalScrollListener;

    AutomixLinearLayoutManager layoutManager;
    AutomixLayoutInfo adapter;

    /**
     * When false, new gestures are refused at DOWN; a gesture already under way continues.
     */
    private boolean actionEnabled = true;
    /**
     * Pixels a MOVE must travel from the DOWN point before its direction is fixed for the gesture.
     */
    private float swipeThreshold = 50;
    /**
     * DOWN point, reset to 0 on UP or CANCEL; the direction test measures from it.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * Previous MOVE point; each elastic effect moves by the difference to it.
     */
    private float lastTouchX;
    private float lastTouchY;
    private GestureDetector gestureDetector;
    private ViewConfiguration viewConfiguration;
    /**
     * True once the pull past the last track exceeds the touch slop in one gesture.
     */
    private boolean endListDragged;
    /**
     * Pixels pulled past the last track; the children move by half of it.
     */
    private float endListOffset;
    /**
     * Springs endListOffset back to 0 on release.
     */
    private ObjectAnimator startAnimator;
    /**
     * Child driven by setStartChildAnimation; while it is null the setter has no effect.
     */
    private View animatedChild;
    /**
     * Whether setStartChildAnimation reports progress to the listener.
     */
    private boolean animatedChildIsEnd;
    private SnappyRecyclerViewScrollCallback coverListAnimationListener;
    /**
     * Fixed once per gesture by the first MOVE past swipeThreshold; both flags may be true at
     * once.
     */
    private boolean horizontalScroll;
    private boolean verticalScroll;
    /**
     * When true, every MOVE goes to plain RecyclerView scrolling and both elastic effects are
     * skipped.
     */
    private boolean disableStartEndAnimation;
    private boolean dragging;


    public SnappyRecyclerView(Context context) {
        super(context);
    }

    public SnappyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnappyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // A null adapter also fails the instanceof test, so clearing the adapter throws.
        if (adapter instanceof AutomixLayoutInfo) {
            this.adapter = (AutomixLayoutInfo) adapter;
            super.setAdapter(adapter);
        } else {
            throw new IllegalStateException("The adapter must implement SnappyAdapter");
        }
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        // As with setAdapter, passing null throws.
        if (layout instanceof AutomixLinearLayoutManager) {
            this.layoutManager = (AutomixLinearLayoutManager) layout;
            super.setLayoutManager(this.layoutManager);
        } else {
            throw new IllegalStateException("The layout must implement SnappyLinearLayoutManager");
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The adapter gets the width on every measure pass with a non-zero width, before the
        // rows are measured (a wrap_content height measures them here), so item dimensions follow
        // resizes.
        if (MeasureSpec.getSize(widthSpec) > 0 && adapter != null) {
            this.adapter.initDimensions(MeasureSpec.getSize(widthSpec));
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        viewConfiguration = ViewConfiguration.get(getContext());
        // The tap listener sees the DOWN, MOVE and UP of cover gestures; when it consumes one, the
        // elastic effects and the snap on release are skipped.
        gestureDetector = new GestureDetector(getContext(), new SnappyRecyclerViewTapListener(this));
        scrollListener = new SnappyRecyclerViewScrollListener(this);
        // setOnScrollListener holds a single listener, so each attach replaces the previous one.
        setOnScrollListener(scrollListener);

        // The property name must match setPositionItemEndListAnimation, which is public. The real
        // start and end values are set just before each start.
        startAnimator = ObjectAnimator.ofFloat(this, "positionItemEndListAnimation", 0, 0);
        startAnimator.setInterpolator(new OvershootInterpolator(5));
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        boolean returnValue;
        if (layoutManager != null) {
            int orientation = layoutManager.getOrientation();
            // Example in a horizontal layout: velocityX 800 scrolls to computeScrollDelta(800,
            // velocityY), while velocityX -400 snaps to the centred position.
            int velocity = orientation == HORIZONTAL ? velocityX : velocityY;
            // Only the velocity along the orientation is compared with 600, though both components
            // go to computeScrollDelta. Slower flings go to the centred position instead. With
            // a layout manager the fling is always reported as consumed.
            if (Math.abs(velocity) > 600) {
                super.smoothScrollToPosition(layoutManager.computeScrollDelta(velocityX, velocityY));
            } else {
                smoothScrollToPosition(layoutManager.getCenteredPosition());
            }
            returnValue = true;
        } else {
            returnValue = super.fling(velocityX, velocityY);
        }

        return returnValue;
    }

    /** The covers run down a list (vertical layout) instead of across the stack. */
    public boolean isListMode() {
        return layoutManager.getOrientation() == VERTICAL;
    }

    public void setExternalOnScrollListener(RecyclerView.OnScrollListener externalScrollListener) {
        this.externalScrollListener = externalScrollListener;
    }

    public boolean isEndListDragged() {
        return endListDragged;
    }

    public void setDisableStartAndEndAnimation(boolean disable) {
        disableStartEndAnimation = disable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Both must be set before the first touch arrives.
        if (layoutManager == null) {
            throw new IllegalStateException("The layoutManager is null (at initialization of RecyclerView call setLayoutManager())");
        }

        if (adapter == null) {
            throw new IllegalStateException("The adapter is null (at initialization of RecyclerView call setAdapter())");
        }

        boolean handled = false;
        // Only DOWN is refused, so a gesture that began before disabling still snaps on UP.
        if (!actionEnabled && event.getAction() == MotionEvent.ACTION_DOWN) {
            return false;
        }

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // A DOWN on no cover, or on a row that is not a track, returns false and this view
                // gets no more events of that gesture; DOWN is never passed to RecyclerView
                // itself.
                View cover = findItemAt(event.getX(), event.getY());
                if (cover != null) {

                    gestureDetector.onTouchEvent(event);
                    // set the touch values
                    touchDownX = event.getX();
                    lastTouchX = event.getX();
                    touchDownY = event.getY();
                    lastTouchY = event.getY();

                    handled = true;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                horizontalScroll = false;
                verticalScroll = false;
                touchDownX = 0;
                touchDownY = 0;
                // A gesture the tap listener consumes skips the stack animation, the spring-back
                // and the snap.
                if (gestureDetector.onTouchEvent(event)) {
                    handled = super.onTouchEvent(event);
                } else {

                    // Unstack first child if not
                    startFirstChildAnimation(true);
                    handled = super.onTouchEvent(event);

                    // end list
                    if (endListDragged || endListOffset != 0) {
                        // Springs from the pulled offset back to 0; the overshoot interpolator
                        // briefly carries the children past 0 before they settle.
                        startAnimator.setFloatValues(endListOffset, 0);
                        startAnimator.start();
                        endListDragged = false;
                        endListOffset = 0;

                    }

                    // A release that started no fling is snapped here; a fling has already chosen
                    // its target in fling().
                    if (getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        smoothScrollToPosition(layoutManager.getCenteredPosition());
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Example: DOWN at (100, 300) and MOVE at (120, 240) give dy -60, past -50, so
                // vertical, and dx 20, under 50, so not horizontal. Only an upward move counts as
                // vertical.
                if (!verticalScroll && !horizontalScroll) {
                    verticalScroll = event.getY() - touchDownY < -swipeThreshold;
                    horizontalScroll = Math.abs(event.getX() - touchDownX) > swipeThreshold;
                }
                 // Pure vertical swipes, gestures the detector consumes and disabled effects
                 // scroll normally; all other moves try the two elastic effects first.
                 if (gestureDetector.onTouchEvent(event) || (verticalScroll && !horizontalScroll) || disableStartEndAnimation) {
                    handled = super.onTouchEvent(event);
                } else {


                    // The last completely visible position is the one compared with the first
                    // track here.
                    View firstChild = findViewForPosition(layoutManager.findLastCompletelyVisibleItemPosition());

                    int position = getChildAdapterPosition(firstChild);
                    if (position == adapter.getFirstTrackPosition()) {
                        if (firstChild != null) {
                            // The drag applies once the cover's translated right edge is at or
                            // left of centre, or while the cover is still translated left.
                            if (firstChild.getRight() + firstChild.getTranslationX() <= getWidth() / 2 || firstChild.getTranslationX() < 0) {
                                float newX = event.getX() - lastTouchX;
                                newX += firstChild.getTranslationX();

                                // Translation is clamped to [getStackOffset() - 1, 0]. With
                                // -300 and newX = -150, rotation is half of getRotation()
                                // and the listener gets 0.5. handled stays false here, so
                                // RecyclerView scrolls as well.
                                newX = Math.min(0, Math.max(adapter.getStackOffset() - 1, newX));
                                firstChild.setTranslationX(newX);
                                float angle = adapter.getRotation() * newX / adapter.getStackOffset();
                                firstChild.setRotation(angle);
                                float value = Math.abs((newX - adapter.getStackOffset()) / adapter.getStackOffset());
                                if (coverListAnimationListener != null) {
                                    coverListAnimationListener.onScrolled(this, value);
                                }
                            }
                        }
                    }

                    // The pull past the end applies when the first completely visible item is the
                    // last track and its translated left edge is at or right of centre.
                    View endListLastChild = findViewForPosition(layoutManager.findFirstCompletelyVisibleItemPosition());
                    position = getChildAdapterPosition(endListLastChild);
                    if (position == adapter.getLastTrackPosition()) {
                        if (endListLastChild.getLeft() + endListLastChild.getTranslationX() >= getWidth() / 2) {
                            // The offset accumulates: pulls of 30 and then 20 pixels leave it at
                            // 50 and shift the children by 25.
                            endListOffset += event.getX() - lastTouchX;

                            setPositionItemEndListAnimation(endListOffset);

                            if (endListOffset > viewConfiguration.getScaledTouchSlop()) {
                                endListDragged = true;
                            }
                            lastTouchX = event.getX();
                            lastTouchY = event.getY();
                            // Consumed without calling super, so the list does not scroll while
                            // pulled.
                            handled = true;
                        } else if (endListDragged) {
                            setPositionItemEndListAnimation(0f);
                            endListOffset = 0;
                            endListDragged = false;
                        }
                    }

                    // Neither effect consumed the move, so the last point is updated and
                    // RecyclerView scrolls; the first-track drag leaves handled false and
                    // therefore scrolls as well.
                    if (!handled) {
                        lastTouchX = event.getX();
                        lastTouchY = event.getY();
                        handled = super.onTouchEvent(event);
                    }
                }
                break;

            default:
                break;
        }

        return handled;
    }

    /**
     * Property setter for startAnimator and for the pull in MOVE: every attached child moves by
     * half the value and the listener gets a quarter, so 80 shifts the children by 40 and reports
     * 20.
     */
    public void setPositionItemEndListAnimation(float valueAnimated) {
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View v = layoutManager.getChildAt(i);
            v.setTranslationX(valueAnimated / 2);
        }
        if (coverListAnimationListener != null) {
            coverListAnimationListener.onScrollSettled(this, valueAnimated / 4);
        }
    }

    private void animateChildUnstack(View firstChild, float percentage, boolean updateFactor) {
        animatedChild = firstChild;
        animatedChildIsEnd = updateFactor;
        // Animates from the given fraction down to 0 through setStartChildAnimation.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "startChildAnimation", percentage, 0.0f);
        animator.start();
    }

    // Child animation; public, as ObjectAnimator finds a property's setter among public methods only
    public void setStartChildAnimation(float value) {

        if (adapter == null) {
            throw new IllegalStateException("The adapter is null (at initialization of RecyclerView call setAdapter())");
        }

        // With a stack offset of -300, value 1 gives translation 0 and no rotation, and value 0
        // gives -300 and the full getRotation() angle.
        if (animatedChild != null) {
            float translationX = (1-value) * adapter.getStackOffset();
            float angle = (1-value) * adapter.getRotation();
            animatedChild.setRotation(angle);
            animatedChild.setTranslationX(translationX);
            if (animatedChildIsEnd && coverListAnimationListener != null) {
                coverListAnimationListener.onScrolled(this, value);
            }
        }
    }

    /**
     * Unstacks the first child if the first is partially hidden
     *
     * @return true if we unstack the first child, false otherwise
     */
    public boolean startFirstChildAnimation(boolean updateFactor) {
        if (layoutManager == null) {
            throw new IllegalStateException("The layoutManager is null (at initialization of RecyclerView call setLayoutManager())");
        }

        if (adapter == null) {
            throw new IllegalStateException("The adapter is null (at initialization of RecyclerView call setAdapter())");
        }

        // The child is unstacked only when its translated right edge is at or left of centre. With
        // getStackOffset() = -300 and a translation of -150, the percentage is 0.5 and the
        // animation runs from 0.5 to 0.
        int firstChildVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();

        if (firstChildVisiblePosition == adapter.getFirstTrackPosition()) {
            View firstChild = findViewForPosition(firstChildVisiblePosition);
            // That animation ends with the child at the full stack offset and rotation, since
            // setStartChildAnimation maps 0 there.
            if (firstChild != null && firstChild.getRight() + firstChild.getTranslationX() <= getWidth() / 2) {
                float percentage = Math.abs((firstChild.getTranslationX() - adapter.getStackOffset()) / adapter.getStackOffset());
                animateChildUnstack(firstChild, percentage, updateFactor);
                return true;
            }
        }
        return false;
    }

    public ObjectAnimator getAnimationUnstackFisrtChild() {

        if (layoutManager == null) {
            throw new IllegalStateException("The layoutManager is null (at initialization of RecyclerView call setLayoutManager())");
        }
        if (adapter == null) {
            throw new IllegalStateException("The adapter is null (at initialization of RecyclerView call setAdapter())");
        }

        int firstChildVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();

        ObjectAnimator animator = null;
        // Runs 0 to 1, moving the first track from the stack offset back to translation 0; when
        // the first track is not the first completely visible item, nothing starts and null is
        // returned.
        if (firstChildVisiblePosition == adapter.getFirstTrackPosition()) {
            // Get the child
            animatedChild = findViewForPosition(firstChildVisiblePosition);
            animatedChildIsEnd = false;
            // Create animator
            animator = ObjectAnimator.ofFloat(this, "startChildAnimation", 0.0f, 1.0f);
            animator.start();
        }

        return animator;
    }

    /**
     * Hit-tests only track rows, through their own containsPoint with coordinates truncated to
     * int; the first match in child order wins.
     */
    private View findItemAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            RecyclerView.ViewHolder holder = getChildViewHolder(child);
            if (holder instanceof TrackViewHolder) {
                // Does the view hold the touch position ?
                if (((TrackViewHolder) holder).containsPoint((int) x, (int) y)) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Method for finding a child view by position
     *
     * @param position the position of the view
     * @return the view which corresponds with the position or null
     */
    public View findViewForPosition(int position) {

        // Matches layout position, not adapter position, and scans only attached children.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getChildLayoutPosition(child) == position) {
                return child;
            }
        }

        return null;
    }

    /**
     * Get the add childs position in adapter
     */
    public int getPositionAddTrack() {

        // Example: centred position 3 with 10 tracks gives 10 - 2 = 8, centred position 0 gives 0,
        // and centred position 1 gives the track count.
        int posCenter = layoutManager.getCenteredPosition();
        int pos = posCenter - 1;

        if (pos == -1) {
            return 0;
        } else {
            return adapter.getTrackCount() - pos;
        }
    }

    public void setOnCoverListAnimationListener(SnappyRecyclerViewScrollCallback listener) {
        this.coverListAnimationListener = listener;
    }

    /**
     * @return true if the last cover is past the half of the start list.
     */
    public boolean isCoverPastHalf() {

        if (layoutManager == null) {
            throw new IllegalStateException("The layoutManager is null (at initialization of RecyclerView call setLayoutManager())");
        }

        if (adapter == null) {
            throw new IllegalStateException("The adapter is null (at initialization of RecyclerView call setAdapter())");
        }

        // Takes the last completely visible item's centre relative to the view centre, plus the
        // widths of the items after it, over the list length less half an item. Example: 5 tracks
        // 200 wide, item 4 centred at 300 in an 800-wide view: 300 - 400 + 200 = 100, which is
        // positive, so the result is true.
        float center = getWidth() / 2;
        float numberOfItems = adapter.getTrackCount();
        int firstChildVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();

        View lastItem = findViewForPosition(firstChildVisiblePosition);

        // When no item is completely visible or that item is not attached, the answer is false.
        if (lastItem == null) {
            return false;
        } else {
            float rightX = lastItem.getRight() - lastItem.getWidth() / 2;
            float halfLength = numberOfItems * lastItem.getWidth() - lastItem.getWidth()/2;

            return (rightX - center + (numberOfItems - firstChildVisiblePosition) * lastItem.getWidth()) / halfLength > 0;
        }
    }

    public void setEnableActionEvent(boolean enable) {
        actionEnabled = enable;
    }

    public boolean isAtRightEdge() {
        boolean isRightEdge = true;

        if (layoutManager == null) {
            throw new IllegalStateException("The layoutManager is null (at initialization of RecyclerView call setLayoutManager())");
        }

        if (adapter == null) {
            throw new IllegalStateException("The adapter is null (at initialization of RecyclerView call setAdapter())");
        }

        // No tracks counts as being at the edge, and tracks with no attached children do not;
        // otherwise the edge is reached only when the last attached child is an EmptyViewHolder
        // row whose right edge lies within the view.
        int numberOfChild = adapter.getTrackCount();
        if (numberOfChild != 0) {
            int childCount = getChildCount();
            if (childCount != 0) {
                View child = getChildAt(childCount - 1);
                RecyclerView.ViewHolder holder = getChildViewHolder(child);
                if(!(holder instanceof EmptyViewHolder)|| holder.itemView.getRight() > getWidth()) {
                    isRightEdge = false;
                } else {
                    isRightEdge = true;
                }
            } else {
                isRightEdge = false;
            }
        }

        return isRightEdge;
    }

    public boolean isAtLeftEdge() {
        boolean isLeftEdge = true;

        if (layoutManager == null) {
            throw new IllegalStateException("The layoutManager is null (at initialization of RecyclerView call setLayoutManager())");
        }

        if (adapter == null) {
            throw new IllegalStateException("The adapter is null (at initialization of RecyclerView call setAdapter())");
        }

        int numberOfChild = adapter.getTrackCount();
        // Mirrors isAtRightEdge with the first attached child and its left edge.
        if (numberOfChild != 0) {
            int childCount = getChildCount();
            if (childCount != 0) {
                View child = getChildAt(0);
                RecyclerView.ViewHolder holder = getChildViewHolder(child);
                if(!(holder instanceof EmptyViewHolder) || holder.itemView.getLeft() < 0) {
                    isLeftEdge = false;
                } else {
                    isLeftEdge = true;
                }
            } else {
                isLeftEdge = false;
            }
        }

        return isLeftEdge;
    }

    public void setAnimationText(float value) {
        // Only attached track rows receive the progress.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            RecyclerView.ViewHolder holder = getChildViewHolder(child);
            if (holder instanceof TrackViewHolder) {
                adapter.applyAnimationProgress(value, holder);
            }
        }
    }

    /** Set by the automix screen when a drag of the drag-and-swap helper ends. */
    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    public boolean isDragging() {
        return dragging;
    }

    /** Holds the list's layout while items are inserted or removed; the screen unlocks it once they settled. */
    public void lock(boolean locked) {
        // RecyclerView postpones layout requests made while frozen until it is unfrozen.
        setLayoutFrozen(locked);
    }
}
