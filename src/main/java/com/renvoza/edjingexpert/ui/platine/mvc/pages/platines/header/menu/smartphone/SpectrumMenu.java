/*
 * Header page for one deck that shows a small spectrum, track title and artist, elapsed time and
 * total duration, and opens the library when tapped. Elapsed time arrives from
 * SpectrumTimeReceiver while the deck plays and from the spectrum view through TrackTimeListener;
 * total duration is written on attach and, through DurationUpdateRunnable, after each successful
 * load on this deck. onAttach resumes the spectrum and registers the time receiver and load
 * observer; onDetach reverses each step. resume and pause serve the activity lifecycle apart from
 * attach.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.smartphone;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import com.belberio.android.sdk.soundsystem.library.SSDeckController;
import com.belberio.android.sdk.soundsystem.library.SSDefaultDeckController;
import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.belberio.android.sdk.soundsystem.library.event.SSLoadAudioItemObserver;
import com.belberio.android.sdk.soundsystem.library.ui.spectrums.LittleSpectrumGlSurfaceView;
import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.core.AppConfig;
import com.renvoza.core.receivers.TimeReceiver;
import com.renvoza.core.util.MediaUtils;
import com.renvoza.edjingexpert.activities.PlatineActivity;
import com.renvoza.edjingexpert.library.ExpertLibraryActivity;

public class SpectrumMenu extends BaseMenuPage implements View.OnClickListener, SSLoadAudioItemObserver {
    SSDefaultDeckController deckController;
    TextView timeToEndText;
    TimeReceiver timeReceiver;
    /**
     * Bound to the constructing thread's looper; duration updates are posted here.
     */
    private Handler handler = new Handler();
    /**
     * Start empty and change only through setTrackInfo.
     */
    private String artistName, trackTitle;
    private TextView timeFromBeginningText;
    private TextView titleText;
    private TextView artistText;
    private LittleSpectrumGlSurfaceView spectrumView;

    public SpectrumMenu(Context context, int deckId, int spectrumMode) {
        super("MenuSpectrum", context, deckId);

        this.artistName = "";
        this.trackTitle = "";
        // First controller registered for this deck index, as on the pitch page.
        deckController = (SSDefaultDeckController) SSInterface.getInstance().getDeckControllersForId(deckIndex).get(0);

        Resources res = this.context.getResources();

        // A click on the page opens the library for this deck.
        rootView.setOnClickListener(this);
        timeToEndText = (TextView) rootView.findViewById(R.id.platineSpectrumTimeToEnd);
        timeFromBeginningText = (TextView) rootView.findViewById(R.id.platineSpectrumTimeFromBeginning);
        TextView bpmText = (TextView) rootView.findViewById(R.id.platineDeckInfo);
        String info;
        // Deck label is A for index 0 and B for any other index.
        if (deckIndex == 0) {
            info = "A";
        } else {
            info = "B";
        }
        bpmText.setText(info);
        titleText = (TextView) rootView.findViewById(R.id.platineSpectrumSmallTitle);
        titleText.setText(trackTitle);
        artistText = (TextView) rootView.findViewById(R.id.platineSpectrumSmallArtist);
        artistText.setText(artistName);


        // Built with the time-to-end view's context; registered only while the page is attached.
        timeReceiver = new SpectrumTimeReceiver(this, timeToEndText.getContext());

        spectrumView = (LittleSpectrumGlSurfaceView) rootView.findViewById(R.id.littleSpectrum);
        // Checked before the spectrum view is initialised, so a non-Activity context fails
        // construction.
        if (!(this.context instanceof Activity)) {
            throw new IllegalStateException("Context must be an Activity");
        }

        // Only decks 0 and 1 initialise the spectrum; deck 1 also gets white title and label and
        // its own time colors, while other indexes leave the spectrum uninitialised.
        if (deckIndex == 0) {
            spectrumView.initWithDeckId(deckIndex, res.getColor(R.color.soundsystem_little_spectrum_elapse_central_orange), spectrumMode);
            spectrumView.setSpectrumBackgroundColor(res.getColor(R.color.spectrum_background));
        } else if (deckIndex == 1) {
            spectrumView.initWithDeckId(deckIndex, res.getColor(R.color.soundsystem_little_spectrum_elapse_central_white), spectrumMode);
            spectrumView.setSpectrumBackgroundColor(res.getColor(R.color.spectrum_background));

            titleText.setTextColor(res.getColor(android.R.color.white));
            bpmText.setTextColor(res.getColor(android.R.color.white));
            timeFromBeginningText.setTextColor(res.getColor(R.color.spectrum_time_from_beginning_deck_b));
            timeToEndText.setTextColor(res.getColor(R.color.spectrum_time_to_end_deck_b));
        }

        spectrumView.setOnCurrentTimeOnTrackListener(new TrackTimeListener(this));
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // Each view step is skipped when its field is null; the load observer is added regardless.
        if (spectrumView != null) {
            spectrumView.onResume();
        }

        if (timeReceiver != null) {
            TimeReceiver.register(timeReceiver);
        }

        deckController.addLoadAudioItemObserver(this);

        // The total duration is filled in on every attach. Loads while attached update it through
        // onTrackLoaded.
        if (timeToEndText != null) {
            timeToEndText.setText(MediaUtils.formatDuration(deckController.getDurationMilliseconds()));
        }
    }

    @Override
    public void onDetach() {
        if (spectrumView != null) {
            spectrumView.onPause();
        }

        if (timeReceiver != null) {
            TimeReceiver.unregister(timeReceiver);
        }

        // Once removed, loads while detached post no duration updates; onAttach rewrites the
        // duration instead.
        deckController.removeLoadAudioItemObserver(this);
        super.onDetach();
    }

    /**
     * The activity's resume: the little spectrum renders again.
     */
    public void resume() {
        spectrumView.onResume();
    }

    /**
     * The activity's pause: the little spectrum stops rendering.
     */
    public void pause() {
        spectrumView.onPause();
    }

    /**
     * A file finished downloading onto the deck: its duration is shown.
     */
    public void refresh() {
        // Posted to the page's handler, so the text is written on that handler's thread whichever
        // thread calls refresh.
        handler.post(new DurationUpdateRunnable(this));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.platine_composant_menu_spectrum_smartphone;
    }

    @Override
    public void measureContent(int widthSpec, int heightSpec) {
        // Does not call super: the whole root is measured at full width, its height reduced by its
        // own vertical padding.
        int w, h;

        w = MeasureSpec.makeMeasureSpec(rootView.getMeasuredWidth(), MeasureSpec.EXACTLY);
        h = MeasureSpec.makeMeasureSpec(
                rootView.getMeasuredHeight() - rootView.getPaddingTop() - rootView.getPaddingBottom(),
                MeasureSpec.EXACTLY);
        rootView.measure(w, h);
    }

    @Override
    public void layoutContent(int left, int top, int right, int bottom) {
        // The root keeps its measured width from left; its top and bottom padding act as insets
        // within the given bounds.
        right = left + rootView.getMeasuredWidth();
        rootView.layout(left, top + rootView.getPaddingTop(), right, bottom - rootView.getPaddingBottom());
    }

    @Override
    public void onRestoreState(Bundle savedState) {

    }

    @Override
    public void onSaveState(Bundle dest) {

    }

    @Override
    public void onClick(View v) {
        // AppConfig is set before launch, with this deck index as the mode.
        AppConfig.setMode(deckIndex);
        AppConfig.setEnabled(true);

        // Throws when tapped from any other context; consumeTutorialFlag is called on every tap
        // that gets past this check.
        if (!(v.getContext() instanceof PlatineActivity)) {
            throw new IllegalStateException("Context must be a PlatineActivity");
        }

        PlatineActivity activity = (PlatineActivity) v.getContext();
        ExpertLibraryActivity.launchFromSource(activity, activity.consumeTutorialFlag());
    }

    public void setTrackInfo(String title, String artist, String duration) {
        artistName = artist;
        trackTitle = title;
        // Text is written only when all four views exist; the fields are stored either way, and
        // elapsed time resets to 00 : 00.
        if (this.titleText != null && this.artistText != null && this.timeToEndText != null &&
                this.timeFromBeginningText != null) {
            this.titleText.setText(trackTitle);
            this.artistText.setText(artistName);
            this.timeFromBeginningText.setText("00 : 00");
        }
    }

    public void setElapsedTime(int millis) {
        // millis is formatted by MediaUtils; a null view makes the call do nothing.
        if (timeFromBeginningText != null) {
            timeFromBeginningText.setText(MediaUtils.formatDuration(millis));
        }
    }

    @Override
    public void onTrackLoaded(SSDeckController deckController, boolean success) {
        // Failed loads and loads on other decks are ignored; the duration is written through the
        // handler.
        if (success) {
            if (deckController.getDeckIdentifier() == deckIndex && timeToEndText != null) {
                handler.post(new DurationUpdateRunnable(this));
            }
        }
    }

    /**
     * Unload, failure and loading events leave the texts as they are.
     */
    @Override
    public void onTrackUnloaded(SSDeckController deckController, boolean success) {

    }

    @Override
    public void onTrackLoadFailed(SSDeckController deckController) {

    }

    @Override
    public void onTrackLoading(SSDeckController deckController, boolean success) {

    }

    @Override
    public void onTrackUnloading(SSDeckController deckController, boolean success) {

    }
}
