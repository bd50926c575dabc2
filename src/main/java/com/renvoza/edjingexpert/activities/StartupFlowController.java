/*
 * Supplies the app-specific hooks of a StepStateMachine for the startup sequence of
 * PlatineActivity. Readiness and cancellation are delegated to the activity. The other hooks
 * initialize activity.parseManager, request a splash ad, offer the rating dialog, and check the
 * tutorial and what's-new state. In debug builds they also open the store screen. StepStateMachine
 * decides the order in which the hooks run.
 */
package com.renvoza.edjingexpert.activities;

import com.belberio.android.sdk.dynamictuto.library.TutorialView;
import com.belberio.android.sdk.parse.ParseWrapper;
import com.belberio.android.sdk.parse.ResultListener;
import com.belberio.android.sdk.parse.ads.splash.AdStatus;
import com.belberio.android.sdk.rating.RatingUtils;
import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.core.state.StepStateMachine;
import com.renvoza.core.util.MediaUtils;
import com.renvoza.edjingexpert.BuildFlags;

class StartupFlowController extends StepStateMachine {


    final PlatineActivity activity;

    public StartupFlowController(PlatineActivity activity) {
        this.activity = activity;
        // One callback instance is created here and reused for every ad request, and it reports
        // step results back into this controller.
        parseCallback = new ParseCallbackAdapter(this, activity);
    }

    private ResultListener parseCallback;

    @Override
    protected void onComplete() {
        WhatsNewActivity.checkAndMarkNewVersion(activity);
    }

    @Override
    protected void onInitialize() {
        // Initialize parse
        activity.parseManager.initialize();
    }

    @Override
    protected boolean isReadyToFinish() {
        return activity.isReadyToFinish();
    }

    @Override
    protected boolean isCancelled() {
        return activity.isCancelled();
    }

    @Override
    protected boolean needsDeferral() {
        return false;
    }

    @Override
    protected boolean hasFallback() {
        return !TutorialView.isAlreadyPlayed(activity, true);
    }

    @Override
    protected boolean isRetryable() {
        // In release builds a new version opens WhatsNewActivity and returns true. Debug builds
        // always return false.
        if (!BuildFlags.DEBUG && WhatsNewActivity.checkAndMarkNewVersion(activity)) {
            WhatsNewActivity.start(activity);
            return true;
        }
        return false;
    }

    @Override
    protected void onPaused() {
        // Request ad
        if (activity.pendingParseTask == null || activity.pendingParseTask.getStatus().equals(AdStatus.CANCELLED)) {
            activity.pendingParseTask = ParseWrapper.requestAd(activity, SplashActivity.class, parseCallback, new AlwaysAllowedCondition(this), true);
        }

        // NOT_APPROPRIATE ends the step as failed and FINISHED ends it as succeeded. Any other
        // status leaves the step open until parseCallback reports.
        if (activity.pendingParseTask.getStatus().equals(AdStatus.NOT_APPROPRIATE))
            onStepResult(false);
        else if (activity.pendingParseTask.getStatus().equals(AdStatus.FINISHED))
            onStepResult(true);
    }

    @Override
    protected boolean canSkip() {
        // && short-circuits here. Without a network, no rating dialog is built and the result is
        // false. With a network, the result is what show returns after consulting
        // RatingDialogCondition.
        return MediaUtils.isNetworkConnected(activity) && RatingUtils.newBuilder(activity)
                .setTheme(R.style.RatingDialog)
                .setListener(null)
                .setLayout(R.layout.fragment_rating_pro, R.id.fragment_rating_rating_bar)
                .show(activity.getSupportFragmentManager(), new RatingDialogCondition(this));
    }

    @Override
    protected boolean hasTimedOut() {
        if (BuildFlags.DEBUG) {
            com.renvoza.edjingexpert.activities.StoreLauncher.launchStore(activity);
            return true;
        }
        return false;
    }
}
