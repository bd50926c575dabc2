/*
 * Shows the library for source 2 as tabs, with a PagerSlidingTabStrip over a ViewPager fed by a
 * DeezerPagerAdapter. onCreate asks the source for its current user, and onCreateView builds the
 * tab strip and the pager, then calls initContent to set up the clipping header. The options menu
 * depends on whether the source's auth handler is connected, and its items start a login, a logout
 * or a user switch. After a session change, refresh or onActivityResult rebuild the adapter and
 * the tab strip so the tabs match the new state.
 */
package com.renvoza.core.fragments.streaming.deezer;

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
import com.belberio.android.sdk.deezersource.library.DeezerLibrary;
import com.belberio.android.sdk.deezersource.library.DeezerSource;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.renvoza.core.AppConfig;
import com.renvoza.core.adapters.forme.DeezerPagerAdapter;
import com.renvoza.core.interfaces.ToolbarHost;
import com.renvoza.core.fragments.PagerMusicSourceLibraryFragment;
import com.renvoza.core.fragments.PagerMusicSourceLibraryFragment.ClippingHeader;
import com.renvoza.core.util.MediaUtils;
import com.renvoza.core.util.StoreNavigator;

public class DeezerLibraryFragment extends PagerMusicSourceLibraryFragment {

    public static DeezerLibraryFragment newInstance(int sourceId) {
        DeezerLibraryFragment fragment = new DeezerLibraryFragment();
        fragment.setArguments(createArguments(sourceId));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The source is asked for its current user before any view exists, and refresh asks again.
        initDeezerSource();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected would not be called for
        // this fragment.
        setHasOptionsMenu(true);

        View rootView = inflater.inflate(LayoutIds.library_deezer,
                container, false);

        setupViews();

        tabStrip = (PagerSlidingTabStrip) rootView
                .findViewById(ViewIds.pagerTabs);
        viewPager = (ViewPager) rootView.findViewById(ViewIds.view_pager);

        // The child fragment manager makes the pages nested fragments that belong to this
        // fragment.
        adapter = new DeezerPagerAdapter(getActivity(),
                getChildFragmentManager());
        setupViewPager();

        // Offline, the no-internet dialog is shown, but the views are still built and returned.
        if(!MediaUtils.isNetworkConnected(getActivity())) {
            StoreNavigator.showNoInternetDialog(getActivity(), getActivity().getSupportFragmentManager());
        }

        initContent();

        ((AppCompatActivity) getActivity()).getSupportActionBar()
                .setBackgroundDrawable(new ColorDrawable(getResources().getColor(ColorResources.action_bar_background)));
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The source is fetched through AppConfig's SDK here, but through SourceManager in
        // initDeezerSource. Both are cast to DeezerSource, and the auth handler is cast to
        // DeezerLibrary, so another type throws ClassCastException.
        DeezerSource deezerSource = (DeezerSource) AppConfig.getSdk().getSource(2);
        DeezerLibrary deezerLibrary = (DeezerLibrary) deezerSource.getAuthHandler();
        // refresh calls invalidateOptionsMenu, so the menu is inflated again and switches between
        // the connected and not-connected versions after a session change.
        if (deezerLibrary.isConnected()) {
            inflater.inflate(MenuIds.menu_library_deezer_connected, menu);
        } else {
            inflater.inflate(MenuIds.menu_library_deezer_not_connected, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.menu_library_action_settings_login_deezer) {
            login(2);
        } else if (item.getItemId() == ViewIds.menu_library_action_settings_logout_deezer) {
            logout(2);
        } else if (item.getItemId() == ViewIds.menu_library_action_settings_switch_user_deezer) {
            switchUser(2);

        } else {
            // Items this fragment does not handle go to the base class. The handled items return
            // true, which marks the selection as consumed.
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The adapter is updated before the tab strip, because the strip takes its tabs from the
        // adapter's current count.
        adapter.notifyDataSetChanged();
        tabStrip.notifyDataSetChanged();
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void refresh() {

        // refresh does nothing until onCreateView has set both the adapter and the tab strip.
        if (adapter == null || tabStrip == null) {
            return;
        }

        initDeezerSource();
        adapter.notifyDataSetChanged();
        // Signing out removes tabs: the pager leaves a removed tab before the strip is rebuilt.
        viewPager.setCurrentItem(Math.min(viewPager.getCurrentItem(), adapter.getCount() - 1));
        tabStrip.notifyDataSetChanged();
        getActivity().invalidateOptionsMenu();
    }

    public void initDeezerSource() {
        DeezerSource deezerSource = (DeezerSource) SourceManager
                .getInstance().getSource(2);
        // The returned user is discarded here.
        deezerSource.getCurrentUser();
    }

    @Override
    protected void initContent() {
        // The maximum tab scroll is read from a dimension resource in whole pixels.
        pageOffset = getResources().getDimensionPixelSize(
                DimenIds.lib_tab_maxscroll);

        // The header gets the negative offset: a dimension of 120 px gives -120.
        clippingHeader = new ClippingHeader((int) -pageOffset);

        // The toolbar and the tab strip are clipped only if the host implements ToolbarHost.
        // Otherwise the header has no clipped views.
        if (getActivity() instanceof ToolbarHost) {
            clippingHeader.addClippedView(((ToolbarHost) getActivity())
                    .getToolbar());
            clippingHeader.addClippedView(tabStrip);
        }
    }

}
