/*
 * Equalizer page for one deck: four FXSliderViews edit low, mid and high EQ gain and overall gain,
 * and a VU view animates while the page is visible. Slider moves reach the deck controller through
 * the three Eq*GainListener classes and GainListener, each storing 1 - sliderValue. In the other
 * direction the page observes equalizer and gain changes between onShow and onHide and posts an
 * updater Runnable to the affected slider, so the slider is moved on the UI thread. The deck
 * controller and sliders are package-visible so those helper classes can read and write them.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.fx.pages;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.belberio.android.sdk.soundsystem.library.SSDeckController;
import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.belberio.android.sdk.soundsystem.library.event.SSEqualizerObserver;
import com.belberio.android.sdk.soundsystem.library.event.SSGainObserver;
import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.core.ui.platine.fx.EQVuView;
import com.renvoza.core.ui.platine.fx.FXSliderView;
import com.renvoza.core.ui.platine.fx.FxPage;

public class EqPage extends FxPage implements SSEqualizerObserver, SSGainObserver {
    /**
     * First controller SSInterface returns for this page's identifier; shared with the listener
     * classes, which write to it.
     */
    SSDeckController deckController;
    FXSliderView lowSlider;
    FXSliderView medSlider;
    FXSliderView highSlider;
    FXSliderView gainSlider;

    private LinearLayout container;
    private EQVuView vuView;
    /**
     * Loops the VU view's level property; started in onShow and ended in onHide.
     */
    private ObjectAnimator lowGainAnimator = null;

    /**
     * Resolves the deck controller, binds each slider to its listener, recolors zero tracks for
     * deck id 1 and prepares, without starting, the VU animator. rootView is read right after
     * super(...), so it must be set by then.
     */
    @SuppressLint({"NewApi"})
    public EqPage(int identifier, Context context) {
        super("EQPage", context, identifier);
        this.deckController = SSInterface.getInstance().getDeckControllersForId(identifier).get(0);
        container = (LinearLayout) rootView.findViewById(R.id.fx_eq);
        // The low band lives in the view with id slider_supa; the other bands follow the same
        // id-to-band pairing set below.
        lowSlider = (FXSliderView) rootView.findViewById(R.id.slider_supa);
        lowSlider.setOnSliderValueChangeListener(new EqLowGainListener(this));
        medSlider = (FXSliderView) rootView.findViewById(R.id.slider_reverb);
        medSlider.setOnSliderValueChangeListener(new EqMedGainListener(this));
        highSlider = (FXSliderView) rootView.findViewById(R.id.slider_delay);
        highSlider.setOnSliderValueChangeListener(new EqHighGainListener(this));
        gainSlider = (FXSliderView) rootView.findViewById(R.id.slider_echo);
        gainSlider.setOnSliderValueChangeListener(new GainListener(this));
        // Only deck id 1 gets the white zero-track color; other decks keep the sliders' default.
        if (deckId == 1) {
            int zeroColorValue = context.getResources().getColor(R.color.renvoza_white);
            lowSlider.setColorTrackZero(zeroColorValue);
            medSlider.setColorTrackZero(zeroColorValue);
            highSlider.setColorTrackZero(zeroColorValue);
            gainSlider.setColorTrackZero(zeroColorValue);
        }
        vuView = (EQVuView) rootView.findViewById(R.id.VU);
        // Only deck 1 tells the VU view which deck it belongs to; others leave its default.
        if (deckId == 1) {
            vuView.setDeck(1);
        }
        // Animates level from 0 to 100 over 1000 ms; a repeat count of -1 is
        // ValueAnimator.INFINITE, so it loops until end() is called.
        lowGainAnimator = ObjectAnimator.ofFloat(vuView, "level", new float[]{0.0f, 100.0f});
        lowGainAnimator.setDuration(1000);
        lowGainAnimator.setRepeatCount(-1);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.platine_eq_view;
    }

    @Override
    public void onShow() {
        super.onShow();
        // Sliders are drawn inverted: slider value = 1 - gain
        lowSlider.setSliderValue(1.0f - deckController.getEqLowGain(), true);
        medSlider.setSliderValue(1.0f - deckController.getEqMedGain(), true);
        highSlider.setSliderValue(1.0f - deckController.getEqHighGain(), true);
        // Overall gain uses the same inversion, so a gain of 0.8 puts the slider at 0.2.
        gainSlider.setSliderValue(1.0f - deckController.getGain(), true);
        // Observers are registered only after the sliders are synced, and this registration is
        // paired with the removal in onHide.
        deckController.addEqualizerObserver(this);
        deckController.addGainObserver(this);
        // end() in onHide stops the infinite loop and jumps level to its final value.
        lowGainAnimator.start();
    }

    @Override
    public void onHide() {
        super.onHide();
        deckController.removeEqualizerObserver(this);
        deckController.removeGainObserver(this);
        lowGainAnimator.end();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure and layout are handed wholly to the container LinearLayout with the full specs
        // and bounds.
        container.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        container.layout(left, top, right, bottom);
    }

    @Override
    public void onEqLowGainChanged(float value, SSDeckController deckController) {
        // Three guards: the slider exists, it does not already show 1 - value, and the event's
        // controller reports this page's deck id. With value 0.8 and the slider already at 0.2
        // nothing is posted. View.post runs the updater on the UI thread.
        if (lowSlider != null && lowSlider.getSliderValue() != 1.0f - value && deckController.getDeckIdentifier() == deckId) {
                lowSlider.post(new LowGainUpdater(this, value));
        }
    }

    @Override
    public void onEqMedGainChanged(float value, SSDeckController deckController) {
        // Same guards as the low band, applied to the mid slider.
        if (medSlider != null && medSlider.getSliderValue() != 1.0f - value && deckController.getDeckIdentifier() == deckId) {
            medSlider.post(new MedGainUpdater(this, value));
        }
    }

    @Override
    public void onEqHighGainChanged(float value, SSDeckController deckController) {
        // Same guards as the low band, applied to the high slider.
        if (highSlider != null && highSlider.getSliderValue() != 1.0f - value && deckController.getDeckIdentifier() == deckId) {
            highSlider.post(new HighGainUpdater(this, value));
        }
    }

    @Override
    public void onGainChanged(float gain, SSDeckController deckController) {
        // Same guards for overall gain; GainUpdater then sets the slider to 1 - gain.
        if (gainSlider != null && gainSlider.getSliderValue() != 1.0f - gain && deckController.getDeckIdentifier() == deckId) {
            gainSlider.post(new GainUpdater(this, gain));
        }
    }
}
