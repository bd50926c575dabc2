/*
 * Text-entry screen with a toolbar and one edit text. onCreate inflates the layout, then wires the
 * edit text and the toolbar; onResume logs app activation and posts a keyboard runnable through
 * the edit text, and onPause logs deactivation. Editor actions and IME back events go to listeners
 * that each receive this activity. The up button hides the keyboard and finishes.
 */
package com.renvoza.edjingexpert.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.core.util.KeyboardUtils;
import com.renvoza.core.views.EditTextBackEvent;
import com.facebook.appevents.AppEventsLogger;

public class NewsletterFormActivity extends AppCompatActivity {

    /* Toolbar */
    protected Toolbar toolbar;

    /* Edit Text */
    protected EditTextBackEvent editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_newsletter_form);

        //Init View
        initEditText();
        initToolbar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);

        // Posted through the view, so it runs on the UI thread no earlier than 50 ms after resume;
        // a new runnable is posted on every resume.
        editText.postDelayed(new com.renvoza.edjingexpert.activities.NewsletterKeyboardRunnable(this), 50);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    protected void initEditText() {
        editText = (EditTextBackEvent) findViewById(R.id.activity_newsletter_form_edittext);

        // Editor actions, such as the keyboard's action key, are handled by a listener holding
        // this activity.
        editText.setOnEditorActionListener(new com.renvoza.edjingexpert.activities.NewsletterEditorActionListener(this));

        // Pressing back while the IME is open is reported to its own listener.
        editText.setOnEditTextImeBackListener(new com.renvoza.edjingexpert.activities.NewsletterSubmitListener(this));
    }

    protected void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.activity_newsletter_form_tool_bar);
        setSupportActionBar(toolbar);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        // Non-null here because setSupportActionBar was just given a toolbar; the empty title
        // leaves the bar without a label.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // If user tap on "up" then hide keyboard and close activity.
            KeyboardUtils.hideKeyboard(editText);

            finish();
            handled = true;
        } else {
            // Any other item falls back to the default menu handling.
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }
}
