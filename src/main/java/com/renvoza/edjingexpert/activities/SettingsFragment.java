/*
 * Hosts the app's settings screen, loaded from a preference XML resource, and turns its choices
 * into live changes on the sound system's two decks and first turntable. onCreate caches both deck
 * controllers and the turntable list, then hands nearly every preference to one shared click
 * listener that calls back into the package-private methods here. The split-cueing checkbox
 * instead goes through onPreferenceChange, so it can be refused and replaced by a purchase popup.
 * Nested preference screens open as dialogs, and onPreferenceTreeClick gives each one a toolbar.
 * The reset and remove-data actions first ask for confirmation through a dialog whose listener
 * calls back into this fragment.
 */
package com.renvoza.edjingexpert.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belberio.android.sdk.coverart.CoverArtProvider;
import com.belberio.android.sdk.library.cache.MediaStoreLibrary;
import com.belberio.android.sdk.soundsystem.library.SSDefaultDeckController;
import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.belberio.android.sdk.soundsystem.library.SSLifeCycleManager;
import com.belberio.android.sdk.soundsystem.library.SSTurntableInterface;
import com.belberio.android.sdk.soundsystem.library.utils.SoundSystemCrossfaderMode;
import com.belberio.android.sdk.soundsystem.library.utils.SoundSystemCueJumpMode;
import com.belberio.android.sdk.soundsystem.library.utils.SoundSystemDefaultValues;
import com.belberio.android.sdk.soundsystem.library.utils.SoundSystemLoopJumpMode;
import com.belberio.android.sdk.soundsystem.library.utils.SoundSystemPitchMode;
import com.belberio.android.sdk.soundsystem.library.utils.SoundSystemScratchMode;
import com.belberio.android.sdk.soundsystem.library.utils.SoundSystemSeekMode;
import com.belberio.android.sdk.support.SupportMail;
import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.core.AppConfig;
import com.renvoza.core.activities.WebViewActivity;
import com.renvoza.core.database.DatabaseHelper;
import com.renvoza.core.deck.AutomixManager;
import com.renvoza.core.deck.DeckManager;
import com.renvoza.core.deck.QueueManager;
import com.renvoza.core.ui.dialogs.ConfirmationDialogCallback;
import com.renvoza.core.util.StoreNavigator;
import com.renvoza.edjingexpert.BuildFlags;

import java.util.List;

