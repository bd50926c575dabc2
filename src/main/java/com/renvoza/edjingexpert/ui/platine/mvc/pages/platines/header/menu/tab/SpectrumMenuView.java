package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.tab;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belberio.android.sdk.soundsystem.library.SSDeckController;
import com.belberio.android.sdk.soundsystem.library.SSDefaultDeckController;
import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.belberio.android.sdk.soundsystem.library.event.SSLoadAudioItemObserver;
import com.belberio.android.sdk.soundsystem.library.ui.spectrums.LittleSpectrumGlSurfaceView;
import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.core.receivers.TimeReceiver;
import com.renvoza.core.util.MediaUtils;
import com.renvoza.core.util.ScreenWidthHelper;
import com.renvoza.edjingexpert.AppStyleables;

/**
 * Spectrum menu display the littleSpectrumView of the audio track
 */

public class SpectrumMenuView extends RelativeLayout implements SSLoadAudioItemObserver {
    /**
     * The root view
     */
    private View rootView;
    /**
     * The container of the little spectrum
     */
    public RelativeLayout littleSpectrumContainer;
    /**
     * The small cover ImageView
     */
    public ImageView smallCover;
    /**
     * The Sound System deck controller managing the deck containing this Spectrum menu
     */
    SSDefaultDeckController deckController;
    /**
     * Time receiver registered while the spectrum is running
     */
    TimeReceiver timeReceiver;
    /**
     * Time elapsed from the beginning of the track
     */
    TextView timeFromBeginningView;
    /**
     * Time to end of the track
     */
    TextView timeToEndView;
    /**
     * The deckId of the {@link SSDeckController} managing this <strong>SpectrumMenuView</strong>
     */
    int deckId;
    /**
     * The little sound spectrum
     */
    private LittleSpectrumGlSurfaceView spectrumView;
    /**
     * Track artist title
     */
    private TextView artistView;
    /**
     * Track name title
     */
    private TextView titleView;
    /**
     * The button to load a track in the deck
     */
    private ImageView addMusicButton;
    /**
     * Context this view was created with
     */
    private Context context;
    /**
     * Current artist name
     */
    private String artist = "";
    /**
     * Current track name
     */
    private String title = "";
    /**
     * Current cover url
     */
    private String coverUrl = null;
    /**
     * Current time on the track
     */
    private long currentTime = 0;

    /**
     * Bound to the looper of the thread that constructs the view. onTrackLoaded posts through it
     * so TrackLoadedRunnable runs on that thread.
     */
    private Handler handler = new Handler();

    public SpectrumMenuView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public SpectrumMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public SpectrumMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * The four-argument super constructor exists only from API 21.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SpectrumMenuView(Context context, AttributeSet attrs,
                            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }


    /**
     * Get layout attributes in the xml
     *
     * @param context Objet {@link android.content.Context}
     * @param attrs   Xml attributes
     */
    protected void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;

