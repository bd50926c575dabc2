/*
 * Builds the settings screen in code: a vertical LinearLayout holds an inflated toolbar and, below
 * it, a full-size FrameLayout that receives the fragment. The activity keeps its own reference to
 * the fragment so that onActivityResult can reach it later.
 */
package com.renvoza.edjingexpert.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belberio.apps.renvoza.expert.lenn.R;

/**
 * Hosts SettingsFragment under a toolbar whose navigation button closes the screen. The crossfader
 * curve screen (request 42) answers here, and the fragment then shows the new curve.
 */
public class SettingsActivity extends AppCompatActivity {

    SettingsFragment settingsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.settings_toolbar, root, false);
        toolbar.setTitle(R.string.settings_title);
        toolbar.setNavigationOnClickListener(new CloseSettingsClickListener(this));
        root.addView(toolbar);
        FrameLayout container = new FrameLayout(this);
        // The container gets a fixed id so the fragment transaction, the later findFragmentById
        // lookup and the restore after recreation all address the same view.
        container.setId(R.id.settings_container);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        // Only a first creation adds a new fragment; after recreation the fragment manager
        // restores the old one itself, so the code only looks it up again to restore the field.
        if (savedInstanceState == null) {
            settingsFragment = new SettingsFragment();
            getFragmentManager().beginTransaction().replace(R.id.settings_container, settingsFragment).commit();
        } else {
            settingsFragment = (SettingsFragment) getFragmentManager().findFragmentById(R.id.settings_container);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result of request 42 refreshes; the null check covers a lookup that
        // found no fragment.
        if (requestCode == 42 && resultCode == RESULT_OK && settingsFragment != null) {
            settingsFragment.refreshAudioSettings();
        }
    }
}
