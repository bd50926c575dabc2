/*
 * Provides the four pages of a fragment pager (tracks, artists, albums, playlists) for one user,
 * with tab titles. Each page fragment is created on the first getItem call for its position, with
 * the constant 2, the user id given to the constructor, and top and side padding read from
 * dimension resources. It is then cached, so the same instance is returned afterwards. Positions
 * outside 0 to 3 throw IllegalArgumentException in both getItem and getPageTitle.
 */
package com.renvoza.core.adapters.charts;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.b.a.ids.DimenIds;
import com.b.a.ids.StringRes;
import com.renvoza.core.fragments.streaming.deezer.TopAlbumsFragment;
import com.renvoza.core.fragments.streaming.deezer.TopArtistsFragment;
import com.renvoza.core.fragments.streaming.deezer.TopPlaylistsFragment;
import com.renvoza.core.fragments.streaming.deezer.TopTracksFragment;

public class DeezerTopPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    /**
     * Passed unchanged to every page fragment; fixed for the lifetime of the adapter.
     */
    private String userId;
    private String sessionId;

    /**
     * Position-to-fragment cache; a null lookup means that page has not been built yet.
     */
    private SparseArray<Fragment> fragmentCache;

    public DeezerTopPagerAdapter(Context context, FragmentManager fragmentManager, String userId, String sessionId) {
        super(fragmentManager);
        this.context = context;
        this.userId = userId;
        this.sessionId = sessionId;

        fragmentCache = new SparseArray<>();
    }

    @Override
    public Fragment getItem(int position) {
        // Same lazy pattern in every case: build only when the cache slot is empty, then return
        // the cached fragment, so within this adapter one position never maps to two instances.
        switch (position) {
            case 0: {
                if (fragmentCache.get(position) == null) {
                    // The third argument is the top-padding dimension, and the side padding
                    // follows; both are resolved once, when the fragment is built.
                    fragmentCache.put(position, TopTracksFragment.newInstance(2, userId,
                            context.getResources().getDimensionPixelSize(DimenIds.activity_soundcloud_user_top_padding),
                            context.getResources().getDimensionPixelSize(DimenIds.activity_soundcloud_user_side_padding))
                    );
                }
                return fragmentCache.get(position);
            }

            case 1: {
                if (fragmentCache.get(position) == null) {
                    fragmentCache.put(position, TopArtistsFragment.newInstance(2, userId,
                            context.getResources().getDimensionPixelSize(DimenIds.activity_soundcloud_user_top_padding),
                            context.getResources().getDimensionPixelSize(DimenIds.activity_soundcloud_user_side_padding))
                    );
                }
                return fragmentCache.get(position);
            }

            case 2: {
                if (fragmentCache.get(position) == null) {
                    fragmentCache.put(position, TopAlbumsFragment.newInstance(2, userId,
                            context.getResources().getDimensionPixelSize(DimenIds.activity_soundcloud_user_top_padding),
                            context.getResources().getDimensionPixelSize(DimenIds.activity_soundcloud_user_side_padding))
                    );
                }
                return fragmentCache.get(position);
            }

            case 3: {
                if (fragmentCache.get(position) == null) {
                    fragmentCache.put(position, TopPlaylistsFragment.newInstance(2, userId,
                            context.getResources().getDimensionPixelSize(DimenIds.activity_soundcloud_user_top_padding),
                            context.getResources().getDimensionPixelSize(DimenIds.activity_soundcloud_user_side_padding))
                    );
                }
                return fragmentCache.get(position);
            }

            // Any position without a case is rejected, which keeps getItem in step with getCount.
            default: {
                throw new IllegalArgumentException("Unsupported position : " + position);
            }
        }
    }

    @Override
    public int getCount() {
        // Must equal the number of positions handled in getItem and getPageTitle.
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Title order matches getItem: tracks, artists, albums, playlists.
        switch (position) {
            case 0: {
                return context.getString(StringRes.tracks);
            }

            case 1: {
                return context.getString(StringRes.artists);
            }

            case 2: {
                return context.getString(StringRes.albums);
            }

            case 3: {
                return context.getString(StringRes.playlist);
            }

            default: {
                throw new IllegalArgumentException("Unsupported position : " + position);
            }
        }
    }
}
