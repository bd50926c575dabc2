package com.drariza;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renvoza.core.ui.automix.SnappyRecyclerView;

class SwapTouchListener implements RecyclerView.OnItemTouchListener {

    /**
     * Touch Listener
     */
    private GestureDetector.SimpleOnGestureListener longPressListener;
    private GestureDetector gestureDetector;
    private int pointerId;

    private SwapPredicate predicate;
    private DragListener listener;

    SwapAnimator swapAnimator;
    SnappyRecyclerView recyclerView;       // The recycler view

    /**
     * Views
     */
    View draggedView;
    Bitmap dragBitmap;
    private RecyclerView.Adapter adapter;
    private Swapper swapper;

    /**
     * View start coordinates relative to recycler view
     */
    private int downY = -1;             // Y value of touch begin
    private int downX = -1;             // X value of touch begin
    private float dragStartY = -1;      // relative Y value where drag of view started
    private float dragStartX = -1;      // relative X value where drag of view started
    private int dragPosition = -1;
    private boolean dragging;
    private boolean enabled = true;

    /**
     * Auto scroll.
     */
    final int scrollStep;
    AutoScrollRunnable autoScroll;
    boolean autoScrolling;

    /**
     * The previous item
     */
    RecyclerView.ViewHolder prevHolder;

    /**
     * The next item.
     */
    RecyclerView.ViewHolder nextHolder;

    /**
     * The previous position
     */
    int prevPosition;

    /**
     * The next position.
     */
    int nextPosition;

    /**
     * Creates the touch listener.
     *
     * @param recycler   the recycler view
     * @param swapper    the swap implementation specific for the recycler view's adapter
     * @param predicate  filter the swappable items
     * @param dragListener listener to the actions performed by the user.
     */
    public SwapTouchListener(SnappyRecyclerView recycler, RecyclerView.Adapter adapter, Swapper swapper, SwapAnimator animator, SwapPredicate predicate, DragListener dragListener) {
        this.swapAnimator = animator;
        this.recyclerView = recycler;
        this.predicate = predicate;
        this.adapter = adapter;
        this.swapper = swapper;
        this.listener = dragListener;
        this.dragging = false;
        // The step is 50 divided by density, truncated to int: density 2.0 gives 25 px per
        // auto-scroll tick, and 3.0 gives 16.
        this.scrollStep = (int) (50.0F / this.recyclerView.getResources().getDisplayMetrics().density);

        initGestures();
        autoScroll = new AutoScrollRunnable(this);
        prevHolder = null;
        nextHolder = null;
        prevPosition = -1;
        nextPosition = -1;
    }

    /**
     * Handles events only when enabled. Returns true only for a MOVE that moved the drag view;
     * DOWN, UP and CANCEL always return false.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {

        boolean dragged = false;
        if (enabled) {

            /*
             * We should not handle the long touch if we are already dragging.
             */
            if (!dragging) {
                // The detector is fed only while idle, so a long press during a drag cannot start
                // a second one.
                gestureDetector.onTouchEvent(event);
            }

