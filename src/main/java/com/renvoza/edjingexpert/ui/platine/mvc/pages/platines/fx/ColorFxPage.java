/*
 * Effect page for one deck that drives and mirrors the engine's absorb, reverb and echo controls
 * through four toggle and slider pairs. User input goes from the widget listeners into
 * deckController. Engine changes come back through the observer callbacks, which filter by deck
 * and post small updater runnables onto the widgets. The page syncs its widgets from the engine
 * and then registers as observer in onResume, and it unregisters in onPause. Every slider shows
 * the engine value inverted, as 1 - value.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.fx;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.belberio.android.sdk.soundsystem.library.SSDeckController;
import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.belberio.android.sdk.soundsystem.library.event.SSAbsorbObserver;
import com.belberio.android.sdk.soundsystem.library.event.SSEchoObserver;
import com.belberio.android.sdk.soundsystem.library.event.SSSchroderReverberationObserver;
import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.core.ui.platine.fx.FxPage;
import com.renvoza.core.ui.platine.fx.FXSliderView;

@SuppressLint("NewApi")
public class ColorFxPage extends FxPage implements SSAbsorbObserver, SSEchoObserver, SSSchroderReverberationObserver {

	/**
	 * Root layout of the page view; measuring and layout are passed straight to it.
	 */
	private LinearLayout container;
	SSDeckController deckController;
	ToggleButton delayButton, echoButton, reverbButton, absorbButton;
	FXSliderView delaySlider, echoSlider, absorbSlider, reverbSlider;

	public ColorFxPage(int deckId, Context context) {
		super("ColorFx", context, deckId);

		// Takes the first controller listed for the deck id; an empty list makes get(0) throw
		// IndexOutOfBoundsException.
		deckController = SSInterface.getInstance().getDeckControllersForId(deckId).get(0);

		container = (LinearLayout) pageView.findViewById(R.id.fx_color);
		absorbSlider = (FXSliderView) pageView.findViewById(R.id.slider_supa);
		absorbSlider.setOnSliderValueChangeListener(new AbsorbFrequencyListener(this));
		absorbButton = (ToggleButton) pageView.findViewById(R.id.btn_supa);
		absorbButton.setOnCheckedChangeListener(new AbsorbToggleListener(this));
		reverbSlider = (FXSliderView) pageView.findViewById(R.id.slider_reverb);
		reverbSlider.setOnSliderValueChangeListener(new ReverbDryWetListener(this));
		reverbButton = (ToggleButton) pageView.findViewById(R.id.btn_reverb);
		reverbButton.setOnCheckedChangeListener(new ReverbToggleListener(this));
		delaySlider = (FXSliderView) pageView.findViewById(R.id.slider_delay);
		delaySlider.setOnSliderValueChangeListener(new DelaySliderListener(this));
		delayButton = (ToggleButton) pageView.findViewById(R.id.btn_delay);
		delayButton.setOnCheckedChangeListener(new DelayButtonListener(this));
		echoSlider = (FXSliderView) pageView.findViewById(R.id.slider_echo);
		echoSlider.setOnSliderValueChangeListener(new EchoGainListener(this));
		echoButton = (ToggleButton) pageView.findViewById(R.id.btn_echo);
		echoButton.setOnCheckedChangeListener(new EchoButtonListener(this));

		// Deck 1 gets a white zero-track colour and the alternate button background; other decks
		// keep the layout defaults.
		if (this.deckId == 1) {
			int colorZero = context.getResources().getColor(R.color.renvoza_white);

			absorbSlider.setColorTrackZero(colorZero);
			reverbSlider.setColorTrackZero(colorZero);
			delaySlider.setColorTrackZero(colorZero);
			echoSlider.setColorTrackZero(colorZero);

			Resources res = pageView.getResources();

			// View.setBackground exists only from API 16, so older devices use
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT < 16) {
				absorbButton.setBackgroundDrawable(res.getDrawable(R.drawable.btn_selector_b));
				reverbButton.setBackgroundDrawable(res.getDrawable(R.drawable.btn_selector_b));
				delayButton.setBackgroundDrawable(res.getDrawable(R.drawable.btn_selector_b));
				echoButton.setBackgroundDrawable(res.getDrawable(R.drawable.btn_selector_b));
			} else {
				absorbButton.setBackground(res.getDrawable(R.drawable.btn_selector_b));
				reverbButton.setBackground(res.getDrawable(R.drawable.btn_selector_b));
				delayButton.setBackground(res.getDrawable(R.drawable.btn_selector_b));
				echoButton.setBackground(res.getDrawable(R.drawable.btn_selector_b));
			}
		}
	}

	@Override
	public int getLayoutResId() {
		return R.layout.platine_fx_color;
	}

	@Override
	public void onResume() {
		super.onResume();

		//RENSEIGNER LES VALEURS INITIAUX DU POTAR
		absorbSlider.setSliderValue(1-deckController.getAbsorbLHFreq(), false);
		// When the state differs, setChecked fires the button's checked listener. For delay and
		// echo, that listener sets the slider's active look and writes the same state back to the
		// controller.
		absorbButton.setChecked(deckController.getIsAbsorbActive());
		reverbSlider.setSliderValue(1-deckController.getSchroderReverberationRVT(), false);
		reverbButton.setChecked(deckController.getIsSchroderReverberationActive());
		// Both the delay slider and the echo slider start from the engine's echo gain.
		delaySlider.setSliderValue(1-deckController.getEchoGain(), false);
		delayButton.setChecked(deckController.getIsEchoActive());
		echoSlider.setSliderValue(1-deckController.getEchoGain(), false);
		echoButton.setChecked(deckController.getIsEchoOutActive());

		// Observers are added only after the widgets hold the engine's current values, so later
		// callbacks are compared against synced values.
		deckController.addAbsorbObserver(this);
		deckController.addEchoObserver(this);
		deckController.addSchroderObserver(this);
	}

	@Override
	public void onPause(){
		// The observers are removed before super.onPause, so no new updaters are posted while the
		// page pauses.
		deckController.removeAbsorbObserver(this);
		deckController.removeEchoObserver(this);
		deckController.removeSchroderObserver(this);
		super.onPause();
	}

	@Override
	public void onMeasurePage(int widthMeasureSpec, int heightMeasureSpec) {
		container.measure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onLayoutPage(boolean changed, int l, int t, int r, int b) {
		container.layout(l, t, r, b);
	}

	public void onAbsorbLHFreqChanged(float value, SSDeckController sdkControllerPlayer) {
		// Skips events for other decks and values the slider already shows. The slider is
		// inverted, so engine 0.3 matches a slider reading of 0.7 by exact float comparison.
		if(absorbSlider!=null && absorbSlider.getSliderValue()!=1-value && sdkControllerPlayer.getDeckIdentifier()==deckId)
			absorbSlider.post(new AbsorbSliderUpdater(this, value));
	}

	@Override
	public void onAbsorbAutoSequenceActiveChanged(boolean autoSequenceStatus, SSDeckController sdkControllerPlayer) { }

	@Override
	public void onSchroderReverberationRVTChanged(float rvtValue, SSDeckController sdkControllerPlayer) {
		// Uses the same filter as absorb: reverb time 0.4 is skipped when the slider already reads
		// 0.6.
		if(reverbSlider!=null && reverbSlider.getSliderValue()!=1-rvtValue && sdkControllerPlayer.getDeckIdentifier()==deckId)
			reverbSlider.post(new ReverbSliderUpdater(this, rvtValue));
	}

	@Override
	public void onSchroderReverberationDryWetChanged(float dryWetValue, SSDeckController sdkControllerPlayer) { }


	public void onEchoGainChanged(float value, SSDeckController sdkControllerPlayer) { }

	@Override
	public void onEchoOutActiveChanged(boolean outActiveStatus, SSDeckController sdkControllerPlayer) {
		// Echo output maps to echoButton, while echo active maps to delayButton below.
		if(echoButton!=null && sdkControllerPlayer.getDeckIdentifier()==deckId)
			echoButton.post(new EchoOutButtonUpdater(this, outActiveStatus));
	}

	@Override
	public void onEchoActiveChanged(boolean activeStatus, SSDeckController sdkControllerPlayer) {
		if(delayButton!=null && sdkControllerPlayer.getDeckIdentifier()==deckId)
			delayButton.post(new EchoButtonUpdater(this, activeStatus));
	}

	@Override
	public void onSchroderReverberationActiveChanged(boolean activeStatus, SSDeckController sdkControllerPlayer) {
		if(reverbButton!=null && sdkControllerPlayer.getDeckIdentifier()==deckId)
			reverbButton.post(new ReverbButtonUpdater(this, activeStatus));
	}

	@Override
	public void onEchoDryWetChanged(float dryWetValue, SSDeckController sdkControllerPlayer) { }

	public void onAbsorbActiveChanged(boolean activeStatus, SSDeckController deckController) {
		// Ignores absorb changes while roll is active, the same rule EffectStateObserver applies
		// to its effect count.
		if(absorbButton!=null  && deckController.getDeckIdentifier()==deckId && !deckController.getIsRollActive())
			absorbButton.post(new AbsorbButtonUpdater(this, activeStatus));
	}

}
