/*
 * Maps the deck screen's control-bar actions by index: 0 toggles vinyl, 1 automix, 2 recording and
 * 3 settings, and any other index is ignored. In DEBUG builds automix and recording show an error
 * popup instead. The toggle state lives in fields on the activity and is flipped before the
 * matching activity method runs. onAction without an index shows the settings tutorial.
 */
package com.renvoza.edjingexpert.activities;

import com.renvoza.core.deck.AutomixManager;
import com.renvoza.core.trackutil.TrackUtils;
import com.renvoza.edjingexpert.BuildFlags;
import com.renvoza.edjingexpert.ui.platine.customviews.OnActionListener;

class PlatineControlListener implements OnActionListener {

  /* Field */ final PlatineActivity activity;

    PlatineControlListener(PlatineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionWithIndex(int index) {
        switch (index) {
            case 0:
                // Flipped first, so showVinyl receives the new value.
                activity.firstActionActive = !activity.firstActionActive;
                activity.showVinyl(activity.firstActionActive);
                break;

            case 1:
                // In DEBUG builds, automix and record go through showErrorPopup with a name instead
                // of their normal path.
                if (BuildFlags.DEBUG) {
                    activity.showErrorPopup("automix");
                } else {
                    AutomixActivityApp.launchIfReady(activity);
                }
                break;

            case 2:
                // Runs on every record tap in both build types, before the branch below; its
                // result is not kept.
                AutomixManager.getInstance(activity.getApplicationContext());
                if (BuildFlags.DEBUG) {
                    activity.showErrorPopup("record");
                } else if (TrackUtils.isRecordAllowed(activity.getApplicationContext())) {
                    activity.recording = !activity.recording;
                    activity.setRecording(activity.recording);
                }
                break;

            case 3:
                // openSettings runs after the flag flips and so sees the new state.
                activity.settingsShown = !activity.settingsShown;
                activity.openSettings();
                break;

            default:
                break;
        }
    }

    @Override
    public void onAction() {
        activity.showSettingsTutorial();
    }
}
