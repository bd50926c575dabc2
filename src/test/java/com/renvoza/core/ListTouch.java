package com.renvoza.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Touches on a list as a finger gives them: a drag that starts on a row's handle, a swipe across a
 * row, a tap on a row of a popup menu. Each checks that the touched view has a usable size.
 */
public final class ListTouch {

    private ListTouch() {
    }

    private static float[] centre(View list, View view) {
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        int[] listAt = new int[2];
        view.getLocationInWindow(at);
        list.getLocationInWindow(listAt);
        return new float[]{at[0] - listAt[0] + view.getWidth() / 2f, at[1] - listAt[1] + view.getHeight() / 2f};
    }

    /**
     * Presses the handle, moves it down by dy pixels (up when negative), then lets go. The first
     * move, just past the touch slop, stays on the handle as a finger's does, so the drag starts there.
     */
    public static void drag(View list, View handle, float dy) {
        float[] from = centre(list, handle);
        gesture(list, from, new float[]{from[0], from[1] + dy});
    }

    /** Slides a finger from the middle of the row across most of the list's width. */
    public static void swipe(View list, View row) {
        float[] from = centre(list, row);
        gesture(list, from, new float[]{from[0] + list.getWidth() * 0.7f, from[1]});
    }

    /** Slides a finger from the middle of the view by dx pixels, left when negative. */
    public static void slide(View list, View view, float dx) {
        float[] from = centre(list, view);
        gesture(list, from, new float[]{from[0] + dx, from[1]});
    }

    /** Presses and lets go in the middle of the view. */
    public static void tap(View list, View view) {
        float[] at = centre(list, view);
        long start = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Taps the overflow button of the toolbar's menu, which then shows as a popup menu. */
    public static void openMenu(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ActionMenuView) {
                ActionMenuView actions = (ActionMenuView) toolbar.getChildAt(i);
                View overflow = actions.getChildAt(actions.getChildCount() - 1);
                tap(overflow.getRootView(), overflow);
            }
        }
    }

    /** The titles of the rows of the popup menu shown last. */
    public static List<String> shownMenu() {
        ListView menu = shownMenuList();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            titles.add(((MenuItem) menu.getAdapter().getItem(i)).getTitle().toString());
        }
        return titles;
    }

    /** Taps the row titled {@code title} of the popup menu shown last. */
    public static void tapMenuRow(String title) {
        ListView menu = shownMenuList();
        int row = shownMenu().indexOf(title);
        assertTrue(row >= 0);
        tap(menu, menu.getChildAt(row - menu.getFirstVisiblePosition()));
    }

    private static ListView shownMenuList() {
        // The popup lays out on its next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return (ListView) popup.getContentView();
    }

    private static void gesture(View list, float[] from, float[] to) {
        long start = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        int slop = ViewConfiguration.get(list.getContext()).getScaledTouchSlop() + 2;
        float firstX = Math.signum(to[0] - from[0]) * slop;
        float firstY = Math.signum(to[1] - from[1]) * slop;
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 10, MotionEvent.ACTION_MOVE, from[0] + firstX, from[1] + firstY, 0));
        for (int step = 1; step <= 20; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            list.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    from[0] + (to[0] - from[0]) * step / 20, from[1] + (to[1] - from[1]) * step / 20, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to[0], to[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
