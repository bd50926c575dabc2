/*
 * A settings screen that lists crossfader curves and lets the user pick one for the first
 * turntable controller. The list is filled from a string array resource through a curve adapter.
 * Taps go to a click listener built with this activity and that controller. modeForPosition turns
 * a zero-based list position into the library's crossfader mode, in order from standard to scratch
 * cut. The toolbar's home button closes the screen, and resume and pause report to the app-events
 * logger.
 */
package com.renvoza.edjingexpert.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.belberio.android.sdk.soundsystem.library.SSTurntableInterface;
import com.belberio.android.sdk.soundsystem.library.utils.SoundSystemCrossfaderMode;
import com.belberio.apps.renvoza.expert.lenn.R;
import com.facebook.appevents.AppEventsLogger;

public class CrossfaderSettingsActivity extends AppCompatActivity {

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crossfader_settings);

        // Fetched once here and handed to the click listener, so the list works on this controller
        // instance for the life of the screen.
        SSTurntableInterface ssTurntableInterface = SSInterface.getInstance().getTurntableControllers().get(0);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        android.support.v7.app.ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        // The layout must hold a ListView with the platform id android.R.id.list.
        ListView listView = (ListView) findViewById(android.R.id.list);
        // Row titles come from the effects_titles array, and its length sets the number of rows;
        // positions beyond 7 have no mode in modeForPosition.
        String[] items = getResources().getStringArray(R.array.effects_titles);
        // The activity is passed both as the context and as a second argument, with
        // preference_image as the row layout.
        listView.setAdapter(new CrossfaderCurveAdapter(this, this, R.layout.preference_image, items));
        listView.setOnItemClickListener(new CrossfaderCurveItemClickListener(this, ssTurntableInterface));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean retVal;

        // The up arrow enabled in onCreate arrives as android.R.id.home and just finishes this
        // activity; every other item falls through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                retVal = true;
                break;

            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }

        return retVal;
    }

    /**
     * Maps a zero-based position to a mode: 0 is standard, 1 is intermediate, and so on through 7,
     * which is scratch cut. Any other position throws IllegalStateException. It is
     * package-private, so the adapter and listener classes in this package can reach it.
     */
    SoundSystemCrossfaderMode modeForPosition(int position) {
        final SoundSystemCrossfaderMode mode;

        switch (position) {
            case 0:
                mode = SoundSystemCrossfaderMode.SOUND_SYSTEM_CROSSFADER_MODE_STANDARD;
                break;

            case 1:
                mode = SoundSystemCrossfaderMode.SOUND_SYSTEM_CROSSFADER_MODE_INTERMEDIATE;
                break;

            case 2:
                mode = SoundSystemCrossfaderMode.SOUND_SYSTEM_CROSSFADER_MODE_DIPPED;
                break;

            case 3:
                mode = SoundSystemCrossfaderMode.SOUND_SYSTEM_CROSSFADER_MODE_CONSTANT_POWER;
                break;

            case 4:
                mode = SoundSystemCrossfaderMode.SOUND_SYSTEM_CROSSFADER_MODE_SLOW_FADE;
                break;

            case 5:
                mode = SoundSystemCrossfaderMode.SOUND_SYSTEM_CROSSFADER_MODE_SLOW_CUT;
                break;

            case 6:
                mode = SoundSystemCrossfaderMode.SOUND_SYSTEM_CROSSFADER_MODE_FAST_CUT;
                break;

            case 7:
                mode = SoundSystemCrossfaderMode.SOUND_SYSTEM_CROSSFADER_MODE_SCRATCH_CUT;
                break;

            default:
                throw new IllegalStateException("Selected position is not manage.");
        }

        return mode;
    }

}