public class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener,
		ConfirmationDialogCallback {

	Preference aboutPreference;
	Preference automixPreference;
	Preference tutorialPreference;
	Preference supportMailPreference;
	Preference facebookPreference;
	Preference googlePlusPreference;
	Preference sharePreference;
	Preference removeDataPreference;
	CheckBoxPreference pitchLockPreference;
	CheckBoxPreference loopOnBeatPreference;
	CheckBoxPreference cueOnBeatPreference;
	CheckBoxPreference seekOnBeatPreference;
	private CheckBoxPreference splitPreference;
	CheckBoxPreference slipPreference;
	CheckBoxPreference freezeBeatScalePreference;
	CheckBoxPreference coverOnInternetPreference;
	private CheckBoxPreference activeAutosyncPreference;
	private CheckBoxPreference activeShufflePreference;
	CrossfaderModePreference crossfaderCurvesPreference;
	Preference resetSettingsPreference;
	Preference newsletterPreference;
	Preference cguPreference;
	Preference tutorialLinkPreference;
	Preference refreshLibraryPreference;
	/**
	 * First deck controller of deck ids 0 and 1, filled once in onCreate; every per-deck setter
	 * below indexes only 0 and 1.
	 */
	private SSDefaultDeckController[] decks;
	/**
	 * Turntable controllers from the sound system; only element 0 is ever used here.
	 */
	private List<SSTurntableInterface> turntables;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Resources resources = getResources();

		// Load settings activity
		addPreferencesFromResource(R.xml.activity_settings);

		// The deck and turntable lookups must run before any setter can fire, since the setters
		// use these cached controllers and not fresh lookups.
		decks = new SSDefaultDeckController[2];

		decks[0] = (SSDefaultDeckController) SSInterface.getInstance().getDeckControllersForId(0).get(0);
		decks[1] = (SSDefaultDeckController) SSInterface.getInstance().getDeckControllersForId(1).get(0);

		turntables = SSInterface.getInstance().getTurntableControllers();

		// A single listener instance serves every clickable preference and tells them apart
		// itself, calling back into this fragment.
		SettingsPreferenceClickListener listener = new SettingsPreferenceClickListener(this);

		// Each key must exist in the loaded XML: findPreference returns null for an unknown key,
		// and the next line would then throw.
		automixPreference = findPreference(resources.getString(R.string.prefKeyAutomix));
		automixPreference.setOnPreferenceClickListener(listener);

		tutorialPreference = findPreference(resources.getString(R.string.prefKeyTutorial));
		tutorialPreference.setOnPreferenceClickListener(listener);

		activeAutosyncPreference = (CheckBoxPreference) findPreference(resources.getString(R.string.prefKeyActiveAutosync));
		activeAutosyncPreference.setOnPreferenceClickListener(listener);

		activeShufflePreference = (CheckBoxPreference) findPreference(resources.getString(R.string.prefKeyActiveShuffle));
		activeShufflePreference.setOnPreferenceClickListener(listener);

		supportMailPreference = findPreference(resources.getString(R.string.prefKeySendSupportMail));
		supportMailPreference.setOnPreferenceClickListener(listener);

		aboutPreference = findPreference(resources.getString(R.string.prefKeyAbout));
		aboutPreference.setOnPreferenceClickListener(listener);

		facebookPreference = findPreference(resources.getString(R.string.prefKeyFacebook));
		facebookPreference.setOnPreferenceClickListener(listener);

		googlePlusPreference = findPreference(resources.getString(R.string.prefKeyGooglePlus));
		googlePlusPreference.setOnPreferenceClickListener(listener);

		refreshLibraryPreference = findPreference(resources.getString(R.string.prefKeyRefreshLib));
		refreshLibraryPreference.setOnPreferenceClickListener(listener);

		sharePreference = findPreference(resources.getString(R.string.prefKeyShareApp));
		sharePreference.setOnPreferenceClickListener(listener);

		removeDataPreference = findPreference(resources.getString(R.string.prefKeyRemoveData));
		removeDataPreference.setOnPreferenceClickListener(listener);

		pitchLockPreference = (CheckBoxPreference) findPreference(resources.getString(R.string.prefKeyPitchLockDefault));
		pitchLockPreference.setOnPreferenceClickListener(listener);

		loopOnBeatPreference = (CheckBoxPreference) findPreference(resources.getString(R.string.prefKeyLoopOnBeat));
		loopOnBeatPreference.setOnPreferenceClickListener(listener);

		cueOnBeatPreference = (CheckBoxPreference) findPreference(resources.getString(R.string.prefKeyCueOnBeat));
		cueOnBeatPreference.setOnPreferenceClickListener(listener);

		seekOnBeatPreference = (CheckBoxPreference) findPreference(resources.getString(R.string.prefKeySeekOnBeat));
		seekOnBeatPreference.setOnPreferenceClickListener(listener);

		slipPreference = (CheckBoxPreference) findPreference(resources.getString(R.string.prefKeySlip));
		slipPreference.setOnPreferenceClickListener(listener);

		freezeBeatScalePreference = (CheckBoxPreference) findPreference(resources.getString(R.string.prefKeyFreezeBeatScale));
		freezeBeatScalePreference.setOnPreferenceClickListener(listener);

		// Uses a change listener, not the click listener, so onPreferenceChange can reject the new
		// value before it is stored.
		splitPreference = (CheckBoxPreference) findPreference(resources.getString(R.string.prefKeySplit));
		splitPreference.setOnPreferenceChangeListener(this);

		resetSettingsPreference = findPreference(resources.getString(R.string.prefKeyResetSettings));
		resetSettingsPreference.setOnPreferenceClickListener(listener);

		newsletterPreference = findPreference(resources.getString(R.string.prefKeyNewsletter));
		newsletterPreference.setOnPreferenceClickListener(listener);

		cguPreference = findPreference(resources.getString(R.string.prefKeyCgu));
		cguPreference.setOnPreferenceClickListener(listener);

		coverOnInternetPreference = (CheckBoxPreference) findPreference(resources
				.getString(R.string.prefKeyCoverOnInternet));
		coverOnInternetPreference.setOnPreferenceClickListener(listener);

		// Same key as tutorialPreference, so this finds the same Preference object and sets the
		// same listener on it again.
		tutorialLinkPreference = findPreference(resources.getString(R.string.prefKeyTutorial));
		tutorialLinkPreference.setOnPreferenceClickListener(listener);

		crossfaderCurvesPreference = (CrossfaderModePreference) findPreference(resources
				.getString(R.string.prefKeyCrossfaderCurves));
		crossfaderCurvesPreference.setOnPreferenceClickListener(listener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View result = super.onCreateView(inflater, container, savedInstanceState);

		// Customize padding depending on device configuration
		Resources resources = getResources();
		// Only tablets get the extra side padding, and the null check covers a superclass that
		// returns no view.
		if (result != null && resources.getBoolean(R.bool.isTablet)) {
			ListView list = (ListView) result.findViewById(android.R.id.list);
			// Padding goes on the list's parent rather than the list, so the whole list block is
			// inset from both sides.
			ViewGroup parent = (ViewGroup) list.getParent();
			int paddingSettings = resources.getDimensionPixelOffset(R.dimen.paddingSettings);
			parent.setPadding(paddingSettings, 0, paddingSettings, 0);
		}

		return result;
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		// Returning false leaves the click to the framework's normal handling; the toolbar is only
		// added on top of it.
		super.onPreferenceTreeClick(preferenceScreen, preference);

		if (preference instanceof PreferenceScreen) {
			// It's a PreferenceScreen so we need to provide the toolbar
			setupScreenToolbar((PreferenceScreen) preference);
		}

		return false;
	}

	/**
	 * Gives a nested PreferenceScreen's dialog a toolbar with the screen's title and a navigation
	 * button that dismisses that dialog. On ICE_CREAM_SANDWICH and later, the toolbar is inserted
	 * first in the LinearLayout that holds the list's container (the list itself before N).
	 * Earlier versions rebuild the content view by hand.
	 */
	public void setupScreenToolbar(PreferenceScreen screen) {
		Dialog screenDialog = screen.getDialog();
		Toolbar toolbar = null;

		// It's a sub Dialog so we need to provide the toolbar

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

			// Create the toolbar in the vertical layout that holds the list's container (from API
			// 24; before it, the layout holds the list itself)
			LinearLayout listParent = (LinearLayout) screenDialog.findViewById(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
					? android.R.id.list_container : android.R.id.list).getParent();
			// Inflated unattached so the layout params come from the parent; addView with index 0
			// then puts the toolbar above the list.
			toolbar = (Toolbar) LayoutInflater.from(getActivity()).inflate(R.layout.settings_toolbar, listParent, false);
			listParent.addView(toolbar, 0);

		} else {
			// Create the toolbar manually and add it to the dialogContainer

			ViewGroup dialogContainer = (ViewGroup) screenDialog.findViewById(android.R.id.content);
			// Assumes the dialog content holds the list as its only child; it is detached so it
			// can be re-added under the new toolbar.
			ListView listView = (ListView) dialogContainer.getChildAt(0);
			dialogContainer.removeAllViews();
			toolbar = (Toolbar) LayoutInflater.from(getActivity()).inflate(R.layout.settings_toolbar, dialogContainer,
					false);

			// Need padding from the top
			int padding = 0;
			TypedValue tv = new TypedValue();
			// The list needs top padding equal to the action bar height, or the toolbar added
			// after it would cover its first rows.
			if (getActivity().getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
				padding = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
			} else {
				// Falls back to the toolbar's current height, which is zero until it has been laid
				// out.
				padding = toolbar.getHeight();
			}
			listView.setPadding(0, padding, 0, 0);

			// The list goes in first and the toolbar second, so the toolbar is drawn over the
			// padded top of the list.
			dialogContainer.addView(listView);
			dialogContainer.addView(toolbar);
		}
		toolbar.setTitle(screen.getTitle());
		// The navigation button closes only this nested screen's dialog, returning to the parent
		// list.
		toolbar.setNavigationOnClickListener(new DismissDialogClickListener(this, screenDialog));
	}

	/**
	 * Rebinds the crossfader curve summary, then asks the audio sub-screen's adapter to redraw its
	 * rows so the new summaries appear without reopening the screen.
	 */
	public void refreshAudioSettings() {
		// Refresh the summary on audio settings
		crossfaderCurvesPreference.bindCurve(crossfaderCurvesPreference.getView(null, null));

		// Notify the adapter that the data has changed
		Resources resources = getResources();
		// Looks the audio screen up by key and assumes its root adapter is a BaseAdapter, which
		// the cast needs.
		PreferenceScreen preferenceScreen =
				(PreferenceScreen) findPreference(resources.getString(R.string.prefScreenAudioSettings));
		((BaseAdapter) preferenceScreen.getRootAdapter()).notifyDataSetChanged();
	}

	/**
	 * Passes the activity's support fragment manager, so the host must be an AppCompatActivity or
	 * the cast throws.
	 */
	final void showSupportDialog() {
		Activity activity = getActivity();
		StoreNavigator.showNoInternetDialog(activity,
				((android.support.v7.app.AppCompatActivity) getActivity()).getSupportFragmentManager());
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Always returns false, so the framework never applies the new value itself; in the
		// non-debug branch the value is applied by hand instead.
		boolean result = false;
		if (preference == splitPreference) {
			// Start cueing
			if (BuildFlags.DEBUG) {
				// In debug builds the change is refused, the checkbox keeps its state, and a
				// purchase popup with id 999 is shown.
				showPopup(999, "precueing");
			} else {
				// setChecked stores the value and updates the checkbox, which makes up for
				// returning false, and the turntable is then told the same value.
				CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preference;
				checkBoxPreference.setChecked((Boolean) newValue);
				setPrecueingRendering((Boolean) newValue);
			}
		}

		return result;
	}

	/**
	 * Returning true marks the click as handled; in debug builds it opens the purchase popup whose
	 * id 998 is later matched in onPositiveClick and onNegativeClick.
	 */
	final boolean onAutomixPreferenceClick() {
		if (BuildFlags.DEBUG) {
			showPopup(998, "automix");
		}
		return true;
	}

	/**
	 * This fragment is passed as the popup's callback, so the user's answer comes back through
	 * onPositiveClick, onNegativeClick or onNeutralClick with popupId as the tag.
	 */
	private void showPopup(final int popupId, String source) {
		StoreNavigator.showPurchasePopup(getActivity().getApplicationContext(),
				((android.support.v7.app.AppCompatActivity) getActivity()).getSupportFragmentManager(), popupId, source, this, null);
	}

	final void openCrossfaderSettings() {
		Intent intent = new Intent(getActivity(), CrossfaderSettingsActivity.class);
		// Started from the activity, not the fragment, so the result goes to the hosting
		// activity's onActivityResult.
		getActivity().startActivityForResult(intent, 42);
	}

	/**
	 * Applies the same seek mode to both decks: beat-scaled when true, standard when false.
	 */
	void setSeekBeatScaled(boolean beatScaled) {
		if (beatScaled) {
			decks[0].setSeekMode(SoundSystemSeekMode.SOUND_SYSTEM_SEEK_MODE_BEATSCALED);
			decks[1].setSeekMode(SoundSystemSeekMode.SOUND_SYSTEM_SEEK_MODE_BEATSCALED);
		} else {
			decks[0].setSeekMode(SoundSystemSeekMode.SOUND_SYSTEM_SEEK_MODE_STANDARD);
			decks[1].setSeekMode(SoundSystemSeekMode.SOUND_SYSTEM_SEEK_MODE_STANDARD);
		}
	}

	final void refreshLibrary() {
		// Source 0 is cast to the media store library; a null source just skips the reload.
		MediaStoreLibrary mediaStoreLibrary = (MediaStoreLibrary) AppConfig.getSdk().getSource(0);
		if (mediaStoreLibrary != null) {
			mediaStoreLibrary.reload();
		}
	}

	final void openYoutubeVideos() {
		Intent intent = new Intent(getActivity(), YoutubeListVideoActivity.class);
		startActivity(intent);
	}

	/**
	 * Reads the checkbox and does not take a parameter, so it must run after the click has already
	 * toggled the checked state.
	 */
	final void setCoverArtEnabled() {
		CoverArtProvider coverArtProvider = CoverArtProvider.getInstance(getActivity());
		coverArtProvider.setEnabled(coverOnInternetPreference.isChecked());
	}

	final void openYoutubeVideoList() {
		Intent intent = new Intent(getActivity(), YoutubeListVideoActivity.class);
		startActivity(intent);
	}

	/**
	 * Brings the checkboxes, the stored preferences and the live deck state back to defaults. Deck
	 * values come from the sound system initializer. Split cueing is read from the first
	 * turntable's current state instead; the crossfader curve goes back to standard. Shuffle and autosync are forced off
	 * and automix is stopped.
	 */
	final void resetPreferencesToDefaults() {
		// Every value is computed before any checkbox or deck changes, so the deck loop below uses
		// one consistent set of defaults.
		Resources resources = getResources();

		// Restore default preferences settings
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();

		// Get default SoundSystem settings
		SoundSystemDefaultValues defaultValues =
				SSLifeCycleManager.getInstance().getDefaultSoundSystemInitializer().getDefaultValues();

		// Loop-on-beat counts as on only when the default loop jump mode equals the wait-scale-BPM
		// value.
		final boolean loopOnBeatDefaultValue =
				defaultValues.getLoopJumpMode() == SoundSystemLoopJumpMode.SOUND_SYSTEM_LOOP_JUMP_MODE_WAITSCALEBPM
						.getValue();
		// Only the first entry of the default cue jump modes is checked: any mode other than
		// standard counts as cue-on-beat.
		final boolean cueOnBeatDefaultValue =
				defaultValues.getCuejumpMode()[0] != SoundSystemCueJumpMode.SOUND_SYSTEM_CUE_JUMP_MODE_STANDARD
						.getValue();
		final boolean pitchLockDefaultValue = defaultValues.isPitchSolaActif();
		final float pitchIntervalDefaultValue = defaultValues.getPitch();
		// Not taken from the defaults: the current state of the first turntable is kept, so a
		// reset leaves split cueing as it was.
		final boolean splitCueingDefaultValue =
				SSInterface.getInstance().getTurntableControllers().get(0).getIsPrecueingRenderingON();
		final boolean slipDefaultValue =
				defaultValues.getScratchMode() == SoundSystemScratchMode.SOUND_SYSTEM_SCRATCH_MODE_SLEEP.getValue();
		final int crossfaderCurveDefaultValue =
				SoundSystemCrossfaderMode.SOUND_SYSTEM_CROSSFADER_MODE_STANDARD.getValue();
		final boolean freezeBeatScaleDefaultValue =
				defaultValues.getFreezeJumpMode() == SoundSystemCueJumpMode.SOUND_SYSTEM_CUE_JUMP_MODE_BEATSCALE;
		final boolean seekOnBeatDefaultValue =
				defaultValues.getSeekMode() == SoundSystemSeekMode.SOUND_SYSTEM_SEEK_MODE_BEATSCALED.getValue();

		// Update Preferences
		splitPreference.setChecked(splitCueingDefaultValue);

		slipPreference.setChecked(slipDefaultValue);
		cueOnBeatPreference.setChecked(cueOnBeatDefaultValue);
		loopOnBeatPreference.setChecked(loopOnBeatDefaultValue);
		pitchLockPreference.setChecked(pitchLockDefaultValue);
		activeShufflePreference.setChecked(false);
		activeAutosyncPreference.setChecked(false);
		freezeBeatScalePreference.setChecked(freezeBeatScaleDefaultValue);
		seekOnBeatPreference.setChecked(seekOnBeatDefaultValue);

		// Stops automix, which matches shuffle and autosync being unchecked just above.
		AutomixManager.getInstance(getActivity()).stop();

		editor.putBoolean(resources.getString(R.string.prefKeySplit), splitCueingDefaultValue);
		editor.putBoolean(resources.getString(R.string.prefKeyLoopOnBeat), loopOnBeatDefaultValue);
		editor.putBoolean(resources.getString(R.string.prefKeyCueOnBeat), cueOnBeatDefaultValue);
		editor.putBoolean(resources.getString(R.string.prefKeyPitchLockDefault), pitchLockDefaultValue);
		// The pitch interval is stored as a fixed float, not taken from the sound system defaults.
		editor.putFloat(resources.getString(R.string.prefKeyManagePitchInterval), 0.3f);
		editor.putBoolean(resources.getString(R.string.prefKeySlip), slipDefaultValue);
		editor.putInt(resources.getString(R.string.prefKeyCrossfaderCurves), crossfaderCurveDefaultValue);
		editor.putBoolean(resources.getString(R.string.prefKeyFreezeBeatScale), freezeBeatScaleDefaultValue);
		editor.putBoolean(resources.getString(R.string.prefKeySeekOnBeat), seekOnBeatDefaultValue);

		SSDefaultDeckController deckController;

		// Looks the controllers up again rather than using the cached decks array, and walks deck
		// ids 0 and 1.
		for (int deckId = 0; deckId < 2; deckId++) {
			deckController = (SSDefaultDeckController) SSInterface.getInstance().getDeckControllersForId(deckId).get(0);
			// Each deck has cue slots 0 to 3, and all four get the same jump mode.
			for (int cueId = 0; cueId < 4; cueId++) {
				deckController.setCueJumpMode(cueOnBeatDefaultValue ? SoundSystemCueJumpMode.SOUND_SYSTEM_CUE_JUMP_MODE_BEATSCALE
						: SoundSystemCueJumpMode.SOUND_SYSTEM_CUE_JUMP_MODE_STANDARD, cueId);
			}
			deckController.setLoopJumpMode(loopOnBeatDefaultValue ? SoundSystemLoopJumpMode.SOUND_SYSTEM_LOOP_JUMP_MODE_WAITSCALEBPM
					: SoundSystemLoopJumpMode.SOUND_SYSTEM_LOOP_JUMP_MODE_STANDARD);
			deckController.setPitchMode(pitchLockDefaultValue ? SoundSystemPitchMode.SOUND_SYSTEM_MODE_SOLA
					: SoundSystemPitchMode.SOUND_SYSTEM_MODE_NORMAL);
			deckController.setPitch(pitchIntervalDefaultValue);
			// This turntable call sits inside the deck loop, so the first turntable gets the same
			// value on both passes; the crossfader call below does the same.
			SSInterface.getInstance().getTurntableControllers().get(0).setPrecueingRenderingON(splitCueingDefaultValue);

			deckController.setScratchMode(slipDefaultValue ? SoundSystemScratchMode.SOUND_SYSTEM_SCRATCH_MODE_SLEEP
					: SoundSystemScratchMode.SOUND_SYSTEM_SCRATCH_MODE_STANDARD);
			SSInterface.getInstance().getTurntableControllers().get(0)
					.setCrossFaderMode(SoundSystemCrossfaderMode.SOUND_SYSTEM_CROSSFADER_MODE_STANDARD);
			deckController.setFreezeJumpMode(freezeBeatScaleDefaultValue ? SoundSystemCueJumpMode.SOUND_SYSTEM_CUE_JUMP_MODE_BEATSCALE
					: SoundSystemCueJumpMode.SOUND_SYSTEM_CUE_JUMP_MODE_STANDARD);
			deckController.setSeekMode(seekOnBeatDefaultValue ? SoundSystemSeekMode.SOUND_SYSTEM_SEEK_MODE_BEATSCALED
					: SoundSystemSeekMode.SOUND_SYSTEM_SEEK_MODE_STANDARD);
		}
		editor.apply();
	}

	/**
	 * Clears BPM values, preloaded database data and the track queue, and announces the reset with
	 * a local broadcast, then does the full preference reset last so it follows the cleared state.
	 */
	final void removeAllData() {
		DeckManager.getInstance(getActivity()).resetAllBpm();
		DatabaseHelper dbHelper = DatabaseHelper.getInstance(getActivity());
		dbHelper.clearPreLoadData();

		// Sent through LocalBroadcastManager, so only receivers in this app process that
		// registered for this action string get it.
		Intent intent = new Intent("Build_Key.DATA_RESET");
		android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

		QueueManager.getInstance().clearTracks();
		// Reset all the preferences back to their default values

		resetPreferencesToDefaults();
	}

	/**
	 * Switches both decks to SOLA pitch mode when locking is on, or back to normal pitch mode when
	 * it is off.
	 */
	final void setPitchModeSola(boolean pitchModeLock) {
		if (pitchModeLock) {
			decks[0].setPitchMode(SoundSystemPitchMode.SOUND_SYSTEM_MODE_SOLA);
			decks[1].setPitchMode(SoundSystemPitchMode.SOUND_SYSTEM_MODE_SOLA);
		} else {
			decks[0].setPitchMode(SoundSystemPitchMode.SOUND_SYSTEM_MODE_NORMAL);
			decks[1].setPitchMode(SoundSystemPitchMode.SOUND_SYSTEM_MODE_NORMAL);
		}
	}

	/**
	 * Both decks wait on the BPM scale before a loop jump when true, and use standard loop jumps
	 * when false.
	 */
	final void setLoopJumpWaitScale(boolean loopOnBeat) {
		if (loopOnBeat) {
			decks[0].setLoopJumpMode(SoundSystemLoopJumpMode.SOUND_SYSTEM_LOOP_JUMP_MODE_WAITSCALEBPM);
			decks[1].setLoopJumpMode(SoundSystemLoopJumpMode.SOUND_SYSTEM_LOOP_JUMP_MODE_WAITSCALEBPM);
		} else {
			decks[0].setLoopJumpMode(SoundSystemLoopJumpMode.SOUND_SYSTEM_LOOP_JUMP_MODE_STANDARD);
			decks[1].setLoopJumpMode(SoundSystemLoopJumpMode.SOUND_SYSTEM_LOOP_JUMP_MODE_STANDARD);
		}
	}

	/**
	 * Despite the parameter name, this sets only the freeze jump mode on both decks, beat-scaled
	 * or standard.
	 */
	final void setFreezeJumpBeatScale(boolean cueOnBeat) {
		if (cueOnBeat) {
			decks[0].setFreezeJumpMode(SoundSystemCueJumpMode.SOUND_SYSTEM_CUE_JUMP_MODE_BEATSCALE);
			decks[1].setFreezeJumpMode(SoundSystemCueJumpMode.SOUND_SYSTEM_CUE_JUMP_MODE_BEATSCALE);
		} else {
			decks[0].setFreezeJumpMode(SoundSystemCueJumpMode.SOUND_SYSTEM_CUE_JUMP_MODE_STANDARD);
			decks[1].setFreezeJumpMode(SoundSystemCueJumpMode.SOUND_SYSTEM_CUE_JUMP_MODE_STANDARD);
		}
	}

	/**
	 * Covers cue slots 0 to 3 on both decks, the same range the reset loop uses.
	 */
	final void setCueJumpBeatScale(boolean cueOnBeat) {
		if (cueOnBeat) {
			for (int i = 0; i < 2; i++) {
				decks[i].setCueJumpMode(SoundSystemCueJumpMode.SOUND_SYSTEM_CUE_JUMP_MODE_BEATSCALE, 0);
				decks[i].setCueJumpMode(SoundSystemCueJumpMode.SOUND_SYSTEM_CUE_JUMP_MODE_BEATSCALE, 1);
				decks[i].setCueJumpMode(SoundSystemCueJumpMode.SOUND_SYSTEM_CUE_JUMP_MODE_BEATSCALE, 2);
				decks[i].setCueJumpMode(SoundSystemCueJumpMode.SOUND_SYSTEM_CUE_JUMP_MODE_BEATSCALE, 3);
			}
		} else {
			for (int i = 0; i < 2; i++) {
				decks[i].setCueJumpMode(SoundSystemCueJumpMode.SOUND_SYSTEM_CUE_JUMP_MODE_STANDARD, 0);
				decks[i].setCueJumpMode(SoundSystemCueJumpMode.SOUND_SYSTEM_CUE_JUMP_MODE_STANDARD, 1);
				decks[i].setCueJumpMode(SoundSystemCueJumpMode.SOUND_SYSTEM_CUE_JUMP_MODE_STANDARD, 2);
				decks[i].setCueJumpMode(SoundSystemCueJumpMode.SOUND_SYSTEM_CUE_JUMP_MODE_STANDARD, 3);
			}
		}
	}

	/**
	 * true puts both decks in the sleep scratch mode, which the reset code reads as the slip
	 * setting; false restores standard scratching.
	 */
	final void setScratchSleep(boolean scratchSleep) {
		if (scratchSleep) {
			decks[0].setScratchMode(SoundSystemScratchMode.SOUND_SYSTEM_SCRATCH_MODE_SLEEP);
			decks[1].setScratchMode(SoundSystemScratchMode.SOUND_SYSTEM_SCRATCH_MODE_SLEEP);
		} else {
			decks[0].setScratchMode(SoundSystemScratchMode.SOUND_SYSTEM_SCRATCH_MODE_STANDARD);
			decks[1].setScratchMode(SoundSystemScratchMode.SOUND_SYSTEM_SCRATCH_MODE_STANDARD);
		}
	}

	/**
	 * Rendering is toggled on the first turntable only, and turning it off also clears precueing
	 * on both decks so neither is left active.
	 */
	private void setPrecueingRendering(boolean enabled) {
		turntables.get(0).setPrecueingRenderingON(enabled);
		if (!enabled) {
			decks[0].setPrecueingActive(false);
			decks[1].setPrecueingActive(false);
		}
	}

	final void shareByEmail() {
		Resources resources = getResources();
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		// The second setType replaces this one, so the intent goes out as message/rfc822, which
		// mostly matches mail apps.
		emailIntent.setType("text/plain");
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.share_mail_object));
		emailIntent.putExtra(Intent.EXTRA_TEXT, resources.getString(R.string.share_mail_body));
		// A chooser is always shown, so the user picks the mail app even when a default is set.
		Intent chooserIntent = Intent.createChooser(emailIntent, resources.getString(R.string.email_app_chooser));
		startActivity(chooserIntent);
	}

	final void contactSupport() {
		Activity activity = getActivity();
		// Builds the support mail from the address string resource, with the activity used both as
		// context and to open it.
		SupportMail.create(getString(R.string.activity_support_email))
				.with(activity)
				.open(activity);
	}

	/**
	 * Tries the social app's own URI scheme first; ActivityNotFoundException means nothing handles
	 * it, so the web page opens instead.
	 */
	final void openFacebookPage() {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/1000000000000000"));
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Intent intent =
					new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/pages/example-page/1000000000000000"));
			startActivity(intent);
		}
	}

	final void openNewsletter() {
		// Opens the newsletter screen with two empty strings and the settings launch source.
		NewsletterHomeActivity.start(getActivity(), "", "", LaunchSource.settings);
	}

	/**
	 * Picks the delete-data or reset wording by type; "no" simply closes the dialog, and "yes"
	 * passes the same type to the listener so it can run the matching action.
	 */
	void confirmAndRun(SettingsResetType resetType) {
		Resources resources = getResources();
		String text =
				resources.getString(resetType == SettingsResetType.REMOVE_DATA ? R.string.settings_confirmation_delete_data
						: R.string.settings_confirmation_reset);

		new AlertDialog.Builder(getActivity())
				.setMessage(text)
				.setNegativeButton(android.R.string.no, null)
				.setPositiveButton(android.R.string.yes, new ConfirmActionDialogListener(this, resetType))
				.show();
	}

	final void openAboutPage() {
		Intent intent = new Intent(getActivity(), WebViewActivity.class);
		// Loads a bundled HTML page from the app's assets inside the in-app web view.
		intent.putExtra("Build_Key.URL", "file:///android_asset/about.htm");
		startActivity(intent);
	}

	final void openProPage() {
		Intent intent = new Intent(getActivity(), WebViewActivity.class);
		intent.putExtra("Build_Key.URL", "http://vendor.example/pro");
		startActivity(intent);
	}

	/**
	 * Targets one activity in the named package by explicit class; if that app is missing,
	 * startActivity throws and the catch opens the web page.
	 */
	public void openGooglePlusPage() {
		final String gPlusPackage = "com.google.android.apps.plus";
		final String gPlusPageID = "100000000000000000000";

		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setClassName(gPlusPackage, "com.google.android.apps.plus.phone.UrlGatewayActivity");
			intent.putExtra("customAppUri", gPlusPageID);
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/u/0/100000000000000000000/posts"));
			startActivity(intent);
		}
	}

	@Override
	public void onPositiveClick(int tag, Bundle dialogArg) {
		// The purchase source comes from the dialog arguments, with "sourceError" as the fallback
		// when the key is missing, and is passed on to the store.
		String source = dialogArg.getString("PlatineActivity.Popup.Achat.Source", "sourceError");
		StoreNavigator.openExpertMarket(getActivity(), source);
		// Tag 998 is the automix popup; its nested screen dialog is closed, while the split-cueing
		// popup (999) leaves the screen open.
		if (tag == 998) {
			// Automix
			((PreferenceScreen) automixPreference).getDialog().dismiss();
		}
	}

	@Override
	public void onNegativeClick(int tag, Bundle dialogArg) {
		// Declining the automix popup also closes the automix sub-screen, so it never stays open
		// without a purchase.
		if (tag == 998) {
			// Automix
			((PreferenceScreen) automixPreference).getDialog().dismiss();
		}
	}

	@Override
	public void onNeutralClick(int tag, Bundle dialogArg) {
		// Nothing to do.
	}
}
