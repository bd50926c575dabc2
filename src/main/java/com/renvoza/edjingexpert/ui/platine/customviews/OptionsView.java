/*
 * Builds a menu button followed by four hidden item buttons in a row; the menu button shows or
 * hides them, judged by the first item's visibility. Showing also fades the view's alpha back to 1
 * and calls onAction; an item click hides all items before calling onActionWithIndex. A
 * TimeReceiver is registered in the constructor and must be released with release(). While
 * recording, dispatchDraw paints the time field as minutes and seconds over the children.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.core.receivers.TimeReceiver;

/**
 * Phone options menu: a menu button that opens four items (0 vinyls, 1 automix, 2 record,
 * 3 settings). Opening tells the listener onAction(), an item tells onActionWithIndex(index) and
 * closes the menu. While recording, the record time is drawn over the record item.
 */
public class OptionsView extends LinearLayout {

    /**
     * The array order fixes the indexes passed to onActionWithIndex and makes items[2] the item
     * setIsRecording marks.
     */
    private static final int[] ITEM_LABELS = {R.string.options_vinyls, R.string.options_automix, R.string.options_record, R.string.options_settings};
    /**
     * Read as seconds by dispatchDraw; package-private, so other classes in this package can
     * update it.
     */
    int time;
    private boolean recording;
    private OnActionListener listener;
    private final Button menuButton;
    private final Button[] items = new Button[ITEM_LABELS.length];
    private final ObjectAnimator fadeAnimator;
    private TimeReceiver timeReceiver;
    private final Paint timePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OptionsView(Context context) {
        this(context, null);
    }

    public OptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        timePaint.setColor(Color.RED);
        timePaint.setTextSize(24f);
        menuButton = new Button(context);
        menuButton.setId(R.id.optionsMenuButton);
        menuButton.setText(R.string.options_menu);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All items share one visibility, so the first stands for the whole menu.
                if (items[0].getVisibility() == VISIBLE) {
                    hide();
                } else {
                    show();
                }
            }
        });
        addView(menuButton);
        for (int i = 0; i < items.length; i++) {
            final int index = i;
            items[i] = new Button(context);
            items[i].setText(ITEM_LABELS[i]);
            items[i].setVisibility(GONE);
            items[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Items are hidden before the listener runs, so the listener sees the menu
                    // closed.
                    hide();
                    if (listener != null) {
                        listener.onActionWithIndex(index);
                    }
                }
            });
            addView(items[i]);
        }
        // Animates this view's alpha property over 150 ms; show resets the start value to the
        // current alpha each time.
        fadeAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f);
        fadeAnimator.setDuration(150L);
        fadeAnimator.addListener(new OptionsViewAnimatorListener(this));
        timeReceiver = new OptionsViewReceiver(this, context);
        // Stays registered for the view's whole life; only release() unregisters it.
        TimeReceiver.register(timeReceiver);
    }

    public void setOnClickOnMenu(OnActionListener listener) {
        this.listener = listener;
    }

    public Button getItem(int index) {
        return items[index];
    }

    public Button getMenuButton() {
        return menuButton;
    }

    void show() {
        for (Button item : items) {
            item.setVisibility(VISIBLE);
        }
        fadeAnimator.setFloatValues(getAlpha(), 1f);
        fadeAnimator.start();
        if (listener != null) {
            listener.onAction();
        }
    }

    public void hide() {
        for (Button item : items) {
            item.setVisibility(GONE);
        }
    }

    public void setIsRecording(boolean isRecording) {
        recording = isRecording;
        if (!isRecording) {
            // Stopping resets the clock so the next recording starts from 00:00.
            time = 0;
        }
        items[2].setSelected(isRecording);
        invalidate();
    }

    public boolean isRecording() {
        return recording;
    }

    public void release() {
        if (timeReceiver != null) {
            TimeReceiver.unregister(timeReceiver);
            // Nulling it makes a second release() do nothing.
            timeReceiver = null;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the text lands over them, at x 4 near the bottom edge; 125
        // seconds shows as 02:05.
        super.dispatchDraw(canvas);
        if (recording) {
            canvas.drawText(String.format("%02d:%02d", time / 60, time % 60), 4, getHeight() - 4, timePaint);
        }
    }
}
