/*
 * Shows the tabbed library for source 9, with a header that clips the toolbar and tab strip.
 * onCreateView enables the options menu, finds the tab strip and pager, and attaches a
 * ForMePagerAdapter. It then warns when offline and builds the clipping header. The menu offers
 * login, or logout and switch user, depending on whether the session has private scope. After
 * sign-in results and refresh calls, the pager, tab strip and menu are rebuilt to reflect the
 * session.
 */
package com.renvoza.core.fragments.streaming.vimeo;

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
import com.belberio.android.sdk.mediasource.SourceManager;
import com.belberio.android.sdk.vimeosource.library.VimeoProvider;
import com.belberio.android.sdk.vimeosource.library.VimeoSession;
import com.renvoza.core.adapters.forme.ForMePagerAdapter;
import com.renvoza.core.AppConfig;
import com.renvoza.core.interfaces.ToolbarHost;
import com.renvoza.core.fragments.PagerMusicSourceLibraryFragment;
import com.renvoza.core.util.MediaUtils;
import com.renvoza.core.util.StoreNavigator;

/** @see PagerMusicSourceLibraryFragment */
public class VimeoLibraryFragment extends PagerMusicSourceLibraryFragment {

    public static VimeoLibraryFragment newInstance(int musicSourceType) {
        VimeoLibraryFragment fragment = new VimeoLibraryFragment();

        fragment.setArguments(createArguments(musicSourceType));

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Enabled here so that onCreateOptionsMenu runs for this fragment.
        setHasOptionsMenu(true);

        View view = inflater.inflate(LayoutIds.library_vimeo, container, false);
        setupViews();

        // Both fields are assigned before setupPagerAdapter and initContent, which use them.
        tabStrip = (PagerSlidingTabStrip) view.findViewById(ViewIds.pagerTabs);
        viewPager = (ViewPager) view.findViewById(ViewIds.view_pager);

        setupPagerAdapter();

        // Offline, the no-internet dialog is shown, but the pager and header are still set up.
        if (!MediaUtils.isNetworkConnected(getActivity())) {
            StoreNavigator.showNoInternetDialog(getActivity(), getActivity().getSupportFragmentManager());
        }

        initContent();

        AppCompatActivity activity =
                ((AppCompatActivity) getActivity());
        activity.getSupportActionBar().setBackgroundDrawable(
                new ColorDrawable(getResources().getColor(ColorResources.action_bar_background)));

        return view;
    }

    private void setupPagerAdapter() {
        // The child fragment manager keeps the pages nested in this fragment.
        adapter = new ForMePagerAdapter(getActivity(), this.getChildFragmentManager());
        setupViewPager();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The code below only turns items on, so the menu resource decides which items start
        // visible.
        inflater.inflate(MenuIds.menu_library_vimeo, menu);

        VimeoProvider provider = (VimeoProvider) AppConfig.getSdk().getSource(9);

        VimeoSession session = (VimeoSession) provider.getAuthHandler();

        // An account with private scope gets logout and switch user; otherwise login is shown.
        // Items missing from the menu are skipped.
        if (session.hasPrivateScope()) {
            MenuItem item = menu.findItem(ViewIds.menu_library_action_settings_logout);
            if (item != null) {
                item.setVisible(true);
            }

            item = menu.findItem(ViewIds.menu_library_action_settings_switch_user);
            if (item != null) {
                item.setVisible(true);
            }
        } else {
            MenuItem item = menu.findItem(ViewIds.menu_library_action_settings_login);
            if (item != null) {
                item.setVisible(true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true, so only items this code does not recognise go to the superclass.
        boolean handled = true;
        if (item.getItemId() == ViewIds.menu_library_action_settings_login) {
            this.login(9);
        } else if (item.getItemId() == ViewIds.menu_library_action_settings_logout) {
            this.logout(9);
        } else if (item.getItemId() == ViewIds.menu_library_action_settings_switch_user) {
            // Switching user logs out first and then starts a new login.
            this.logout(9);
            this.login(9);
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Let the Vimeo session handle the result first
        VimeoProvider provider = (VimeoProvider) SourceManager.getInstance().getSource(9);
        VimeoSession session = (VimeoSession) provider.getAuthHandler();

        if (!session.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }

        // The pager and tab strip refresh after every result, whether or not the session consumed
        // it.
        adapter.notifyDataSetChanged();
        tabStrip.notifyDataSetChanged();
    }

    public void refresh() {
        // Before the view exists, either field may be null, and then the call does nothing.
        if (adapter != null && tabStrip != null) {
            adapter.notifyDataSetChanged();
            // Signing out removes tabs: the pager leaves a removed tab before the strip is rebuilt.
            viewPager.setCurrentItem(Math.min(viewPager.getCurrentItem(), adapter.getCount() - 1));
            tabStrip.notifyDataSetChanged();
            // Makes onCreateOptionsMenu run again so the login or logout items match the new
            // session.
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    protected void initContent() {
        // The maximum scroll of the tab area, in pixels; the header is built with its negative.
        pageOffset = (getResources().getDimensionPixelSize(DimenIds.lib_tab_maxscroll));

        clippingHeader = new PagerMusicSourceLibraryFragment.ClippingHeader(
                (int) (-pageOffset));
        // Without a ToolbarHost activity, nothing is added to the clipping header.
        if (getActivity() instanceof ToolbarHost) {
            clippingHeader.addClippedView(((ToolbarHost) getActivity()).getToolbar());
            clippingHeader.addClippedView(tabStrip);
        }
    }
}
