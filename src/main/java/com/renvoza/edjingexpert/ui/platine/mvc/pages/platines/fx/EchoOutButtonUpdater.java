/*
 * Shows the engine's echo output state on echoButton; it runs from the view's queue after
 * ColorFxPage posts it.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.fx;

class EchoOutButtonUpdater implements Runnable{

    final boolean outActiveStatus;
    final ColorFxPage owner;

    EchoOutButtonUpdater(ColorFxPage owner, boolean outActiveStatus) {
        this.owner = owner;
        this.outActiveStatus = outActiveStatus;
    }

    public void run() {
        owner.echoButton.setChecked(outActiveStatus);
    }

}