            // Masking drops the pointer index bits so multi-touch actions still match these cases.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN: {
                    dragged = onDown(event);
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    dragged = onUp(event);
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    if (dragging && onDrag(event))
                        dragged = true;
                    break;
                }

                case MotionEvent.ACTION_CANCEL: {
                    dragged = onCancel(event);
                    break;
                }

            }
        }

        return dragged;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent event) {
        // After interception, events are handled only during a drag; DOWN is ignored here.
        if (dragging) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP: {
                    this.onUp(event);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    this.onDrag(event);
                    break;
                }
                case MotionEvent.ACTION_CANCEL: {
                    this.onCancel(event);
                    break;
                }
            }
        }
    }

    /**
     * Get item from Touch {@code MotionEvent} and start dragging.
     * Creates the dragged view.
     */
    final void startDrag() {

        //Get view at x/y coordinate
        View child = recyclerView.findChildViewUnder(downX, downY);
        dragPosition = recyclerView.getChildLayoutPosition(child);

        //Start dragging if predicate allows it
        if (child != null && predicate.canDrag(dragPosition) && !recyclerView.isAnimating()) {
            dragging = true;
            // Start and end animations stay disabled for the whole drag; endDrag() turns them back
            // on.
            recyclerView.setDisableStartAndEndAnimation(true);
            // Must run after dragPosition is set, because the neighbour search is relative to it.
            findNeighbours();

            //Make the drag view visible in front of items
            draggedView = createDragView(child);
            // The drag view lives in the recycler's parent, so child coordinates are shifted by
            // the recycler's left and top to sit over the item.
            draggedView.setX(child.getLeft() + recyclerView.getLeft());
            draggedView.setY(child.getTop() + recyclerView.getTop());
            // onDrag adds the finger's offset from the DOWN point to these start coordinates.
            dragStartY = draggedView.getY();
            dragStartX = draggedView.getX();

            //Construct layout params
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            //Add drag view to root layout
            int parentPosition = ((ViewGroup) recyclerView.getParent()).indexOfChild(recyclerView);
            ((ViewGroup) recyclerView.getParent()).addView(draggedView, parentPosition + 1, params);

            //Hide the original item
            child.setVisibility(View.INVISIBLE);

            listener.onDragStart();
        }
    }

    /**
     * Finds the nearest position on each side of dragPosition that predicate.canSwap() rejects, or
     * -1 if none. Example: rejected at 1 and 6, drag at 4 gives prev 1 and next 6.
     */
    private void findNeighbours() {
        prevHolder = null;
        nextHolder = null;
        prevPosition = -1;
        nextPosition = -1;

        for (int i = 0; i < this.recyclerView.getAdapter().getItemCount(); i++) {

            if (!predicate.canSwap(i)) {
                if (i < this.dragPosition) {
                    if (prevPosition == -1) {
                        prevPosition = i;
                    } else if (i > prevPosition) {
                        prevPosition = i;
                    }
                } else if (i > this.dragPosition) {
                    if (nextPosition == -1) {
                        nextPosition = i;
                    } else if (i < nextPosition) {
                        nextPosition = i;
                    }
                }
            }
        }

        prevHolder = recyclerView.findViewHolderForLayoutPosition(prevPosition);
        nextHolder = recyclerView.findViewHolderForLayoutPosition(nextPosition);
    }

    /**
     * Some Down occur.
     * Save start coordinates for drag operation.
     */
    private boolean onDown(MotionEvent event) {

        //Save pointer id and coordinates for later usage
        pointerId = event.getPointerId(0);
        downY = (int) event.getY();
        downX = (int) event.getX();

        return false;
    }

    /**
     * Pointer drag moved.
     *
     * @param event the move event
     */
    private boolean onDrag(MotionEvent event) {

        /* Find the index of the active pointer_down and the its position.
         * Drag operation has begin.
         */
        if (pointerId != -1) {
            int pointerIndex = event.findPointerIndex(pointerId);
            // Example: DOWN at y 300, finger now at 340, drag start y 500 gives 540. Touch
            // coordinates are truncated to int.
            float xPosition = (int) event.getX(pointerIndex) - downX + dragStartX;
            float yPosition = (int) event.getY(pointerIndex) - downY + dragStartY;
            /*
             * Do not move the dragged view past the previous/next item that can't be swapped.
             */
            if (prevHolder != null) {
                View view = prevHolder.itemView;
                if (view != null && swapAnimator.passesPrevious(view, xPosition, yPosition)) {
                    return false;
                }
            }
            if (nextHolder != null) {
                View view = nextHolder.itemView;
                if (view != null && swapAnimator.passesNext(view, xPosition, yPosition)) {
                    return false;
                }
            }
            checkAutoScroll();

            //Set position of dragged view
            swapAnimator.moveTo(xPosition, yPosition, draggedView);

            // While auto-scrolling, AutoScrollRunnable calls checkSwap() on each tick, so it is
            // skipped here.
            if (!autoScrolling) {
                checkSwap();
            }

            return true;
        }

        return false;
    }

    /**
     * Based on the drop point swap the selected view with the item target.
     */
    final void checkSwap() {

        //Get previous and next view (relative to touched item) and swap them if necessary
        int current = dragPosition;
        int prev = current - 1;
        int next = current + 1;

        View prevView = findViewAt(prev);
        View nextView = findViewAt(next);

        //Swap if a view has a good overlap
        if (swapAnimator.overlapsPrevious(draggedView, prevView)) {
            swapItems(prevView, current, prev);
        } else {
            if (swapAnimator.overlapsNext(draggedView, nextView)) {
                swapItems(nextView, current, next);
            }
        }
    }

    /**
     * Data is swapped first. The hidden slot then moves to toPosition, and dragPosition follows so
     * the next check compares against the new neighbours.
     */
    private void swapItems(View targetView, int fromPosition, int toPosition) {

        //Handle touched view
        View touchedView = findViewAt(fromPosition);

        //Notify listener and data adapter
        notifySwapped(fromPosition, toPosition);

        //Set visibility of views according to the positions
        targetView.setVisibility(View.INVISIBLE);
        touchedView.setVisibility(View.VISIBLE);

        //Animate the touched view
        swapAnimator.animateSwap(touchedView, targetView).setDuration(150L);

        //Update the drag position
        dragPosition = toPosition;
    }

    /**
     * Ends the drag and notifies the listener.
     */
    private boolean onUp(MotionEvent event) {
        // UP and CANCEL both end the drag and consume nothing.
        endDrag();
        return false;
    }

    /**
     * Ends the drag and notifies the listener.
     */
    private boolean onCancel(MotionEvent event) {
        endDrag();
        return false;
    }

    /**
     * Called on every UP or CANCEL seen by onInterceptTouchEvent(), even if no drag started, so
     * onDragEnd() fires then too. State resets at once; the overlay is removed only when the drop
     * animation ends.
     */
    private void endDrag() {
        //Move dragged view to final position
        View child = findViewAt(dragPosition);

        if (child != null && draggedView != null) {

            ViewPropertyAnimator animator = swapAnimator.animateDrop(draggedView, child);
            animator
                    .setDuration(150L)
                    .setListener(new SwapAnimatorListener(this, child))
                    .start();
        }

        //Reset values
        dragging = false;
        dragStartY = -1;
        dragStartX = -1;
        dragPosition = -1;
        recyclerView.setDisableStartAndEndAnimation(false);

        listener.onDragEnd();
    }

    /**
     * Callback should always notify swapper about data changes.
     *
     * @param fromPosition from item position
     * @param toPosition   target item position
     */
    private void notifySwapped(int fromPosition, int toPosition) {
        // The swapper changes the data before the adapter is told about toPosition.
        swapper.swap(fromPosition, toPosition);
        adapter.notifyItemChanged(toPosition);
    }

    private View findViewAt(int position) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Start auto scrolling if the dragged view is over an edge of the list
     *
     * @return if the auto scrolling has started
     */
    private boolean checkAutoScroll() {
        boolean isAtTop = this.swapAnimator.isAtTop(this.recyclerView, this.draggedView);
        boolean isAtBottom = this.swapAnimator.isAtBottom(this.recyclerView, this.draggedView);

        // A direction of -1 scrolls toward the top and 1 toward the bottom. Scrolling starts only
        // if not already running and stops once neither edge is reached.
        if (isAtTop && !autoScrolling) {
            autoScroll.startScrolling(-1);
        } else if (isAtBottom && !autoScrolling) {
            autoScroll.startScrolling(1);
        } else if (!isAtBottom && !isAtTop && autoScrolling) {
            autoScroll.stopScrolling();
        }

        return autoScrolling;
    }

    /**
     * Returns the view to drag.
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
        ViewCompat.animate(imageView).scaleY(1.05f).scaleX(1.05f).setDuration(200L).start();
        imageView.setImageBitmap(dragBitmap);

        return imageView;
    }

    /**
     * Setup of gesture listeners and instances.
     */
    private void initGestures() {
        // Long presses reach LongPressListener, which calls startDrag().
        this.longPressListener = new LongPressListener(this);
        this.gestureDetector = new GestureDetector(recyclerView.getContext(), longPressListener);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
