/*
 * One-second tick that increments the activity's elapsed record counter and reschedules itself on
 * recordTimerHandler. Only while the turntable reports recording does it broadcast and display the
 * time and, on tablets, flash the record button.
 */
package com.renvoza.edjingexpert.activities;

import com.renvoza.core.receivers.TimeReceiver;

class RecordTickRunnable implements Runnable {

  /* Field */ final PlatineActivity activity;

    RecordTickRunnable(PlatineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recordElapsed += 1;
        // Rescheduled before the recording check, so the chain continues while not recording; it
        // stops only when removed from recordTimerHandler.
        activity.recordTimerHandler.postDelayed(this, 1000);
        if (activity.turntableInterface.getIsRecording()) {
            TimeReceiver.sendRecordTime(activity, activity.recordElapsed);
            activity.updateRecordTime(activity.recordElapsed);

            if (activity.isTablet) {
                activity.recordButton.startFlashing();
            }
        }
    }
}
