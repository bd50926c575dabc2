/*
 * Opens the automix screen only when both the recording check and the base class's automix check
 * pass, and sends library source taps on to the expert library screen. While the screen is in the
 * foreground it reports app activation to the app-events logger, activating in onResume and
 * deactivating in onPause.
 */
package com.renvoza.edjingexpert.activities;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.belberio.android.sdk.soundsystem.library.SSTurntableInterface;
import com.renvoza.core.activities.AutomixActivity;
import com.renvoza.core.trackutil.TrackUtils;
import com.renvoza.edjingexpert.library.ExpertLibraryActivity;
import com.facebook.appevents.AppEventsLogger;

public class AutomixActivityApp extends AutomixActivity {

    public static void launchIfReady(AppCompatActivity activity) {
        // Stays false when the first turntable controller is null, so the recording check then
        // runs as if nothing were recording.
        boolean isRecording = false;

        final SSTurntableInterface turntableInterface = SSInterface.getInstance().getTurntableControllers().get(0);
        if (turntableInterface != null) {
            isRecording = turntableInterface.getIsRecording();
        }

        // The && short-circuits, so the automix check and its launcher are built only when
        // recording is allowed.
        if (TrackUtils.canStartRecord(activity.getApplicationContext(), isRecording)
                && AutomixActivity.canStartAutomix(activity, new AutomixLauncher(activity))) {
            Intent intent = new Intent(activity, AutomixActivityApp.class);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onLibrarySourceSelected(int clickedPosition) {
        super.onLibrarySourceSelected(clickedPosition);
        // The base class handles the selection first, then the library screen opens for the same
        // position.
        ExpertLibraryActivity.launchFromSource(this, clickedPosition);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }
}
