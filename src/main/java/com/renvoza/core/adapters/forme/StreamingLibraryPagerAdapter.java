/*
 * Supplies a ViewPager with a fixed set of three pages (tracks, albums and artists), each created
 * on first request with 8 as its first argument plus the library paddings, then cached by
 * position. Titles come from string resources in the same order.
 */
package com.renvoza.core.adapters.forme;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

import com.b.a.ids.DimenIds;
import com.b.a.ids.StringRes;
import com.renvoza.core.fragments.streaming.AlbumForMeFragment;
import com.renvoza.core.fragments.streaming.ArtistForMeFragment;
import com.renvoza.core.fragments.streaming.TracksForMeFragment;

/**
 * Pager adapter showing tracks, albums and artists.
 */
public class StreamingLibraryPagerAdapter extends FragmentPagerAdapter {

    /**
     * Fixed page count; it matches the three cases handled in getItem and getPageTitle.
     */
    private int tabCount = 3;
    /**
     * Holds each page fragment once built; no code here removes entries.
     */
    private SparseArray<Fragment> fragmentCache = new SparseArray<>();
    /**
     * Kept exactly as passed rather than converted to the application context, and used for
     * paddings and titles.
     */
    private Context context;

    /**
     * Constructor of StreamingLibraryPagerAdapter
     *
     * @param context context app
     * @param fm FragmentManager
     */
    public StreamingLibraryPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page gets 8 as its first argument and the shared top and side paddings; a later
        // call for the same position returns the cached fragment, and positions outside 0 to 2
        // throw.
        switch (position) {
            case 0:
                if (fragmentCache.get(0) == null) {
                    fragmentCache.put(0, TracksForMeFragment.newInstance(8, context.getResources().getDimensionPixelSize(DimenIds.lib_padding_top), context.getResources().getDimensionPixelSize(DimenIds.lib_padding_side)));
                }
                return fragmentCache.get(0);
            case 1:
                if (fragmentCache.get(1) == null) {
                    fragmentCache.put(1, AlbumForMeFragment.newInstance(8, context.getResources().getDimensionPixelSize(DimenIds.lib_padding_top), context.getResources().getDimensionPixelSize(DimenIds.lib_padding_side)));
                }
                return fragmentCache.get(1);
            case 2:
                if (fragmentCache.get(2) == null) {
                    fragmentCache.put(2, ArtistForMeFragment.newInstance(8, context.getResources().getDimensionPixelSize(DimenIds.lib_padding_top), context.getResources().getDimensionPixelSize(DimenIds.lib_padding_side)));
                }
                return fragmentCache.get(2);
        }
        throw new IllegalArgumentException("Unsupported position : " + position);
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Same order as getItem, so each title names the page built at that position.
        switch (position) {
            case 0:
                return context.getString(StringRes.fragment_tracks);
            case 1:
                return context.getString(StringRes.fragment_albums);
            case 2:
                return context.getString(StringRes.fragment_artists);
        }
        throw new IllegalArgumentException("Unsupported position : " + position);
    }
}
