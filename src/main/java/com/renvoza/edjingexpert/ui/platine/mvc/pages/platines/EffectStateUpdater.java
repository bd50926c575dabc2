/*
 * Applies one effect-flag change for one deck from the view's queue, keeping the container's
 * active-effect count and its reset controls in step with the flag table.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines;

class EffectStateUpdater implements Runnable {

    final EffectStateObserver owner;
    final int deckIndex;
    final int effectIndex;
    final boolean state;

    EffectStateUpdater(EffectStateObserver owner, int deckIndex, int effectIndex, boolean state) {
        this.owner = owner;
        this.deckIndex = deckIndex;
        this.effectIndex = effectIndex;
        this.state = state;
    }

    public void run() {
        // An event whose flag already matches stops here, so the count moves only on a real
        // transition; two "echo on" events in a row add 1, not 2.
        if (owner.effectStates[deckIndex][effectIndex] != state) {
            owner.effectStates[deckIndex][effectIndex] = state;
            owner.container.activeFxCounts[deckIndex] += (state) ? 1 : -1;

            // Clamps the count so that an extra "off" never drives it below zero.
            if (owner.container.activeFxCounts[deckIndex] < 0) {
                owner.container.activeFxCounts[deckIndex] = 0;
            }
            if (owner.container.isTablet) {
                // Only the rise from 0 to 1 shows the reset controls and only a fall to 0 hides
                // them. For example: echo on (1, shown), reverb on (2), echo off (1), reverb off
                // (0, hidden).
                if (owner.container.activeFxCounts[deckIndex] == 1 && state) {
                    owner.container.optionBarsTablet[deckIndex].setNumberActiveEffects(owner.container.activeFxCounts[deckIndex]);
                    owner.container.optionBarsTablet[deckIndex].onEffectsActivated();
                    owner.container.showResetTuto(deckIndex);
                } else if (owner.container.activeFxCounts[deckIndex] == 0) {
                    owner.container.optionBarsTablet[deckIndex].setNumberActiveEffects(owner.container.activeFxCounts[deckIndex]);
                    owner.container.optionBarsTablet[deckIndex].onEffectsDeactivated();
                }

            } else {
                if (owner.container.activeFxCounts[deckIndex] == 1 && state) {
                    owner.container.optionBarContainer.showResetButton(deckIndex);
                } else if (owner.container.activeFxCounts[deckIndex] == 0) {
                    owner.container.optionBarContainer.hideResetButton(deckIndex);
                }
            }
        }
    }

}
