/*
 * Draws a three-part loop control and turns touches into loop-length changes. The left 40% of the
 * width toggles looping and shows a label with the current length, the band from 40% to 70% steps
 * the length down, and the last 30% steps it up, all through an index into two parallel tables of
 * labels and beat values. Touch-down picks a segment, updates loopIndex, the toggle flag and paint
 * colors, and notifies the PositionListener; touch-up clears the press state of whichever item
 * holds that pointer id. Drawing and hit-testing both read viewWidth and viewHeight from
 * onMeasure.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.core.ui.selector.Selector;
import com.renvoza.edjingexpert.AppStyleables;

public class LoopButton extends View
{
    /**
     * Parallel to LOOP_VALUES: index i gives both the text shown and the value sent to the
     * listener, so the two arrays must keep the same length and order.
     */
    private final static String[] LOOP_LABELS = {"1/32", "1/16", "1/8", "1/4", "1/2", "1", "2", "4", "8", "16"};
    /**
     * Every entry is a power of two, so each is exact as a float and setLoop can match them with
     * ==.
     */
    private final static float[] LOOP_VALUES = {1.0f/32, 1.0f/16, 1.0f/8, 1.0f/4, 1.0f/2, 1.0f, 2.0f, 4.0f, 8.0f, 16.0f};
    protected int viewWidth;
    protected int viewHeight;
    protected String fontName;
    protected int arrowSize;
    protected int textSize;
    protected int lineWidth;
    protected int arrowStrokeWidth;
    protected int textPadding;
    protected int colorBackground;
    protected int colorBackgroundPressed;
    protected int colorHighlight;
    protected int colorLine;
    protected int colorForeground;
    protected int colorForegroundUnactivated;
    protected int inset;
    protected String defaultLoop;
    protected Paint backgroundPaint;
    protected Paint pressedPaint;
    protected Paint highlightPaint;
    protected Paint linePaint;
    protected Paint textPaint;
    protected Paint[] arrowPaints;
    protected Typeface typeface;
    protected RectF labelZone;
    protected RectF toggleZone;
    protected RectF leftArrowZone;
    protected RectF rightEdgeZone;
    protected RectF rightArrowZone;
    protected int textHeight;

    /**
     * Index 0 is the left (decrease) arrow and index 1 the right (increase) arrow; each remembers
     * the pointer id pressing it so the matching touch-up can release it.
     */
    private LoopButtonIndexItem[] arrowButtons;
    private LoopButtonSelectorItem toggleButton;
    /**
     * Current position in LOOP_LABELS and LOOP_VALUES, kept in 0..9 by increaseLoop and
     * decreaseLoop.
     */
    private int loopIndex;
    private String inactiveLabel;
    private String activeLabel;
    private String currentLabel;
    private PositionListener loopChangeListener;

    public LoopButton(Context context)
    {
        super(context);
        init(context, null);
    }

    public LoopButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    public LoopButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public LoopButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    protected  void init(Context context, AttributeSet attrs){
        // The numeric indices passed to the getters below are positions in the
        // AppStyleables.LoopButton array, not resource ids.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, AppStyleables.LoopButton, 0, 0);
        try {
            fontName = a.getString(15);
            if (fontName != null) {
                typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName);
            } else {
                // Without a font attribute, the Montserrat-Regular.ttf asset under fonts/ is
                // loaded instead.
                typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + "Montserrat-Regular.ttf");
            }
            textSize = a.getDimensionPixelSize(2, 0);
            arrowSize = a.getDimensionPixelSize(1, 0);
            lineWidth = a.getDimensionPixelSize(4, 0);
            textPadding = a.getDimensionPixelSize(5, 0);
            inset = a.getDimensionPixelSize(0, 0);
            colorBackground = a.getColor(6, Color.BLACK);
            colorBackgroundPressed = a.getColor(7, Color.BLACK);
            colorHighlight = a.getColor(8, Color.BLACK);
            colorForegroundUnactivated = a.getColor(9, Color.BLACK);
            colorLine = a.getColor(10, Color.BLACK);
            colorForeground = a.getColor(11, Color.BLACK);
            // Unlike the other sizes, the arrow stroke falls back to 3 pixels rather than 0 when
            // the attribute is absent.
            arrowStrokeWidth = a.getDimensionPixelSize(3, 3);
            defaultLoop = a.getString(14);
            if (defaultLoop == null)
                defaultLoop = "4";

            inactiveLabel = context.getString(R.string.platine_inactive_loop);
            activeLabel = context.getString(R.string.platine_active_loop);

        } finally {
            // Recycling in finally returns the TypedArray even if loading the typeface throws.
            a.recycle();
        }

        //Init paints
        backgroundPaint = new Paint();
        backgroundPaint.setColor(colorBackground);
        backgroundPaint.setAntiAlias(true);

        pressedPaint = new Paint();
        pressedPaint.setColor(colorBackgroundPressed);
        pressedPaint.setAntiAlias(true);

        highlightPaint = new Paint();
        highlightPaint.setColor(colorHighlight);
        highlightPaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setColor(colorLine);
        linePaint.setStrokeWidth(lineWidth);

        textPaint = new Paint();
        textPaint.setColor(colorForegroundUnactivated);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        Resources resources = context.getResources();
        // The custom typeface is applied only on tablets or below API 21; elsewhere the label
        // keeps the default typeface, and textHeight below is measured with whichever one is set.
        if (resources.getBoolean(R.bool.isTablet) || Build.VERSION_CODES.LOLLIPOP > Build.VERSION.SDK_INT)
            textPaint.setTypeface(typeface);
        textPaint.setAntiAlias(true);

        arrowPaints = new Paint[2];
        arrowPaints[0] = new Paint();
        arrowPaints[1] = new Paint();
        arrowPaints[0].setColor(colorForegroundUnactivated);
        arrowPaints[0].setStrokeWidth(arrowStrokeWidth);
        arrowPaints[1].setColor(colorForegroundUnactivated);
        arrowPaints[1].setStrokeWidth(arrowStrokeWidth);

        //Init rects
        labelZone = new RectF();
        toggleZone = new RectF();
        leftArrowZone = new RectF();
        rightEdgeZone = new RectF();
        rightArrowZone = new RectF();

        Rect bounds = new Rect();
        textPaint.getTextBounds(inactiveLabel, 0, inactiveLabel.length(), bounds);
        // Measured once from the inactive label and reused by drawLabel to centre both labels
        // vertically.
        textHeight = bounds.bottom - bounds.top;

        arrowButtons = new LoopButtonIndexItem[2];
        for (int i = 0; i < 2; i++)
        {
            arrowButtons[i] = new LoopButtonIndexItem(this, i);
        }

        toggleButton = new LoopButtonSelectorItem(this);

        // Starts on index 6, the "2" entry, with the label set as for a cleared toggle flag.
        loopIndex = 6;
        currentLabel = activeLabel;
    }

    public void setOnLoopButtonListener(PositionListener loopChangeListener)
    {
        this.loopChangeListener = loopChangeListener;
    }

    public void setColorBackgroundPressed(int colorBackgroundPressed)
    {
        this.colorBackgroundPressed = colorBackgroundPressed;
        pressedPaint.setColor(this.colorBackgroundPressed);
    }

    public void setColorForegroundUnactivated(int colorForegroundUnactivated)
    {
        this.colorForegroundUnactivated = colorForegroundUnactivated;
        textPaint.setColor(this.colorForegroundUnactivated);
        arrowPaints[0].setColor(this.colorForegroundUnactivated);
        arrowPaints[1].setColor(this.colorForegroundUnactivated);
    }

    /**
     * Only stores the colour; it reaches the paints the next time a press or setLoop assigns
     * colorForeground.
     */
    public void setColorForeground(int colorForeground)
    {
        this.colorForeground = colorForeground;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        // Example with viewWidth 500 and inset 10: toggle 10..200, left arrow 200..350, right
        // arrow 350..490; the inset leaves the outer edges unpainted.
        labelZone.set(0, 0, (int) (viewWidth * 0.40f), viewHeight);
        toggleZone.set(inset, 0, (int) (viewWidth * 0.40f), viewHeight);
        leftArrowZone.set((int) (viewWidth * 0.40f), 0, (int) (viewWidth * 0.70f), viewHeight);
        rightEdgeZone.set((int) (viewWidth * 0.70f), 0, viewWidth, viewHeight);
        rightArrowZone.set((int) (viewWidth * 0.70f), 0, viewWidth - inset, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // The toggle segment uses pressedPaint while its flag is set and additionally gets the
        // highlight overlay while a finger is down on it; the arrow segments only switch between
        // background and pressed paint.
        drawSegment(canvas, toggleButton.isFlag(), toggleButton.isSelected(), toggleZone, backgroundPaint, pressedPaint, highlightPaint);
        drawSegment(canvas, arrowButtons[0].isSelected(), false, leftArrowZone, backgroundPaint, pressedPaint, null);
        drawSegment(canvas, arrowButtons[1].isSelected(), false, rightArrowZone, backgroundPaint, pressedPaint, null);
        drawDividers(canvas);
        drawLabel(canvas);
    }

    private void drawSegment(Canvas canvas, boolean active, boolean selected, RectF segmentZone, Paint inactivePaint, Paint activePaint, Paint fadePaint)
    {
        // Both rectangles are filled, so fadePaint is drawn on top of the base colour and only
        // shows it through if the highlight colour is translucent.
        Paint paint = active ? activePaint : inactivePaint;
        canvas.drawRect(segmentZone, paint);
        if (selected && fadePaint != null)
            canvas.drawRect(segmentZone, fadePaint);
    }

    private void drawDividers(Canvas canvas)
    {
        // The half-pixel shift places each divider at the boundary between the segments painted on
        // either side of it.
        canvas.drawLine(viewWidth * 0.40f - 0.5f, 0, viewWidth * 0.40f - 0.5f, viewHeight, linePaint);
        canvas.drawLine(viewWidth * 0.70f - 0.5f, 0, viewWidth * 0.70f - 0.5f, viewHeight, linePaint);
    }

    private void drawLabel(Canvas canvas)
    {
        // x is the centre of the left 40% because textPaint is centre-aligned; the baseline uses
        // integer division, e.g. height 100 and textHeight 30 give 65, putting the text roughly
        // mid-height.
        canvas.drawText(currentLabel.concat(" " + LOOP_LABELS[loopIndex]), viewWidth * 0.20f, ((viewHeight + textHeight) / 2), textPaint);
        // Both markers sit at the horizontal centre of their zone: 0.55 is midway between 0.40 and
        // 0.70, and 0.85 midway between 0.70 and 1.0.
        MarkerDrawer.drawHorizontalLine(canvas, viewWidth * 0.55f, viewHeight / 2, arrowSize, arrowPaints[0]);
        MarkerDrawer.drawCross(canvas, viewWidth * 0.85f, viewHeight / 2, arrowSize, arrowPaints[1]);
    }

    protected float getSelectorX(Selector selector)
    {
        return viewWidth * 0.20f;
    }

    protected float getSelectorX(Selector selector, int index)
    {
        // Index 0 gives 0.55 and index 1 gives 0.85 of the width, the same marker centres
        // drawLabel uses.
        return viewWidth * (0.55f + 0.30f * index);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Moves and other actions return false; a down that misses every segment also returns
        // false, so the view then receives no further events for that gesture.
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN:
                return onTouchDown(event);
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                return onTouchUp(event);
        }
        return false;
    }

    protected boolean isTouchInLeft(MotionEvent event)
    {
        // getActionIndex picks the pointer that caused this event, so a second finger is tested at
        // its own position rather than the first finger's.
        final int pointerIndex = event.getActionIndex();
        final float touchX = event.getX(pointerIndex);
        final float touchY = event.getY(pointerIndex);
        return touchY <= viewHeight && touchY >= 0 &&
                touchX >= 0 && touchX <= viewWidth * 0.40f;
    }

    protected boolean isTouchInCenter(MotionEvent event)
    {
        final int pointerIndex = event.getActionIndex();
        final float touchX = event.getX(pointerIndex);
        final float touchY = event.getY(pointerIndex);
        return touchY <= viewHeight && touchY >= 0 &&
                touchX >= viewWidth * 0.40f && touchX <= viewWidth * 0.70f;
    }

    protected boolean isTouchInRight(MotionEvent event)
    {
        final int pointerIndex = event.getActionIndex();
        final float touchX = event.getX(pointerIndex);
        final float touchY = event.getY(pointerIndex);
        return touchY <= viewHeight && touchY >= 0 &&
                touchX >= viewWidth * 0.70f && touchX <= viewWidth;
    }

    protected int getTouchedArrow(MotionEvent event)
    {
        final int pointerIndex = event.getActionIndex();
        final float touchX = event.getX(pointerIndex);
        final float touchY = event.getY(pointerIndex);
        // A touch exactly on the 0.70 boundary counts as the left arrow, matching
        // isTouchInCenter's inclusive upper bound.
        if (touchY <= viewHeight && touchY >= 0 && touchX >= viewWidth * 0.40f && touchX <= viewWidth)
        {
            if (touchX <= viewWidth * 0.70f)
                return 0;
            return 1;
        }
        return -1;
    }


    protected boolean onTouchDown(MotionEvent event)
    {
        final int pointerIndex = event.getActionIndex();
        // Guards the pointer lookup so an index outside the event's pointer range is ignored
        // instead of reaching getPointerId.
        if (pointerIndex >= event.getPointerCount())
            return false;
        final int pointerId = event.getPointerId(pointerIndex);
        // Checked first, so a touch exactly at 0.40 of the width toggles rather than stepping the
        // loop.
        if (isTouchInLeft(event))
        {
            toggleButton.setPosition(pointerId);
            toggleButton.setSelected(true);
            // Each press flips the flag; the listener then receives the new flag together with the
            // unchanged current loop value.
            toggleButton.setFlag(!toggleButton.isFlag());
            if (toggleButton.isFlag())
            {
                textPaint.setColor(colorForeground);
                currentLabel = inactiveLabel;
            }
            else
            {
                textPaint.setColor(colorForegroundUnactivated);
                currentLabel = activeLabel;
            }
            if (loopChangeListener != null)
                loopChangeListener.onActiveChanged(toggleButton.isFlag(), LOOP_VALUES[loopIndex]);
            invalidate();
            return true;
        }
        if (isTouchInCenter(event))
        {
            // Only the press colour is handled here; the pointer id and the loop change are set by
            // the getTouchedArrow branch below.
            arrowButtons[0].setSelected(true);
            arrowPaints[0].setColor(colorForeground);
        }
        else if (isTouchInRight(event))
        {
            arrowButtons[1].setSelected(true);
            arrowPaints[1].setColor(colorForeground);
        }
        int touchedArrow = getTouchedArrow(event);
        if (touchedArrow != -1)
        {
            arrowButtons[touchedArrow].setPosition(pointerId);
            arrowButtons[touchedArrow].setSelected(true);
            if (loopChangeListener != null && arrowButtons[touchedArrow].isSelected())
            {
                // notify listener
                if (touchedArrow == 0)
                {
                    // The left arrow reports through onLoopDecreased and the right through
                    // onLoopIncreased.
                    decreaseLoop();
                    // At the table ends the index is clamped, so the listener is told the same
                    // value again, e.g. decreasing at "1/32" reports 1/32 once more.
                    loopChangeListener.onLoopDecreased(LOOP_VALUES[loopIndex]);
                }
                else
                {
                    increaseLoop();
                    loopChangeListener.onLoopIncreased(LOOP_VALUES[loopIndex]);
                }
            }
            invalidate();
            return true;
        }
        return false;
    }

    protected boolean onTouchUp(MotionEvent event)
    {
        final int pointerIndex = event.getActionIndex();
        if (pointerIndex >= event.getPointerCount())
            return false;
        final int pointerId = event.getPointerId(pointerIndex);
        boolean handled = false;
        // Items that hold no pointer store -1, which never equals a real pointer id, so lifting an
        // unrelated finger leaves them untouched.
        if (pointerId == toggleButton.getPosition())
        {
            toggleButton.setPosition(-1);
            toggleButton.setSelected(false);
            handled = true;
        }
        for (int i = 0; i < 2; i++)
        {
            if (pointerId == arrowButtons[i].getPosition())
            {
                arrowButtons[i].setPosition(-1);
                arrowButtons[i].setSelected(false);
                // Restores the arrow colour set on press; the toggle's text colour is left alone
                // because it reflects the flag, not the press.
                arrowPaints[i].setColor(colorForegroundUnactivated);
                handled = true;
            }
        }
        // The whole view is redrawn even when no item matched this pointer.
        invalidate();
        return handled;
    }

    public void increaseLoop()
    {
        loopIndex++;
        // Clamps at the last entry: from index 9 ("16") the increment gives 10, which is reset to
        // 9.
        if (loopIndex == LOOP_LABELS.length)
            loopIndex = LOOP_LABELS.length - 1;
    }

    public void decreaseLoop()
    {
        loopIndex--;
        if (loopIndex < 0)
            loopIndex = 0;
    }


    protected void invalidateSelector(Selector selector)
    {
        float x = getSelectorX(selector);
        int offset = (int)(viewWidth * 0.20f);
        // The toggle's x is 0.20 of the width and the offset is the same, so the dirty rectangle
        // spans the left 40% where the label is drawn.
        invalidate((int) x - offset, 0, (int)x + offset, viewHeight);
    }

    protected void invalidateSelector(Selector selector, int index)
    {
        float x = getSelectorX(selector, index);
        int offset = (int)(viewWidth * 0.15f);
        // With an offset of 0.15, index 0 invalidates 0.40..0.70 and index 1 invalidates 0.70..1.0
        // of the width.
        invalidate((int)x - offset, 0, (int)x + offset, viewHeight);
    }

    public void setLoop(float value, boolean isActive)
    {
        for (int i = 0; i < LOOP_VALUES.length; i++)
        {
            // A value not in LOOP_VALUES leaves loopIndex unchanged; no listener is called, since
            // this sets state from outside rather than from a touch.
            if (LOOP_VALUES[i] == value)
                loopIndex = i;
        }
        toggleButton.setFlag(isActive);
        if (toggleButton.isFlag())
        {
            textPaint.setColor(colorForeground);
            currentLabel = inactiveLabel;
        }
        else
        {
            textPaint.setColor(colorForegroundUnactivated);
            currentLabel = activeLabel;
        }
        // Only the left 40% is redrawn, which is enough because both the label text and the toggle
        // colour live there.
        invalidateSelector(toggleButton);
    }
}
