/*
 * Builds and shows one tutorial overlay for an activity. Each fluent setter forwards to a single
 * TutorialView and returns the builder so calls can be chained. showWithKey reads a "played" flag
 * from the default SharedPreferences through TutorialView.isPlayedForKey, which counts as played
 * only when the view's rememberShown setting is also true. It attaches the view to the activity
 * unless the tutorial was played and forceShow is false. It returns the view in both cases.
 */
package com.belberio.android.sdk.dynamictuto.library;

import android.app.Activity;

public class TutoBuilder {

    private final TutorialView tutorialView;

    // Constructor
    // --------------------------------------------------------------------------------------------

    public TutoBuilder(Activity activity) {
        // The view is created once per builder, and every setter below changes this same instance.
        tutorialView = new TutorialView(activity);
    }

    // Show
    // --------------------------------------------------------------------------------------------

    public TutorialView show(Activity activity, boolean forceShow) {
        // This is the same default key that TutorialView.dismiss writes when no custom key is set,
        // so the check and the write match.
        return showWithKey(activity, "pref_key_already_played", forceShow);
    }

    public TutorialView showWithKey(Activity activity, String preferenceKey,
                                    boolean forceShow) {
        // Example: the stored flag is true but rememberShown is false, so isPlayed is false and
        // the view is attached anyway.
        boolean isPlayed = TutorialView.isPlayedForKey(activity, tutorialView.isRememberShown(), preferenceKey);
        if (!isPlayed || forceShow) {
            // Attaching also inflates the dialog container, and later calls such as showForRect
            // need that container.
            TutorialView.attachToActivity(tutorialView, activity);
        }

        // The view is returned even when it was not attached, so callers must not assume it is on
        // screen.
        return tutorialView;
    }

    // Config
    // --------------------------------------------------------------------------------------------

    public TutoBuilder setTarget(ViewTouchTarget target, String dialogMessage,
                                 int horizontalPosition, int verticalPosition) {
        // TutorialView.show calls reset first, which clears drawBackground, passTouches,
        // touchNotBlocked, closeButtonHidden, manualClose and timer and sets drawCircles to true.
        // Setters for those options must therefore come after setTarget or they are lost.
        tutorialView.show(target, dialogMessage, horizontalPosition, verticalPosition);
        return this;
    }


    public TutoBuilder setTouchNotBlocked(boolean touchNotBlocked) {
        tutorialView.setTouchNotBlocked(touchNotBlocked);
        return this;
    }

    /**
     * When auto increment is on, each later target overwrites this value with the incremented
     * counter.
     */
    public TutoBuilder setNumber(int number) {
        tutorialView.setNumber(number);
        return this;
    }

    public TutoBuilder setText(String text) {
        tutorialView.setText(text);
        return this;
    }

    public TutoBuilder setTimer(int timer) {
        tutorialView.setTimer(timer);
        return this;
    }

    /**
     * Passing false leaves the current number unchanged; only true sets the value -1, which the
     * layout treats as having no number.
     */
    public TutoBuilder setNoNumber(boolean noNumber) {
        tutorialView.setNoNumber(noNumber);
        return this;
    }

    /**
     * This sets both the number and the counter to 1, even when false is passed.
     */
    public TutoBuilder setAutoIncrement(boolean autoIncrement) {
        tutorialView.setAutoIncrement(autoIncrement);
        return this;
    }

    /**
     * This setting decides both whether showWithKey treats the tutorial as played and whether
     * dismiss stores the played flag.
     */
    public TutoBuilder setRememberShown(boolean rememberShown) {
        tutorialView.setRememberShown(rememberShown);
        return this;
    }

    public TutoBuilder setClickAnimated(boolean clickAnimated) {
        tutorialView.setClickAnimated(clickAnimated);
        return this;
    }

    public TutoBuilder setPosition(int horizontalPosition, int verticalPosition) {
        tutorialView.setPosition(horizontalPosition, verticalPosition);
        return this;
    }

    /**
     * The custom key is used only when dismiss writes the flag; the check in showWithKey uses
     * whatever key is passed to it.
     */
    public TutoBuilder setCustomPrefKey(String customKey) {
        tutorialView.setCustomPrefKey(customKey);
        return this;
    }

    public TutoBuilder setDrawBackground(boolean drawBackground) {
        tutorialView.setDrawBackground(drawBackground);
        return this;
    }

    public TutoBuilder setDrawCircles(boolean drawCircles) {
        tutorialView.setDrawCircles(drawCircles);
        return this;
    }

    public TutoBuilder setManualClose(boolean manualClose) {
        tutorialView.setManualClose(manualClose);
        return this;
    }

    public TutoBuilder setCloseTutoClickOnView(boolean closeOnClickView) {
        tutorialView.setCloseTutoClickOnView(closeOnClickView);
        return this;
    }

    public TutoBuilder setHideCloseButton(boolean hideCloseButton) {
        tutorialView.setHideCloseButton(hideCloseButton);
        return this;
    }

    public TutoBuilder setPassTouches(boolean passTouches) {
        tutorialView.setPassTouches(passTouches);
        return this;
    }
}
