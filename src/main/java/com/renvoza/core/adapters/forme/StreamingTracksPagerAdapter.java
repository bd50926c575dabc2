/*
 * Supplies a ViewPager with three fixed pages (tracks, albums and artists), creating each on first
 * request with 7 as its first argument plus the library paddings, and caching it by position.
 * Titles come from string resources in the same order.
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
public class StreamingTracksPagerAdapter extends FragmentPagerAdapter {

    /**
     * Constant page count of 3, equal to the cases in getItem and getPageTitle.
     */
    private int tabCount = 3;
    /**
     * Fragments built so far, keyed by position and never cleared.
     */
    private SparseArray<Fragment> fragmentCache = new SparseArray<>();
    /**
     * Stored as passed, not as the application context; used to read paddings and titles.
     */
    private Context context;

    /**
     * Constructor of StreamingTracksPagerAdapter
     *
     * @param fm FragmentManager
     */
    public StreamingTracksPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Every page receives 7 as its first argument; a repeated position returns the same cached
        // instance, and anything outside 0 to 2 throws.
        switch (position) {
            case 0:
                if (fragmentCache.get(0) == null) {
                    fragmentCache.put(0, TracksForMeFragment.newInstance(7, context.getResources().getDimensionPixelSize(DimenIds.lib_padding_top), context.getResources().getDimensionPixelSize(DimenIds.lib_padding_side)));
                }
                return fragmentCache.get(0);
            case 1:
                if (fragmentCache.get(1) == null) {
                    fragmentCache.put(1, AlbumForMeFragment.newInstance(7, context.getResources().getDimensionPixelSize(DimenIds.lib_padding_top), context.getResources().getDimensionPixelSize(DimenIds.lib_padding_side)));
                }
                return fragmentCache.get(1);
            case 2:
                if (fragmentCache.get(2) == null) {
                    fragmentCache.put(2, ArtistForMeFragment.newInstance(7, context.getResources().getDimensionPixelSize(DimenIds.lib_padding_top), context.getResources().getDimensionPixelSize(DimenIds.lib_padding_side)));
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
        // Ordered like getItem, so tab titles line up with the fragments built at each position.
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
