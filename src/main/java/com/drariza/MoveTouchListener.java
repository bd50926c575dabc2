package com.drariza;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renvoza.core.ui.automix.SnappyRecyclerView;

/**
 * A drag implementation.
 *
 */
class MoveTouchListener implements RecyclerView.OnItemTouchListener {

    /**
     * Views.
     */
    SnappyRecyclerView recyclerView;       // The recycler view
    RecyclerView.Adapter adapter;
    private MoveSwapper swapper;
    AnimationHelper animationHelper;

    /*
     * The current position of the dragged item.
     */
    private int currentPosition = -1;

    /*
     * The position where the drag started.
     */
    private int startPosition = -1;

    /*
     * The dragged view.
     */
    View draggedView;
    /*
     * The item view currently hidden behind the dragged view.
     */
    private View hiddenView;
    /*
     * The bitmap of the view.
     */
    Bitmap dragBitmap;

    /*
     * The animator used for the drag animations.
     */
    SwapAnimator swapAnimator;

    /*
     * The ID of the animation.
     */
    long animationId;

    private AnimationCallbacks animationListener;

    /**
     * Touch Listener
     */
    private GestureDetector.SimpleOnGestureListener longPressListener;
    private GestureDetector gestureDetector;

    /*
     * A MovePredicate that will be used to determine whether the swipe is accepted or not.
     */
    private MovePredicate predicate;

    /*
     * This listener will be called on drag events.
     */
    MoveListener listener;

    /**
     * Auto scroll.
     * The threshold of the scrolling.
     */
    final int threshold;

    /*
     * The auto scroller.
     */
    AutoScroller autoScroller;

    /**
     * The previous item
     */
    private int prevPosition;
    /**
     * The next item.
     */
    private int nextPosition;

    /*
     * Y value of touch begin.
     */
    private int downY = -1;
    /*
     * X value of touch begin.
     */
    private int downX = -1;
    /*
     * X of the dragged view when the drag started; the view follows the finger from there.
     */
    private float dragStartX;
    /*
     * A boolean value that indicates if the listener is currently dragging an item.
     */
    private boolean dragging;
    /**
     * A boolean value that indicates if the listener is enable[d] or not.
     */
    private boolean enabled = true;
    long dragItemId;

    /**
     * Creates the touch listener.
     *
     * @param recycler     The RecyclerView it is attached to.
     * @param adapter      The adapter of the RecyclerView.
     * @param swapper      A MoveSwapper that will be invoked when users move an item.
     * @param swapAnimator The SwapAnimator used to provide dragging animations.
     * @param predicate    A MovePredicate that will be used to determine whether the swipe is accepted or not.
     * @param dragListener A listener that will be called on dragging events.
     */
    public MoveTouchListener(SnappyRecyclerView recycler, RecyclerView.Adapter adapter, MoveSwapper swapper, SwapAnimator swapAnimator, MovePredicate predicate, MoveListener dragListener) {
        this.swapAnimator = swapAnimator;
        this.recyclerView = recycler;
        this.predicate = predicate;
        this.adapter = adapter;
        this.swapper = swapper;
        this.listener = dragListener;
        this.dragging = false;
        // 300 divided by density, truncated: density 2.0 gives 150, and 3.0 gives 100.
        this.threshold = (int) (300.0F / this.recyclerView.getResources().getDisplayMetrics().density);

        initGestures();

        this.autoScroller = new AutoScroller(this);

        // AnimationHelper issues the ids that MoveAnimationListener compares against animationId.
        animationHelper = new AnimationHelper(recycler, true);

        this.prevPosition = -1;
        this.nextPosition = -1;
    }

