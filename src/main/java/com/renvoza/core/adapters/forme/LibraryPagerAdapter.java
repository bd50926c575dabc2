/*
 * Supplies a ViewPager with local library pages for tracks, artists, albums and playlists,
 * creating each list fragment on first request and keeping it in a position-keyed SparseArray.
 * Every page receives the pageType given to the constructor, a null second argument and the
 * library paddings. In limited mode getCount drops to 1, so only the tracks page is offered.
 */
package com.renvoza.core.adapters.forme;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

import com.b.a.ids.DimenIds;
import com.b.a.ids.StringRes;
import com.renvoza.core.AppConfig;
import com.renvoza.core.fragments.commons.AlbumListFragment;
import com.renvoza.core.fragments.commons.ArtistListFragment;
import com.renvoza.core.fragments.commons.PlaylistListFragment;
import com.renvoza.core.fragments.commons.TrackListFragment;

/**
 * Pager adapter for the local library.
 */
public class LibraryPagerAdapter extends FragmentPagerAdapter {

    /**
     * Application context, visible to subclasses, used for paddings and tab titles.
     */
    protected final Context context;
    /**
     * Passed unchanged as the first argument to every page fragment.
     */
    protected final int pageType;
    /**
     * Created with room for the four pages; each fragment stays here once built.
     */
    private SparseArray<Fragment> fragmentCache;

    /**
     * Constructor of LibraryPagerAdapter
     *
     * @param context  The context
     * @param fm       Fragment manager
     * @param pageType Type passed to each page fragment.
     */
    public LibraryPagerAdapter(Context context, int pageType, FragmentManager fm) {
        super(fm);
        this.context = context.getApplicationContext();
        this.pageType = pageType;
        fragmentCache = new SparseArray<>(4);
    }

    /**
     * Positions 0 to 3 map to tracks, artists, albums and playlists, and a repeated request for
     * the same position returns the cached fragment. Any other position throws.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                if (fragmentCache.get(0) == null) {
                    fragmentCache.put(0, TrackListFragment.newInstance(pageType, null, context.getResources().getDimensionPixelSize(DimenIds.lib_padding_top), context.getResources().getDimensionPixelSize(DimenIds.lib_padding_side)));
                }
                return fragmentCache.get(0);
            case 1:
                if (fragmentCache.get(1) == null) {
                    fragmentCache.put(1, ArtistListFragment.newInstance(pageType, null, context.getResources().getDimensionPixelSize(DimenIds.lib_padding_top), context.getResources().getDimensionPixelSize(DimenIds.lib_padding_side)));
                }
                return fragmentCache.get(1);
            case 2:
                if (fragmentCache.get(2) == null) {
                    fragmentCache.put(2, AlbumListFragment.newInstance(pageType, null, context.getResources().getDimensionPixelSize(DimenIds.lib_padding_top), context.getResources().getDimensionPixelSize(DimenIds.lib_padding_side)));
                }
                return fragmentCache.get(2);
            case 3:
                if (fragmentCache.get(3) == null) {
                    fragmentCache.put(3, PlaylistListFragment.newInstance(pageType, null, context.getResources().getDimensionPixelSize(DimenIds.lib_padding_top), context.getResources().getDimensionPixelSize(DimenIds.lib_padding_side)));
                }
                return fragmentCache.get(3);
        }
        throw new IllegalArgumentException("Unsupported position : " + position);
    }

    @Override
    public int getCount() {
        // Read on every call. For example, limited mode gives 1, so only position 0 (tracks) is
        // shown; otherwise all 4 pages appear. ViewPager expects notifyDataSetChanged() if this
        // value changes while the adapter is attached.
        return AppConfig.getLimited() ? 1 : 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Follows getItem's order, so each tab names the list built at its position.
        switch (position) {
            case 0:
                return context.getString(StringRes.tracks);
            case 1:
                return context.getString(StringRes.artists);
            case 2:
                return context.getString(StringRes.albums);
            case 3:
                return context.getString(StringRes.playlist);
        }
        throw new IllegalArgumentException("Unsupported position : " + position);
    }
}
