package com.renvoza.core.ui.automix;

import android.support.v4.view.bv;
import android.support.v7.widget.cl;
import android.support.v7.widget.dg;
import android.view.View;

import com.renvoza.core.ui.automix.adapter.AutomixLayoutInfo;
import com.renvoza.core.ui.automix.adapter.TrackViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts queued work in phases from a(): pendingAdds first, then pendingMoves, then
 * pendingRemovals once both earlier phases are done. While animationsPending is set, every queue
 * waits in the deferred lists instead.
 */
public class AutomixItemAnimator extends cl {

    /**
     * This is one-shot: animateRemoveView clears it after finishing a single holder without
     * animating.
     */
    private boolean skipAnimation;

    /**
     * pending* lists hold requests not yet started, delayed* lists hold ones waiting on a
     * scheduled runnable, and *Animations lists hold running ones.
     */
    private ArrayList<dg> pendingAdds = new ArrayList<>();
    private ArrayList<dg> pendingRemovals = new ArrayList<>();
    private ArrayList<MoveInfo> pendingMoves = new ArrayList<>();

    ArrayList<dg> delayedAdds = new ArrayList<>();
    ArrayList<MoveInfo> delayedMoves = new ArrayList<>();

    protected ArrayList<dg> addAnimations = new ArrayList<>();
    protected ArrayList<dg> moveAnimations = new ArrayList<>();
    protected ArrayList<dg> removeAnimations = new ArrayList<>();

    protected SnappyRecyclerView recyclerView;
    protected AutomixLayoutInfo callbacks;

    public AutomixItemAnimator(SnappyRecyclerView recyclerView, AutomixLayoutInfo callbacks) {
        this.recyclerView = recyclerView;
        this.callbacks = callbacks;
        a(false);
    }

    @Override
    public void a() {
        boolean addPending = !pendingAdds.isEmpty();
        boolean movePending = !pendingMoves.isEmpty();
        boolean removePending = !pendingRemovals.isEmpty();

        if (!addPending && !movePending && !removePending) {
            // nothing to animate
            return;
        }

        // Nothing starts while parked. The queues are emptied into the deferred lists so
        // startPendingAnimations() can replay them.
        if (animationsPending) {
            if (addPending) {
                deferredAdds.addAll(pendingAdds);
                pendingAdds.clear();
            }
            if (movePending) {
                deferredMoves.addAll(pendingMoves);
                pendingMoves.clear();
            }
            if (removePending) {
                deferredRemovals.addAll(pendingRemovals);
                pendingRemovals.clear();
            }
            return;
        }

        // First, remove stuff
        for (dg holder : pendingAdds) {
            r(holder);
        }
        pendingAdds.clear();

        // Next, move stuff
        if (movePending) {
            // mover runs at once only when pendingAdds was empty. Otherwise it waits f() on the
            // first moved view. delayedMoves.get(0) exists because movePending is true.
            delayedMoves.addAll(pendingMoves);
            pendingMoves.clear();
            Runnable mover = new AutomixItemAnimatorMovesRunnable(this);
            if (addPending) {
                View view = delayedMoves.get(0).holder.a;
                bv.a(view, mover, f());
            } else {
                mover.run();
            }
        }

        // Next, add stuff
        if (removePending) {
            // Holders from pendingRemovals are later animated through animateAddView, after the
            // earlier phases.
            this.delayedAdds.addAll(pendingRemovals);
            pendingRemovals.clear();
            Runnable adder = new AutomixItemAnimatorAddsRunnable(this);
            if (!addPending && !movePending) {
                adder.run();
            } else {
                View view = delayedAdds.get(0).a;
                // The delay sums only the phases that had work. For example, f() 120 and d() 250
                // with both phases present give 370; moves alone give 250.
                long removeDuration = addPending ? f() : 0;
                long moveDuration = movePending ? d() : 0;
                long totalDelay = removeDuration + moveDuration;
                bv.a(view, adder, totalDelay);
            }
        }
    }

