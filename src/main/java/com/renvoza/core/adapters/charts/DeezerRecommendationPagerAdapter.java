/*
 * Supplies the five pages of a fragment pager (tracks, albums, playlists, radio, flow) and their
 * tab titles. getItem builds each page fragment the first time its position is requested and
 * stores it in a per-position cache, so later requests for that position return the same instance.
 * Every page fragment gets the same three arguments: the constant 2 and two pixel sizes read from
 * dimension resources. getCount, getItem and getPageTitle must agree on positions 0 to 4; any
 * other position throws IllegalArgumentException.
 */
package com.renvoza.core.adapters.charts;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.b.a.ids.DimenIds;
import com.b.a.ids.StringRes;
import com.renvoza.core.fragments.streaming.deezer.DeezerRecommendationAlbumsFragment;
import com.renvoza.core.fragments.streaming.deezer.DeezerRecommendationFlowFragment;
import com.renvoza.core.fragments.streaming.deezer.DeezerRecommendationPlaylistsFragment;
import com.renvoza.core.fragments.streaming.deezer.DeezerRecommendationRadioFragment;
import com.renvoza.core.fragments.streaming.deezer.DeezerRecommendationTracksFragment;

public class DeezerRecommendationPagerAdapter extends FragmentPagerAdapter {

    /**
     * Used to read dimension and string resources; kept for the whole life of the adapter.
     */
    private Context context;

    /**
     * Fragments already built by this adapter, keyed by page position; a null lookup means that
     * page has not been created yet.
     */
    private SparseArray<Fragment> fragmentCache;

    public DeezerRecommendationPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;

        fragmentCache = new SparseArray<>();
    }

    @Override
    public Fragment getItem(int position) {
        // Every case follows one pattern: build and store the fragment only when its cache slot is
        // empty, then return the stored one. Building lazily means resources are read and a
        // fragment is created only for pages the pager actually asks for.
        switch (position) {
            case 0: {
                if (fragmentCache.get(position) == null) {
                    // The pixel sizes are resolved here, at creation time, so a cached fragment
                    // keeps the values it was built with.
                    fragmentCache.put(position, DeezerRecommendationTracksFragment.newInstance(2,
                            context.getResources().getDimensionPixelSize(DimenIds.activity_soundcloud_user_container_height),
                            context.getResources().getDimensionPixelSize(DimenIds.activity_soundcloud_user_side_padding)));
                }
                return fragmentCache.get(position);
            }

            case 1: {
                if (fragmentCache.get(position) == null) {
                    fragmentCache.put(position, DeezerRecommendationAlbumsFragment.newInstance(2,
                            context.getResources().getDimensionPixelSize(DimenIds.activity_soundcloud_user_container_height),
                            context.getResources().getDimensionPixelSize(DimenIds.activity_soundcloud_user_side_padding)));
                }
                return fragmentCache.get(position);
            }

            case 2: {
                if (fragmentCache.get(position) == null) {
                    fragmentCache.put(position, DeezerRecommendationPlaylistsFragment.newInstance(2,
                            context.getResources().getDimensionPixelSize(DimenIds.activity_soundcloud_user_container_height),
                            context.getResources().getDimensionPixelSize(DimenIds.activity_soundcloud_user_side_padding)));
                }
                return fragmentCache.get(position);
            }

            case 3: {
                if (fragmentCache.get(position) == null) {
                    fragmentCache.put(position, DeezerRecommendationRadioFragment.newInstance(2,
                            context.getResources().getDimensionPixelSize(DimenIds.activity_soundcloud_user_container_height),
                            context.getResources().getDimensionPixelSize(DimenIds.activity_soundcloud_user_side_padding)));
                }
                return fragmentCache.get(position);
            }

            case 4: {
                if (fragmentCache.get(position) == null) {
                    fragmentCache.put(position, DeezerRecommendationFlowFragment.newInstance(2,
                            context.getResources().getDimensionPixelSize(DimenIds.activity_soundcloud_user_container_height),
                            context.getResources().getDimensionPixelSize(DimenIds.activity_soundcloud_user_side_padding)));
                }
                return fragmentCache.get(position);
            }

            // Positions beyond 4 lie outside getCount and are rejected instead of handing null to
            // the pager.
            default: {
                throw new IllegalArgumentException("Unsupported position : " + position);
            }
        }
    }

    @Override
    public int getCount() {
        // Must equal the number of positions handled in getItem and getPageTitle; raising it
        // without adding cases sends the pager into the IllegalArgumentException branches.
        return 5;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are looked up from string resources on every call rather than cached, in the same
        // position order as getItem.
        switch (position) {
            case 0: {
                return context.getString(StringRes.tracks);
            }

            case 1: {
                return context.getString(StringRes.albums);
            }

            case 2: {
                return context.getString(StringRes.playlist);
            }

            case 3: {
                return context.getString(StringRes.radio);
            }

            case 4: {
                return context.getString(StringRes.flow);
            }

            default: {
                throw new IllegalArgumentException("Unsupported position : " + position);
            }
        }
    }
}
