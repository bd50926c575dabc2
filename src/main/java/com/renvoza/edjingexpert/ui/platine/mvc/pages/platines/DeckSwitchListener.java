/*
 * Reacts to a deck option being selected or deselected on the smartphone bar by sliding the
 * spectrums, fx panels and menu buttons. It stores the opposite deck in currentDeckIndexSmartphone
 * and sets target values on the container's shared animators from current measured sizes. It then
 * starts the spectrum slide at once and the other animators together after a 150 ms delay.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines;

import android.animation.AnimatorSet;
import android.view.View;

class DeckSwitchListener implements OptionSelectionListener {

    final CenterContainer container;
    final VisibilityEndListener[] panels;

    DeckSwitchListener(CenterContainer container, VisibilityEndListener[] panels) {
        this.container = container;
        this.panels = panels;
    }

    @Override
    public void onOptionSelected(int deck, boolean selected) {
        // Stores the other deck's index: selecting deck 1 gives 0, so the hiding and menu steps
        // below act on deck 0.
        container.currentDeckIndexSmartphone = deck == 0 ? 1 : 0;
        int offset = 0;
        // Deck 0 content moves down by its fx container's height and deck 1 content moves up by
        // it; a 300 px container gives +300 or -300.
        if (deck == 0) {
            offset = container.fxContainers[deck].getMeasuredHeight();
        } else {
            offset = -container.fxContainers[deck].getMeasuredHeight();
        }


        // On selection, the chosen deck's fx views appear immediately and the other deck's are
        // hidden. On deselection, hiding waits for the panel listener's end callback, so the
        // closing animation stays visible.
        if (selected) {
            container.fxContainers[deck].setVisibility(View.VISIBLE);
            container.fxOptionsLayouts[deck].setVisibility(View.VISIBLE);
            panels[deck].setEndVisibility(View.VISIBLE);

            container.fxContainers[container.currentDeckIndexSmartphone].setVisibility(View.GONE);
            container.fxOptionsLayouts[container.currentDeckIndexSmartphone].setVisibility(View.GONE);
        } else {
            panels[deck].setEndVisibility(View.GONE);
        }
        // The slide starts from the spectrums' current translation, so an interrupted slide
        // continues without a jump; deselecting returns it to 0.
        container.centerAnimator.setFloatValues(container.spectrumsContainer.getTranslationY(), selected ? offset : 0);
        container.currentDeckIndex = deck;
        if (selected) {
            if (deck == 0) {
                container.fxPanelAnimators[0].setFloatValues(container.fxOptionsLayouts[0].getMeasuredHeight());
                // fxPanelAnimators[2] moves by half the bar height plus the deck's header height:
                // downward for deck 0, upward for deck 1.
                container.fxPanelAnimators[2].setFloatValues(container.optionBarSmartphone.getMeasuredHeight() / 2 + container.headers[0].getMeasuredHeight());
            } else {
                container.fxPanelAnimators[2].setFloatValues(-container.optionBarSmartphone.getMeasuredHeight() / 2 - container.headers[1].getMeasuredHeight());
                container.fxPanelAnimators[1].setFloatValues(-container.fxOptionsLayouts[1].getMeasuredHeight());
            }
        } else {
            if (deck == 0) {
                container.fxPanelAnimators[0].setFloatValues(0);
            } else {
                container.fxPanelAnimators[1].setFloatValues(0);
            }
            container.fxPanelAnimators[2].setFloatValues(0);
        }
        if (selected) {
            container.fxHeightAnimator.setIntValues(container.optionBarSmartphone.getCurrentHeightFx(), container.optionBarSmartphone.getSmallHeightFx());
        } else {
            container.fxHeightAnimator.setIntValues(container.optionBarSmartphone.getCurrentHeightFx(), container.optionBarSmartphone.getNormalHeightFx());
        }
        if (selected) {
            float pos = container.openMenuButtons[0].getMeasuredHeight();
            container.openMenuAnimators[container.currentDeckIndexSmartphone].setFloatValues(deck == 0 ? pos : -pos);
            container.menuAnimators[container.currentDeckIndexSmartphone].setFloatValues(deck == 0 ? pos : -pos);
        } else {
            container.openMenuAnimators[container.currentDeckIndexSmartphone].setFloatValues(0);
            container.menuAnimators[container.currentDeckIndexSmartphone].setFloatValues(0);
        }
        // The spectrum slide runs in its own set carrying container.animatorListener, so that
        // listener hears this set only, not the delayed animators.
        AnimatorSet centerDisp = new AnimatorSet();
        centerDisp.addListener(container.animatorListener);
        centerDisp.play(container.centerAnimator);
        centerDisp.start();
        AnimatorSet set = new AnimatorSet();
        set.play(container.openMenuAnimators[container.currentDeckIndexSmartphone])
                .with(container.fxHeightAnimator).with(container.fxPanelAnimators[deck]).with(container.fxPanelAnimators[2]).
                with(container.menuAnimators[container.currentDeckIndexSmartphone]).after(150);
        set.start();
    }
}
