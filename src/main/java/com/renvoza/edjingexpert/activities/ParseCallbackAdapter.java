/*
 * Bridges the ad request callback to StartupFlowController. Every onResult call reports
 * onStepResult(false) to the controller, whatever value arrives.
 */
package com.renvoza.edjingexpert.activities;

import com.belberio.android.sdk.parse.ResultListener;

class ParseCallbackAdapter implements ResultListener {

    final StartupFlowController controller;
    final PlatineActivity activity;
    ParseCallbackAdapter(StartupFlowController controller,PlatineActivity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result) {
        controller.onStepResult(false);
    }
}
