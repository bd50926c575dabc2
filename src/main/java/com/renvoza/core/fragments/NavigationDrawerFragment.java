/*
 * Builds the library drawer as a plain ListView: one entry per source from SourceManager, then
 * three fixed entries with negative ids. A tap or a call to selectItem goes through select, which
 * highlights the row and hands the item to the host activity. setUp must run before the host can
 * receive anything, because it stores the callbacks, the DrawerLayout and the drawer's container
 * view. Until then, select only moves the highlight. The toggle built in setUp forwards each open,
 * close and state-change event of the drawer to the same callbacks.
 */
package com.renvoza.core.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.b.a.ids.DrawableIds;
import com.b.a.ids.StringRes;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.renvoza.core.adapters.NavigationDrawerAdapter;
import com.renvoza.core.models.MusicSourceNavigationDrawerItem;
import com.renvoza.core.models.NavigationDrawerItem;
import com.renvoza.core.util.MusicSourceHelper;
import com.sdk.android.djit.source.MusicSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The library drawer: one entry per music source, then the queue, the network device and nearby.
 * The host activity implements NavigationDrawerCallbacks; a picked entry is handed to it, and it
 * acts once the drawer has closed (or at once when the drawer is already closed).
 */
public class NavigationDrawerFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * The host gets onDrawerClosed both from the toggle and directly from select when the drawer
     * was not open, so it can act on a selection in one place.
     */
    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(NavigationDrawerItem item);

        void onDrawerClosed();

        void onDrawerOpened();

        void onDrawerStateChanged();
    }

    /**
     * Stays null until setUp runs; select checks it and then only updates the highlight.
     */
    private NavigationDrawerCallbacks callbacks;
    private NavigationDrawerAdapter adapter;
    private DrawerLayout drawerLayout;
    /**
     * The drawer's own view, found in the activity by the id given to setUp; select tests and
     * closes the drawer through it.
     */
    private View fragmentContainer;
    private ActionBarDrawerToggle toggle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter is created here, so selectItem and select need onCreateView to have run
        // first.
        ListView listView = new ListView(getActivity());
        adapter = new NavigationDrawerAdapter(getActivity(), buildItems());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return listView;
    }

    private List<NavigationDrawerItem> buildItems() {
        List<NavigationDrawerItem> items = new ArrayList<>();
        // Source entries come first, in the order getSources returns them. With 3 sources, the
        // queue sits at position 3, devices at 4 and nearby at 5.
        for (MusicSource source : SourceManager.getInstance().getSources()) {
            items.add(new MusicSourceNavigationDrawerItem(source,
                    MusicSourceHelper.getSourceName(getActivity(), source), MusicSourceHelper.getSourceIcon(source)));
        }
        // These negative ids are the section values selectItem matches: -20 queue, -30 devices,
        // -40 nearby.
        items.add(new NavigationDrawerItem(-20, getString(StringRes.fragment_navigation_drawer_title_queue), DrawableIds.queue_decka));
        items.add(new NavigationDrawerItem(-30, getString(StringRes.fragment_navigation_drawer_title_devices), DrawableIds.ic_local));
        items.add(new NavigationDrawerItem(-40, getString(StringRes.nearby_fragment_title), DrawableIds.nearby_switch_bt_on));
        return items;
    }

    /** Binds the drawer to its layout and toolbar; the host activity gets the drawer events. */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.drawerLayout = drawerLayout;
        this.fragmentContainer = getActivity().findViewById(fragmentId);
        // Throws ClassCastException if the host activity does not implement
        // NavigationDrawerCallbacks.
        this.callbacks = (NavigationDrawerCallbacks) getActivity();
        toggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, 0, 0) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                callbacks.onDrawerClosed();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                callbacks.onDrawerOpened();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
                callbacks.onDrawerStateChanged();
            }
        };
        // syncState after adding the listener sets the toolbar indicator to the drawer's current
        // open or closed state.
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        select(position);
    }

    /** Picks the entry of a section (and, for -10, of a source id). */
    public void selectItem(int section, int sourceId) {
        List<NavigationDrawerItem> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            NavigationDrawerItem item = items.get(i);
            // For any section other than -10 the first entry with that id wins. For -10 the entry
            // is cast to a source item and must also carry the given source id. If nothing
            // matches, nothing is selected.
            if (item.getId() == section && (section != -10
                    || ((MusicSourceNavigationDrawerItem) item).getMusicSource().getId() == sourceId)) {
                select(i);
                return;
            }
        }
    }

    private void select(int position) {
        // The highlight is set before the callbacks check, so the row shows as picked even before
        // setUp.
        adapter.setSelectedPosition(position);
        if (callbacks == null) {
            return;
        }
        callbacks.onNavigationDrawerItemSelected(adapter.getItem(position));
        // An open drawer is closed here, and the host learns of the close through the toggle's
        // onDrawerClosed. A drawer that is already closed gets that call made directly instead.
        if (drawerLayout != null && fragmentContainer != null && drawerLayout.isDrawerOpen(fragmentContainer)) {
            drawerLayout.closeDrawer(fragmentContainer);
        } else {
            callbacks.onDrawerClosed();
        }
    }

    public boolean isDrawerOpen() {
        // Tests the START edge, whereas select tests the container view passed to setUp.
        return drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START);
    }
}
