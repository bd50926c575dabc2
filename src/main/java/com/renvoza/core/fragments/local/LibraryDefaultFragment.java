/*
 * Builds the default pager-based library screen for one music source, with tabs, a view pager, a
 * source-specific menu and a header that clips away as content scrolls. onCreateView reads the
 * arguments, finds the views, builds the pager adapter, sets up the pager and finally calls
 * initContent. initContent attaches the host's toolbar, the tab strip and the shadow to a clipping
 * header. In limited mode the tabs are hidden and a different menu is inflated.
 */
package com.renvoza.core.fragments.local;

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
import com.renvoza.core.AppConfig;
import com.renvoza.core.activities.FolderNavigationActivity;
import com.renvoza.core.adapters.forme.LibraryPagerAdapter;
import com.renvoza.core.interfaces.ToolbarHost;
import com.renvoza.core.fragments.PagerMusicSourceLibraryFragment;
import com.renvoza.core.fragments.PagerMusicSourceLibraryFragment.ClippingHeader;

public class LibraryDefaultFragment extends PagerMusicSourceLibraryFragment {

    /**
     * Found in onCreateView and added to the clipping header in initContent.
     */
    private View shadowView;

    public static LibraryDefaultFragment newInstance(int musicSourceId) {
        LibraryDefaultFragment fragment = new LibraryDefaultFragment();

        fragment.setArguments(createArguments(musicSourceId));

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(LayoutIds.fragment_music_source_library, container, false);
        // The arguments must be read before the pager adapter is built, since the adapter uses
        // sourceId.
        readArguments();
        shadowView = rootView.findViewById(ViewIds.fragment_music_source_shadow);

        tabStrip = (PagerSlidingTabStrip) rootView
                .findViewById(ViewIds.fragment_music_source_pager_tabs);
        viewPager = (ViewPager) rootView.findViewById(ViewIds.fragment_music_source_view_pager);
        adapter = new LibraryPagerAdapter(getActivity(), sourceId,
                                          getChildFragmentManager());

        // In limited mode the tabs are hidden, but they are still added to the clipping header.
        if (AppConfig.getLimited()) {
            tabStrip.setVisibility(View.GONE);
        }

        // Runs after viewPager, tabStrip and adapter are assigned, because the base class's pager
        // setup works on those fields.
        setupViewPager();

        ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(
                new ColorDrawable(getResources().getColor(ColorResources.action_bar_background)));

        // Called last because it adds tabStrip and shadowView, which must already be found.
        initContent();

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Fills the menu only with this fragment's menu resource and does not call the superclass.
        if (AppConfig.getLimited()) {
            inflater.inflate(MenuIds.menu_library_local_limited, menu);
        } else {
            inflater.inflate(MenuIds.menu_library_local, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The activity starts the folder screen, so its result goes to the activity's
        // onActivityResult rather than to this fragment. The superclass still handles the item
        // afterwards.
        if (item.getItemId() == ViewIds.menu_library_action_folder) {
            Intent intent = new Intent(getActivity(),
                    FolderNavigationActivity.class);
            getActivity().startActivityForResult(intent, 0);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initContent() {
        // The clipping header receives the negated maximum scroll. For example, a 96 px dimension
        // gives -96.
        pageOffset = getResources().getDimensionPixelSize(DimenIds.lib_tab_maxscroll);
        clippingHeader = new ClippingHeader((int) -pageOffset);

        // if we are on the library, add the toolbar, the tabs and the
        // shadow to the clipped header
        if (getActivity() instanceof ToolbarHost) {
            clippingHeader.addClippedView(((ToolbarHost) getActivity()).getToolbar());
            clippingHeader.addClippedView(tabStrip);
            clippingHeader.addClippedView(shadowView);
        }
    }
}
