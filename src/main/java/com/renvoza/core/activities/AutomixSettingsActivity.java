package com.renvoza.core.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belberio.apps.renvoza.expert.lenn.R;

/**
 * The automix settings (AutomixSettingsFragment) under a toolbar whose close button returns to
 * the automix screen.
 */
public class AutomixSettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setTitle(R.string.automix_settings_title);
        root.addView(toolbar);
        FrameLayout content = new FrameLayout(this);
        content.setId(android.R.id.tabcontent);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new SettingsCloseListener(this));
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.tabcontent, new AutomixSettingsFragment())
                    .commit();
        }
    }
}