        // The layout is inflated before anything else, so the lookups below find their children.
        // rootView is this view, because inflate attaches to it and returns it.
        rootView = inflate(context, R.layout.platine_composant_menu_spectrum, this);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                AppStyleables.SpectrumMenuView,
                0, 0);

        try {
            deckId = a.getInt(0, 0);
        } finally {
            a.recycle();
        }

        Resources res = context.getResources();
        int color;

        // Requires at least one controller for deckId, because get(0) throws on an empty list.
        deckController = (SSDefaultDeckController) SSInterface.getInstance().getDeckControllersForId(deckId).get(0);
        smallCover = (ImageView) rootView.findViewById(R.id.platineSpectrumSmallCover);

        if (coverUrl != null) {
            Glide.with(smallCover.getContext()
                    .getApplicationContext())
                    .load(coverUrl)
                    .override(150, 150)
                    .placeholder(R.drawable.pro_default_cover)
                    .into(smallCover);
        }

        smallCover.setOnClickListener(new CoverClickListener(this));

        spectrumView = (LittleSpectrumGlSurfaceView) rootView.findViewById(R.id.littleSpectrum);
        timeToEndView = (TextView) rootView.findViewById(R.id.platineSpectrumTimeToEnd);
        timeFromBeginningView = (TextView) rootView.findViewById(R.id.platineSpectrumTimeFromBeginning);
        titleView = (TextView) rootView.findViewById(R.id.platineSpectrumSmallTitle);
        titleView.setText(title);

        // Thrown only after the layout and views are already set up.
        if (!(context instanceof Activity)) {
            throw new IllegalStateException("Context must be an Activity");
        }

        int screenWidth = ScreenWidthHelper.getScreenWidth(getContext());

        // Deck 0 gets orange, deck 1 gets white plus its own text colours. Any other deckId skips
        // initWithDeckId.
        if (deckId == 0) {
            color = res.getColor(R.color.soundsystem_little_spectrum_elapse_central_orange);
            spectrumView.initWithDeckId(deckId, color, screenWidth);
            color = res.getColor(R.color.soundsystem_little_spectrum_background_color);
            spectrumView.setSpectrumBackgroundColor(color);
        } else if (deckId == 1) {
            int layerColor = res.getColor(R.color.soundsystem_little_spectrum_elapse_central_white);
            int backgroundColor = res.getColor(R.color.soundsystem_little_spectrum_background_color);

            spectrumView.initWithDeckId(deckId, layerColor, screenWidth);
            spectrumView.setSpectrumBackgroundColor(backgroundColor);

            int colorFromBeginningTimeText = res.getColor(R.color.spectrum_time_from_beginning_deck_b);
            int colorToEndTimeText = res.getColor(R.color.spectrum_time_to_end_deck_b);
            int colorTitle = res.getColor(R.color.spectrum_title_color);

            timeFromBeginningView.setTextColor(colorFromBeginningTimeText);
            timeToEndView.setTextColor(colorToEndTimeText);
            titleView.setTextColor(colorTitle);
        }


        artistView = (TextView) rootView.findViewById(R.id.platineSpectrumSmallArtist);
        artistView.setText(artist);

        // The receiver is registered at construction. pauseSpectrum and resumeSpectrum unregister
        // and register it again, so those calls must alternate.
        timeReceiver = new SpectrumTimeReceiver(this, timeFromBeginningView.getContext());
        TimeReceiver.register(timeReceiver);
        spectrumView.setOnCurrentTimeOnTrackListener(new CurrentTimeListener(this));
    }

    @Override
    protected void onAttachedToWindow() {
        // Track-load events are only observed while attached. onDetachedFromWindow removes the
        // observer.
        super.onAttachedToWindow();
        // Add a LOAD observer on the channel
        deckController.addLoadAudioItemObserver(SpectrumMenuView.this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // remove the LOAD observer from the channel
        deckController.removeLoadAudioItemObserver(SpectrumMenuView.this);
        super.onDetachedFromWindow();
    }

    /**
     * Measure the view - automatic layout
     *
     * @param widthMeasureSpec  Width of the view
     * @param heightMeasureSpec Height of the view
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // littleSpectrum container
        littleSpectrumContainer = (RelativeLayout) rootView.findViewById(R.id.container_little_spectrum);

        // smallCover
        int coverSize = rootView.getMeasuredHeight() - smallCover.getPaddingLeft() - smallCover.getPaddingRight();
        // The cover is square, with its side equal to the height minus the cover's left and right
        // padding. 100 px high with 5 px padding each side gives 90 x 90.
        int coverWidthSpec = View.MeasureSpec.makeMeasureSpec(coverSize, View.MeasureSpec.EXACTLY);
        int coverHeightSpec = View.MeasureSpec.makeMeasureSpec(coverSize, View.MeasureSpec.EXACTLY);
        smallCover.measure(coverWidthSpec, coverHeightSpec);

        // spectrum container
        int containerWidthSpec = View.MeasureSpec.makeMeasureSpec(rootView.getMeasuredWidth() - littleSpectrumContainer.getPaddingRight() - littleSpectrumContainer.getPaddingLeft() - smallCover.getMeasuredWidth() - smallCover.getPaddingLeft() - smallCover.getPaddingRight(), View.MeasureSpec.EXACTLY);
        int containerHeightSpec = View.MeasureSpec.makeMeasureSpec(rootView.getMeasuredHeight() - littleSpectrumContainer.getPaddingTop() - littleSpectrumContainer.getPaddingBottom(), View.MeasureSpec.EXACTLY);
        // The spectrum takes the remaining width: total width minus its own horizontal padding,
        // the cover width and the cover's horizontal padding. 800 - 0 - 90 - 10 gives 700 px.
        littleSpectrumContainer.measure(containerWidthSpec, containerHeightSpec);

        // Deck transport
        addMusicButton = (ImageView) findViewById(R.id.platineAddMusic);
        // The button is measured at its drawable's intrinsic size, so it must have a drawable.
        Drawable drawable = addMusicButton.getDrawable();
        int height = drawable.getIntrinsicHeight();

        int buttonWidthSpec = View.MeasureSpec.makeMeasureSpec(drawable.getIntrinsicWidth(), View.MeasureSpec.EXACTLY);
        int buttonHeightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        addMusicButton.measure(buttonWidthSpec, buttonHeightSpec);
    }

    /**
     * Layout the views - adapt the views to the measured view
     *
     * @param changed Is layout changed
     * @param l       Left
     * @param t       Top
     * @param r       Right
     * @param b       Bottom
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // smallCover
        l = smallCover.getPaddingLeft();
        // The cover sits at its left padding, and its right edge becomes the start for the
        // spectrum.
        r = l + smallCover.getMeasuredWidth();
        smallCover.layout(l, t + smallCover.getPaddingTop(), r, b - smallCover.getPaddingBottom());

        // littleSpectrum
        l = r + smallCover.getPaddingRight();
        // The spectrum begins after the cover's right padding.
        r = l + littleSpectrumContainer.getMeasuredWidth();
        littleSpectrumContainer.layout(l, t + littleSpectrumContainer.getPaddingTop(), r,
                b - littleSpectrumContainer.getPaddingBottom());

        // addMusicButton
        t = smallCover.getTop() + smallCover.getPaddingTop();
        // The add-music button is pinned to the cover's top-right corner, inside its padding.
        l = smallCover.getRight() - addMusicButton.getMeasuredWidth() - smallCover.getPaddingRight();
        r = smallCover.getRight() - smallCover.getPaddingRight();
        b = smallCover.getTop() + addMusicButton.getMeasuredHeight() + smallCover.getPaddingTop();
        addMusicButton.layout(l, t, r, b);
    }

    /**
     * Pause the OpenGL little spectrum rendering and unregister the {@link android.content.BroadcastReceiver}
     */
    public void pauseSpectrum() {
        // Stops GL rendering and time updates together. resumeSpectrum restarts both.
        spectrumView.onPause();
        if (timeReceiver != null) {
            TimeReceiver.unregister(timeReceiver);
        }
    }

    /**
     * Resume the OpenGL little spectrum rendering and register the {@link android.content.BroadcastReceiver}
     */
    public void resumeSpectrum() {
        spectrumView.onResume();
        if (timeReceiver != null) {
            TimeReceiver.register(timeReceiver);
        }
    }

    /**
     * Set the track information
     *
     * @param title    Track's name
     * @param artist   Track's artist
     * @param coverUrl Track's cover URL
     */
    public void setTrackInfo(final String title, final String artist, final String coverUrl) {
        // The fields are stored even before the views exist. currentTime restarts at 0 for the new
        // track.
        this.artist = artist;
        this.title = title;
        this.coverUrl = coverUrl;
        currentTime = 0;
        // The views are only updated once all five exist. Otherwise only the fields change.
        if (titleView != null && artistView != null && smallCover != null &&
                timeToEndView != null && timeFromBeginningView != null) {
            titleView.setText(this.title);
            artistView.setText(this.artist);
            if (this.coverUrl != null) {
                Glide.with(titleView.getContext()
                        .getApplicationContext())
                        .load(this.coverUrl)
                        .override(150, 150)
                        .placeholder(R.drawable.pro_default_cover)
                        .into(smallCover);
            }
            // Only the elapsed time is reset here. The time-to-end text keeps its previous value.
            timeFromBeginningView.setText("00 : 00");
        }
    }

    /**
     * Set the new current elapsed time
     *
     * @param currentMs Elapsed time in millisecond
     */
    public void setElapsedTime(final int currentMs) {
        if (timeFromBeginningView != null) {
            timeFromBeginningView.setText(MediaUtils.formatDuration(currentMs));
        }
    }

    /**
     * Have the spectrum littleSpectrumView of this {@link SpectrumMenuView}
     *
     * @return The littleSpectrumView
     */
    public LittleSpectrumGlSurfaceView getSpectrum() {
        return spectrumView;
    }


    /** LOAD EVENTS */

    @Override
    public void onTrackLoading(SSDeckController deckController, boolean success) {
        // The track is currently loading -> no use
    }

    @Override
    public void onTrackLoaded(SSDeckController deckController, boolean success) {
        // a new track is successfully loaded -> set its attributes
        if (success && deckController.getDeckIdentifier() == deckId && timeToEndView != null) {
            // Reacts only to successful loads on this deck, after the views are built. The update
            // is posted to the handler's thread.
            handler.post(new TrackLoadedRunnable(this));
        }
    }

    @Override
    public void onTrackLoadFailed(SSDeckController deckController) {
        // failed load -> no use
    }

    @Override
    public void onTrackUnloading(SSDeckController deckController, boolean success) {
        // the track is currently unloading -> no use
    }

    @Override
    public void onTrackUnloaded(SSDeckController deckController, boolean success) {
        // the track is well unloaded -> no use
    }
}
