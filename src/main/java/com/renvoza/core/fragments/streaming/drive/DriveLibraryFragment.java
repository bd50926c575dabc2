/*
 * Builds a tabbed library for the inherited source id, with a pager adapter chosen by source and a
 * header that clips the host's toolbar and tab strip. The options menu shows logout and
 * switch-user when the source's auth handler is connected, or login otherwise. Menu selections
 * call the inherited login, logout and switchUser, except that switch-user for sources other than
 * 8 disconnects the GoogleApiConnection. Activity results refresh the pager adapter and tab strip
 * before passing on.
 */
package com.renvoza.core.fragments.streaming.drive;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.b.a.ids.ColorResources;
import com.b.a.ids.DimenIds;
import com.b.a.ids.LayoutIds;
import com.b.a.ids.MenuIds;
import com.b.a.ids.ViewIds;
import com.belberio.android.sdk.google.connection.GoogleApiConnection;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.renvoza.core.AppConfig;
import com.renvoza.core.adapters.forme.StreamingLibraryPagerAdapter;
import com.renvoza.core.adapters.forme.StreamingTracksPagerAdapter;
import com.renvoza.core.interfaces.ToolbarHost;
import com.renvoza.core.fragments.PagerMusicSourceLibraryFragment;
import com.renvoza.core.util.MediaUtils;
import com.renvoza.core.util.StoreNavigator;
import com.sdk.android.djit.source.provider.AbstractDataProvider;

/**
 * Tabbed Drive (7) or Dropbox (8) library whose options menu reflects the connection state of its source.
 */
public class DriveLibraryFragment extends PagerMusicSourceLibraryFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
        View v = inflater.inflate(LayoutIds.library_drive, container, false);

        setupViews();

        tabStrip = (PagerSlidingTabStrip) v.findViewById(ViewIds.pagerTabs);
        viewPager = (ViewPager) v.findViewById(ViewIds.view_pager);

        // Source 8 gets StreamingLibraryPagerAdapter; every other id gets
        // StreamingTracksPagerAdapter. The adapter is assigned before setupViewPager runs.
        adapter = sourceId == 8 ? new StreamingLibraryPagerAdapter(this.getActivity(), this.getChildFragmentManager())
                : new StreamingTracksPagerAdapter(this.getActivity(), this.getChildFragmentManager());

        setupViewPager();

        // When offline the no-internet dialog is shown, but content setup below still runs.
        if (!MediaUtils.isNetworkConnected(getActivity())) {
            StoreNavigator.showNoInternetDialog(getActivity(), getActivity().getSupportFragmentManager());
        }

        initContent();

        @SuppressWarnings("all")
        AppCompatActivity activity = (AppCompatActivity) this.getActivity();
        activity.getSupportActionBar().setBackgroundDrawable(
                new ColorDrawable(getResources().getColor(ColorResources.action_bar_background))
        );

        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuIds.menu_library_drive, menu);

        // Items are only made visible here, and only when found in the inflated menu; nothing is
        // hidden, so other items keep the visibility the menu resource gives them.
        if (((AbstractDataProvider) AppConfig.getSdk().getSource(sourceId)).getAuthHandler().isConnected()) {
            MenuItem logoutItem = menu.findItem(ViewIds.menu_library_action_settings_logout);
            if (logoutItem != null) {
                logoutItem.setVisible(true);
            }
            MenuItem switchUserItem = menu.findItem(ViewIds.menu_library_action_settings_switch_user);
            if(switchUserItem != null){
                switchUserItem.setVisible(true);
            }
        } else {
            MenuItem loginItem = menu.findItem(ViewIds.menu_library_action_settings_login);
            if (loginItem != null) {
                loginItem.setVisible(true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean stateHandled;

        if (item.getItemId() == ViewIds.menu_library_action_settings_login) {
            login(sourceId);
            stateHandled = true;
        } else if (item.getItemId() == ViewIds.menu_library_action_settings_logout) {
            logout(sourceId);
            stateHandled = true;
        } else if (item.getItemId() == ViewIds.menu_library_action_settings_switch_user && sourceId == 8) {
            switchUser(sourceId);
            stateHandled = true;
        } else if (item.getItemId() == ViewIds.menu_library_action_settings_switch_user) {
            // For other sources switch-user only disconnects; the cast requires a
            // GoogleApiConnection handler, and a null handler is skipped but still counts as
            // handled.
            GoogleApiConnection connection = (GoogleApiConnection) ((AbstractDataProvider) SourceManager.getInstance().getSource(sourceId)).getAuthHandler();
            if (connection != null) {
                connection.disconnect();
            }
            stateHandled = true;
        } else {
            stateHandled = super.onOptionsItemSelected(item);
        }
        return stateHandled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both are refreshed before the superclass handles the result, so pages and tab titles are
        // rebuilt whatever the request was.
        adapter.notifyDataSetChanged();
        tabStrip.notifyDataSetChanged();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initContent() {
        pageOffset = getResources().getDimensionPixelSize(DimenIds.lib_tab_maxscroll);
        // The header's offset is the negated tab max-scroll dimension, so a 48-pixel dimension
        // gives -48.
        clippingHeader = new ClippingHeader((int) -pageOffset);
        // Without a ToolbarHost activity the header clips nothing, not even the tab strip.
        if (getActivity() instanceof ToolbarHost) {
            clippingHeader.addClippedView(((ToolbarHost) getActivity()).getToolbar());
            clippingHeader.addClippedView(tabStrip);
        }
    }
}
