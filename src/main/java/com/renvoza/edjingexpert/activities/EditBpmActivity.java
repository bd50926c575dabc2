/*
 * A screen for editing a deck's BPM, picked by a deck id passed in the launching intent along with
 * a track id and a clickable flag. onCreate chooses a layout and spectrum colours per deck, points
 * the edit view at the deck and track, and wires the done button. Between onResume and onPause,
 * the spectrum view runs and the activity is registered as an analysis observer on that deck's
 * controller, so a completed analysis refreshes the edit view. On window focus, a tutorial aimed
 * at the tap area is shown unless its key is already recorded as played.
 */
package com.renvoza.edjingexpert.activities;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ImageButton;

import com.belberio.android.sdk.dynamictuto.library.OnDialogStateListener;
import com.belberio.android.sdk.dynamictuto.library.TutoBuilder;
import com.belberio.android.sdk.dynamictuto.library.TutorialView;
import com.belberio.android.sdk.dynamictuto.library.ViewTouchTarget;
import com.belberio.android.sdk.soundsystem.library.SSDeckController;
import com.belberio.android.sdk.soundsystem.library.SSDefaultDeckController;
import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.belberio.android.sdk.soundsystem.library.event.SSAnalyseObserver;
import com.belberio.android.sdk.soundsystem.library.ui.spectrums.BpmEditSpectumGlSurfaceView;
import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.edjingexpert.ui.platine.customviews.EditBpmView;
import com.renvoza.edjingexpert.ui.platine.customviews.TapTapView;
import com.facebook.appevents.AppEventsLogger;

public class EditBpmActivity extends Activity implements SSAnalyseObserver {
    /**
     * Cast to the default deck controller; the first controller registered for the deck id is
     * used.
     */
    private SSDefaultDeckController deckController;
    /**
     * Package-private, as is tutoHelper below, so listener classes in this package built with this
     * activity can reach them.
     */
    BpmEditSpectumGlSurfaceView spectrumView;
    private EditBpmView editBpmView;
    TutorialView tutoHelper;
    /**
     * Created by the field initializer, so it exists before onCreate and is reused for every
     * tutorial shown.
     */
    private OnDialogStateListener closeTutoListener = new EditBpmTutorialListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtras() is used directly, so the activity must be launched with extras. Missing keys
        // give 0, false and null for the deck, clickable flag and track id.
        Bundle extras = getIntent().getExtras();

        int deckId = extras.getInt("Bundle_Key.DECK");
        boolean isClickable = extras.getBoolean("Bundle_Key.IS_CLICKABLE");
        String trackId = extras.getString("Bundle_Key.TRACK_ID");

        // Deck id 0 gets the deck A layout; any other value, not only 1, gets deck B.
        if (deckId == 0) {
            setContentView(R.layout.platine_edit_bpm_deck_a);
        } else {
            setContentView(R.layout.platine_edit_bpm_deck_b);
        }

        deckController = (SSDefaultDeckController) SSInterface.getInstance().getDeckControllersForId(deckId).get(0);

        spectrumView = (BpmEditSpectumGlSurfaceView) findViewById(R.id.bpmedit);

        Resources res = getResources();
        if (deckId == 0) {
            spectrumView.initWithDeckId(deckId, res.getColor(R.color.soundsystem_bpmedit_spectrum_freq_low_orange), res.getColor(R.color.soundsystem_bpmedit_spectrum_freq_med_orange), res.getColor(R.color.soundsystem_bpmedit_spectrum_freq_high_orange), res.getColor(R.color.soundsystem_bpmedit_spectrum_background_color));
        } else {
            // Any non-zero deck id sets up the spectrum for deck 1 with the white palette, while
            // deck 0 uses the orange palette.
            spectrumView.initWithDeckId(1, res.getColor(R.color.soundsystem_large_spectrum_freq_low_white), res.getColor(R.color.soundsystem_large_spectrum_freq_med_white), res.getColor(R.color.soundsystem_large_spectrum_freq_high_white), res.getColor(R.color.soundsystem_large_spectrum_background_color));

        }

        ImageButton validateButton = (ImageButton) findViewById(R.id.doneButton);
        validateButton.setOnClickListener(new EditBpmCloseClickListener(this));

        editBpmView = (EditBpmView) findViewById(R.id.edit_bpm_view);
        // The view is first refreshed for the deck and then given the track id; the same refresh
        // runs again each time analysis completes.
        editBpmView.refreshForDeck(deckId);
        editBpmView.loadDeck(deckId, trackId);

        TapTapView taptap = (TapTapView) findViewById(R.id.taptapView);
        taptap.setIsClickable(isClickable);

    }

    @Override
    public void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);

        if (spectrumView != null) spectrumView.onResume();

        // Registered here and removed in onPause, so analysis callbacks arrive only while the
        // screen is in the foreground.
        if (deckController != null) deckController.addAnalyseObserver(this);

    }

    @Override
    public void onPause() {
        // Reverse order of onResume: the spectrum is paused and the observer removed before the
        // superclass pause runs.
        if (spectrumView != null) spectrumView.onPause();

        if (deckController != null) deckController.removeAnalyseObserver(this);
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    public void onComputationComplete(float bpm, float[] vector, SSDeckController deckController) {
        // The refresh uses the reporting controller's own id, not the id from the intent; the bpm
        // and vector arguments are not used here.
        int deckId = deckController.getDeckIdentifier();


        editBpmView.refreshForDeck(deckId);

    }

    @Override
    public void onComputationStarted(SSDeckController deckController) {

    }

    @Override
    public void onAllDataExtracted(SSDeckController deckController) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus change, both gaining and losing focus; the played-key check in
        // showTutorial is what stops repeats.
        super.onWindowFocusChanged(hasFocus);

        showTutorial();
    }

    private void showTutorial() {
        //  display tutorial ?
        if (!TutorialView.isPlayedForKey(this, true, "pref_key_tuto_edit_bpm")) {
            // The target is looked up by the taptapView id in this activity.
            ViewTouchTarget target = new ViewTouchTarget(R.id.taptapView, this);
            // The builder aims the tutorial at the tap view, uses a 6000 timer value, and
            // registers it under pref_key_tuto_edit_bpm.
            tutoHelper = new TutoBuilder(this).setTarget(target, getResources().getString(R.string.tuto_single_bpm), 2, 4).setCustomPrefKey("pref_key_tuto_edit_bpm").setDrawCircles(false).setNoNumber(true).setTimer(6000).setRememberShown(true).setClickAnimated(true).setTouchNotBlocked(true).showWithKey(this, "pref_key_tuto_edit_bpm", false);

            // The listener created at field initialization is attached to each new tutorial view.
            tutoHelper.setCloseTutoListener(closeTutoListener);

            // save main tutorial key pref
            TutorialView.savePlayedKey(EditBpmActivity.this, "pref_key_tuto_edit_bpm");
        }
    }

}
