/*
 * Animates RecyclerView item adds, removes and moves for the automix list, with change animations
 * turned off. The animateX callbacks only prepare each view and queue its holder in a pending
 * list. runPendingAnimations() starts removals at once and hands moves and adds to delayed lists
 * that posted runnables start later. The listener classes drop each holder from the running lists
 * when its animation ends and call endIfIdle(). endAnimation(holder) and endAnimations() finish
 * work immediately, resetting translation and alpha and dispatching the matching finished
 * callbacks.
 */
package com.renvoza.core.ui.automix;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvoza.core.ui.automix.adapter.AutomixLayoutInfo;
import com.renvoza.core.ui.automix.adapter.TrackViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts queued work in phases from runPendingAnimations(): pendingRemovals first, then
 * pendingMoves, then pendingAdds once both earlier phases are done. While animationsPending
 * is set, every queue waits in the deferred lists instead.
 */
public class AutomixItemAnimator extends SimpleItemAnimator {

    /**
     * When set, the next removal skips its animation; animateRemoveView resets it to false after
     * one holder.
     */
    private boolean skipAnimation;

    /**
     * Filled by animateRemove, animateAdd and animateMove, and emptied by runPendingAnimations()
     * or by the end methods.
     */
    private ArrayList<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    private ArrayList<RecyclerView.ViewHolder> pendingAdds = new ArrayList<>();
    private ArrayList<MoveInfo> pendingMoves = new ArrayList<>();

    /**
     * Work already scheduled but not yet started; the posted runnables read and clear these lists,
     * and isRunning() counts them.
     */
    ArrayList<RecyclerView.ViewHolder> delayedAdds = new ArrayList<>();
    ArrayList<MoveInfo> delayedMoves = new ArrayList<>();

    /**
     * Holders whose animation has started; each listener removes its own holder on end, and
     * isRunning() stays true while any of these lists is non-empty.
     */
    protected ArrayList<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();
    protected ArrayList<RecyclerView.ViewHolder> moveAnimations = new ArrayList<>();
    protected ArrayList<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();

    protected SnappyRecyclerView recyclerView;
    protected AutomixLayoutInfo callbacks;

    public AutomixItemAnimator(SnappyRecyclerView recyclerView, AutomixLayoutInfo callbacks) {
        this.recyclerView = recyclerView;
        this.callbacks = callbacks;
        // With change support off, SimpleItemAnimator lets RecyclerView reuse the same holder for
        // updated items, so they show up here as moves rather than changes.
        setSupportsChangeAnimations(false);
    }

    @Override
    public void runPendingAnimations() {
        // Emptiness is captured before the lists are cleared below, so the later phases can still
        // tell which earlier phases had work.
        boolean removePending = !pendingRemovals.isEmpty();
        boolean movePending = !pendingMoves.isEmpty();
        boolean addPending = !pendingAdds.isEmpty();

        if (!removePending && !movePending && !addPending) {
            // nothing to animate
            return;
        }

        // The deferred lists are appended, so repeated calls while pending accumulate holders in
        // arrival order.
        if (animationsPending) {
            if (removePending) {
                deferredRemovals.addAll(pendingRemovals);
                pendingRemovals.clear();
            }
            if (movePending) {
                deferredMoves.addAll(pendingMoves);
                pendingMoves.clear();
            }
            if (addPending) {
                deferredAdds.addAll(pendingAdds);
                pendingAdds.clear();
            }
            return;
        }

        // First, remove stuff
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            // Each holder either starts its fade-and-shrink or, with skipAnimation set, finishes
            // at once.
            animateRemoveView(holder);
        }
        pendingRemovals.clear();

        // Next, move stuff
        if (movePending) {
            // mover runs at once only when pendingRemovals was empty. Otherwise it waits
            // getRemoveDuration() on the first moved view. delayedMoves.get(0) exists because
            // movePending is true.
            delayedMoves.addAll(pendingMoves);
            pendingMoves.clear();
            Runnable mover = new AutomixItemAnimatorMovesRunnable(this);
            if (removePending) {
                // Posting on a view of the batch ties the runnable to that view's animation
                // frames.
                View view = delayedMoves.get(0).holder.itemView;
                ViewCompat.postOnAnimationDelayed(view, mover, getRemoveDuration());
            } else {
                // Runs synchronously, so the moves start within this same call.
                mover.run();
            }
        }

