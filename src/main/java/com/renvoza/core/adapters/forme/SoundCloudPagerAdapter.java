/*
 * Supplies a ViewPager with up to eight SoundCloud pages, building each fragment on first request
 * and caching it by position. The page count comes from the media source registered under id 3. It
 * is zero when that source is absent, eight when its connection manager reports a connection, and
 * two otherwise, leaving only trending tracks and genres for users who are not signed in. getItem
 * and getPageTitle share one position order, so tabs and pages line up.
 */
package com.renvoza.core.adapters.forme;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

import com.b.a.ids.DimenIds;
import com.b.a.ids.StringRes;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.belberio.android.sdk.soundcloudsource.library.ConnectionManager;
import com.belberio.android.sdk.soundcloudsource.library.SoundcloudLibrary;
import com.renvoza.core.fragments.streaming.FavoritedTrackForMeFragment;
import com.renvoza.core.fragments.streaming.PlaylistForMeFragment;
import com.renvoza.core.fragments.streaming.TracksForMeFragment;
import com.renvoza.core.fragments.streaming.soundcloud.CategoriesGenreFragment;
import com.renvoza.core.fragments.streaming.soundcloud.FollowerUserForMeFragment;
import com.renvoza.core.fragments.streaming.soundcloud.FollowingUserForMeFragment;
import com.renvoza.core.fragments.streaming.soundcloud.TrackActivitiesFragment;
import com.renvoza.core.fragments.streaming.soundcloud.TrendingTracksFragment;

/**
 * Pager adapter for soundcloud.
 */
public class SoundCloudPagerAdapter extends FragmentPagerAdapter {

    /**
     * Pages shown while the source exists but is disconnected; 2 exposes positions 0 and 1 only.
     */
    private int fallbackCount = 2;
    /**
     * Pages shown when connected; this matches the eight cases 0 to 7 in getItem and getPageTitle.
     */
    private int connectedCount = 8;
    /**
     * Application context used for paddings and titles, so no caller-supplied activity is held.
     */
    private Context appContext;
    /**
     * Built fragments keyed by position; entries stay for the adapter's lifetime.
     */
    private SparseArray<Fragment> fragmentCache;

    /**
     * Constructor of SoundCloudPagerAdapter
     *
     * @param context The context
     * @param fm      Fragment manager.
     */
    public SoundCloudPagerAdapter(Context context, FragmentManager fm) {
        // The fragment manager lets FragmentPagerAdapter attach and detach the returned pages.
        super(fm);
        appContext = context.getApplicationContext();
        fragmentCache = new SparseArray<>();
    }

    /**
     * Every page is created with 3, the id getCount() uses to look up the SoundCloud source, plus the
     * library padding. Unknown positions throw. A cached fragment is returned as is even if the
     * connection state changes later, since nothing here clears the cache.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                if (fragmentCache.get(0) == null) {
                    fragmentCache.put(0, TrendingTracksFragment.newInstance(3, appContext.getResources().getDimensionPixelSize(DimenIds.lib_padding_top), appContext.getResources().getDimensionPixelSize(DimenIds.lib_padding_side)));
                }
                return fragmentCache.get(0);
            case 1:
                if (fragmentCache.get(1) == null) {
                    fragmentCache.put(1, CategoriesGenreFragment.newInstance(3, appContext.getResources().getDimensionPixelSize(DimenIds.lib_padding_top), appContext.getResources().getDimensionPixelSize(DimenIds.lib_padding_side)));
                }
                return fragmentCache.get(1);
            case 2:
                if (fragmentCache.get(2) == null) {
                    // Positions 2 and up are user-specific pages, reachable only when getCount
                    // returns the connected count.
                    fragmentCache.put(2, TracksForMeFragment.newInstance(3, appContext.getResources().getDimensionPixelSize(DimenIds.lib_padding_top), appContext.getResources().getDimensionPixelSize(DimenIds.lib_padding_side)));
                }
                return fragmentCache.get(2);
            case 3:
                if (fragmentCache.get(3) == null) {
                    fragmentCache.put(3, PlaylistForMeFragment.newInstance(3, appContext.getResources().getDimensionPixelSize(DimenIds.lib_padding_top), appContext.getResources().getDimensionPixelSize(DimenIds.lib_padding_side)));
                }
                return fragmentCache.get(3);
            case 4:
                if (fragmentCache.get(4) == null) {
                    fragmentCache.put(4, FavoritedTrackForMeFragment.newInstance(3, appContext.getResources().getDimensionPixelSize(DimenIds.lib_padding_top), appContext.getResources().getDimensionPixelSize(DimenIds.lib_padding_side)));
                }
                return fragmentCache.get(4);
            case 5:
                if (fragmentCache.get(5) == null) {
                    fragmentCache.put(5, FollowingUserForMeFragment.newInstance(3, appContext.getResources().getDimensionPixelSize(DimenIds.lib_padding_top), appContext.getResources().getDimensionPixelSize(DimenIds.lib_padding_side)));
                }
                return fragmentCache.get(5);
            case 6:
                if (fragmentCache.get(6) == null) {
                    fragmentCache.put(6, FollowerUserForMeFragment.newInstance(3, appContext.getResources().getDimensionPixelSize(DimenIds.lib_padding_top), appContext.getResources().getDimensionPixelSize(DimenIds.lib_padding_side)));
                }
                return fragmentCache.get(6);
            case 7:
                if (fragmentCache.get(7) == null) {
                    fragmentCache.put(7, TrackActivitiesFragment.newInstance(3, appContext.getResources().getDimensionPixelSize(DimenIds.lib_padding_top), appContext.getResources().getDimensionPixelSize(DimenIds.lib_padding_side)));
                }
                return fragmentCache.get(7);
        }
        // Reached for negative positions and for any position of 8 or more.
        throw new IllegalArgumentException("Unsupported position : " + position);
    }

    @Override
    public int getCount() {
        // The source is fetched and cast to SoundcloudLibrary on every call; a missing source
        // yields 0 pages.
        SoundcloudLibrary soundcloudLibrary = (SoundcloudLibrary) SourceManager.getInstance().getSource(3);
        if (soundcloudLibrary == null) {
            return 0;
        }

        // The auth handler is cast to ConnectionManager. For example, connected gives 8 pages and
        // disconnected gives 2. ViewPager expects notifyDataSetChanged() after this result
        // changes.
        return ((ConnectionManager) soundcloudLibrary.getAuthHandler()).isConnected()
                ? connectedCount : fallbackCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Mirrors getItem's order, so position 0 gets the trending title for the
        // TrendingTracksFragment built there, and unknown positions throw.
        switch (position) {
            case 0:
                return appContext.getString(StringRes.fragment_trending_genre);
            case 1:
                return appContext.getString(StringRes.fragment_genre);
            case 2:
                return appContext.getString(StringRes.fragment_tracks);
            case 3:
                return appContext.getString(StringRes.fragment_playlists);
            case 4:
                return appContext.getString(StringRes.fragment_favorited);
            case 5:
                return appContext.getString(StringRes.fragment_followings);
            case 6:
                return appContext.getString(StringRes.fragment_followers);
            case 7:
                return appContext.getString(StringRes.fragment_activities);
        }
        throw new IllegalArgumentException("Unsupported position : " + position);
    }
}
