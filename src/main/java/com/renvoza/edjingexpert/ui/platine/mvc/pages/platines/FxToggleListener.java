/*
 * Opens and closes a tablet deck's fx and eq side panels and recentres that deck's spectrum. fx 0
 * is the fx panel; any other value is treated as the eq panel. One openCount is kept for all decks
 * and both panels, and resetOpenCount sets it back to 0.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines;

import com.renvoza.edjingexpert.ui.platine.customviews.OnRangeChangedListener;

class FxToggleListener implements OnRangeChangedListener {

    final CenterContainer container;
    /**
     * Opens minus closes across every deck and panel. Below zero, a close leaves the spectrum
     * where it is.
     */
    private int openCount;

    FxToggleListener(CenterContainer container) {
        this.container = container;
        openCount = 0;
    }

    public void resetOpenCount() {
        openCount = 0;
    }

    @Override
    public void onRangeChanged(int deck, int fx, boolean open) {
        if (fx == 0) {
            // The fx options are disabled unless the deck is both analysed and loaded.
            if (!container.deckControllers[deck].getIsComputationComplete() || !container.deckControllers[deck].getIsLoaded()) {
                container.fxOptionViews[deck].disableOptions();
            }
            // The old open flags are passed before being overwritten, so the animation helpers see
            // the state being left.
            container.animateOptionSlide(container.fxTranslationAnimators[deck], container.fxOptionViews[deck], container.eqOptionViews[deck], container.fxPanelOpen[deck], container.eqPanelOpen[deck]);
            container.fxPanelOpen[deck] = open;
            openCount += open ? 1 : -1;
        } else {
            container.animateEqPanel(container.eqTranslationAnimators[deck], container.fxTranslationAnimators[deck], container.eqOptionViews[deck], container.fxOptionViews[deck], container.eqPanelOpen[deck], container.fxPanelOpen[deck]);
            container.eqPanelOpen[deck] = open;
            openCount += open ? 1 : -1;
        }

        if (open) {
            if (fx == 0) {
                // Opening shifts the spectrum left by half of the spectrum width minus the other
                // panel's width. A 1000 px spectrum with a 400 px eq panel gives (1000 - 400) / 2
                // = 300, so the target is -300.
                container.spectrumAnimators[deck].setFloatValues(-(container.spectrumViews[deck].getMeasuredWidth() - container.eqOptionViews[deck].getMeasuredWidth()) / 2);
            } else {
                container.spectrumAnimators[deck].setFloatValues(-(container.spectrumViews[deck].getMeasuredWidth() - container.fxOptionViews[deck].getMeasuredWidth()) / 2);
            }
            container.spectrumAnimators[deck].start();
        } else {
            // If a panel is still open, closing eq uses the eq width and closing fx uses the fx
            // width. When the count is exactly 0, the spectrum returns to 0.
            if (openCount > 0) {
                if (fx == 1) {
                    container.spectrumAnimators[deck].setFloatValues(-(container.spectrumViews[deck].getMeasuredWidth() - container.eqOptionViews[deck].getMeasuredWidth()) / 2);
                } else {
                    container.spectrumAnimators[deck].setFloatValues(-(container.spectrumViews[deck].getMeasuredWidth() - container.fxOptionViews[deck].getMeasuredWidth()) / 2);
                }
                container.spectrumAnimators[deck].start();
            } else {
                if (openCount == 0) {
                    container.spectrumAnimators[deck].setFloatValues(0);
                    container.spectrumAnimators[deck].start();
                }
            }
        }
    }
}
