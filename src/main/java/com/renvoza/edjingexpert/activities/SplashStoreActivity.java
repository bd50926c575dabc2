/*
 * Store promotion screen with a toolbar and one get-it button. onCreate inflates the layout and
 * looks up both views, then initToolbar and initButton use them, so the lookups must come first.
 * It finally tracks a store display event. onResume and onPause pair the app activation logging.
 * The up button only finishes the screen.
 */
package com.renvoza.edjingexpert.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Button;

import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.core.analytics.AnalyticsHelper;
import com.facebook.appevents.AppEventsLogger;

public class SplashStoreActivity extends android.support.v7.app.AppCompatActivity {
    /* Buttons set up */
    private Button getItButton;

    private Toolbar toolbar;

    /**
     * The caller is an Activity, so no new-task flag is needed.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SplashStoreActivity.class);
        activity.startActivity(intent);
    }

    // ================================================================================
    // View interface
    // ================================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_store);
        // Both fields must be set here, before initToolbar and initButton read them; otherwise
        // those calls fail with NullPointerException.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        getItButton = (Button) findViewById(R.id.splash_store_button_get_it);

        initToolbar();
        initButton();

        // We track the display of the store.
        AnalyticsHelper.trackPurchasePopup("store", "display", getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    // ================================================================================
    // Initialization
    // ================================================================================

    private void initToolbar() {
        setSupportActionBar(toolbar);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        // The null check keeps setup from failing when no action bar is available; title clearing
        // and the up arrow are then skipped.
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initButton() {
        // The click handling lives in a listener that receives this activity.
        getItButton.setOnClickListener(new StoreClickListener(this));
    }

    // ================================================================================
    // Menu interface
    // ================================================================================
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        // Only the up button is consumed here; every other item goes to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

}
