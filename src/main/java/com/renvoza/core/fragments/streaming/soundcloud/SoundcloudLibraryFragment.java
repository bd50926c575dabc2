/*
 * Hosts the SoundCloud library as tabs in a view pager under a header that clips the toolbar and
 * tab strip. onCreateView turns on the options menu, wires the tab strip and pager, installs a
 * SoundCloudPagerAdapter, warns when offline, sets up the clipping header and gives the action bar
 * an opaque background. The options menu depends on whether the connection manager of source 3 is
 * connected, and its items call the inherited login, logout and switchUser with id 3.
 * onActivityResult refreshes the tab strip before handing the result to the parent.
 */
package com.renvoza.core.fragments.streaming.soundcloud;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.belberio.android.sdk.soundcloudsource.library.ConnectionManager;
import com.belberio.android.sdk.soundcloudsource.library.SoundcloudLibrary;
import com.renvoza.core.AppConfig;
import com.renvoza.core.adapters.forme.SoundCloudPagerAdapter;
import com.renvoza.core.fragments.PagerMusicSourceLibraryFragment;
import com.renvoza.core.interfaces.ToolbarHost;
import com.renvoza.core.util.MediaUtils;
import com.renvoza.core.util.StoreNavigator;
import com.library.core.res.R;

public class SoundcloudLibraryFragment extends PagerMusicSourceLibraryFragment {

    public static SoundcloudLibraryFragment newInstance(int musicSourceId) {
        SoundcloudLibraryFragment fragment = new SoundcloudLibraryFragment();

        fragment.setArguments(createArguments(musicSourceId));

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed for onCreateOptionsMenu below to be called at all.
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.library_soundcloud, container, false);

        setupViews();

        // tabStrip and viewPager are assigned before setupAdapter, so both are set when it calls
        // setupViewPager.
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.pagerTabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);

        setupAdapter();

        // The dialog only warns; the rest of the view is still built without a connection.
        if (!MediaUtils.isNetworkConnected(getActivity())) {
            StoreNavigator.showNoInternetDialog(getActivity(), getActivity().getSupportFragmentManager());
        }

        // Run after the tab strip is assigned, because initContent adds it to the clipping header.
        initContent();

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // Replaces any transparent background set earlier, such as the one from
        // SoundcloudConnectionLibraryFragment.
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_background)));

        return rootView;
    }

    private void setupAdapter() {
        adapter = new SoundCloudPagerAdapter(getActivity(), getChildFragmentManager());
        setupViewPager();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Gets source 3 through AppConfig.getSdk() rather than SourceManager; it must be a
        // SoundcloudLibrary with a ConnectionManager auth handler, or the casts throw.
        SoundcloudLibrary soundcloudLibrary = (SoundcloudLibrary) AppConfig.getSdk().getSource(3);
        ConnectionManager connectionManager = (ConnectionManager) soundcloudLibrary.getAuthHandler();

        // The menu is chosen when it is created, so a change of connection state shows only once
        // the menu is built again.
        if (connectionManager.isConnected()) {
            inflater.inflate(R.menu.menu_library_soundcloud_connected, menu);
        } else {
            inflater.inflate(R.menu.menu_library_soundcloud_not_connected, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true for the three SoundCloud items; any other item takes the parent's answer.
        boolean result = true;

        if (item.getItemId() == R.id.menu_library_action_settings_login_soundcloud) {
            login(3);
        } else if (item.getItemId() == R.id.menu_library_action_settings_logout_soundcloud) {
            logout(3);
        } else if (item.getItemId() == R.id.menu_library_action_settings_switch_user_soundcloud) {
            switchUser(3);
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getCurrentFragment();

        // Makes the tab strip read its tabs from the pager adapter again after the returned
        // activity result.
        tabStrip.notifyDataSetChanged();

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initContent() {
        Resources resources = getResources();
        // Read in pixels; a value of 120 gives a ClippingHeader built with -120.
        pageOffset = resources.getDimensionPixelSize(R.dimen.lib_tab_maxscroll);
        clippingHeader = new ClippingHeader((int) -pageOffset);

        // If the activity does not implement ToolbarHost, the header clips no views.
        if (getActivity() instanceof ToolbarHost) {
            ToolbarHost toolbarHost = (ToolbarHost) getActivity();
            clippingHeader.addClippedView(toolbarHost.getToolbar());
            clippingHeader.addClippedView(tabStrip);
        }
    }
}
