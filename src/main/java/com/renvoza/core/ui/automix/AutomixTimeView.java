/*
 * Displays a main countdown label and a second label that takes over from it, each colored for one
 * of two decks, and runs an update thread while attached to a window. init reads the size and
 * colors, inflates the layout, shows only the main label at full size and colors it for the deck
 * AutomixManager reports next. animateEnter grows the second label from size 0 while animateExit
 * shrinks the main one, both by ObjectAnimator calling setEnterAnimation and setExitAnimation by
 * reflection. The thread is created on attach and asked to stop on detach, and it receives this
 * view.
 */
package com.renvoza.core.ui.automix;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.b.a.ids.ColorResources;
import com.b.a.ids.LayoutIds;
import com.app.res.ids.StyleableIds;
import com.b.a.ids.ViewIds;
import com.renvoza.core.deck.AutomixManager;

public class AutomixTimeView extends FrameLayout {

    // Reused to format the time
    private final StringBuilder timeBuilder = new StringBuilder();

    // Attributes
    TextView mainTimeView;
    TextView slaveTimeView;
    /**
     * Full text size shared by both labels, in the units TextView.setTextSize(float) uses, and 12
     * when the attribute is absent; the animations multiply it by a factor from 0 to 1.
     */
    private float maxTextSize;
    /**
     * Replaced by a new thread on every attach; detaching only asks it to stop and keeps the
     * reference.
     */
    private AutomixTimeUpdateThread timeUpdater;
    int colorDeckA, colorDeckB;
    boolean visible = false;
    /**
     * 0 puts deck A's color on the main label and deck B's on the second label; any other value
     * swaps them.
     */
    int activeDeck;

    public AutomixTimeView(Context context) {
        super(context);
        init(context, null);
    }

    public AutomixTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutomixTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        // Get the attributes
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.AutomixTimeView, 0, 0);
        try {
            maxTextSize = a.getFloat(StyleableIds.AutomixTimeView_maxTextSize, 12);
            colorDeckA = a.getColor(
                StyleableIds.AutomixTimeView_colorDeckA,
                getResources().getColor(ColorResources.automix_default_color_deck_a)
            );
            colorDeckB = a.getColor(
                StyleableIds.AutomixTimeView_colorDeckB,
                getResources().getColor(ColorResources.automix_default_color_deck_b)
            );
        } finally {
            // recycle runs in finally, so the TypedArray is released even when a read throws.
            a.recycle();
        }

        // Inflate the layout
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root adds the layout's children to this view, so both
        // findViewById calls search this view.
        View root = inflater.inflate(LayoutIds.time_automix_view, this);

        // Get the widgets
        mainTimeView = (TextView) root.findViewById(ViewIds.time_automix_main);
        slaveTimeView = (TextView) root.findViewById(ViewIds.time_automix_slave);

        // Initialize the alpha and scale
        mainTimeView.setTextSize(maxTextSize);
        // Size 0 keeps the second label out of sight until animateEnter grows it.
        slaveTimeView.setTextSize(0);

        // Retrieve the active deck
        activeDeck = AutomixManager.getInstance(getContext()).getNextDeck();
        // -1 from getNextDeck falls back to deck 0, so the color choices below and in the setters
        // still see a deck number.
        if (activeDeck == -1) {
            activeDeck = 0;
        }

        // Set the colors
        mainTimeView.setTextColor(activeDeck == 0 ? colorDeckA : colorDeckB);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Start the time updater
        timeUpdater = new AutomixTimeUpdateThread(this);
        // A fresh thread each time, so a view detached and attached again gets a new updater.
        timeUpdater.start();
    }

    @Override
    protected void onDetachedFromWindow() {

        if (timeUpdater != null) {
            // The null check covers a detach with no earlier attach.
            timeUpdater.requestStop();
        }

        super.onDetachedFromWindow();
    }

    public void animateEnter() {

        // Set the slave color
        if (activeDeck == 0) {
            // The second label always takes the other deck's color.
            slaveTimeView.setTextColor(colorDeckB);
        } else {
            slaveTimeView.setTextColor(colorDeckA);
        }

        // Start the animation
        ObjectAnimator enterAnimation = ObjectAnimator.ofFloat(
            this, "enterAnimation", 0f, 1f
        );
        // With no duration set the animator uses its default. Example: at 0.5 with maxTextSize 12,
        // setEnterAnimation gives size 6 and alpha 0.5.
        enterAnimation.start();

        // Set visible
        visible = true;
    }

    public void animateExit() {

        // Start the animation
        ObjectAnimator exitAnimation = ObjectAnimator.ofFloat(
            this, "exitAnimation", 1f, 0f
        );
        // What happens when the exit ends is handled by AutomixTimeViewAnimatorListener, which
        // gets this view.
        exitAnimation.addListener(new AutomixTimeViewAnimatorListener(this));
        exitAnimation.start();
    }

    public void setEnterAnimation(float scale) {
        slaveTimeView.setTextSize(maxTextSize * scale);
        slaveTimeView.setAlpha(scale);
    }

    public void setExitAnimation(float scale) {
        mainTimeView.setTextSize(maxTextSize * scale);
        mainTimeView.setAlpha(scale);
    }

    /**
     * time is in milliseconds. Hours appear only when nonzero, and minutes and seconds are padded
     * to two digits. For example, 3725000 gives "1:02:05" and 65000 gives "01:05". timeBuilder is
     * shared, so calls are serialized on this view.
     */
    public synchronized String formatTime(int time) {

        // 1000 * 60 * 60 is 3,600,000 and fits in an int; integer division drops any leftover
        // milliseconds.
        int hours = time / (1000 * 60 * 60);
        int minutes = (time - hours * 1000 * 60 * 60) / (1000 * 60);
        int seconds = (time - hours * 1000 * 60 * 60 - minutes * 1000 * 60) / 1000;

        timeBuilder.setLength(0);

        if (hours != 0) {
            timeBuilder.append(hours).append(":");
        }

        if (minutes < 10) {
            timeBuilder.append("0");
        }

        timeBuilder.append(minutes).append(":");

        if (seconds < 10) {
            timeBuilder.append("0");
        }

        timeBuilder.append(seconds);

        return timeBuilder.toString();
    }

    /**
     * Repaints whichever label currently shows deck A: the main one when activeDeck is 0, else the
     * second one.
     */
    public void setColorDeckA(int colorDeckA) {
        this.colorDeckA = colorDeckA;
        if (activeDeck == 0) {
            mainTimeView.setTextColor(this.colorDeckA);
        } else {
            slaveTimeView.setTextColor(this.colorDeckA);
        }
    }

    public void setColorDeckB(int colorDeckB) {
        this.colorDeckB = colorDeckB;
        // Deck B is on the main label only when activeDeck is 1; for every other value the second
        // label is repainted.
        if (activeDeck == 1) {
            mainTimeView.setTextColor(this.colorDeckB);
        } else {
            slaveTimeView.setTextColor(this.colorDeckB);
        }
    }
}
