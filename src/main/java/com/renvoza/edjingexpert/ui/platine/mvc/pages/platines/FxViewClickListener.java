/*
 * On click, calls the container's onFxOptionSelected with the clicked view plus the fx page, deck
 * index and option id fixed at construction.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines;

import android.view.View;

class FxViewClickListener implements View.OnClickListener {

    final CenterContainer container;

    private com.renvoza.core.ui.platine.fx.FxPage fxPage;
    private int deckIndex;
    private int optionId;

    public FxViewClickListener(CenterContainer container, com.renvoza.core.ui.platine.fx.FxPage fxPage, int deckIndex, int optionId) {
        this.container = container;
        this.fxPage = fxPage;
        this.deckIndex = deckIndex;
        this.optionId = optionId;
    }

    @Override
    public void onClick(View v) {
        container.onFxOptionSelected(v, fxPage, deckIndex, optionId);
    }
}
