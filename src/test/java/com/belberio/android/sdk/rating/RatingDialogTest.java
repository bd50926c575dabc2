/*
 * Shows the rating dialog through RatingUtils' builder in a bare activity and checks what it
 * stores. showAndRate drains the main looper after show so the fragment exists, sets the stars on
 * the dialog's rating bar, and presses the positive button. The first test then calls show again
 * with a condition that holds only while no rating is saved. The second test checks that
 * cancelling the dialog stores no rating.
 */
package com.belberio.android.sdk.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.RatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RatingDialogTest {

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private RatingFragment showAndRate(float stars) {
        RatingUtils.newBuilder(activity).setListener(null)
                .show(activity.getSupportFragmentManager(), () -> !RatingUtils.hasRating(activity));
        // Showing commits a fragment transaction on the main looper; idle runs it, so the tag
        // lookup finds the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        RatingFragment fragment = (RatingFragment) activity.getSupportFragmentManager().findFragmentByTag("RatingFragment");
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        ((RatingBar) dialog.findViewById(ResourceIds.fragment_rating_rating_bar)).setRating(stars);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted before the caller reads the stored rating.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void savedRatingKeepsTheDialogFromShowingAgain() {
        showAndRate(5);
        boolean shown = RatingUtils.newBuilder(activity)
                .show(activity.getSupportFragmentManager(), () -> !RatingUtils.hasRating(activity));
        // show returns false because its condition fails once a rating of 5 is saved.
        assertFalse(shown);
        assertEquals(5f, RatingUtils.getRating(activity), 0f);
    }

    @Test
    public void cancelledDialogSavesNoRating() {
        RatingUtils.newBuilder(activity).show(activity.getSupportFragmentManager(), () -> true);
        shadowOf(Looper.getMainLooper()).idle();
        RatingFragment fragment = (RatingFragment) activity.getSupportFragmentManager().findFragmentByTag("RatingFragment");
        fragment.getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(RatingUtils.hasRating(activity));
    }
}
