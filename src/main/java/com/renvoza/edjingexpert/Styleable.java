package com.renvoza.edjingexpert;

import com.belberio.apps.renvoza.expert.lenn.R;

/**
 * Styleable array of the FX page container (deck id at index 0).
 */
public final class Styleable {
    public static final int[] ContainerFxPage = R.styleable.ContainerFxPage;

    private Styleable() {
    }
}
