// Stand-in of the native DJ audio engine (not rebuilt here): BPM-scaled loop and roll helpers.
// A loop runs from its loop in for (multiple x one beat) of the deck's BPM.
package com.belberio.android.sdk.soundsystem.library.utils;

import com.belberio.android.sdk.soundsystem.library.SSDeckController;

public class SSUtils {
    private static final float[] LOOP_MULTIPLES = {1f, 1f, 1f, 1f};

    public static void activateLoopBPMScaledWithBpmMultipleForDeck(float multiple, SSDeckController deck) {
        deck.setLoopIn(deck.getReadPosition());
        setLoopOutBPMScaledWithBpmMultipleForDeck(multiple, deck);
        deck.setLoopActive(true);
    }

    public static void activateRollBPMScaledWithBpmMultipleForDeck(float multiple, SSDeckController deck) {
        setLoopOutBPMScaledWithBpmMultipleForDeck(multiple, deck);
        deck.setRollActive(true);
    }

    public static float getLoopBpmMultipleForDeck(SSDeckController deck) {
        return LOOP_MULTIPLES[deck.getDeckIdentifier()];
    }

    public static void setLoopOutBPMScaledWithBpmMultipleForDeck(float multiple, SSDeckController deck) {
        LOOP_MULTIPLES[deck.getDeckIdentifier()] = multiple;
    }
}
