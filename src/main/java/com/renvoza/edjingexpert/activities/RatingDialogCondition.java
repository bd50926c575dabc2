/*
 * Rating dialog strategy used by StartupFlowController.canSkip. shouldShow is true only while
 * RatingUtils.hasRating reports no rating for the controller's activity.
 */
package com.renvoza.edjingexpert.activities;

import com.belberio.android.sdk.rating.RatingStrategy;
import com.belberio.android.sdk.rating.RatingUtils;

class RatingDialogCondition implements RatingStrategy {


    final StartupFlowController controller;

    RatingDialogCondition(StartupFlowController controller){
        this.controller = controller;
    }

    @Override
    public boolean shouldShow() {
        return !RatingUtils.hasRating(controller.activity);
    }
}
