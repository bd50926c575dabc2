/*
 * Builds the ad layout in code after AdActivity's own setup. A text view showing the ad's splash
 * id fills the free height, with a close button below it. Its two clicks go to AdActivity's
 * onAdClicked and onAdDismissed.
 */
package com.renvoza.edjingexpert.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belberio.android.sdk.parse.ads.splash.AdActivity;
import com.belberio.apps.renvoza.expert.lenn.R;

/**
 * Shows the ad splash that StartupFlowController requests through Parse: a tap on the ad follows
 * it, the close button dismisses it.
 */
public class SplashActivity extends AdActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When ad is null no layout is built and no content view is set, so the screen stays
        // empty.
        if (ad == null) {
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView adView = new TextView(this);
        adView.setId(R.id.splash_ad_content);
        adView.setText(ad.getSplashId());
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdClicked();
            }
        });
        Button closeButton = new Button(this);
        closeButton.setId(R.id.splash_ad_close);
        closeButton.setText(R.string.splash_ad_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdDismissed();
            }
        });
        // Height 0 with weight 1 lets the ad view take all the height the close button leaves.
        root.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(closeButton);
        setContentView(root);
    }
}
