package com.belberio.android.sdk.parse.ads.splash;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.belberio.android.sdk.parse.ParseWrapper;

/**
 * Base of the screen that shows the ad ParseWrapper.requestAd loaded. It tracks the display, and
 * finishes at once when no ad is loaded.
 */
public abstract class AdActivity extends AppCompatActivity {

    protected AdPayload ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = ParseWrapper.getCurrentAd();
        if (ad == null) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            ParseWrapper.trackAdDisplay(ad);
        }
    }

    /**
     * The user followed the ad.
     */
    protected void onAdClicked() {
        ParseWrapper.trackAdClick(ad);
        ParseWrapper.clearCurrentAd();
        finish();
    }

    /**
     * The user closed the ad: its source is not asked for again.
     */
    protected void onAdDismissed() {
        ParseWrapper.trackAdDismiss(ad);
        DismissedSourcesTracker.getInstance(this).addDismissedSource(ad.getSource());
        ParseWrapper.clearCurrentAd();
        finish();
    }
}
