/*
 * Ad condition handed to ParseWrapper.requestAd by StartupFlowController. isAllowed returns true
 * on every call, so this condition never blocks the request.
 */
package com.renvoza.edjingexpert.activities;

import com.belberio.android.sdk.parse.ads.splash.AdCondition;

class AlwaysAllowedCondition implements AdCondition {


    final StartupFlowController controller;

    AlwaysAllowedCondition(StartupFlowController controller){
        this.controller = controller;
    }

    @Override
    public boolean isAllowed() {
        return true;
    }
}
