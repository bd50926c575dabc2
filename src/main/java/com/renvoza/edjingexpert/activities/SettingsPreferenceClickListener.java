/*
 * Sends each click on the settings screen to the matching fragment action by comparing the clicked
 * preference with the fragment's preference fields by reference. Entries that need the network
 * (support mail, Facebook, Google+, sharing and the newsletter) first check connectivity and show
 * the support dialog instead when offline. Checkbox entries pass their checked state to the
 * fragment's sound-setting methods. The two reset entries go through confirmAndRun with their
 * reset type.
 */
package com.renvoza.edjingexpert.activities;

import android.preference.Preference;

import com.renvoza.core.util.MediaUtils;

class SettingsPreferenceClickListener implements Preference.OnPreferenceClickListener {

    final SettingsFragment fragment;

    SettingsPreferenceClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Because the comparison is by reference, a preference that is none of these fields passes
        // through every branch and nothing happens.
        if (preference == fragment.supportMailPreference) {
            if (MediaUtils.isNetworkConnected(fragment.getActivity())) {
                fragment.contactSupport();
            } else {
                // When offline, the support dialog replaces the mail action.
                fragment.showSupportDialog();
            }
        } else if (preference == fragment.aboutPreference) {
            fragment.openProPage();
        } else if (preference == fragment.facebookPreference) {
            if (MediaUtils.isNetworkConnected(fragment.getActivity())) {
                fragment.openFacebookPage();
            } else {
                fragment.showSupportDialog();
            }
        } else if (preference == fragment.googlePlusPreference) {
            if (MediaUtils.isNetworkConnected(fragment.getActivity())) {
                fragment.openGooglePlusPage();
            } else {
                fragment.showSupportDialog();
            }
        } else if (preference == fragment.sharePreference) {
            if (MediaUtils.isNetworkConnected(fragment.getActivity())) {
                fragment.shareByEmail();
            } else {
                fragment.showSupportDialog();
            }
        } else if (preference == fragment.removeDataPreference) {
            // Removing data is not run directly; it waits for confirmation.
            fragment.confirmAndRun(SettingsResetType.REMOVE_DATA);
        } else if (preference == fragment.newsletterPreference) {
            if (MediaUtils.isNetworkConnected(fragment.getActivity())) {
                fragment.openNewsletter();
            } else {
                fragment.showSupportDialog();
            }
        } else if (preference == fragment.pitchLockPreference) {
            // isChecked already reflects the new state, because a checkbox preference toggles
            // itself before its click listener runs.
            fragment.setPitchModeSola(fragment.pitchLockPreference.isChecked());
        } else if (preference == fragment.loopOnBeatPreference) {
            fragment.setLoopJumpWaitScale(fragment.loopOnBeatPreference.isChecked());
        } else if (preference == fragment.cueOnBeatPreference) {
            fragment.setCueJumpBeatScale(fragment.cueOnBeatPreference.isChecked());
        } else if (preference == fragment.slipPreference) {
            fragment.setScratchSleep(fragment.slipPreference.isChecked());
        } else if (preference == fragment.resetSettingsPreference) {
            fragment.confirmAndRun(SettingsResetType.RESET_SETTINGS);
        } else if (preference == fragment.cguPreference) {
            fragment.openAboutPage();
        } else if (preference == fragment.coverOnInternetPreference) {
            // Unlike the other checkbox entries, no checked state is passed here.
            fragment.setCoverArtEnabled();
        } else if (preference == fragment.tutorialLinkPreference) {
            fragment.openYoutubeVideoList();
        } else if (preference == fragment.seekOnBeatPreference) {
            fragment.setSeekBeatScaled(fragment.seekOnBeatPreference.isChecked());
        } else if (preference == fragment.crossfaderCurvesPreference) {
            fragment.openCrossfaderSettings();
        } else if (preference == fragment.tutorialPreference) {
            fragment.openYoutubeVideos();
        } else if (preference == fragment.freezeBeatScalePreference) {
            fragment.setFreezeJumpBeatScale(fragment.freezeBeatScalePreference.isChecked());
        } else if (preference == fragment.refreshLibraryPreference) {
            fragment.refreshLibrary();
        } else if (preference == fragment.automixPreference) {
            fragment.onAutomixPreferenceClick();
        }
        // Returning false reports the click as not consumed, so the framework's default handling
        // still runs, such as starting the preference's intent if one is set.
        return false;
    }

}