        // Next, add stuff
        if (addPending) {
            // Holders from pendingAdds are later animated through animateAddView, after the
            // earlier phases.
            this.delayedAdds.addAll(pendingAdds);
            pendingAdds.clear();
            Runnable adder = new AutomixItemAnimatorAddsRunnable(this);
            if (!removePending && !movePending) {
                adder.run();
            } else {
                // delayedAdds.get(0) exists because addPending is true.
                View view = delayedAdds.get(0).itemView;
                // The delay sums only the phases that had work. For example, getRemoveDuration()
                // 120 and getMoveDuration() 250 with both phases present give 370; moves alone
                // give 250.
                long removeDuration = removePending ? getRemoveDuration() : 0;
                long moveDuration = movePending ? getMoveDuration() : 0;
                long totalDelay = removeDuration + moveDuration;
                ViewCompat.postOnAnimationDelayed(view, adder, totalDelay);
            }
        }
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {

        // Applies only while the cover is not past half and only to a TrackViewHolder. The item
        // just past the data resets its predecessor's translationX and rotation, and the last
        // three slots get full animation progress. For example, with getTotalItemCount() 10,
        // layout positions 7, 8 and 9 qualify.
        if(!recyclerView.isCoverPastHalf() && holder instanceof TrackViewHolder) {
            if(holder.getLayoutPosition() == callbacks.getDataCount()) {
                View last = recyclerView.findViewForPosition(holder.getAdapterPosition()-1);
                // The null check covers the case where no view is found for the previous position.
                if(last!=null) {
                    last.setTranslationX(0);
                    last.setRotation(0);
                }
            }
            if(holder.getLayoutPosition()>=callbacks.getTotalItemCount()-3) {
                callbacks.applyAnimationProgress(1f, holder);
            }
        }

        // The view starts shifted up by its own top, and animateAddView later slides translationY
        // back to 0.
        translateByStartOffset(holder);

        pendingAdds.add(holder);

        // Returning true tells RecyclerView to call runPendingAnimations() later.
        return true;
    }

    /**
     * While true, runPendingAnimations() parks work in the deferred lists instead of starting it.
     */
    private boolean animationsPending;

    /**
     * Setting it alone replays nothing; startPendingAnimations() clears it and runs the parked
     * work.
     */
    public void setAnimationsPending(boolean animationsPending) {
        this.animationsPending = animationsPending;
    }

    public boolean isAnimationsPending() {
        return animationsPending;
    }

    // Operations requested while animationsPending is set; replayed by startPendingAnimations().
    private List<RecyclerView.ViewHolder> deferredAdds = new ArrayList<>();
    private List<MoveInfo> deferredMoves = new ArrayList<>();
    private List<RecyclerView.ViewHolder> deferredRemovals = new ArrayList<>();

    /**
     * Moves deferred work back into the pending lists and runs it through the normal phases.
     * Append order does not matter, because runPendingAnimations() orders the phases itself.
     */
    public void startPendingAnimations() {
        // This must be cleared before runPendingAnimations() runs, or it would park everything
        // again.
        animationsPending = false;

        for(RecyclerView.ViewHolder holder : deferredRemovals) {
            pendingRemovals.add(holder);
        }

        for(RecyclerView.ViewHolder holder : deferredAdds) {
            // Each add gets its start offset again, measured from the view's current decorated
            // top, before being queued.
            translateByStartOffset(holder);
            pendingAdds.add(holder);
        }

        for(MoveInfo moveInfo : deferredMoves) {
            pendingMoves.add(moveInfo);
        }

        // The deferred lists are cleared only after runPendingAnimations() has copied their
        // contents into its own lists.
        runPendingAnimations();

        deferredAdds.clear();
        deferredMoves.clear();
        deferredRemovals.clear();
    }

    /**
     * For example, a decorated top of 240 gives translationY -240, so the view is drawn at the top
     * edge of the list until its add animation runs.
     */
    protected void translateByStartOffset(RecyclerView.ViewHolder holder) {
        int itemStart = getViewStart(holder);

        ViewCompat.setTranslationY(holder.itemView, -itemStart);
    }

    private int getViewStart(RecyclerView.ViewHolder holder) {
        // The decorated top includes any item decoration inset above the view.
        return recyclerView.getLayoutManager().getDecoratedTop(holder.itemView);
    }

    /**
     * The holder joins addAnimations so isRunning() reports busy until
     * AutomixItemAnimatorAddListener removes it.
     */
    protected void animateAddView(RecyclerView.ViewHolder viewHolder) {
        final View view = viewHolder.itemView;
        // Cancelling first stops any earlier animation on this view from fighting over
        // translationY.
        ViewCompat.animate(view).cancel();
        ViewCompat.animate(view)
                .translationY(0f)
                .setDuration(getAddDuration())
                .setListener(new AutomixItemAnimatorAddListener(this, viewHolder))
                .start();
        addAnimations.add(viewHolder);
    }

    /**
     * Read by animateRemove and consumed by animateRemoveView.
     */
    public void setSkipAnimation(boolean skipAnimation) {
        this.skipAnimation = skipAnimation;
    }

