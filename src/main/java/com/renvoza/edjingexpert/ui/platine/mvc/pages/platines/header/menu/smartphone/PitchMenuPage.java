/*
 * Pitch page for one deck: a slider that sets pitch within plus or minus pitchVariation around
 * 1.0, a bend button that nudges pitch while held, a lock that switches SOLA and normal mode, and
 * a text showing the BPM change that fades in while the slider is selected. Slider moves go
 * through computePitch to the deck; deck pitch and sync events come back through positionFromPitch
 * on the UI thread. The helper classes in this package read and write this page's package-private
 * fields. onAttach loads pitchVariation and registers observers and a broadcast receiver; onDetach
 * removes them.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.smartphone;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberio.android.sdk.soundsystem.library.SSDeckController;
import com.belberio.android.sdk.soundsystem.library.SSDefaultDeckController;
import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.belberio.android.sdk.soundsystem.library.event.SSContinuousSynchronisationObserver;
import com.belberio.android.sdk.soundsystem.library.event.SSPitchObserver;
import com.belberio.android.sdk.soundsystem.library.utils.SoundSystemPitchMode;
import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.core.ui.selector.Selector;
import com.renvoza.edjingexpert.ui.platine.customviews.FloatValueListener;
import com.renvoza.edjingexpert.ui.platine.customviews.HorizontalSliderViewPro;
import com.renvoza.edjingexpert.ui.platine.customviews.OnToggleListener;
import com.renvoza.edjingexpert.ui.platine.customviews.PitchBendButton;
import com.renvoza.edjingexpert.ui.platine.customviews.SelectorListener;

public class PitchMenuPage extends BaseMenuPage implements SSContinuousSynchronisationObserver, SSPitchObserver,
        OnToggleListener, SelectorListener, FloatValueListener {

    ImageView toggleImage;
    Drawable unlockedDrawable;
    boolean solaEnabled;
    Drawable lockedDrawable;
    /**
     * pitchVariation is the half-width of the slider's pitch range; pitchFactor is the bend pitch,
     * held at 1 when no bend is active, and the sync callbacks check for that value.
     */
    float pitchVariation, pitchFactor = 1;
    SSDefaultDeckController deckController;
    HorizontalSliderViewPro pitchSlider;
    TextView pitchDiffText;
    int vignettePadding;
    PitchModeCheckListener pitchModeListener;
    private SharedPreferences preferences;
    private ObjectAnimator fadeAnimator;
    private FrameLayout lockContainer;
    private PitchBendButton pitchBendButton;
    private BroadcastReceiver variationReceiver;
    private PitchBendRunnable bendRunnable;
    /**
     * Bound to the looper of the thread that builds the page; the bend task is posted here.
     */
    Handler handler = new Handler();
    /**
     * Set while the matching bend button is held; PitchBendRunnable stops reposting once its flag
     * is cleared.
     */
    boolean bendingUp = false, bendingDown = false;

    public PitchMenuPage(final Context context, int deckId) {
        super("MenuPitch", context, deckId);

        bendRunnable = new PitchBendRunnable(this);
        variationReceiver = new PitchVariationReceiver(this);

        // Uses the first controller registered for this deck index.
        deckController = (SSDefaultDeckController) SSInterface.getInstance().getDeckControllersForId(deckIndex).get(0);
        pitchModeListener = new PitchModeCheckListener(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        pitchDiffText = (TextView) rootView.findViewById(R.id.diff_pitch);
        vignettePadding = rootView.getResources().getDimensionPixelOffset(R.dimen.paddingVignetteWithIndicator);

        // Alpha animator on the diff text; its start and end values are set in onSelectorChanged
        // before each start.
        fadeAnimator = ObjectAnimator.ofFloat(pitchDiffText, "alpha", 0f);
        fadeAnimator.setInterpolator(new LinearInterpolator());
        fadeAnimator.setDuration(150);
        fadeAnimator.addListener(new FadeOutAnimatorListener(this));

        pitchSlider = (HorizontalSliderViewPro) rootView.findViewById(R.id.pitchSliderView);
        // pitchVariation still holds its field default here; onAttach positions the slider again
        // once the preference is read.
        pitchSlider.setSliderValue(positionFromPitch(deckController.getPitch()));
        pitchSlider.setOnSliderValueChangeListener(this);
        pitchSlider.setOnSelectorPressedListener(this);
        pitchSlider.setOnPositionThumbChangeListener(new SliderThumbListener(this));

        pitchBendButton = (PitchBendButton) rootView.findViewById(R.id.pitchBendButton);
        pitchBendButton.setOnPitchBendButtonListener(this);

        toggleImage = (ImageView) rootView.findViewById(R.id.pitchToggleButton);
        lockContainer = (FrameLayout) rootView.findViewById(R.id.containerImageLock);
        lockContainer.setOnClickListener(new PitchLockClickListener(this));

        Resources res = rootView.getResources();
        unlockedDrawable = res.getDrawable(R.drawable.pro_unlocked);
        // Deck 1 gets the B lock drawable and colors; every other index uses the A lock drawable
        // and the views' own colors.
        if (deckIndex == 1) {
            lockedDrawable = res.getDrawable(R.drawable.pro_locked_b);
            int inactiveColor = res.getColor(R.color.pitchBendForegroundInactiveB);
            int activeColor = res.getColor(R.color.pitchBendForegroundActiveB);
            int pressedBackgroundColor = res.getColor(R.color.pitchBendBackgroundPressedB);
            int centerLineColor = res.getColor(R.color.pitchsliderColorCenterLineHoveredB);

            pitchBendButton.setColorBackgroundPressed(pressedBackgroundColor);
            pitchBendButton.setColorForegroundActive(activeColor);
            pitchBendButton.setColorForegroundInactive(inactiveColor);
            pitchSlider.setColorCenterLineHovered(centerLineColor);
            toggleImage.setImageDrawable(unlockedDrawable);
        } else {
            lockedDrawable = res.getDrawable(R.drawable.pro_locked_a);
        }

        // The final lock icon and solaEnabled follow the engine's current pitch mode, whatever
        // image was set above.
        if (deckController.getPitchMode() == SoundSystemPitchMode.SOUND_SYSTEM_MODE_SOLA) {
            toggleImage.setImageDrawable(lockedDrawable);
            solaEnabled = true;
        } else {
            toggleImage.setImageDrawable(unlockedDrawable);
            solaEnabled = false;
        }
    }

    @Override
    public void onAttach() {
        super.onAttach();
        deckController.addPitchObserver(this);
        deckController.addContinuousSynchronisationObserver(this);

        // Read before the slider is repositioned, because positionFromPitch depends on it; 0.3 is
        // used when the key is absent.
        pitchVariation = preferences.getFloat(context.getString(R.string.prefKeyManagePitchInterval), 0.3f);
        pitchSlider.setPitchValue(positionFromPitch(deckController.getPitch()), false);

        // Registered on each attach and unregistered in onDetach, so a new range sent while
        // attached rescales the slider.
        LocalBroadcastManager.getInstance(context).registerReceiver(variationReceiver,
                new IntentFilter("Build_Key.NEW_PITCH_VARIATION"));
    }

    @Override
    public void onDetach() {
        // Mirror of onAttach; super runs last here and first there.
        deckController.removePitchObserver(this);
        deckController.removeContinuousSynchronisationObserver(this);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(variationReceiver);
        super.onDetach();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.platine_composant_menu_pitch;
    }

    @Override
    public void measureContent(int widthSpec, int heightSpec) {
        // super runs first so rootView has a measured size to divide.
        super.measureContent(widthSpec, heightSpec);

        pitchSlider = (HorizontalSliderViewPro) rootView.findViewById(R.id.pitchSliderView);
        pitchBendButton = (PitchBendButton) rootView.findViewById(R.id.pitchBendButton);
        lockContainer = (FrameLayout) rootView.findViewById(R.id.containerImageLock);

        // Widths are fractions of the root: half for the slider, a quarter each for bend button
        // and lock, 15% for the diff text; 400 px gives 200, 100, 100 and 60. Each height is the
        // root height minus that child's own vertical padding.
        int w = MeasureSpec.makeMeasureSpec((int) (rootView.getMeasuredWidth() * 0.5f), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(
                rootView.getMeasuredHeight() - pitchSlider.getPaddingTop() - pitchSlider.getPaddingBottom(),
                MeasureSpec.EXACTLY);
        pitchSlider.measure(w, h);

        w = MeasureSpec.makeMeasureSpec((int) (rootView.getMeasuredWidth() * 0.25f), MeasureSpec.EXACTLY);
        h = MeasureSpec.makeMeasureSpec(
                rootView.getMeasuredHeight() - pitchBendButton.getPaddingTop() - pitchBendButton.getPaddingBottom(),
                MeasureSpec.EXACTLY);
        pitchBendButton.measure(w, h);

        w = MeasureSpec.makeMeasureSpec((int) (rootView.getMeasuredWidth() * 0.25f), MeasureSpec.EXACTLY);
        h = MeasureSpec.makeMeasureSpec(
                rootView.getMeasuredHeight() - lockContainer.getPaddingTop() - lockContainer.getPaddingBottom(),
                MeasureSpec.EXACTLY);
        lockContainer.measure(w, h);

        w = MeasureSpec.makeMeasureSpec((int) (rootView.getMeasuredWidth() * 0.15f), MeasureSpec.EXACTLY);
        h = MeasureSpec.makeMeasureSpec(
                rootView.getMeasuredHeight() - pitchDiffText.getPaddingTop() - pitchDiffText.getPaddingBottom(),
                MeasureSpec.EXACTLY);
        pitchDiffText.measure(w, h);
    }

    @Override
    public void layoutContent(int left, int top, int right, int bottom) {
        // Relies on measureContent having run, since positions come from measured widths.
        super.layoutContent(left, top, right, bottom);

        // Children go left to right: lock, bend button, slider, each starting where the previous
        // ends, with their own top and bottom padding used as insets. With left 0 and 400 px they
        // span 0 to 100, 100 to 200 and 200 to 400.
        right = left + lockContainer.getMeasuredWidth();
        lockContainer.layout(left, top + lockContainer.getPaddingTop(), right, bottom - lockContainer.getPaddingBottom());

        left = right;
        right = left + pitchBendButton.getMeasuredWidth();
        pitchBendButton.layout(left, top + pitchBendButton.getPaddingTop(), right, bottom - pitchBendButton.getPaddingBottom());

        left = right;
        right = left + pitchSlider.getMeasuredWidth();
        pitchSlider.layout(left, top + pitchSlider.getPaddingTop(), right, bottom - pitchSlider.getPaddingBottom());

        // The diff text sits just left of the slider, over the bend button's right side, with its
        // right padding as a gap: a 60 px text with 4 px padding at slider left 200 spans 136 to
        // 196.
        pitchDiffText.layout(pitchSlider.getLeft() - pitchDiffText.getMeasuredWidth() - pitchDiffText.getPaddingRight(),
                top + pitchDiffText.getPaddingTop(),
                pitchSlider.getLeft() - pitchDiffText.getPaddingRight(),
                bottom - pitchDiffText.getPaddingBottom());
    }

    @Override
    public void onRestoreState(Bundle savedState) {

    }

    @Override
    public void onSaveState(Bundle dest) {

    }

    @Override
    public void onValueChanged(float value) {
        // value is the slider position in [0, 1]; computePitch maps it into the current range.
        float newPitch = computePitch(value);

        deckController.setPitch(newPitch);

        // Only zero or positive changes need a sign added; negative ones get their minus sign from
        // the format.
        String sign = newPitch >= 1 ? "+" : "";

        // Change in BPM relative to getBPM(): pitch 1.15 at 120 BPM gives 18.0, shown as +18.0;
        // pitch 0.9 gives -12.0.
        float pitchDiff = (newPitch - 1) * deckController.getBPM();

        // String.format uses the default locale, so the decimal separator can be a comma.
        pitchDiffText.setText(sign + String.format("%.1f", pitchDiff));

    }

    @Override
    public void onSelectorChanged(Selector selector) {
        // Selected fades the text in from 0 to 1; deselected fades it out from 1 to 0 over 150 ms,
        // after which FadeOutAnimatorListener hides it.
        if (selector.isSelected()) {
            // end() jumps a running fade to its final value and fires its end callback, keeping
            // the in/out count that FadeOutAnimatorListener relies on in step.
            if (fadeAnimator.isRunning()) {
                fadeAnimator.end();
            }

            // Visibility must be restored before fading in, since a finished fade-out left the
            // text GONE.
            pitchDiffText.setVisibility(View.VISIBLE);
            fadeAnimator.setFloatValues(0, 1);
            fadeAnimator.start();
        } else {
            if (fadeAnimator.isRunning()) {
                fadeAnimator.end();
            }

            fadeAnimator.setFloatValues(1, 0);
            fadeAnimator.start();
        }
    }

    @Override
    public void onBendDown(boolean pressed) {
        // Pressing starts the repeating bend task; releasing clears the flag so the task stops at
        // its next run, and resets the bend pitch to 1.
        deckController.setPitchBendActive(pressed);
        if (pressed) {
            bendingDown = true;
            handler.post(bendRunnable);
        } else {
            bendingDown = false;
            pitchFactor = 1;
        }
        // On press this applies the current pitchFactor before the first step; on release it sets
        // the deck to exactly 1.0, not back to the slider's pitch.
        deckController.setPitch(pitchFactor);
    }

    @Override
    public void onBendUp(boolean pressed) {
        // Same as onBendDown, but bends pitch up.
        deckController.setPitchBendActive(pressed);
        if (pressed) {
            bendingUp = true;
            handler.post(bendRunnable);
        } else {
            bendingUp = false;
            pitchFactor = 1;
        }
        deckController.setPitch(pitchFactor);
    }

    @Override
    public void onPitchChanged(float pitch, SSDeckController deckController) {
        // Skipped for other decks and while a bend is active (pitchFactor not 1); the update runs
        // on the UI thread through the slider's context, which must be an Activity for the cast.
        if (deckController.getDeckIdentifier() == deckIndex && pitchFactor == 1) {
            ((Activity) pitchSlider.getContext()).runOnUiThread(new PitchSliderUpdateRunnable(this, pitch));
        }
    }

    @Override
    public void onContinuousSynchronisationMatriceChanged(boolean[] continuousSynchronisationMatrice, SSDeckController
            deckController) {
        // Same gating as onPitchChanged, with deck identifier 0 also excluded; the deck's pitch is
        // read when the task runs.
        if (deckController.getDeckIdentifier() == deckIndex && deckController.getDeckIdentifier() != 0 &&
                pitchFactor == 1) {
            ((Activity) pitchSlider.getContext()).runOnUiThread(new PitchDeckSyncRunnable(this, deckController));
        }
    }

    /**
     * Empty: after construction only the lock click changes solaEnabled and the lock icon.
     */
    @Override
    public void onPitchModeChanged(SoundSystemPitchMode soundSystemPitchMode, SSDeckController deckController) {

    }

    /**
     * Maps position linearly onto [1 - v, 1 + v] with v = pitchVariation, clamped at both ends: v
     * 0.3 and value 0.75 give 0.7 + 0.6 * 0.75 = 1.15.
     */
    private float computePitch(float value) {
        return Math.min(Math.max(1.f - pitchVariation + 2.f * pitchVariation * value, 1.f - pitchVariation), 1.f +
                pitchVariation);
    }

    /**
     * Inverse of computePitch, clamped to [0, 1]: v 0.3 and pitch 1.15 give (1.15 - 0.7) / 0.6 =
     * 0.75; pitches outside the range pin the thumb at an end.
     */
    final float positionFromPitch(float pitch) {
        return Math.min(Math.max((pitch - (1.f - pitchVariation)) / (2.f * pitchVariation), 0.f), 1.f);
    }
}
