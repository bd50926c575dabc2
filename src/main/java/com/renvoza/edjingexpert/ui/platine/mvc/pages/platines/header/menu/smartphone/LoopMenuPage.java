/*
 * Loop menu page for one deck: a loop button shows and changes the deck controller's loop.
 * Attaching syncs the button with the deck's current BPM multiple and active state. Button
 * callbacks turn the loop on or off, and they move its loop out when the length changes while the
 * loop runs. How a loop starts depends on the deck's jump mode.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.smartphone;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.belberio.android.sdk.soundsystem.library.SSDeckController;
import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.belberio.android.sdk.soundsystem.library.utils.SSUtils;
import com.belberio.android.sdk.soundsystem.library.utils.SoundSystemLoopJumpMode;
import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.edjingexpert.ui.platine.customviews.LoopButton;
import com.renvoza.edjingexpert.ui.platine.customviews.PositionListener;

public class LoopMenuPage extends BaseMenuPage implements PositionListener {

    private LoopButton loopButton;

    private SSDeckController deckController;

    public LoopMenuPage(Context context, int deckIndex) {
        super("MenuLoop", context, deckIndex);

        deckController = SSInterface.getInstance()
                .getDeckControllersForId(deckIndex).get(0);
        loopButton = (LoopButton) rootView.findViewById(R.id.loopButton);

        // Deck 1 swaps in its own pressed, foreground and inactive colours; other decks keep the
        // layout's colours.
        if (deckIndex == 1) {
            Resources res = rootView.getResources();
            loopButton.setColorBackgroundPressed(res.getColor(R.color.loopBackgroundPressedB));
            loopButton.setColorForeground(res.getColor(R.color.loopForegroundB));
            loopButton.setColorForegroundUnactivated(res.getColor(R.color.loopForegroundUnactivatedB));
        }
        loopButton.setOnLoopButtonListener(this);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // Runs on every attach, so the button reflects the deck's loop state at the moment the
        // page is shown.
        loopButton.setLoop(SSUtils.getLoopBpmMultipleForDeck(deckController),
                deckController.getIsLoopActive());
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.platine_composant_menu_loop;
    }

    @Override
    public void measureContent(int widthMeasureSpec, int heightMeasureSpec) {
        super.measureContent(widthMeasureSpec, heightMeasureSpec);
        // The button is looked up again on each measure pass, which replaces the field set in the
        // constructor.
        loopButton = (LoopButton) rootView.findViewById(R.id.loopButton);
        // Full root width, and root height less the button's vertical padding, both exact: a
        // 400x100 root with padding 8 and 8 gives 400x84.
        int widthSpecForLoopButton = View.MeasureSpec.makeMeasureSpec(rootView
                .getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        int heightSpecForLoopButton = View.MeasureSpec.makeMeasureSpec(rootView
                .getMeasuredHeight() - loopButton.getPaddingTop() - loopButton
                .getPaddingBottom(), View.MeasureSpec.EXACTLY);
        loopButton.measure(widthSpecForLoopButton, heightSpecForLoopButton);
    }

    @Override
    public void layoutContent(int l, int t, int r, int b) {
        super.layoutContent(l, t, r, b);

        int width = loopButton.getMeasuredWidth();
        // Unlike the cue page, the left edge follows l, and the right edge is l plus the measured
        // width.
        loopButton.layout(l, t + loopButton
                .getPaddingTop(), l + width, b - loopButton.getPaddingBottom());
    }

    @Override
    public void onRestoreState(Bundle extras) {

    }

    @Override
    public void onSaveState(Bundle extras) {

    }

    @Override
    public void onActiveChanged(boolean isActive, float scaledBPMTimeWidth) {
        if (isActive) {
            // In this jump mode the single SSUtils call handles activation; no loop in or loop out
            // is set here.
            if (deckController.getLoopJumpMode() == SoundSystemLoopJumpMode
                    .SOUND_SYSTEM_LOOP_JUMP_MODE_WAITSCALEBPM) {
                SSUtils.activateLoopBPMScaledWithBpmMultipleForDeck(
                        scaledBPMTimeWidth, deckController);
            } else {
                // Otherwise the loop starts at the current read position, its out point is set
                // from the width, and only then is it activated.
                double currentPosition = deckController.getReadPosition();
                deckController.setLoopIn(currentPosition);
                SSUtils.setLoopOutBPMScaledWithBpmMultipleForDeck(scaledBPMTimeWidth, deckController);
                deckController.setLoopActive(true);
            }
        } else {
            deckController.setLoopActive(false);
        }
    }

    @Override
    public void onLoopDecreased(float scaledBPMTimeWidth) {
        // While no loop is active, a new length leaves the deck unchanged; while one is active, only
        // the loop out moves.
        if (deckController.getIsLoopActive()) {
            SSUtils.setLoopOutBPMScaledWithBpmMultipleForDeck(scaledBPMTimeWidth,
                    deckController);
        }
    }

    @Override
    public void onLoopIncreased(float scaledBPMTimeWidth) {
        // Same rule as a decrease: the new length changes the deck only while a loop is active.
        if (deckController.getIsLoopActive()) {
            SSUtils.setLoopOutBPMScaledWithBpmMultipleForDeck(scaledBPMTimeWidth,
                    deckController);
        }
    }

}
