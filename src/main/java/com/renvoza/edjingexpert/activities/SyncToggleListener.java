/*
 * Allows continuous sync for a deck only when the other deck's tempo (BPM times pitch) lies
 * strictly inside this deck's tempo plus or minus the pitch-interval preference. Otherwise it
 * switches the deck's sync view off.
 */
package com.renvoza.edjingexpert.activities;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.edjingexpert.ui.platine.customviews.OnStateListener;

class SyncToggleListener implements OnStateListener {


    final PlatineActivity activity;
    private int deckIndex;

    public SyncToggleListener(PlatineActivity activity,int deckIndex) {
        this.activity = activity;
        this.deckIndex = deckIndex;
    }

    @Override
    public void onStateChanged(boolean state) {
        // Check if sync can be done (limited to the pitch interval)
        float currentBpm = activity.deckControllers[deckIndex].getBPM();
        float currentPitch = activity.deckControllers[deckIndex].getPitch();
        float currentTempo = currentPitch * currentBpm;

        int otherDeckIndex = deckIndex == 0 ? 1 : 0;

        float otherBpm = activity.deckControllers[otherDeckIndex].getBPM();
        float otherPitch = activity.deckControllers[otherDeckIndex].getPitch();
        float otherTempo = otherPitch * otherBpm;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);

        float pitchInterval = preferences.getFloat(activity.getResources()
                .getString(R.string.prefKeyManagePitchInterval), 0.0f);
        // Example: BPM 120, pitch 1 and interval 0.08 give a tempo of 120 and bounds of 110.4 to
        // 129.6. Another deck at 125 passes; one at 135 fails.
        float lowerBound = (1f - pitchInterval) * currentTempo;
        float upperBound = currentTempo * (pitchInterval + 1f);

        // Both comparisons are strict, so with the default interval of 0 the bounds are equal and
        // sync is never allowed.
        if ((lowerBound < otherTempo) && (upperBound > otherTempo)) {

            activity.deckControllers[deckIndex].setContinuousSynchronisationActive(state);
        } else {
            activity.ratioSyncViews[deckIndex].setIsSync(false);
        }
    }
}
