package com.renvoza.core.ui.automix;

/**
 * Starts the move animations queued in delayedMoves.
*/
class AutomixItemAnimatorMovesRunnable implements Runnable {
    final AutomixItemAnimator itemAnimator;

    AutomixItemAnimatorMovesRunnable(AutomixItemAnimator itemAnimator) {
        this.itemAnimator = itemAnimator;
    }

    @Override
    public void run() {
        for (MoveInfo moveInfo : itemAnimator.delayedMoves) {
            itemAnimator.animateMoveView(moveInfo.holder, moveInfo.fromX, moveInfo.fromY,
                    moveInfo.toX, moveInfo.toY);
        }
        // Cleared after the loop, because clearing inside it would break the iteration. If
        // endAnimations() already emptied the list, the loop does nothing.
        itemAnimator.delayedMoves.clear();
    }
}
