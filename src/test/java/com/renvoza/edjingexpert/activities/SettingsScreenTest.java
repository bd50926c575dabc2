package com.renvoza.edjingexpert.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.ListView;

import com.belberio.android.sdk.soundsystem.library.SSDefaultDeckController;
import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.belberio.android.sdk.soundsystem.library.SSTurntableInterface;
import com.belberio.android.sdk.soundsystem.library.utils.SoundSystemCrossfaderMode;
import com.belberio.android.sdk.soundsystem.library.utils.SoundSystemPitchMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The settings screen, opened over the deck screen (engine started by the loading screen). */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    SettingsActivity settings;
    SettingsFragment fragment;
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        DeckScreenTest.startAppServices();
        DeckScreenTest.openDeckScreen();
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        fragment = settings.settingsFragment;
        prefs = PreferenceManager.getDefaultSharedPreferences(settings);
    }

    @After
    public void tearDown() throws Exception {
        DeckScreenTest.stopAppServices();
    }

    private void click(Preference preference) {
        ReflectionHelpers.callInstanceMethod(preference, "performClick",
                ClassParameter.from(PreferenceScreen.class, fragment.getPreferenceScreen()));
    }

    private SSTurntableInterface turntable() {
        return SSInterface.getInstance().getTurntableControllers().get(0);
    }

    private SSDefaultDeckController deck(int id) {
        return (SSDefaultDeckController) SSInterface.getInstance().getDeckControllersForId(id).get(0);
    }

    /** Picks a crossfader curve and turns pitch lock on: stored, and the engine follows; reset brings both back. */
    @Test
    public void settingsChangeTheEngineAndResetRestoresTheDefaults() {
        click(fragment.crossfaderCurvesPreference);
        Intent curves = shadowOf(settings).getNextStartedActivity();
        CrossfaderSettingsActivity curveScreen = Robolectric.buildActivity(CrossfaderSettingsActivity.class, curves).setup().get();
        ListView list = (ListView) curveScreen.findViewById(android.R.id.list);
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals(SoundSystemCrossfaderMode.SOUND_SYSTEM_CROSSFADER_MODE_DIPPED, turntable().getCrossFaderMode());
        assertEquals(3, prefs.getInt(settings.getString(com.belberio.apps.renvoza.expert.lenn.R.string.prefKeyCrossfaderCurves), 0));
        assertEquals(Activity.RESULT_OK, shadowOf(curveScreen).getResultCode());
        assertTrue(curveScreen.isFinishing());

        boolean lockDefault = fragment.pitchLockPreference.isChecked();
        click(fragment.pitchLockPreference);
        assertEquals(!lockDefault, prefs.getBoolean("prefKeyPitchLockDefault", lockDefault));
        assertEquals(lockDefault ? SoundSystemPitchMode.SOUND_SYSTEM_MODE_NORMAL : SoundSystemPitchMode.SOUND_SYSTEM_MODE_SOLA, deck(1).getPitchMode());

        click(fragment.resetSettingsPreference);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DeckScreenTest.idle(100);
        assertEquals(lockDefault, fragment.pitchLockPreference.isChecked());
        assertEquals(lockDefault, prefs.getBoolean("prefKeyPitchLockDefault", !lockDefault));
        assertEquals(lockDefault ? SoundSystemPitchMode.SOUND_SYSTEM_MODE_SOLA : SoundSystemPitchMode.SOUND_SYSTEM_MODE_NORMAL, deck(0).getPitchMode());
        assertEquals(SoundSystemCrossfaderMode.SOUND_SYSTEM_CROSSFADER_MODE_STANDARD, turntable().getCrossFaderMode());
        assertEquals(1, prefs.getInt("prefKeyCrossfaderCurves", 0));
    }
}