    /**
     * Every holder is queued and true is returned, so runPendingAnimations() handles it in its
     * first phase.
     */
    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {

        if(skipAnimation) {
            // End any running animation on the holder right away
            endAnimation(holder);
        }

        // The holder is queued even when skipping; animateRemoveView then finishes it without
        // animating.
        pendingRemovals.add(holder);
        return true;
    }

    protected void animateRemoveView(final RecyclerView.ViewHolder viewHolder) {
        final View view = viewHolder.itemView;
        if(!skipAnimation) {
            ViewCompat.animate(view).cancel();
            ViewCompat.animate(view)
                    .setDuration(getRemoveDuration())
                    .alpha(0f)
                    .scaleX(0f)
                    .scaleY(0f)
                    .setListener(new AutomixItemAnimatorRemoveListener(this, viewHolder))
                    .start();
            // Joins removeAnimations so isRunning() stays true until
            // AutomixItemAnimatorRemoveListener drops it.
            removeAnimations.add(viewHolder);
        } else {
            // The flag is consumed by the first holder that reaches this branch; later holders in
            // the same batch animate normally.
            skipAnimation = false;
            view.setAlpha(1);
            dispatchRemoveFinished(viewHolder);
            // endIfIdle is called here because this holder never joined removeAnimations, so no
            // listener would report it.
            endIfIdle();
        }
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
        // Returning false means this change needs no later runPendingAnimations() call, and
        // nothing is queued for it.
        return false;
    }

    /**
     * A zero move completes at once via dispatchMoveFinished(holder) and returns false.
     */
    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        final View view = holder.itemView;

        // For example, fromY 100 and toY 400 give deltaY 300. translationY -300 keeps the view
        // drawn at its old place until animateMoveView brings it back to 0.
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        if(deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }

        // toX >= -view.getWidth() holds unless the target lies a full width or more past the left
        // edge.
        if(toX >= -view.getWidth() && !recyclerView.isCoverPastHalf() && holder instanceof TrackViewHolder) {
            callbacks.applyAnimationProgress(1.0f, holder);
        }
        if(deltaX!=0) {
            ViewCompat.setTranslationX(holder.itemView, -deltaX);
        }
        if(deltaY!=0) {
            ViewCompat.setTranslationY(holder.itemView, -deltaY);
        }

        // The original coordinates are kept so animateMoveView can tell which axes moved.
        pendingMoves.add(new MoveInfo(holder, fromX, fromY, toX, toY));

