package com.andraskindler.quickscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Stand-in for QuickScroll's fast-scroll bar (the QuickScroll library is not served): a thin bar
 * beside a list; dragging on it moves the list to the matching position and shows that position's
 * section title from the adapter.
 */
public class QuickScroll extends View {

    private AbsListView list;
    private Scrollable scrollable;
    private final Paint barPaint = new Paint();
    private final Paint handlePaint = new Paint();
    private final Paint indicatorPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String indicatorText;
    private float handleY;

    public QuickScroll(Context context) {
        this(context, null);
    }

    public QuickScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(32f);
    }

    /** Binds the bar to a list and the adapter that names its sections. */
    public void init(int type, AbsListView list, Scrollable scrollable, int style) {
        this.list = list;
        this.scrollable = scrollable;
    }

    public void setHandlebarColor(int inactive, int active, int border) {
        barPaint.setColor(inactive);
        handlePaint.setColor(active);
    }

    public void setIndicatorColor(int background, int border, int text) {
        indicatorPaint.setColor(background);
        textPaint.setColor(text);
    }

    /** Follows the list so the handle stands where the list is. */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 0) {
            handleY = getHeight() * firstVisibleItem / (float) totalItemCount;
            invalidate();
        }
    }

    /** The list position for a touch at y on the bar. */
    private int positionAt(float y) {
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getCount();
        if (count == 0 || getHeight() == 0) {
            return 0;
        }
        int position = (int) (y / getHeight() * count);
        return Math.max(0, Math.min(count - 1, position));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (list == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int position = positionAt(event.getY());
                list.setSelection(position);
                // The adapter names its own items: the list's header views come first.
                int headers = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
                indicatorText = scrollable == null ? null : scrollable.getSectionTitle(Math.max(0, position - headers), 0);
                handleY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                indicatorText = null;
                invalidate();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        canvas.drawRect(w - 6, 0, w, getHeight(), barPaint);
        canvas.drawRect(w - 10, handleY, w, handleY + 48, handlePaint);
        if (indicatorText != null) {
            canvas.drawRect(0, handleY, w - 12, handleY + 48, indicatorPaint);
            canvas.drawText(indicatorText, 4, handleY + 36, textPaint);
        }
    }
}
