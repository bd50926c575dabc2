package com.belberio.android.sdk.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.RatingBar;

import com.belberio.android.sdk.support.SupportMail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RatingDialogTest {

    private AppCompatActivity activity;

    /** Reacts to a rating as the app's RatingFeedbackListener does. */
    private final RatingListener feedback = new RatingListener() {
        @Override
        public void onRated(float rating) {
            if (rating >= 4) {
                RatingUtils.openStorePage(activity);
            } else {
                SupportMail.create("support@example.com").with(activity).open(activity);
            }
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RatingListener.register(activity, feedback);
    }

    private RatingFragment showAndRate(float stars) {
        RatingUtils.newBuilder(activity).setListener(null)
                .show(activity.getSupportFragmentManager(), () -> !RatingUtils.hasRating(activity));
        shadowOf(Looper.getMainLooper()).idle();
        RatingFragment fragment = (RatingFragment) activity.getSupportFragmentManager().findFragmentByTag("RatingFragment");
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        ((RatingBar) dialog.findViewById(ResourceIds.fragment_rating_rating_bar)).setRating(stars);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void fourStarsOpenTheStorePage() {
        showAndRate(4);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), started.getDataString());
    }

    @Test
    public void fewerStarsOpenTheSupportMail() {
        showAndRate(3);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@example.com", mail.getDataString());
    }

    @Test
    public void savedRatingKeepsTheDialogFromShowingAgain() {
        showAndRate(5);
        shadowOf(activity).getNextStartedActivity();
        boolean shown = RatingUtils.newBuilder(activity)
                .show(activity.getSupportFragmentManager(), () -> !RatingUtils.hasRating(activity));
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
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
