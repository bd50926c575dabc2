/*
 * Turns the sound engine's absorb, beat grid, echo, EQ and reverb events for each deck into an
 * on/off flag for one numbered effect slot. Each flag is posted to the container's view as an
 * EffectStateUpdater. That runnable compares the flag with the shared effectStates table and
 * adjusts the container's per-deck active-effect count. Events that carry only a level, such as
 * dry/wet, gain or frequency, are ignored, except the three EQ gains.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines;

import com.belberio.android.sdk.soundsystem.library.SSDeckController;
import com.belberio.android.sdk.soundsystem.library.event.SSAbsorbObserver;
import com.belberio.android.sdk.soundsystem.library.event.SSBeatGridObserver;
import com.belberio.android.sdk.soundsystem.library.event.SSEchoObserver;
import com.belberio.android.sdk.soundsystem.library.event.SSEqualizerObserver;
import com.belberio.android.sdk.soundsystem.library.event.SSSchroderReverberationObserver;

class EffectStateObserver
        implements SSAbsorbObserver,
        SSBeatGridObserver,
        SSEchoObserver,
        SSEqualizerObserver,
        SSSchroderReverberationObserver {

    final CenterContainer container;
    /**
     * Indexed [deck][effect slot], sized for decks 0 and 1 and slots 0 to 10. This class posts
     * slots 1 to 8, and a deck identifier outside 0..1 makes the updater throw
     * ArrayIndexOutOfBoundsException.
     */
    boolean[][] effectStates;

    EffectStateObserver(CenterContainer container) {
        this.container = container;
        effectStates = new boolean[2][11];
    }


    /**
     * The comparison and counting happen later, in EffectStateUpdater.run on the view's queue, so
     * events posted in order are applied in that order.
     */
    private void postEffectState(int deckIndex, boolean state, int idEffect){
        container.post(new EffectStateUpdater(this, deckIndex, idEffect, state));
    }


    @Override
    public void onAbsorbLHFreqChanged(float value, SSDeckController deckController) {}

    @Override
    public void onAbsorbActiveChanged(boolean isActive, SSDeckController deckController) {
        // Absorb changes made while roll is active are not posted, so slot 1 keeps its previous
        // flag.
        if(!deckController.getIsRollActive())
            postEffectState(deckController.getDeckIdentifier(), isActive, 1);
    }

    @Override
    public void onAbsorbAutoSequenceActiveChanged(boolean isAutoSequenceActive, SSDeckController deckController) {}

    @Override
    public void onBeatGridStatusDidChanged(boolean isActive, SSDeckController deckController) {
        postEffectState(deckController.getDeckIdentifier(), isActive, 2);
    }

    @Override
    public void onBeatGridMatriceDidChanged(int[] matrice, SSDeckController deckController) {}

    @Override
    public void onEchoActiveChanged(boolean isActive, SSDeckController deckController) {
        postEffectState(deckController.getDeckIdentifier(), isActive, 3);
    }

    @Override
    public void onEchoDryWetChanged(float value, SSDeckController deckController) {}

    @Override
    public void onEchoOutActiveChanged(boolean isOutActive, SSDeckController deckController) {
        // Echo output has its own slot 4, separate from echo active in slot 3, so both can add to
        // the count.
        postEffectState(deckController.getDeckIdentifier(), isOutActive, 4);
    }

    @Override
    public void onEchoGainChanged(float value, SSDeckController deckController) {}

    @Override
    public void onEqLowGainChanged(float lowGain, SSDeckController deckController) {
        // A band counts as active whenever its gain differs from 0.5 by exact float comparison:
        // 0.5 posts false, while 0.51 or 0.49 posts true. Low, mid and high use slots 5, 6 and 7.
        postEffectState(deckController.getDeckIdentifier(), lowGain != .5f, 5);
    }

    @Override
    public void onEqMedGainChanged(float medGain, SSDeckController deckController) {
        postEffectState(deckController.getDeckIdentifier(), medGain != .5f, 6);
    }

    @Override
    public void onEqHighGainChanged(float highGain, SSDeckController deckController) {
        postEffectState(deckController.getDeckIdentifier(), highGain != .5f, 7);
    }

    @Override
    public void onSchroderReverberationActiveChanged(boolean isActive, SSDeckController deckController) {
        postEffectState(deckController.getDeckIdentifier(), isActive, 8);
    }

    @Override
    public void onSchroderReverberationRVTChanged(float rvtValue, SSDeckController deckController) {}

    @Override
    public void onSchroderReverberationDryWetChanged(float dryWetValue, SSDeckController deckController) {}
}
