package com.renvoza.edjingexpert.callbacks;

import com.belberio.android.sdk.parse.params.EventNames;

/**
 * The app's Parse event names (the SDK's defaults).
 */
public class InterstitialParseType extends EventNames {
}
