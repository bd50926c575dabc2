/*
 * Moves a header in step with list scrolling and keeps a separate header state for each ViewPager
 * page. Offsets are pixel translations: 0 shows the header in place, and the clamps treat
 * maxOffset as the lowest value, with mediumOffset between it and 0 as the clipped position. Every
 * non-empty onScroll measures how far the first child moved, runs a four-state machine on the
 * current page's state and calls applyOffsets. That call shifts the static views, counter-shifts
 * the clipped views and fades the header color. An idle list settles through an animation of
 * currentOffset, and selecting a page animates to the state saved for that page.
 */
package com.renvoza.core.activities.soundcloud;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.util.Property;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeaderScrollController implements ViewPager.OnPageChangeListener, AbsListView.OnScrollListener {

    /**
     * These two limits are compared with currentOffset in updateScroll, where an offset below
     * maxOffset is clamped to it, so both limits are expected to be at or below 0.
     */
    private final int maxOffset;
    private final int mediumOffset;
    private final List<View> staticViews;
    private final List<View> clippedViews;

    /**
     * Maps each page index to its state; getState creates a missing entry as STATE_ON_SCREEN.
     */
    private Map<Integer, Integer> stateByPage;
    private int currentPage = 0;
    private int state;

    /**
     * A single offset shared by all pages; page changes animate it from whatever value the
     * previous page left.
     */
    private int currentOffset;
    /**
     * The previous first-child top minus list padding, used as the baseline for delta.
     */
    private int lastFirstTop;
    /**
     * The raw top of the first child, read by settleScroll and applyOffsets.
     */
    private int firstChildTop;
    /**
     * The value -1 matches no real position, so the first scroll after construction or a page
     * change only records a new baseline.
     */
    private int lastFirstVisible;

    /**
     * Updated only when the movement exceeds 1 pixel; settleScroll uses its sign as the last
     * scroll direction.
     */
    private int lastDelta;

    private int headerColor;
    private View headerView;

    /**
     * Set by HeaderAnimationListener and by restoreState; while it is true, scrolling still
     * applies offsets but makes no state changes.
     */
    boolean animating = false;

    /**
     * Animates currentOffset through a custom property whose setter also calls applyOffsets, so
     * each animation frame moves the views.
     */
    final ObjectAnimator scroller ;
    private AnimatorListener animationListener;


    public HeaderScrollController(final int maxOffset, final int mediumOffset) {
        this.maxOffset = maxOffset;
        this.mediumOffset = mediumOffset;

        staticViews = new ArrayList<>();
        clippedViews = new ArrayList<>();
        // The map must exist before setState on the next lines, because setState writes into it.
        stateByPage = new HashMap<Integer, Integer>();
        currentPage = 0;
        setState(STATE_ON_SCREEN);
        currentOffset = 0;
        lastFirstTop = 0;
        lastFirstVisible = -1;
        firstChildTop = -1;


        // The property name is only a label; get and set read and write the field directly.
        scroller = ObjectAnimator.ofInt(this, new Property<HeaderScrollController, Integer>(Integer.class, "currentScroll") {
            @Override
            public Integer get(HeaderScrollController controller) {
                return controller.currentOffset;
            }

            @Override
            public void set(HeaderScrollController controller, Integer value) {
                controller.currentOffset = value;
                controller.applyOffsets();
            }
        }, new int[]{0});
        animationListener = new HeaderAnimationListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
        // Only the idle state triggers a settle; flings and touch scrolls leave the offset where
        // the scroll left it.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            settleScroll();
        }
    }

    @Override
    public void onScroll(AbsListView listView, int newFirstVisible, int visibleItemCount, int totalItemCount) {
        // An empty list has no first child to measure, so nothing is updated.
        if (listView.getChildAt(0) == null) {
            return;
        }

        updateScroll(listView, newFirstVisible);
    }

    @Override
    public void onPageScrolled(int position, float offset, int posOffsetPx) {

    }

    @Override
    public void onPageSelected(int position) {
        // The page index changes before restoreState so that getState reads the newly selected
        // page.
        currentPage = position;
        restoreState();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Duplicates are ignored, so a view is translated only once per applyOffsets call.
     */
    public void addStaticView(View view) {
        if (!staticViews.contains(view)) {
            staticViews.add(view);
        }
    }

    public void addClippedView(View view) {
        if (!clippedViews.contains(view)) {
            clippedViews.add(view);
        }
    }

    public void setHeaderBackground(View headerView, int headerColor) {
        this.headerView = headerView;
        this.headerColor = headerColor;
    }

    /**
     * Stores the state for the current page; any value other than the four constants throws.
     */
    private void setState(int state) {
        switch (state) {
            case STATE_ON_SCREEN:
            case STATE_OFF_SCREEN:
            case STATE_ON_SCREEN_CLIP:
            case STATE_RETURNING:
                stateByPage.put(currentPage, state);
                break;
            default:
                throw new IllegalArgumentException("Not supported state. Found: " + this.state);
        }
    }

    private int getState(){
        if(stateByPage.get(currentPage) == null ){
            stateByPage.put(currentPage, STATE_ON_SCREEN);
        }
        return stateByPage.get(currentPage);
    }

    private void updateScroll(final AbsListView listView, final int newFirstVisible) {


        // This is 0 when the first child sits at the padding and becomes negative as the content
        // moves up.
        final int newTopDelta = listView.getChildAt(0).getTop() - listView.getPaddingTop();

        firstChildTop = listView.getChildAt(0).getTop();

        // A negative delta means the content moved up: from -30 to -50 gives -20.
        final int delta = (newTopDelta - lastFirstTop);

        Log.d(HeaderScrollController.class.getName(), "scroll -> "+newTopDelta+" Max -> "+maxOffset+" Medium -> "+mediumOffset+ " firstChildTop -> "+firstChildTop+" delta -> "+delta+" firstVisible -> "+newFirstVisible);


        // A new first item has an unrelated top, so only the baseline is reset and no state
        // changes; applyOffsets still runs below.
        if (lastFirstVisible != newFirstVisible) {
            lastFirstVisible = newFirstVisible;
            lastFirstTop = newTopDelta;
        }else{
            // Moves of 1 pixel or less are ignored for lastDelta, which keeps jitter from flipping
            // the remembered direction.
            if(Math.abs(delta) > 1 ) {
                lastDelta = delta;
            }

            lastFirstTop = newTopDelta;

            if(!animating) {
            switch (getState()) {

                // From fully shown, any upward movement starts RETURNING from offset 0.
                case STATE_ON_SCREEN:
                    if (delta < 0) {
                        setState(STATE_RETURNING);
                        Log.d(HeaderScrollController.class.getName(), "state -> STATE_RETURNING");
                        currentOffset = 0;
                    }

                    break;


                case STATE_RETURNING:
                    // The offset follows the scroll: -40 plus a delta of -25 gives -65, clamped to
                    // 0 (ON_SCREEN) above 0 and to maxOffset (OFF_SCREEN) below it.
                    currentOffset += delta;

                    if (currentOffset > 0) {
                        currentOffset = 0;
                        setState(STATE_ON_SCREEN);
                        Log.d(HeaderScrollController.class.getName(), "state -> STATE_ON_SCREEN");
                    }else if(currentOffset < maxOffset){
                        currentOffset = maxOffset;
                        setState(STATE_OFF_SCREEN);
                        Log.d(HeaderScrollController.class.getName(), "state -> STATE_OFF_SCREEN");
                    }else if( ((currentOffset > mediumOffset && newFirstVisible != 0) || (newFirstVisible == 0 && newTopDelta < mediumOffset)) && delta>0){
                        currentOffset = mediumOffset;
                        setState(STATE_ON_SCREEN_CLIP);
                        Log.d(HeaderScrollController.class.getName(), "state -> STATE_ON_SCREEN_CLIP");

                    }else{
                        Log.d(HeaderScrollController.class.getName(), "state -> STAY IN RETURNING");
                    }
                    break;

                // Any downward movement brings the header back from fully hidden, starting at
                // maxOffset.
                case STATE_OFF_SCREEN:
                    if (delta > 0) {
                        setState(STATE_RETURNING);
                        Log.d(HeaderScrollController.class.getName(), "state -> STATE_RETURNING");
                        currentOffset = maxOffset;
                    }

                    break;



                // An upward move leaves CLIP from mediumOffset; a downward move leaves it only
                // while item 0 is visible, so the full header can return near the top of the list.
                case STATE_ON_SCREEN_CLIP:
                    if (delta < 0) {
                        setState(STATE_RETURNING);
                        Log.d(HeaderScrollController.class.getName(), "state -> STATE_RETURNING");
                        currentOffset = mediumOffset;
                    }else{

                        if (newFirstVisible == 0) {
                            setState(STATE_RETURNING);
                            Log.d(HeaderScrollController.class.getName(), "state -> STATE_RETURNING");
                            currentOffset = mediumOffset;
                        }
                    }

                    break;
                default:
                    throw new IllegalArgumentException("Not supported state. Found: " + state);

            }
            }

        }


        // Runs for every measured scroll, including while an animation is running and when only
        // the baseline changed.
        applyOffsets();
    }

    /**
     * Keeps the header color's RGB with alpha 255 × percent, so 0.5 gives 127 after the cast; it
     * returns transparent when no header view is set.
     */
    private int computeHeaderColor(float percent){
        return headerView != null ? Color.argb(
                (int) (255 * percent), Color.red( headerColor), Color.green( headerColor), Color.blue( headerColor)) : Color.TRANSPARENT ;
    }

    /**
     * Acts only in RETURNING. If the list is at item 0 with the child below the top, or the last
     * real move was downward, the header animates to CLIP, but only when firstChildTop is under
     * |mediumOffset|; otherwise it stays unsettled. Any other case animates it off screen.
     */
    private void settleScroll() {
        if (getState() == STATE_RETURNING) {
            if(lastFirstVisible == 0 && firstChildTop > 0 || lastDelta>0){
                if(firstChildTop < Math.abs(mediumOffset)){
                    int scrollTo = mediumOffset;

                    setState(STATE_ON_SCREEN_CLIP);
                    Log.d(HeaderScrollController.class.getName(), "state -> STATE_ON_SCREEN_CLIP SETTLE");
                    // The running animation is cancelled before the values change, and the
                    // listener is added again because onAnimationEnd removed all listeners.
                    scroller.cancel();
                    scroller.setIntValues(new int[]{currentOffset, scrollTo});
                    scroller.addListener(animationListener);
                    scroller.start();
                }
            }else{
                int scrollTo = maxOffset;

                    setState(STATE_OFF_SCREEN);
                    Log.d(HeaderScrollController.class.getName(), "state -> STATE_OFF_SCREEN SETTLE");
                    scroller.cancel();
                    scroller.setIntValues(new int[]{currentOffset, scrollTo});
                    scroller.addListener(animationListener);
                    scroller.start();
            }
        }
    }

    /**
     * Pages left shown or returning animate to 0 as ON_SCREEN; hidden or clipped pages animate to
     * mediumOffset as CLIP. In both cases the baselines are reset so that the next scroll only
     * measures.
     */
    private void restoreState(){
        switch (getState()){
            case STATE_ON_SCREEN:
            case STATE_RETURNING:
                setState(STATE_ON_SCREEN);
                lastFirstTop = 0;
                lastFirstVisible = -1;
                scroller.cancel();
                scroller.setIntValues(new int[]{currentOffset, 0});
                break;

            case STATE_OFF_SCREEN:
            case STATE_ON_SCREEN_CLIP:
                setState(STATE_ON_SCREEN_CLIP);
                lastFirstTop = 0;
                lastFirstVisible = -1;
                scroller.cancel();
                scroller.setIntValues(new int[]{currentOffset, mediumOffset});
                break;

            default:
                throw new IllegalArgumentException("Not supported state. Found: " + state);

        }

        // The flag is set before start so that scroll events fired during the restore cannot
        // change state.
        animating = true;
        scroller.addListener(animationListener);
        scroller.start();
    }


    /**
     * Static views move by currentOffset. Clipped views get the opposite translation only while
     * currentOffset is at or above mediumOffset, and below it they keep their last value: with
     * mediumOffset -100, an offset of -60 gives +60, while -150 leaves them as they were.
     */
    private void applyOffsets() {

        for (final View staticView : staticViews) {
            com.nineoldandroids.view.ViewHelper.setTranslationY(staticView, currentOffset);
        }

        for (final View clippedView : clippedViews) {
            if (currentOffset >= mediumOffset) {
                com.nineoldandroids.view.ViewHelper.setTranslationY(clippedView, -currentOffset);
            }
        }

        // For example, -50 against mediumOffset -100 gives 0.5, and -150 is capped at 1.
        final float percent = Math.min(1f, Math.abs((float)Math.abs(currentOffset) / Math.abs(mediumOffset)));

        Log.d("dadadaire", "percent -> "+percent+" mCurrent -> "+currentOffset+" mMedium -> "+mediumOffset+" mMax -> "+maxOffset+" firstTop -> "+firstChildTop);

        if (headerView != null) {
            if(!animating) {
                // Outside animations, a list scrolled past item 0 with firstChildTop under
                // |mediumOffset| gets the solid color; otherwise the color fades with the offset.
                if (lastFirstVisible != 0 && firstChildTop < Math.abs(mediumOffset)) {
                    headerView.setBackgroundColor(headerColor);
                } else {
                    headerView.setBackgroundColor(computeHeaderColor(percent));
                }
            }else{
                headerView.setBackgroundColor(computeHeaderColor(percent));
            }
        }
    }



    /**
     * The only values that setState accepts and that stateByPage holds.
     */
    private static final int STATE_ON_SCREEN = 1;
    private static final int STATE_RETURNING = 2;
    private static final int STATE_OFF_SCREEN = 3;
    private static final int STATE_ON_SCREEN_CLIP = 4;
}