    /**
     * Always queues the holder and returns true. The view is offset by translateByStartOffset
     * before it is queued.
     */
    @Override
    public boolean b(dg holder) {

        if(!recyclerView.isCoverPastHalf() && holder instanceof TrackViewHolder) {
            // The view one before the last data item loses any leftover translation and rotation.
            // A null lookup skips this.
            if(holder.d() == callbacks.getDataCount()) {
                View last = recyclerView.findViewForPosition(holder.e()-1);
                if(last!=null) {
                    last.setTranslationX(0);
                    last.setRotation(0);
                }
            }
            // For example, with getTotalItemCount() 10, positions 7, 8 and 9 are forced to
            // progress 1.
            if(holder.d()>=callbacks.getTotalItemCount()-3) {
                callbacks.applyAnimationProgress(1f, holder);
            }
        }

        translateByStartOffset(holder);

        pendingRemovals.add(holder);

        return true;
    }

    private boolean animationsPending;

    /**
     * Clearing the flag here does not replay parked work; call startPendingAnimations() for that.
     */
    public void setAnimationsPending(boolean animationsPending) {
        this.animationsPending = animationsPending;
    }

    public boolean isAnimationsPending() {
        return animationsPending;
    }

    // Operations requested while animationsPending is set; replayed by startPendingAnimations().
    private List<dg> deferredRemovals = new ArrayList<>();
    private List<MoveInfo> deferredMoves = new ArrayList<>();
    private List<dg> deferredAdds = new ArrayList<>();

    public void startPendingAnimations() {
        // This must be cleared before a() runs, or a() would park everything again.
        animationsPending = false;

        for(dg holder : deferredAdds) {
            pendingAdds.add(holder);
        }

        for(dg holder : deferredRemovals) {
            translateByStartOffset(holder);
            pendingRemovals.add(holder);
        }

        for(MoveInfo moveInfo : deferredMoves) {
            pendingMoves.add(moveInfo);
        }

        // The deferred lists are cleared only after a() has copied their contents into its own
        // lists.
        a();

        deferredRemovals.clear();
        deferredMoves.clear();
        deferredAdds.clear();
    }

    protected void translateByStartOffset(dg holder) {
        int itemStart = getViewStart(holder);

        bv.b(holder.a, -itemStart);
    }

    private int getViewStart(dg holder) {
        return recyclerView.getLayoutManager().j(holder.a);
    }

    /**
     * The holder joins addAnimations so b() reports busy until AutomixItemAnimatorAddListener
     * removes it.
     */
    protected void animateAddView(dg viewHolder) {
        final View view = viewHolder.a;
        bv.s(view).a();
        bv.s(view)
                .c(0f)
                .a(e())
                .a(new AutomixItemAnimatorAddListener(this, viewHolder))
                .b();
        addAnimations.add(viewHolder);
    }

    public void setSkipAnimation(boolean skipAnimation) {
        this.skipAnimation = skipAnimation;
    }

    /**
     * Every holder is queued and true is returned, so a() handles it in its first phase.
     */
    @Override
    public boolean a(dg holder) {

        if(skipAnimation) {
            // End any running animation on the holder right away
            c(holder);
        }

        pendingAdds.add(holder);
        return true;
    }

    /**
     * When skipping, only this one holder finishes without animating. The flag is reset, so later
     * holders animate again.
     */
    protected void animateRemoveView(final dg viewHolder) {
        final View view = viewHolder.a;
        if(!skipAnimation) {
            bv.s(view).a();
            bv.s(view)
                    .a(f())
                    .a(0f)
                    .d(0f)
                    .e(0f)
                    .a(new AutomixItemAnimatorRemoveListener(this, viewHolder))
                    .b();
            removeAnimations.add(viewHolder);
        } else {
            skipAnimation = false;
            view.setAlpha(1);
            d(viewHolder);
            endIfIdle();
        }
    }

    @Override
    public boolean a(dg oldHolder, dg newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
        return false;
    }

    /**
     * A zero move completes at once via e(holder) and returns false.
     */
    @Override
    public boolean a(dg holder, int fromX, int fromY, int toX, int toY) {
        final View view = holder.a;

        // The view is offset by minus the delta so animateMoveView can run it back to zero. For
        // example, fromX 300 to toX 0 starts at +300.
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        if(deltaX == 0 && deltaY == 0) {
            e(holder);
            return false;
        }

        // toX >= -view.getWidth() means the item's right edge ends at or right of x 0.
        if(toX >= -view.getWidth() && !recyclerView.isCoverPastHalf() && holder instanceof TrackViewHolder) {
            callbacks.applyAnimationProgress(1.0f, holder);
        }
        if(deltaX!=0) {
            bv.a(holder.a, -deltaX);
        }
        if(deltaY!=0) {
            bv.b(holder.a, -deltaY);
        }

        pendingMoves.add(new MoveInfo(holder, fromX, fromY, toX, toY));

        return true;
    }

