/*
 * Shows the automix preferences loaded from a resource and, on tablets, adds horizontal padding
 * around the preference list.
 */
package com.renvoza.core.activities;

import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.b.a.ids.ActionBarResources;
import com.b.a.ids.AutomixSettingIds;
import com.b.a.ids.DimenIds;

/**
 * The automix settings preference fragment.
 */
public class AutomixSettingsFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(AutomixSettingIds.activity_automix_settings);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = super.onCreateView(inflater, container, savedInstanceState);
        final Resources resources = getResources();
        // The view returned by super can be null, and the padding applies only when the isTablet
        // boolean resource is true.
        if (v != null && resources.getBoolean(ActionBarResources.isTablet)) {
            final ListView lv = (ListView) v.findViewById(android.R.id.list);
            // The padding goes on the list's parent container, left and right only, with top and
            // bottom set to zero.
            final ViewGroup parent = (ViewGroup) lv.getParent();
            final int padding = resources.getDimensionPixelOffset(DimenIds.paddingSettings);
            parent.setPadding(padding, 0, padding, 0);
        }
        return v;
    }
}