        return true;
    }

    protected void animateMoveView(final RecyclerView.ViewHolder viewHolder, int fromX, int fromY, int toX, int toY) {
        final View view = viewHolder.itemView;

        final int deltaX = toX - fromX;
        final int deltaY = toY - fromY;

        // animate to back to zero
        ViewCompat.animate(view).cancel();
        // Only axes with a non-zero delta get a target, so an axis that did not move keeps
        // whatever translation it has.
        if(deltaX != 0) {
            ViewCompat.animate(view).translationX(0);
        }
        if(deltaY != 0) {
            ViewCompat.animate(view).translationY(0);
        }
        // Duration and listener go on the same animator built above, so both axes run together.
        ViewCompat.animate(view).setDuration(getMoveDuration())
                .setListener(new AutomixItemAnimatorMoveListener(this, deltaX, deltaY, viewHolder))
                .start();
        // isRunning() stays true until AutomixItemAnimatorMoveListener removes this holder.
        moveAnimations.add(viewHolder);
    }


    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;

        // Cancelling first stops a running animation before its translation or alpha is reset
        // below.
        ViewCompat.animate(view).cancel();

        // The loop runs backwards because remove(i) shifts later entries; a holder listed twice is
        // finished once per entry.
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            if (pendingMoves.get(i).holder == holder) {
                ViewCompat.setTranslationY(view, 0);
                ViewCompat.setTranslationX(view, 0);
                dispatchMoveFinished(holder);
                pendingMoves.remove(i);
            }
        }

        // The holder is looked up in every pending and running list, so one call finishes it
        // wherever it is queued. The delayed and deferred lists are not searched.
        if (pendingRemovals.contains(holder)) {
            dispatchRemoveFinished(holder);
            pendingRemovals.remove(holder);
        }

        if (pendingAdds.contains(holder)) {
            ViewCompat.setAlpha(view, 1);
            dispatchAddFinished(holder);
            pendingAdds.remove(holder);
        }

        if (moveAnimations.contains(holder)) {
            ViewCompat.setTranslationY(view, 0);
            ViewCompat.setTranslationX(view, 0);
            dispatchMoveFinished(holder);
            moveAnimations.remove(holder);
        }

        if(removeAnimations.contains(holder)) {
            ViewCompat.setAlpha(view, 1);
            dispatchRemoveFinished(holder);
            removeAnimations.remove(holder);
        }

        if(addAnimations.contains(holder)) {
            ViewCompat.setAlpha(view, 1);
            dispatchAddFinished(holder);
            addAnimations.remove(holder);
        }

        // dispatchAnimationsFinished() follows only if nothing else is running.
        endIfIdle();
    }

    @Override
    public boolean isRunning() {
        // Pending and deferred lists are not counted here, only started work and work already
        // handed to a posted runnable.
        return !moveAnimations.isEmpty() ||
                !removeAnimations.isEmpty() ||
                !addAnimations.isEmpty() ||
                !delayedMoves.isEmpty() ||
                !delayedAdds.isEmpty();
    }

    /**
     * Called after each completion. dispatchAnimationsFinished() is reached only when the last
     * running or delayed animation is gone.
     */
    protected void endIfIdle() {
        if(!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    /**
     * Loops run backwards because items are removed while iterating by index. Pending work is
     * completed without animating, and running work is stopped only while isRunning() is true.
     */
    @Override
    public void endAnimations() {
        // This is work that never started. Views are snapped to their final state, and each
        // finished callback is dispatched.
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            MoveInfo t = pendingMoves.get(i);
            View view = t.holder.itemView;
            ViewCompat.animate(view).cancel();
            ViewCompat.setTranslationY(view, 0);
            ViewCompat.setTranslationX(view, 0);
            dispatchMoveFinished(t.holder);
            pendingMoves.remove(t);
        }

        for (int i = pendingRemovals.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder item = pendingRemovals.get(i);
            dispatchRemoveFinished(item);
            pendingRemovals.remove(item);
        }

        for (int i = pendingAdds.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder item = pendingAdds.get(i);
            ViewCompat.setAlpha(item.itemView, 1);
            dispatchAddFinished(item);
            pendingAdds.remove(item);
        }

        // The deferred lists are iterated forwards and cleared afterwards, since nothing is
        // removed inside these loops.
        for (MoveInfo t : deferredMoves) {
            View view = t.holder.itemView;
            ViewCompat.animate(view).cancel();
            ViewCompat.setTranslationY(view, 0);
            ViewCompat.setTranslationX(view, 0);
            dispatchMoveFinished(t.holder);
        }
        deferredMoves.clear();

        for (RecyclerView.ViewHolder item : deferredRemovals) {
            dispatchRemoveFinished(item);
        }
        deferredRemovals.clear();

        for (RecyclerView.ViewHolder item : deferredAdds) {
            // Deferred adds still carry the start offset from animateAdd, so translationY is reset
            // as well.
            ViewCompat.setTranslationY(item.itemView, 0);
            ViewCompat.setAlpha(item.itemView, 1);
            dispatchAddFinished(item);
        }
        deferredAdds.clear();

        // This block, and so dispatchAnimationsFinished(), runs only if started or delayed work
        // remains after the loops above.
        if(this.isRunning()) {


            // Animations that can be cancelled
            for (int i = moveAnimations.size() - 1; i >= 0; i--) {
                RecyclerView.ViewHolder item = moveAnimations.get(i);
                View view = item.itemView;
                ViewCompat.animate(view).cancel();
                ViewCompat.setTranslationY(view, 0);
                ViewCompat.setTranslationX(view, 0);
                dispatchMoveFinished(item);
                moveAnimations.remove(item);
            }

            for (int i = removeAnimations.size() - 1; i >= 0; i--) {
                RecyclerView.ViewHolder item = removeAnimations.get(i);
                View view = item.itemView;
                ViewCompat.animate(view).cancel();
                ViewCompat.setAlpha(view, 1);
                dispatchRemoveFinished(item);
                removeAnimations.remove(item);
            }

            for (int i = addAnimations.size() - 1; i >= 0; i--) {
                RecyclerView.ViewHolder item = addAnimations.get(i);
                View view = item.itemView;
                ViewCompat.animate(view).cancel();
                ViewCompat.setAlpha(view, 1);
                dispatchAddFinished(item);
                addAnimations.remove(item);
            }

            // Animations which cannot be cancelled
            for (MoveInfo t : delayedMoves) {
                View view = t.holder.itemView;
                ViewCompat.setTranslationY(view, 0);
                ViewCompat.setTranslationX(view, 0);
                dispatchMoveFinished(t.holder);
            }
            delayedMoves.clear();
            // Clearing delayedAdds and delayedMoves leaves any runnable already posted with an
            // empty list, so it starts nothing.
            for (RecyclerView.ViewHolder item : this.delayedAdds) {
                ViewCompat.setTranslationY(item.itemView, 0);
                ViewCompat.setAlpha(item.itemView, 1);
                dispatchAddFinished(item);
            }
            this.delayedAdds.clear();

            dispatchAnimationsFinished();
        }
    }
}
