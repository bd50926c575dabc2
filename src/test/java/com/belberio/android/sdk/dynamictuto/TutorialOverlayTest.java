/*
 * Checks the tutorial overlay built by TutoBuilder over a single button: where it attaches and
 * what it shows, that touches on the target pass through while others are held, and that a
 * dismissed tutorial is recorded so a second show stays detached. Choreographer frames are paused
 * for each test and advanced by moving the main looper's clock.
 */
package com.belberio.android.sdk.dynamictuto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belberio.android.sdk.dynamictuto.library.IdResources;
import com.belberio.android.sdk.dynamictuto.library.OnCloseTutoListener;
import com.belberio.android.sdk.dynamictuto.library.R;
import com.belberio.android.sdk.dynamictuto.library.TutoBuilder;
import com.belberio.android.sdk.dynamictuto.library.TutorialView;
import com.belberio.android.sdk.dynamictuto.library.ViewTouchTarget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TutorialOverlayTest {

    private Activity activity;
    private Button play;
    /**
     * Every sender passed to the close listener, in call order.
     */
    private final List<TutorialView> closed = new ArrayList<>();

    @Before
    public void setUp() {
        // The target's circles pulse for ever: frames run only as the clock is moved on.
        ShadowChoreographer.setPaused(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        play = new Button(activity);
        // The button is 200 by 100, the size the touch offsets below rely on.
        root.addView(play, new FrameLayout.LayoutParams(200, 100));
        activity.setContentView(root);
        // Idling lays the content out so the button has a position before any tutorial is built.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Unpauses frames so the pause does not carry into other tests.
        ShadowChoreographer.setPaused(false);
    }

    /** As PlatineActivity shows its first step. */
    private TutorialView showOverPlay() {
        TutorialView tutorial = new TutoBuilder(activity)
                .setTarget(new ViewTouchTarget(play), "Press play", 2, 5)
                .show(activity, false);
        tutorial.setCloseTutoListener((OnCloseTutoListener) (sender, isOpen) -> closed.add(sender));
        // A hundred 20 ms steps move the clock 2 seconds, letting the paused frames and any layout
        // the overlay posted run.
        for (int frame = 0; frame < 100; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return tutorial;
    }

    @Test
    public void overlayShowsOverItsTargetAndItsCloseListenerIsCalled() {
        TutorialView tutorial = showOverPlay();

        assertSame(activity.getWindow().getDecorView(), tutorial.getParent());
        assertEquals("Press play", ((TextView) tutorial.findViewById(R.id.dialog_text)).getText().toString());
        assertTrue(tutorial.findViewById(IdResources.container_box_and_close).isShown());

        tutorial.findViewById(R.id.img_close_tuto).performClick();
        assertEquals(1, closed.size());
        assertSame(tutorial, closed.get(0));
    }

    @Test
    public void tapOnAMovedTargetGoesThroughTheOverlay() {
        play.setTranslationX(300);
        TutorialView tutorial = showOverPlay();
        int[] at = new int[2];
        // The window location includes the 300 translation, so it marks where the button actually
        // shows.
        play.getLocationInWindow(at);

        // a tap where the button shows reaches it; one beside it is held by the overlay
        assertFalse(tutorial.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 100, at[1] + 50, 0)));
        // Offsets of +100 and +50 hit the centre of the 200 by 100 button, so onTouchEvent returns
        // false and the tap passes; -100 lies left of the button, so the touch is consumed.
        assertTrue(tutorial.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] - 100, at[1] + 50, 0)));
    }

    @Test
    public void dismissedTutorialIsNotShownAgain() {
        TutorialView tutorial = showOverPlay();
        tutorial.dismiss(false);
        // Dismissing removes the view from the decor view and marks the tutorial as played.
        assertFalse(((ViewGroup) activity.getWindow().getDecorView()).indexOfChild(tutorial) >= 0);
        assertTrue(TutorialView.isAlreadyPlayed(activity, true));

        TutorialView again = new TutoBuilder(activity)
                .setTarget(new ViewTouchTarget(play), "Press play", 2, 5)
                .show(activity, false);
        // Once the tutorial is marked played, show still returns a view but does not attach it.
        assertEquals(null, again.getParent());
    }
}
