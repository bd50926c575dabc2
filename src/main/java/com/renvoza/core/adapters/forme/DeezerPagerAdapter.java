/*
 * Supplies a ViewPager with up to nine Deezer pages, building each page's fragment on first
 * request and then caching it in a SparseArray keyed by position. The number of pages depends on
 * the media source registered under id 2. There are none when that source is absent, nine when its
 * auth handler reports a connection, and two otherwise, so a signed-out user sees only top charts
 * and top radios. getItem and getPageTitle walk the same position order, which keeps each tab
 * title matched to the page built at that position.
 */
package com.renvoza.core.adapters.forme;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

import com.b.a.ids.DimenIds;
import com.b.a.ids.StringRes;
import com.belberio.android.sdk.deezersource.library.DeezerLibrary;
import com.belberio.android.sdk.deezersource.library.DeezerSource;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.renvoza.core.fragments.streaming.AlbumForMeFragment;
import com.renvoza.core.fragments.streaming.ArtistForMeFragment;
import com.renvoza.core.fragments.streaming.FavoritedTrackForMeFragment;
import com.renvoza.core.fragments.streaming.PlaylistForMeFragment;
import com.renvoza.core.fragments.streaming.deezer.DeezerRecommandationFragment;
import com.renvoza.core.fragments.streaming.deezer.HistoryForMeFragment;
import com.renvoza.core.fragments.streaming.deezer.RadioForMeFragment;
import com.renvoza.core.fragments.streaming.deezer.TopChartsFragment;
import com.renvoza.core.fragments.streaming.deezer.TopRadiosFragment;

/**
 * Pager adapter for deezer.
 */
public class DeezerPagerAdapter extends FragmentPagerAdapter {

    /**
     * Page count used while the Deezer source exists but is not connected; with 2, only positions
     * 0 and 1 (top charts and top radios) can be reached.
     */
    private int fallbackCount = 2;
    /**
     * Page count used when connected; it equals the nine cases 0 to 8 in getItem and getPageTitle,
     * so a larger value without matching cases would make those methods throw.
     */
    private int connectedCount = 9;
    /**
     * Application context used for paddings and titles, so the adapter keeps no reference to the
     * context the caller passed in.
     */
    private Context appContext;
    /**
     * Fragments already built, keyed by page position; entries are only ever added, never removed
     * or replaced.
     */
    private SparseArray<Fragment> fragmentCache;

    /**
     * Constructor of DeezerPagerAdapter
     *
     * @param context The context
     * @param fm      Fragment manager.
     */
    public DeezerPagerAdapter(Context context, FragmentManager fm) {
        // FragmentPagerAdapter uses this manager to attach and detach the fragments that getItem
        // returns.
        super(fm);
        appContext = context.getApplicationContext();
        fragmentCache = new SparseArray<>();
    }

