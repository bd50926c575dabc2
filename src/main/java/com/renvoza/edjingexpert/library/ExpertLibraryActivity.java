/*
 * Both launchers start the library for result with request code 4242 and a slide-from-bottom enter
 * animation. They differ only in the extra they send.
 */
package com.renvoza.edjingexpert.library;

import android.app.Activity;
import android.content.Intent;

import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.core.activities.LibraryActivity;

/**
 * The app's track library: core's library screen, started for result 4242 from the deck screen
 * and the automix screen.
 */
public class ExpertLibraryActivity extends LibraryActivity {

    /**
     * The source position goes under the "LibraryActivity.SOURCE_ID_ARG" key; changing that string
     * breaks any reader of the key.
     */
    public static void launchFromSource(Activity activity, int sourcePosition) {
        Intent intent = new Intent(activity, ExpertLibraryActivity.class);
        intent.putExtra("LibraryActivity.SOURCE_ID_ARG", sourcePosition);
        activity.startActivityForResult(intent, 4242);
        // Called right after startActivityForResult so it applies to that start; 0 means the
        // calling screen gets no exit animation.
        activity.overridePendingTransition(R.anim.slide_bottom_to_normal, 0);
    }

    public static void launchFromSource(Activity activity, boolean fromTutorial) {
        Intent intent = new Intent(activity, ExpertLibraryActivity.class);
        intent.putExtra("ExpertLibraryActivity.FROM_TUTORIAL", fromTutorial);
        activity.startActivityForResult(intent, 4242);
        activity.overridePendingTransition(R.anim.slide_bottom_to_normal, 0);
    }
}
