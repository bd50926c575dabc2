/*
 * Equalizer panel for one deck that binds a volume slider, three band-gain sliders and a VU meter
 * to that deck's sound-system controller. Construction reads the deck id from attributes, inflates
 * the layout and wires the slider listeners. Attaching loads current values and registers the
 * panel as gain and equalizer observer, and detaching unregisters it. Sliders show inverted
 * values, 1 minus the engine gain, both when loaded and when compared in callbacks. Engine changes
 * are posted to the matching slider view rather than applied inside the callback.
 */
package com.renvoza.edjingexpert.ui.platine.customviews.EQ;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belberio.android.sdk.soundsystem.library.SSDeckController;
import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.belberio.android.sdk.soundsystem.library.event.SSEqualizerObserver;
import com.belberio.android.sdk.soundsystem.library.event.SSGainObserver;
import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.core.ui.platine.fx.EQVuView;
import com.renvoza.edjingexpert.AppStyleables;

public class EQOptionView extends LinearLayout implements SSEqualizerObserver, SSGainObserver {

	// Deck identifier
	private int deckId = 0;

    // Object
    EQVolumeView volumeView;
    EQSliderView lowGainSlider;
	EQSliderView midGainSlider;
	EQSliderView highGainSlider;
    EQVuView vuView;
	SSDeckController deckController;
	/**
	 * Runs the whole time the view is attached: started on attach, cancelled on detach.
	 */
	ObjectAnimator levelAnimator = null;

    public EQOptionView(Context context) {
        super(context);
		initView(context, null);
    }
    
    public EQOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
		initView(context, attrs);
    }
    
    public EQOptionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

	@TargetApi(21)
	public EQOptionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context, attrs);
	}
	
	/**
	 * Called from every constructor; attach and the observer callbacks use the fields set here.
	 */
	protected void initView(final Context context, AttributeSet attrs){

		final TypedArray a = context.getTheme().obtainStyledAttributes(
				attrs, AppStyleables.EQOptionView, 0, 0);

		try {
			// The deck id is the first attribute of the styleable and defaults to 0 when absent;
			// it selects both the controller and the colors.
			deckId = a.getInt(0, 0);
		}
		finally {
			// Recycled in finally so the typed array is returned even if reading throws.
			a.recycle();
		}

        // Inflated with this as root, so the layout's children are added to the panel itself.
        View view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.platine_eq_view, this);

		// Takes the first controller the sound system lists for this deck id.
		deckController = SSInterface.getInstance().getDeckControllersForId(deckId).get(0);

		volumeView = (EQVolumeView)view.findViewById(R.id.volume);
		volumeView.setOnSliderValueChangeListener(new VolumeSliderListener(EQOptionView.this));
			
		lowGainSlider = (EQSliderView)view.findViewById(R.id.lowGain);
		lowGainSlider.setOnSliderValueChangeListener(new LowGainSliderListener(EQOptionView.this));
			
		midGainSlider = (EQSliderView)view.findViewById(R.id.midGain);
		midGainSlider.setOnSliderValueChangeListener(new MidGainSliderListener(EQOptionView.this));
			
		highGainSlider = (EQSliderView)view.findViewById(R.id.highGain);
		highGainSlider.setOnSliderValueChangeListener(new HighGainSliderListener(EQOptionView.this));
			
		vuView = (EQVuView)view.findViewById(R.id.VU);
		// Deck 1 gets white hover colors and a VU meter set to deck 1; other ids keep the layout
		// defaults.
		if(deckId == 1){
			final int colorWhite = context.getResources().getColor(android.R.color.white);
			lowGainSlider.setDefaultColorHovered(colorWhite);
			midGainSlider.setDefaultColorHovered(colorWhite);
			highGainSlider.setDefaultColorHovered(colorWhite);
			volumeView.setDefaultColorTrackCenterHovered(colorWhite);
			vuView.setDeck(1);
		}

		// Animates the meter's level property from 0 to 100 over one second, repeating without
		// end.
		levelAnimator = ObjectAnimator.ofFloat(vuView, "level", 0, 100);
		levelAnimator.setDuration(1000);
		levelAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Sliders show 1 minus the engine value, so an engine gain of 0.8 puts the slider at 0.2.
		// Values are loaded before the observers are added.
		volumeView.updateSliderValue(1 - deckController.getGain(), false);
		lowGainSlider.updateSliderValue(1 - deckController.getEqLowGain(), false);
		midGainSlider.updateSliderValue(1 - deckController.getEqMedGain(), false);
		highGainSlider.updateSliderValue(1 - deckController.getEqHighGain(), false);

		// Added on attach and removed on detach, so a detached panel gets no engine callbacks.
		deckController.addEqualizerObserver(this);
		deckController.addGainObserver(this);

		levelAnimator.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		deckController.removeEqualizerObserver(this);
		deckController.removeGainObserver(this);

		levelAnimator.cancel();
	}

	@Override
	public void onEqLowGainChanged(float lowGain, SSDeckController sourceDeck) {
		// Posts only when the change is for this deck and the slider doesn't already show 1 minus
		// the new gain; e.g. lowGain 0.3 is skipped if the slider already reads 0.7.
		if (lowGainSlider != null && lowGainSlider.getSliderValue() != 1 - lowGain && sourceDeck.getDeckIdentifier() == deckId) {
			lowGainSlider.post(new LowGainRunnable(this, lowGain));
		}
	}

	@Override
	public void onEqMedGainChanged(float medGain, SSDeckController sourceDeck) {
		// Same filter as the low band, applied to the mid gain.
		if (midGainSlider != null && midGainSlider.getSliderValue() != 1 - medGain && sourceDeck.getDeckIdentifier() == deckId) {
			midGainSlider.post(new MidGainRunnable(this, medGain));
		}
	}

	@Override
	public void onEqHighGainChanged(float highGain, SSDeckController sourceDeck) {
		// Same filter as the low band, applied to the high gain.
		if (highGainSlider != null && highGainSlider.getSliderValue() != 1 - highGain && sourceDeck.getDeckIdentifier() == deckId) {
			highGainSlider.post(new HighGainRunnable(this, highGain));
		}
	}

	@Override
	public void onGainChanged(float gain, SSDeckController sourceDeck) {
		// Same filter as the bands, applied to the overall gain and the volume slider.
		if (volumeView != null && volumeView.getSliderValue() != 1 - gain && sourceDeck.getDeckIdentifier() == deckId) {
			volumeView.post(new VolumeRunnable(this, gain));
		}
	}
}