    protected void animateMoveView(final dg viewHolder, int fromX, int fromY, int toX, int toY) {
        final View view = viewHolder.a;

        final int deltaX = toX - fromX;
        final int deltaY = toY - fromY;

        // animate to back to zero
        bv.s(view).a();
        if(deltaX != 0) {
            bv.s(view).b(0);
        }
        if(deltaY != 0) {
            bv.s(view).c(0);
        }
        bv.s(view).a(d())
                .a(new AutomixItemAnimatorMoveListener(this, deltaX, deltaY, viewHolder))
                .b();
        moveAnimations.add(viewHolder);
    }


    /**
     * Finishes the holder in whichever list holds it. Each branch restores the view before its
     * completion call, then endIfIdle runs once at the end.
     */
    @Override
    public void c(dg holder) {
        final View view = holder.a;

        bv.s(view).a();

        if (pendingMoves.contains(holder)) {
            bv.b(view, 0);
            bv.a(view, 0);
            e(holder);
            pendingMoves.remove(holder);
        }

        if (pendingAdds.contains(holder)) {
            d(holder);
            pendingAdds.remove(holder);
        }

        if (pendingRemovals.contains(holder)) {
            bv.c(view, 1);
            f(holder);
            pendingRemovals.remove(holder);
        }

        if (moveAnimations.contains(holder)) {
            bv.b(view, 0);
            bv.a(view, 0);
            e(holder);
            moveAnimations.remove(holder);
        }

        if(removeAnimations.contains(holder)) {
            bv.c(view, 1);
            d(holder);
            removeAnimations.remove(holder);
        }

        if(addAnimations.contains(holder)) {
            bv.c(view, 1);
            f(holder);
            addAnimations.remove(holder);
        }

        endIfIdle();
    }

    /**
     * The pending lists are not counted, so work that is queued but not started reads as idle.
     */
    @Override
    public boolean b() {
        return !moveAnimations.isEmpty() ||
                !removeAnimations.isEmpty() ||
                !addAnimations.isEmpty() ||
                !delayedMoves.isEmpty() ||
                !delayedAdds.isEmpty();
    }

    /**
     * Called after each completion. i() is reached only when the last running or delayed animation
     * is gone.
     */
    protected void endIfIdle() {
        if(!b()) {
            i();
        }
    }

    /**
     * Loops run backwards because items are removed while iterating by index. Pending work is
     * completed without animating, and running work is stopped only while b() is true.
     */
    @Override
    public void c() {
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            MoveInfo t = pendingMoves.get(i);
            View view = t.holder.a;
            bv.s(view).a();
            bv.b(view, 0);
            bv.a(view, 0);
            e(t.holder);
            pendingMoves.remove(t);
        }

        for (int i = pendingAdds.size() - 1; i >= 0; i--) {
            dg item = pendingAdds.get(i);
            d(item);
            pendingAdds.remove(item);
        }

        for (int i = pendingRemovals.size() - 1; i >= 0; i--) {
            dg item = pendingRemovals.get(i);
            bv.c(item.a, 1);
            f(item);
            pendingRemovals.remove(item);
        }

        if(this.b()) {


            // Animations that can be cancelled
            for (int i = moveAnimations.size() - 1; i >= 0; i--) {
                dg item = moveAnimations.get(i);
                View view = item.a;
                bv.s(view).a();
                bv.b(view, 0);
                bv.a(view, 0);
                e(item);
                moveAnimations.remove(item);
            }

            for (int i = removeAnimations.size() - 1; i >= 0; i--) {
                dg item = removeAnimations.get(i);
                View view = item.a;
                bv.s(view).a();
                bv.c(view, 1);
                d(item);
                removeAnimations.remove(item);
            }

            for (int i = addAnimations.size() - 1; i >= 0; i--) {
                dg item = addAnimations.get(i);
                View view = item.a;
                bv.s(view).a();
                bv.c(view, 1);
                f(item);
                addAnimations.remove(item);
            }

            // Animations which cannot be cancelled
            delayedMoves.clear();
            this.delayedAdds.clear();

            i();
        }
    }
}