    /**
     * Intercepts touch events and process them to initialize dragging.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {

        //Check if dragging is enabled
        boolean dragged = false;

        // Only the first gesture of a drag is examined. DOWN saves the coordinates that
        // startDrag() reads later.
        if (enabled && !dragging) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //Save coordinates for later usage
                downX = (int) event.getX();
                downY = (int) event.getY();
            }

            /*
             * We should not handle the long touch if we are already dragging or if the drag
             * and drop is disabled.
             */
            dragged = gestureDetector.onTouchEvent(event);
        }

        // Once a drag started, the rest of the gesture comes to onTouchEvent.
        return dragged || dragging;
    }

    /**
     * Manipulates touch events and start the drag&swap operation: during a drag, the dragged view
     * follows the finger and passes its neighbours, and the release drops it.
     */
    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        if (dragging && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            swapAnimator.moveTo(dragStartX + event.getX() - downX, draggedView.getY(), draggedView);
            checkSwap();
        } else if (dragging && (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
            endDrag();
        }
    }

    /**
     * Get item from Touch {@code MotionEvent} and start dragging.
     * Creates the dragged view.
     */
    final boolean startDrag() {

        boolean result = false;

        //Get view at x/y coordinate
        View child = recyclerView.findChildViewUnder(downX, downY);
        startPosition = recyclerView.getChildLayoutPosition(child);
        currentPosition = startPosition;

        /*
         * Start dragging if predicate allows it.
         */
        if (child != null && predicate.canDrag(currentPosition) && !recyclerView.isAnimating()) {

            // Example: with 10 items, this is position 8. Start and end are reported at once, no
            // drag view is made, and dragging stays false.
            if (currentPosition == adapter.getItemCount() - 2) {
                /*
                 * The item is at the position item count - 2: the listener is notified of the start
                 * and of the end of the dragging right away.
                 */
                listener.onDragStart(startPosition);
                listener.onDragEnd();
                result = true;
            } else {
                this.dragging = true;
                // Animations stay disabled until endDrag() re-enables them.
                recyclerView.setDisableStartAndEndAnimation(true);

                // Informs the listener that the dragging begins.
                listener.onDragStart(startPosition);

                findNeighbours();

                //Make the drag view visible in front of items
                draggedView = createDragView(child);
                dragItemId = adapter.getItemId(startPosition);
                // The drag view lives in the recycler's parent, so child coordinates are shifted
                // by the recycler's offset.
                draggedView.setX(child.getLeft() + recyclerView.getLeft());
                draggedView.setY(child.getTop() + recyclerView.getTop());
                dragStartX = draggedView.getX();

                // For the first attached child, the drag view first slides to the first visible
                // item's x; when that tracked animation ends, MoveAnimationListener checks swaps
                // and starts auto-scroll. Any other child starts auto-scroll forward at once.
                if (child.equals(recyclerView.getChildAt(0))) {
                    // If the first child is the one selected, move the drag view to the first visible item.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
                    View firstView = findViewAt(firstVisible);

                    if (firstView == null) {
                        // The first visible position must have a bound holder here.
                        throw new IllegalStateException("The first item is null!");
                    }

                    ViewPropertyAnimator animator = draggedView.animate().x(firstView.getX());
                    animationId = animationHelper.track(animator);

                    // Register the callbacks only once.
                    if (animationListener == null) {
                        animationListener = new MoveAnimationListener(this);
                        animationHelper.addCallbacks(animationListener);
                    }
                } else {
                    autoScroller.start(1);
                }

                //Construct layout params
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                //Add drag view to root layout
                int parentPosition = ((ViewGroup) recyclerView.getParent()).indexOfChild(recyclerView);
                ((ViewGroup) recyclerView.getParent()).addView(draggedView, parentPosition + 1, params);

                //Hide the original item
                child.setVisibility(View.INVISIBLE);
                hiddenView = child;

                result = true;
            }
        }

        return result;
    }

    /**
     * Finds the neighbours.
     */
    private void findNeighbours() {
        // Stores positions only, with -1 where there is no blocked neighbour on that side of
        // currentPosition.
        prevPosition = -1;
        nextPosition = -1;

        for (int i = 0; i < this.recyclerView.getAdapter().getItemCount(); i++) {
            if (!predicate.canSwap(i)) {
                if (i < this.currentPosition) {
                    if (this.prevPosition == -1) {
                        this.prevPosition = i;
                    } else if (i > this.prevPosition) {
                        this.prevPosition = i;
                    }
                } else if (i > this.currentPosition) {
                    if (this.nextPosition == -1) {
                        this.nextPosition = i;
                    } else if (i < this.nextPosition) {
                        this.nextPosition = i;
                    }
                }
            }
        }
    }

    /**
     * Based on the drop point swap the selected view with the item target.
     *
     * @return whether a swap happened
     */
    final boolean checkSwap() {

        // False only when neither neighbour overlaps enough to swap.
        boolean result = true;

        //Get previous and next view (relative to touched item) and swap them if necessary
        int current = this.currentPosition;
        int prev = current - 1;
        int next = current + 1;

        View prevView = findViewAt(prev);
        View nextView = findViewAt(next);

        //Swap if a view has a good overlap, never with a neighbour that can't be swapped
        if (prev != prevPosition && swapAnimator.overlapsPrevious(draggedView, prevView)) {
            swapItems(prevView, current, prev);
        } else if (next != nextPosition && swapAnimator.overlapsNext(draggedView, nextView)) {
            swapItems(nextView, current, next);
        } else {
            result = false;
        }

        return result;
    }

    private void swapItems(View targetView, int fromPosition, int toPosition) {

        //Handle touched view
        View touchedView = findViewAt(fromPosition);

        //Notify listener and data adapter
        notifyMoved(fromPosition, toPosition);

        //Set visibility of views according to the positions
        targetView.setVisibility(View.INVISIBLE);
        hiddenView = targetView;
        touchedView.setVisibility(View.VISIBLE);

        //Animate the touched view
        ViewPropertyAnimator animated = swapAnimator.animateSwap(touchedView, targetView).setDuration(200L);
        // Tracked with its own id, so its end does not match animationId and does not retrigger
        // checkSwap().
        animationHelper.track(animated);

        // Update the current position.
        this.currentPosition = toPosition;
    }

    /*
     * Drops the dragged view at the current position and notifies the swapper.
     */
    final void endDrag() {
        autoScroller.stop();
        //Move dragged view to final position
        View child = findViewAt(currentPosition);

        if (child != null && this.draggedView != null) {
            ViewPropertyAnimator animated = swapAnimator.animateDrop(this.draggedView, child);
            animated
                    .setDuration(50L)
                    .setListener(new MoveAnimatorListener(this, child))
                    .start();
        } else if (this.draggedView != null) {
            // No bound view at the drop position: remove the drag view and show the hidden item.
            ((ViewGroup) recyclerView.getParent()).removeView(this.draggedView);
            if (hiddenView != null) {
                hiddenView.setVisibility(View.VISIBLE);
            }
        }

        // onDrop() runs even when no view is found at currentPosition. Example: start 2 and three
        // forward swaps give onDrop(2, 5).
        swapper.onDrop(this.startPosition, this.currentPosition);
        adapter.notifyItemChanged(this.currentPosition);

        //Reset values
        dragging = false;
        // Positions reset after the drop is reported, so a second endDrag() would report -1 and
        // -1.
        currentPosition = -1;
        startPosition = -1;
        recyclerView.setDisableStartAndEndAnimation(false);
    }

    /**
     * @param fromPosition from item position
     * @param toPosition   target item position
     */
    private void notifyMoved(int fromPosition, int toPosition) {
        // Each call moves one step: toPosition is fromPosition plus or minus 1.
        swapper.onMove(fromPosition, toPosition);
        adapter.notifyItemChanged(toPosition);
    }

    /**
     * Find the item at specified position
     *
     * @param position of item
     * @return view at position
     */
    private View findViewAt(int position) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Creates the view to be drag.
     * Draws the touched view into a bitmap shown by a scaled up image view.
     *
     * @param child touched view
     * @return dragView
     */
    private View createDragView(View child) {

        //Hide the foreground drawable, or else the background drawable
        if (child instanceof FrameLayout) {
            Drawable foreground = ((FrameLayout) child).getForeground();

            if (foreground != null) {
                foreground.setVisible(false, false);
            }
        } else {
            if (child.getBackground() != null) {
                child.getBackground().setVisible(false, false);
            }
        }

        // Throws if the child has zero width or height. RGB_565 has no alpha, so transparent parts
        // of the item come out opaque.
        dragBitmap = Bitmap.createBitmap(child.getWidth(), child.getHeight(), Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(dragBitmap);
        child.draw(canvas);

        ImageView imageView = new ImageView(recyclerView.getContext());

        // The scale-up gets a tracked id distinct from animationId, so its end does not trigger a
        // swap.
        ViewPropertyAnimator animated = imageView.animate().scaleY(1.05f).scaleX(1.05f).setDuration(200L);
        animationHelper.track(animated);

        imageView.setImageBitmap(dragBitmap);

        return imageView;
    }

    /**
     * Setup of gesture listeners and instances.
     */
    private void initGestures() {
        this.longPressListener = new MoveLongPressListener(this);
        this.gestureDetector = new GestureDetector(recyclerView.getContext(), longPressListener);
    }

    /**
     * Returns an integer tha identifies the edge state.
     *
     * @return {@code 1} when the current position is 1, {@code 0} when it is the item count minus 2
     * and {@code 2} otherwise.
     */
    final int getEdgeState() {
        // Example with 10 items: position 1 gives 1, position 8 gives 0, and others give 2. With 3
        // items, position 1 matches both rules and returns 1.
        return this.currentPosition != 1 ? (this.currentPosition == this.adapter.getItemCount() - 2 ? 0 : 2) : 1;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
