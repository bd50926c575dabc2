package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.tab;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belberio.android.sdk.soundsystem.library.SSDeckController;
import com.belberio.android.sdk.soundsystem.library.SSDefaultDeckController;
import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.belberio.android.sdk.soundsystem.library.event.SSAnalyseObserver;
import com.belberio.android.sdk.soundsystem.library.event.SSContinuousSynchronisationObserver;
import com.belberio.android.sdk.soundsystem.library.event.SSPitchObserver;
import com.belberio.android.sdk.soundsystem.library.utils.SoundSystemPitchMode;
import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.edjingexpert.AppStyleables;
import com.renvoza.edjingexpert.ui.platine.customviews.CustomProgressBar;
import com.renvoza.edjingexpert.ui.platine.customviews.HorizontalSliderViewPro;
import com.renvoza.edjingexpert.ui.platine.customviews.PitchBendButton;

/**
 * Pitch menu displaying a pitch slider, auto synchronization information and pitch bend button
 */
public class PitchMenuView extends RelativeLayout implements
        SSAnalyseObserver, SSContinuousSynchronisationObserver, SSPitchObserver {

    /**
     * Pitch slider
     */
    HorizontalSliderViewPro pitchSlider;
    /**
     * Pitch bend button
     */
    private PitchBendButton pitchBendButton;
    /**
     * {@link android.widget.ImageView} showing whether the pitch mode is locked (Sola) or not
     */
    ImageView pitchToggleButton;
    /**
     * Container of the lock icon
     */
    private FrameLayout lockContainer;
    /**
     * {@link android.widget.TextView} displaying pitch variation
     */
    TextView diffPitchText;
    /**
     * {@link android.animation.ObjectAnimator} used to animate {@link #diffPitchText} to fadeout
     */
    ObjectAnimator diffPitchAnimator;
    /**
     * The Sound System Deck Controller managing this deck
     */
    SSDefaultDeckController deckController;
    /**
     * The pitch of a held bend, 1.0 while no bend is held
     */
    float pitchRatio;
    /**
     * Pitch interval read from shared preferences
     */
    float pitchInterval;
    /**
     * The {@link android.graphics.drawable.Drawable} used when the pitch mode is not Sola
     */
    Drawable unlockedIcon;
    /**
     * The {@link android.graphics.drawable.Drawable} used when the pitch mode is Sola
     */
    Drawable lockedIcon;
    /**
     * Indicates if the current mode is Sola
     */
    boolean isSolaMode;
    /**
     * Root view
     */

    private View rootView;
    /**
     * Container
     */
    private LinearLayout container;
    /**
     * Right/left padding of auto-pitch vignette
     */
    int paddingVignette;
    /**
     * The deck id controlled by this menu
     */
    protected int deckId = 0;

    Handler handler = new Handler();

    /**
     * Helper bound to this pitch menu
     */
    PitchHelper pitchHelper = new PitchHelper(this);

    /**
     * Is the pitch bend button in activated state
     */
    boolean isPitchBending = false;

    /**
     * Is the pitch slider selector in pressed state
     */
    boolean isSliderPressed = false;

    private BroadcastReceiver pitchVariationReceiver = new PitchVariationReceiver(this);

    public PitchMenuView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public PitchMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public PitchMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * The four-argument super constructor exists only from API 21.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PitchMenuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        // With the one-argument constructor attrs is null, so no XML value is read and deckId
        // falls back to 0.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                AppStyleables.PitchMenuView,
                0, 0);

        try {
            deckId = a.getInt(0, 0);
        } finally {
            // Recycled in finally so the TypedArray goes back to its pool even if getInt throws.
            a.recycle();
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The default interval 0.3 lets the slider span pitch ratios 0.7 to 1.3.
        pitchInterval = prefs.getFloat(
                context.getString(R.string.prefKeyManagePitchInterval),
                0.3f);
        // 1.0 means no bend is held. onPitchChanged and continuous sync only move the slider while
        // the ratio is 1.0.
        pitchRatio = 1.0f;

        // Requires at least one controller for deckId, because get(0) throws on an empty list. The
        // cast requires the default controller type.
        deckController = (SSDefaultDeckController) SSInterface.getInstance().getDeckControllersForId(deckId).get(0);

        // The menu starts in its loading state. onComputationComplete later posts
        // ShowPitchMenuRunnable, which swaps in the pitch layout.
        showLoading();
    }

    /**
     * On attached to window event
     */
    @Override
    protected void onAttachedToWindow() {
        // Observers are registered only while attached, so a detached menu gets no sound-system
        // callbacks. onDetachedFromWindow removes the same three.
        super.onAttachedToWindow();
        deckController.addPitchObserver(PitchMenuView.this);
        deckController.addAnalyseObserver(PitchMenuView.this);
        deckController.addContinuousSynchronisationObserver(PitchMenuView.this);
        if (pitchSlider != null) {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(pitchVariationReceiver, new IntentFilter("Build_Key.NEW_PITCH_VARIATION"));
        }
    }

    /**
     * On detach from window event
     */
    @Override
    protected void onDetachedFromWindow() {
        deckController.removePitchObserver(PitchMenuView.this);
        deckController.removeAnalyseObserver(PitchMenuView.this);
        deckController.removeContinuousSynchronisationObserver(PitchMenuView.this);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(pitchVariationReceiver);
        super.onDetachedFromWindow();
    }

    /**
     * Shows a waiting menu
     */
    public void showLoading() {
        // Clears the previous layout so the two layouts never stack. inflate with this as root
        // attaches the layout and returns this view, so rootView is this menu.
        if (rootView != null) {
            // remove all views if the view already exists
            removeAllViews();
        }
        rootView = inflate(getContext(), R.layout.waiting_loading_menu, this);
        container = (LinearLayout) rootView.findViewById(R.id.container);
        // container belongs only to the loading layout. onMeasure uses it while computation is
        // incomplete.
        container.setBackgroundColor(getResources().getColor(R.color.container_header_background));

        Resources res = rootView.getResources();
        int color;

        // Deck 0 gets orange and every other deck gets white.
        color = (deckId == 0) ? res.getColor(R.color.application_orange_color) : res.getColor(R.color.deckb_white);

        CustomProgressBar progressBar = (CustomProgressBar) rootView.findViewById(R.id.progress_bar_loading);
        progressBar.setColorAnimator(color);
        progressBar.startLoadingAnimation();
    }

    /**
     * Shows pitchslider and pitch bend button
     */
    final void showPitchMenu() {
        // Same rule as showLoading: drop the loading layout before inflating the pitch layout.
        if (rootView != null) {
            // remove all views if the view already exists
            removeAllViews();
        }
        rootView = inflate(getContext(), R.layout.platine_composant_menu_pitch, this);

        // FadeOut animator for diffPitchText
        diffPitchText = (TextView) rootView.findViewById(R.id.diff_pitch);
        // A single target value animates from the current alpha down to 0, fading the text out in
        // 150 ms.
        diffPitchAnimator = ObjectAnimator.ofFloat(diffPitchText, "alpha", 0.0f);
        diffPitchAnimator.setInterpolator(new LinearInterpolator());
        diffPitchAnimator.setDuration(150L);
        diffPitchAnimator.addListener(new DiffPitchAnimatorListener(this));

        paddingVignette = rootView.getResources().getDimensionPixelOffset(R.dimen.paddingVignetteWithIndicator);

        pitchSlider = (HorizontalSliderViewPro) rootView.findViewById(R.id.pitchSliderView);
        // The initial position is applied before any listener is attached to the slider.
        pitchSlider.setPitchValue(toSliderPosition(deckController.getPitch()), false);
        pitchSlider.setOnSliderValueChangeListener(new PitchSliderValueChangeListener(this, deckId));
        pitchSlider.setOnSelectorPressedListener(new PitchSliderSelectorPressedListener(this));
        pitchSlider.setOnPositionThumbChangeListener(new PitchSliderThumbPositionListener(this));

        pitchBendButton = (PitchBendButton) rootView.findViewById(R.id.pitchBendButton);
        pitchBendButton.setOnPitchBendButtonListener(new PitchBendListener(this, deckId));

        pitchToggleButton = (ImageView) rootView.findViewById(R.id.pitchToggleButton);

        lockContainer = (FrameLayout) rootView.findViewById(R.id.containerImageLock);
        lockContainer.setOnClickListener(new LockClickListener(this));

        Resources res = rootView.getResources();
        unlockedIcon = res.getDrawable(R.drawable.pro_unlocked);
        // Deck 1 replaces the slider listeners with fresh instances, re-applies the pitch and sets
        // the deck B colours.
        if (deckId == 1) {
            lockedIcon = res.getDrawable(R.drawable.pro_locked_b);
            // This icon is overwritten by the pitch-mode check below.
            pitchToggleButton.setImageDrawable(unlockedIcon);
            pitchSlider.setOnSliderValueChangeListener(new PitchSliderValueChangeListener(this, 1));
            pitchSlider.setPitchValue(toSliderPosition(deckController.getPitch()), false);
            pitchSlider.setOnSelectorPressedListener(new PitchSliderSelectorPressedListener(this));

            int colorPitchBendBackgroundInactiveB = res.getColor(R.color.pitchBendForegroundInactiveB);
            int colorPitchBendBackgroundActiveB = res.getColor(R.color.pitchBendForegroundActiveB);
            int colorPitchBendBackgroundPressedB = res.getColor(R.color.pitchBendBackgroundPressedB);
            int colorPitchSliderCenterLineB = res.getColor(R.color.pitchsliderColorCenterLineHoveredB);

            pitchBendButton.setColorBackgroundPressed(colorPitchBendBackgroundPressedB);
            pitchBendButton.setColorForegroundActive(colorPitchBendBackgroundActiveB);
            pitchBendButton.setColorForegroundInactive(colorPitchBendBackgroundInactiveB);
            pitchSlider.setColorCenterLineHovered(colorPitchSliderCenterLineB);
        } else {
            lockedIcon = res.getDrawable(R.drawable.pro_locked_a);
        }

        // The icon and isSolaMode follow the controller's mode at the moment the menu is shown.
        if (deckController.getPitchMode() == SoundSystemPitchMode.SOUND_SYSTEM_MODE_SOLA) {
            pitchToggleButton.setImageDrawable(lockedIcon);
            isSolaMode = true;
        } else {
            pitchToggleButton.setImageDrawable(unlockedIcon);
            isSolaMode = false;
        }

        final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        // Registered each time showPitchMenu runs. The action must match the sender's string
        // exactly.
        localBroadcastManager.unregisterReceiver(pitchVariationReceiver);
        localBroadcastManager.registerReceiver(pitchVariationReceiver, new IntentFilter("Build_Key.NEW_PITCH_VARIATION"));
    }

    /**
     * Measure the view - automatic layout
     *
     * @param widthMeasureSpec Width of the view
     * @param heightMeasureSpec Height of the view
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children first. The pitch children are then re-measured with fixed
        // fractions of this view's width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Computation can be complete before the posted ShowPitchMenuRunnable has inflated the
        // pitch layout. The views are looked up again here and null-checked for that reason.
        if (deckController.getIsComputationComplete()) {
            // loading is over
            pitchSlider = (HorizontalSliderViewPro) rootView.findViewById(R.id.pitchSliderView);
            pitchBendButton = (PitchBendButton) rootView.findViewById(R.id.pitchBendButton);
            lockContainer = (FrameLayout) rootView.findViewById(R.id.containerImageLock);

            // slider View
            if (pitchSlider != null) {
                // The slider gets 50% of the width, the bend button and lock 25% each, the diff
                // text 15%. For an 800 px width that is 400, 200, 200 and 120 px. Each height is
                // this view's height minus the child's vertical padding.
                int widthSpec = View.MeasureSpec.makeMeasureSpec((int) (0.5f * rootView.getMeasuredWidth()), View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(rootView.getMeasuredHeight() - pitchSlider.getPaddingTop() - pitchSlider.getPaddingBottom(), View.MeasureSpec.EXACTLY);
                pitchSlider.measure(widthSpec, heightSpec);
            }

            // pitchBendButton
            if (pitchBendButton != null) {
                int widthSpec = View.MeasureSpec.makeMeasureSpec((int) (0.25f * rootView.getMeasuredWidth()), View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(rootView.getMeasuredHeight() - pitchBendButton.getPaddingTop() - pitchBendButton.getPaddingBottom(), View.MeasureSpec.EXACTLY);
                pitchBendButton.measure(widthSpec, heightSpec);
            }

            // lockContainer
            if (lockContainer != null) {
                int widthSpec = View.MeasureSpec.makeMeasureSpec((int) (0.25f * rootView.getMeasuredWidth()), View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(rootView.getMeasuredHeight() - lockContainer.getPaddingTop() - lockContainer.getPaddingBottom(), View.MeasureSpec.EXACTLY);
                lockContainer.measure(widthSpec, heightSpec);
            }

            // diffPitchText
            if (diffPitchText != null) {
                int widthSpec = View.MeasureSpec.makeMeasureSpec((int) (0.15f * rootView.getMeasuredWidth()), View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(rootView.getMeasuredHeight() - diffPitchText.getPaddingTop() - diffPitchText.getPaddingBottom(), View.MeasureSpec.EXACTLY);
                diffPitchText.measure(widthSpec, heightSpec);
            }
        } else {
            // display only container with a waiting loading icon
            container.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Layout the views - adapt the views to the measured view
     *
     * @param changed Is layout changed
     * @param l Left
     * @param t Top
     * @param r Right
     * @param b Bottom
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed left to right, with r used as a running x cursor.
        super.onLayout(changed, l, t, r, b);

        if (deckController.getIsComputationComplete()) {
            // loading is over
            if (lockContainer != null) {
                // The lock starts at x = -6. With a 200 px width it spans -6 to 194.
                r = -6 + lockContainer.getMeasuredWidth();
                lockContainer.layout(-6,
                        t + lockContainer.getPaddingTop(),
                        r,
                        b - lockContainer.getPaddingBottom());
            }

            // pitchBendButton
            if (pitchBendButton != null) {
                // The bend button starts where the lock ends: 194 to 394 in the example.
                pitchBendButton.layout(r,
                        t + pitchBendButton.getPaddingTop(),
                        r + pitchBendButton.getMeasuredWidth(),
                        b - pitchBendButton.getPaddingBottom());
                // Moves the cursor past the bend button, so the slider starts at 394.
                r += pitchBendButton.getMeasuredWidth();
            }

            // pitchSliderView
            if (pitchSlider != null) {
                pitchSlider.layout(r,
                        t + pitchSlider.getPaddingTop(),
                        r + pitchSlider.getMeasuredWidth(),
                        b - pitchSlider.getPaddingBottom());
            }

            // The diff text ends just left of the slider, minus its right padding, so it overlaps
            // the bend button area.
            if (diffPitchText != null && pitchSlider != null) {
                diffPitchText.layout(
                        pitchSlider.getLeft() - diffPitchText.getMeasuredWidth() - diffPitchText.getPaddingRight(),
                        t + diffPitchText.getPaddingTop(),
                        pitchSlider.getLeft() - diffPitchText.getPaddingRight(),
                        b - diffPitchText.getPaddingBottom());
            }
        } else {
            // display only container with a waiting loading icon
            container.layout(0, 0, container.getMeasuredWidth(), b);
        }
    }

    /** SS EVENTS */

    @Override
    public void onComputationStarted(SSDeckController deckController) {
        // No use
    }

    /**
     * post queues the layout swap on the UI thread. This callback may arrive from another thread.
     */
    @Override
    public void onComputationComplete(float bpm, float[] beatGrid,
                                      SSDeckController deckController) {
        // display pitch slider and pitch bend button
        post(new ShowPitchMenuRunnable(this));
    }

    @Override
    public void onAllDataExtracted(SSDeckController deckController) {
        // No use
    }

    @Override
    public void onPitchChanged(final float pitch, SSDeckController deckController) {
        // Only this deck's pitch is applied, only while no bend is held (ratio 1.0),
        // and only once the pitch layout exists. The slider context must be an Activity.
        if (deckController.getDeckIdentifier() == deckId && pitchRatio == 1.0f && pitchSlider != null) {
            ((Activity) pitchSlider.getContext()).runOnUiThread(new PitchChangedRunnable(this, pitch));
        }
    }

    @Override
    public void onContinuousSynchronisationMatriceChanged(
            final boolean[] continuousSyncMatrix, final SSDeckController deckController) {
        if (deckController.getDeckIdentifier() == deckId) {
            // Deck 0 is never updated by continuous synchronisation. Only other deck ids reach the
            // slider.
            if (deckController.getDeckIdentifier() != 0 && pitchRatio == 1.0f && pitchSlider != null) {
                ((Activity) pitchSlider.getContext()).runOnUiThread(new ContinuousSyncRunnable(this, deckController));
            }
        }
    }

    @Override
    public void onPitchModeChanged(SoundSystemPitchMode mode, SSDeckController deckController) {
        // No use
    }

    /** Helper methods */

    /**
     * Converts a {@link #pitchSlider} position into a pitch ratio
     *
     * @param position Position on the {@link #pitchSlider}
     * @return The corresponding slider pitch ratio value
     */
    final float positionToRatio(float position) {
        // Linear map with position 0 to 1 - interval, 0.5 to 1.0 and 1 to 1 + interval. With
        // interval 0.3, position 0.25 gives 0.85.
        float ratio = 1.0f - pitchInterval + (2.0f * pitchInterval * position);
        // Clamped so out-of-range positions never give a ratio outside 1 +/- interval.
        ratio = Math.max(ratio, 1.0f - pitchInterval);
        ratio = Math.min(ratio, 1.0f + pitchInterval);
        return ratio;
    }

    /**
     * Converts a pitch ratio into a {@link #pitchSlider} position
     *
     * @param ratio pitch ratio
     * @return The corresponding {@link #pitchSlider} position
     */
    final float toSliderPosition(float ratio) {
        // Inverse of positionToRatio. With interval 0.3, ratio 1.15 gives (1.15 - 0.7) / 0.6 =
        // 0.75. pitchInterval must be non-zero, otherwise the division yields infinity or NaN.
        float position = (ratio - (1.0f - pitchInterval)) / (2.0f * pitchInterval);
        // Clamped to 0..1, so a pitch outside the interval pins the slider at an end.
        position = Math.max(position, 0.0f);
        position = Math.min(position, 1.0f);
        return position;
    }
}
