/*
 * Newsletter sign-up screen with three states, request, loader and congratulation, switched by
 * view visibility. start packs a push id, a splash id and a source into the intent, and onCreate
 * refuses to run without the source. onCreate creates a NewsletterManager tied to the Parse
 * installation id and registers this activity as its listener before building views, toolbar and
 * buttons. Registration results come back through the NewsletterListener callbacks: success shows
 * congratulations, records preferences and tracks events, and errors show a dialog. onDestroy
 * unregisters the listener and releases the manager.
 */
package com.renvoza.edjingexpert.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.belberio.android.sdk.newsletter.api.NewsletterListener;
import com.belberio.android.sdk.newsletter.api.NewsletterManager;
import com.belberio.android.sdk.parse.ParseWrapper;
import com.belberio.android.sdk.parse.params.RequestParams;
import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.core.analytics2.AppEventsTracker;
import com.renvoza.core.ui.dialogs.ConfirmationDialogCallback;
import com.renvoza.core.ui.dialogs.CallbackConfirmationDialogFragment;
import com.renvoza.core.config.UserPreferences;
import com.renvoza.core.config.UserTags;
import com.facebook.appevents.AppEventsLogger;

import java.util.Map;

public class NewsletterHomeActivity extends AppCompatActivity implements NewsletterListener,
        ConfirmationDialogCallback {

  /* Log */
    private static final String TAG = NewsletterHomeActivity.class.getName();

  /* Keys */
    private static final String KEY_PUSH_ID = "com.renvoza.edjingexpert.activities.NewsletterHomeActivity.PUSH_ID";
    /**
     * Extra keys written by start and read back in onCreate.
     */
    private static final String KEY_SPLASH_ID = "com.renvoza.edjingexpert.activities.NewsletterHomeActivity.SPLASH_ID";
    private static final String KEY_SOURCE = "com.renvoza.edjingexpert.activities.NewsletterHomeActivity.SOURCE";

  /* APIs */
    NewsletterManager newsletterApi;

  /* Toolbar */
    protected Toolbar toolbar;

  /* Source */
    private String pushId;
    private String splashId;
    private String source;

  /* Views */
    protected View requestView;
    protected View congratulationView;
    protected View loaderView;

    /**
     * source must not be null, since toString is called on it; pushId and splashId may be null and
     * are passed on unchanged.
     */
    public static void start(Context context, String pushId, String splashId, LaunchSource source) {
        Intent intent = new Intent(context, NewsletterHomeActivity.class);
        intent.putExtra(KEY_PUSH_ID, pushId);
        intent.putExtra(KEY_SPLASH_ID, splashId);
        intent.putExtra(KEY_SOURCE, source.toString());

        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context. CLEAR_TOP is added on the same path.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_newsletter_home);

        //Read Source Proprieties
        Intent intent = getIntent();
        pushId = intent.getStringExtra(KEY_PUSH_ID);
        splashId = intent.getStringExtra(KEY_SPLASH_ID);
        source = intent.getStringExtra(KEY_SOURCE);

        // Only the source is checked. A missing source means the activity was not started through
        // start, so it fails immediately.
        if (source == null) {
            throw new IllegalArgumentException(
                    "you must use startActivity(Context, String, String, Sources) method");
        }

    /* Newsletter API */
        newsletterApi = new NewsletterManager(this, "YOUR_APP_ID",
                "YOUR_API_SECRET", ParseWrapper.getInstallationId());
        // init runs before addListener, and both happen before any button can trigger a
        // registration.
        newsletterApi.init();
        newsletterApi.addListener(this);

        initViews();
        initToolbar();
        initButtons();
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

    protected void initViews() {
        requestView = findViewById(R.id.activity_newsletter_home_request);
        congratulationView = findViewById(R.id.activity_newsletter_home_congratulation);
        loaderView = findViewById(R.id.activity_newsletter_home_loader);

        // The loader has its own click listener, which holds this activity.
        loaderView.setOnClickListener(new NewsletterHomeNoOpClickListener(this));

        // Initial state: only the request view is shown.
        congratulationView.setVisibility(View.GONE);
        loaderView.setVisibility(View.GONE);
        requestView.setVisibility(View.VISIBLE);
    }

    protected void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.activity_newsletter_home_tool_bar);
        setSupportActionBar(toolbar);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("");
    }

    protected void initButtons() {
        Button emailButton = (Button) findViewById(R.id.activity_newsletter_home_button_email);
        Button facebookButton = (Button) findViewById(R.id.activity_newsletter_home_button_facebook);
        Button googlePlusButton = (Button) findViewById(R.id.activity_newsletter_home_button_googleplus);

        // Each button and the congratulation footer band gets its own listener holding this
        // activity.
        emailButton.setOnClickListener(new NewsletterOpenClickListener(this));
        facebookButton.setOnClickListener(new NewsletterHomeCloseClickListener(this));
        googlePlusButton.setOnClickListener(new NewsletterHomeSubmitListener(this));
        findViewById(R.id.activity_newsletter_home_congratulation_footerband)
                .setOnClickListener(new NewsletterHomeCloseListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 4242 is matched as the result of the form screen. RESULT_OK reads the e-mail extra,
        // shows the loader and registers it. RESULT_CANCELED only hides the loader. Any other code
        // shows an error.
        if (requestCode == 4242) {
            if (resultCode == RESULT_OK) {
                String email = data.getStringExtra("NewsletterFormActivity.email");
                showLoader();

                newsletterApi.registerEmail(email);
            } else if (resultCode == RESULT_CANCELED) {
                loaderView.setVisibility(View.GONE);
            } else {
                // The "unreliable" source always maps to the default message; for example, result
                // code 2 gives showError("unreliable", 2), which shows the generic error.
                showError("unreliable", resultCode);
            }
        } else {
            // Other request codes go to the manager first; super sees them only when the manager
            // reports them unhandled.
            if (!newsletterApi.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * With nothing saved, a recreated screen relies on onCreate, where initViews puts the request
     * view back on screen.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Intentionally does not call super.
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The listener is removed before release, so no callback reaches this activity afterwards.
        newsletterApi.removeListener(this);
        newsletterApi.release();
    }

    @Override
    public void onRegistrationSuccess(String registration) {
        showCongratulation();
        UserPreferences.setNewsletterAccepted(getApplicationContext(), true);

        // "unreliable" is the e-mail channel: it sets the e-mail preference.
        if ("unreliable".equals(registration)) {
            UserPreferences.setNewsletterEmailAccepted(getApplicationContext(), true);
            sendRegistration("unreliable");
        } else if ("facebook".equals(registration)) {
            UserPreferences.setNewsletterFacebookAccepted(getApplicationContext(), true);
            sendRegistration("facebook");
        } else if ("google".equals(registration)) {
            UserPreferences.setNewsletterGooglePlusAccepted(getApplicationContext(), true);
            sendRegistration("google");
        }

        UserTags.syncTags(getApplicationContext());

        AppEventsTracker.logNewsletterAchievement(this);
    }

    @Override
    public void onRegistrationError(String registration, int errorCode) {
        showError(registration, errorCode);
    }

    @Override
    public void onRegistrationCancelled(String registration) {
        loaderView.setVisibility(View.GONE);
    }

    /**
     * Hides the loader and picks a message. Facebook or Google with error code 1 gets its
     * connection message, and every other combination gets the default. For example, ("facebook",
     * 1) gives the Facebook connection text and ("facebook", 2) the default.
     */
    private void showError(String authenticationSource, int errorCode) {
        loaderView.setVisibility(View.GONE);

        //Default error
        int message = R.string.newsletter_error_default;

        //Specific error
        if ("unreliable".equals(authenticationSource)) {
            // The default message is used for the e-mail registration.
        } else if ("facebook".equals(authenticationSource)) {
            if (1 == errorCode) {
                message = R.string.newsletter_error_facebook_connection;
            }
        } else if ("google".equals(authenticationSource)) {
            if (1 == errorCode) {
                message = R.string.newsletter_error_google_connection;
            }
        }

        CallbackConfirmationDialogFragment dialog = CallbackConfirmationDialogFragment
                .newInstance(
                        888,
                        R.string.newsletter_error_title,
                        android.R.string.ok,
                        android.R.string.cancel,
                        getString(message)
                );
        // Shown without a fragment tag.
        dialog.show(getSupportFragmentManager(), null);
    }

    /**
     * None of the dialog's buttons triggers further work.
     */
    @Override
    public void onPositiveClick(int requestCode, Bundle arguments) {
        // Do nothing
    }

    @Override
    public void onNegativeClick(int requestCode, Bundle arguments) {
        // Do nothing
    }

    @Override
    public void onNeutralClick(int requestCode, Bundle arguments) {
        // Do nothing
    }

    /**
     * Package-visible so same-package code holding this activity can call it; the request view
     * stays visible under the loader.
     */
    final void showLoader() {
        loaderView.setVisibility(View.VISIBLE);
    }

    /**
     * Final state: request and loader hidden, congratulation shown.
     */
    private void showCongratulation() {
        requestView.setVisibility(View.GONE);
        loaderView.setVisibility(View.GONE);

        congratulationView.setVisibility(View.VISIBLE);
    }

    /**
     * Starts from the shared base parameters and adds the newsletter id, the launch ids, the
     * source and the registration channel, then tracks them as one registerNewsletter event.
     */
    private void sendRegistration(String registration) {
        // Params
        Map<String, String> params = RequestParams.buildParams(this);
        params.put("NewsletterId", "1");
        params.put("PushId", pushId);
        params.put("SplashId", splashId);
        params.put("Source", source);
        params.put("Registration", registration);

        ParseWrapper.trackEvent("registerNewsletter", params);
    }

}
