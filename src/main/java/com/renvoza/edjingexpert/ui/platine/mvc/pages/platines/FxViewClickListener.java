package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines;

import android.view.View;

class FxViewClickListener implements View.OnClickListener {

    final CenterContainer container;

    private com.renvoza.core.ui.platine.fx.FxPage fxView;
    private int fxIndex;
    private int fxSlot;

    public FxViewClickListener(CenterContainer container, com.renvoza.core.ui.platine.fx.FxPage fxView, int fx, int position) {
        this.container = container;
        this.fxView = fxView;
        fxIndex = fx;
        fxSlot = position;
    }

    @Override
    public void onClick(View v) {
        container.onFxOptionSelected(v, fxView, fxIndex, fxSlot);
    }
}