    /**
     * Builds a page's fragment on first request and returns the cached one after that. Every page
     * gets 2, the same id getCount() uses to look up the Deezer source, plus the library padding.
     * Positions outside 0 to 8 throw.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                if (fragmentCache.get(0) == null) {
                    fragmentCache.put(0, TopChartsFragment.newInstance(2, appContext.getResources().getDimensionPixelSize(DimenIds.lib_padding_top), appContext.getResources().getDimensionPixelSize(DimenIds.lib_padding_side)));
                }
                return fragmentCache.get(0);
            case 1:
                if (fragmentCache.get(1) == null) {
                    fragmentCache.put(1, TopRadiosFragment.newInstance(2, appContext.getResources().getDimensionPixelSize(DimenIds.lib_padding_top), appContext.getResources().getDimensionPixelSize(DimenIds.lib_padding_side)));
                }
                return fragmentCache.get(1);
            case 2:
                if (fragmentCache.get(2) == null) {
                    // Only the recommendation page is given 0 as its last argument instead of
                    // lib_padding_side; its top padding still comes from resources.
                    fragmentCache.put(2, DeezerRecommandationFragment.newInstance(2, appContext.getResources().getDimensionPixelSize(DimenIds.lib_padding_top), 0));
                }
                return fragmentCache.get(2);
            case 3:
                if (fragmentCache.get(3) == null) {
                    fragmentCache.put(3, FavoritedTrackForMeFragment.newInstance(2, appContext.getResources().getDimensionPixelSize(DimenIds.lib_padding_top), appContext.getResources().getDimensionPixelSize(DimenIds.lib_padding_side)));
                }
                return fragmentCache.get(3);
            case 4:
                if (fragmentCache.get(4) == null) {
                    fragmentCache.put(4, ArtistForMeFragment.newInstance(2, appContext.getResources().getDimensionPixelSize(DimenIds.lib_padding_top), appContext.getResources().getDimensionPixelSize(DimenIds.lib_padding_side)));
                }
                return fragmentCache.get(4);
            case 5:
                if (fragmentCache.get(5) == null) {
                    fragmentCache.put(5, AlbumForMeFragment.newInstance(2, appContext.getResources().getDimensionPixelSize(DimenIds.lib_padding_top), appContext.getResources().getDimensionPixelSize(DimenIds.lib_padding_side)));
                }
                return fragmentCache.get(5);
            case 6:
                if (fragmentCache.get(6) == null) {
                    fragmentCache.put(6, PlaylistForMeFragment.newInstance(2, appContext.getResources().getDimensionPixelSize(DimenIds.lib_padding_top), appContext.getResources().getDimensionPixelSize(DimenIds.lib_padding_side)));
                }
                return fragmentCache.get(6);
            case 7:
                if (fragmentCache.get(7) == null) {
                    fragmentCache.put(7, HistoryForMeFragment.newInstance(2, appContext.getResources().getDimensionPixelSize(DimenIds.lib_padding_top), appContext.getResources().getDimensionPixelSize(DimenIds.lib_padding_side)));
                }
                return fragmentCache.get(7);
            case 8:
                if (fragmentCache.get(8) == null) {
                    fragmentCache.put(8, RadioForMeFragment.newInstance(2, appContext.getResources().getDimensionPixelSize(DimenIds.lib_padding_top), appContext.getResources().getDimensionPixelSize(DimenIds.lib_padding_side)));
                }
                return fragmentCache.get(8);
        }
        // Reached for negative positions and for any position of 9 or more.
        throw new IllegalArgumentException("Unsupported position : " + position);
    }

    /**
     * Looks up source 2 on every call, so the count follows the current connection state, and
     * ViewPager expects notifyDataSetChanged() whenever this value changes. When the source is
     * missing, the method returns zero pages.
     */
    @Override
    public int getCount() {
        DeezerSource deezerSource = (DeezerSource) SourceManager.getInstance().getSource(2);
        if (deezerSource == null) {
            return 0;
        }
        // The auth handler is cast to DeezerLibrary to read its connection flag. For example,
        // connected gives 9 pages and disconnected gives 2.
        return ((DeezerLibrary) deezerSource.getAuthHandler()).isConnected()
                ? connectedCount : fallbackCount;
    }

    /**
     * Titles use the same order as getItem, so tab 2 carries the recommendation title for the
     * fragment built at 2; positions outside 0 to 8 throw, as they do in getItem.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return appContext.getString(StringRes.fragment_top_charts);
            case 1:
                return appContext.getString(StringRes.fragment_top_radios);
            case 2:
                return appContext.getString(StringRes.fragment_recommendation);
            case 3:
                return appContext.getString(StringRes.fragment_favorited);
            case 4:
                return appContext.getString(StringRes.fragment_artists);
            case 5:
                return appContext.getString(StringRes.fragment_albums);
            case 6:
                return appContext.getString(StringRes.fragment_playlists);
            case 7:
                return appContext.getString(StringRes.fragment_history);
            case 8:
                return appContext.getString(StringRes.fragment_radios);
        }
        throw new IllegalArgumentException("Unsupported position : " + position);
    }
}
