/*
 * Robolectric tests that drive the settings activity and its preference fragment, then check both
 * the stored shared preferences and the state of the sound engine's singleton. Each test runs on
 * top of the deck screen: setUp starts the app services and opens the deck screen through
 * DeckScreenTest before it builds the settings activity, and tearDown stops the services again.
 * The helper click fires a preference the same way for every test. turntable and deck read the
 * engine's controllers back for the checks, and find searches a dialog's view tree for a view of a
 * given type.
 */
package com.renvoza.edjingexpert.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belberio.android.sdk.Await;
import com.belberio.android.sdk.coverart.CoverArtProvider;

import com.belberio.android.sdk.soundsystem.library.SSDefaultDeckController;
import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.belberio.android.sdk.soundsystem.library.SSTurntableInterface;
import com.belberio.android.sdk.soundsystem.library.utils.SoundSystemCrossfaderMode;
import com.belberio.android.sdk.soundsystem.library.utils.SoundSystemPitchMode;
import com.belberio.apps.renvoza.expert.lenn.R;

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
        // This order matters: the engine's turntable and deck controllers must exist before the
        // settings screen reads or changes them.
        DeckScreenTest.startAppServices();
        DeckScreenTest.openDeckScreen();
        // setup() takes the activity through create, start and resume, so settingsFragment is
        // already filled in on the next line.
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        fragment = settings.settingsFragment;
        // The assertions read stored values from the activity's default shared preferences.
        prefs = PreferenceManager.getDefaultSharedPreferences(settings);
    }

    @After
    public void tearDown() throws Exception {
        DeckScreenTest.stopAppServices();
    }

    /**
     * Fires the preference through reflection on performClick, passing the fragment's root screen,
     * so the preference's own click handling runs as it would for a tap.
     */
    private void click(Preference preference) {
        ReflectionHelpers.callInstanceMethod(preference, "performClick",
                ClassParameter.from(PreferenceScreen.class, fragment.getPreferenceScreen()));
    }

    private SSTurntableInterface turntable() {
        return SSInterface.getInstance().getTurntableControllers().get(0);
    }

    /**
     * The cast throws ClassCastException if the first controller for the id is of another type.
     */
    private SSDefaultDeckController deck(int id) {
        return (SSDefaultDeckController) SSInterface.getInstance().getDeckControllersForId(id).get(0);
    }

    /** Picks a crossfader curve and turns pitch lock on: stored, and the engine follows; reset brings both back. */
    @Test
    public void settingsChangeTheEngineAndResetRestoresTheDefaults() {
        click(fragment.crossfaderCurvesPreference);
        // The curve row does not change a value itself; it starts another activity. The test takes
        // that intent and builds the curve activity from it.
        Intent curves = shadowOf(settings).getNextStartedActivity();
        CrossfaderSettingsActivity curveScreen = Robolectric.buildActivity(CrossfaderSettingsActivity.class, curves).setup().get();
        ListView list = (ListView) curveScreen.findViewById(android.R.id.list);
        // Clicks position 2, the third row. The assertions then expect the DIPPED mode and a
        // stored value of 3, one above the clicked position.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals(SoundSystemCrossfaderMode.SOUND_SYSTEM_CROSSFADER_MODE_DIPPED, turntable().getCrossFaderMode());
        assertEquals(3, prefs.getInt(settings.getString(com.belberio.apps.renvoza.expert.lenn.R.string.prefKeyCrossfaderCurves), 0));
        assertEquals(Activity.RESULT_OK, shadowOf(curveScreen).getResultCode());
        assertTrue(curveScreen.isFinishing());

        // The test reads the current checkbox state rather than assuming a default, so it holds
        // whichever way the lock starts.
        boolean lockDefault = fragment.pitchLockPreference.isChecked();
        click(fragment.pitchLockPreference);
        assertEquals(!lockDefault, prefs.getBoolean("prefKeyPitchLockDefault", lockDefault));
        // Worked case: if lockDefault is false, the click turns the lock on and deck 1 is expected
        // in SOLA mode.
        assertEquals(lockDefault ? SoundSystemPitchMode.SOUND_SYSTEM_MODE_NORMAL : SoundSystemPitchMode.SOUND_SYSTEM_MODE_SOLA, deck(1).getPitchMode());

        click(fragment.resetSettingsPreference);
        // Reset first asks for confirmation in an AlertDialog, and its positive button confirms.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DeckScreenTest.idle(100);
        assertEquals(lockDefault, fragment.pitchLockPreference.isChecked());
        assertEquals(lockDefault, prefs.getBoolean("prefKeyPitchLockDefault", !lockDefault));
        // The pitch mode was checked on deck 1 before, and deck 0 is checked here after the reset.
        assertEquals(lockDefault ? SoundSystemPitchMode.SOUND_SYSTEM_MODE_SOLA : SoundSystemPitchMode.SOUND_SYSTEM_MODE_NORMAL, deck(0).getPitchMode());
        assertEquals(SoundSystemCrossfaderMode.SOUND_SYSTEM_CROSSFADER_MODE_STANDARD, turntable().getCrossFaderMode());
        // The value is read by its literal key. The reset puts back 1, which goes with the
        // STANDARD crossfader mode checked just above.
        assertEquals(1, prefs.getInt("prefKeyCrossfaderCurves", 0));
    }

    /**
     * Depth-first search: it returns the view itself if it matches, otherwise the first match
     * among its children in order, or null if there is none. For a view that is not a ViewGroup,
     * the loop condition fails at once.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Audio opens with the settings toolbar above its list; the curve row shows its title and the current curve. */
    @Test
    public void audioScreenShowsItsToolbarAboveTheListAndTheCurveRow() {
        // The audio entry is a nested PreferenceScreen, and clicking it shows that screen in its
        // own Dialog. The test searches the decor view of that dialog.
        PreferenceScreen audio = (PreferenceScreen) fragment.findPreference("prefScreenAudioSettings");
        click(audio);
        DeckScreenTest.idle(100);
        View content = audio.getDialog().getWindow().getDecorView();
        Toolbar toolbar = find(content, Toolbar.class);
        ListView list = content.findViewById(android.R.id.list);
        // Index 1 of each array receives the y coordinate in the window.
        int[] toolbarAt = new int[2], listAt = new int[2];
        toolbar.getLocationInWindow(toolbarAt);
        list.getLocationInWindow(listAt);

        assertEquals(settings.getString(R.string.settings_audio), toolbar.getTitle());
        assertTrue(toolbar.getHeight() > 0);
        // The bottom of the toolbar must lie at or above the top of the list, so the two do not
        // overlap.
        assertTrue(toolbarAt[1] + toolbar.getHeight() <= listAt[1]);
        // The first child of the list is expected to be the crossfader curve row.
        View curveRow = list.getChildAt(0);
        assertEquals(settings.getString(R.string.settings_crossfader_curves), ((TextView) curveRow.findViewById(R.id.title)).getText());
        assertNotNull(((ImageView) curveRow.findViewById(R.id.crossfader_curve)).getDrawable());
    }

    /** Unpaid, Automix opens the purchase popup: "Not now" closes the automix screen, "Get it" opens the store and closes it. */
    @Test
    public void automixPurchasePopupButtonsCloseTheAutomixScreen() throws Exception {
        PreferenceScreen automix = (PreferenceScreen) fragment.automixPreference;
        // The flow runs twice, first with "Not now" and then with "Get it". Each pass reopens the
        // automix screen, because the previous pass closed it.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            click(automix);
            DeckScreenTest.idle(100);
            Dialog automixScreen = automix.getDialog();
            // The purchase popup is taken as the first fragment of the support fragment manager.
            DialogFragment popup = (DialogFragment) settings.getSupportFragmentManager().getFragments().get(0);
            android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) popup.getDialog();
            dialog.getButton(button).performClick();
            DeckScreenTest.idle(100);
            assertFalse(automixScreen.isShowing());
            // the sub-screen forgets its dialog once the dismissal is delivered
            Await.until(() -> automix.getDialog() == null);
        }
        // Across both passes, the store intent must be the only activity started.
        // getNextStartedActivity removes each intent as it returns it, so the final call must give
        // null.
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith(settings.getString(R.string.expert_market_uri)));
        assertEquals(null, shadowOf(settings).getNextStartedActivity());
    }

    /** Unchecking "Covers from the internet" stops cover lookups; checking it again starts them. */
    @Test
    public void coversFromTheInternetFollowTheCheckbox() {
        CoverArtProvider covers = CoverArtProvider.getInstance(settings);
        // The test relies on the checkbox starting checked; otherwise the two clicks below would
        // expect the opposite states.
        assertTrue(fragment.coverOnInternetPreference.isChecked());

        click(fragment.coverOnInternetPreference);
        // Reads the provider's field named enabled through reflection after each click.
        assertFalse((boolean) ReflectionHelpers.getField(covers, "enabled"));
        click(fragment.coverOnInternetPreference);
        assertTrue((boolean) ReflectionHelpers.getField(covers, "enabled"));
    }
}
