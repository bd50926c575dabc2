/*
 * Provides three pages (tracks, playlists, favorited) for one user's content in a fragment pager,
 * with matching tab titles. Each page fragment is created the first time its position is
 * requested, with the constant 3, the constructor's user id and two pixel sizes from dimension
 * resources. After that it is returned from a per-position cache. getCount reads a static field,
 * and any position without a case throws IllegalArgumentException.
 */
package com.renvoza.core.adapters.charts;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.b.a.ids.DimenIds;
import com.b.a.ids.StringRes;
import com.renvoza.core.fragments.streaming.FavoritedTracksForUserFragment;
import com.renvoza.core.fragments.streaming.PlaylistsForUserFragment;
import com.renvoza.core.fragments.streaming.TracksForUserFragment;

public class UserTracksPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    /**
     * Given to every page fragment when it is created.
     */
    private String userId;

    /**
     * Built fragments keyed by position; a lookup returns null until that page has been created.
     */
    private SparseArray<Fragment> fragmentCache;

    /**
     * Static and not final, so one value is shared by every instance of this adapter. It must not
     * exceed the three positions handled in getItem and getPageTitle.
     */
    private static int pageCount = 3;

    public UserTracksPagerAdapter(Context context, FragmentManager fragmentManager, String userId) {
        super(fragmentManager);
        this.context = context;
        this.userId = userId;
        fragmentCache = new SparseArray<Fragment>();
    }

    @Override
    public Fragment getItem(int position) {
        // Create-once pattern per position: build only when the cache slot is empty, then always
        // return the stored instance.
        switch (position) {
            case 0: {
                if (fragmentCache.get(position) == null) {
                    // The dimension values are resolved when the fragment is built, and a cached
                    // fragment keeps them.
                    fragmentCache.put(position, TracksForUserFragment.newInstance(3, userId,
                                    context.getResources().getDimensionPixelSize(DimenIds.activity_soundcloud_user_container_height),
                                    context.getResources().getDimensionPixelSize(DimenIds.activity_soundcloud_user_side_padding)
                            )
                    );
                }
                return fragmentCache.get(position);
            }

            case 1: {
                if (fragmentCache.get(position) == null) {
                    fragmentCache.put(position, PlaylistsForUserFragment.newInstance(3, userId,
                                    context.getResources().getDimensionPixelSize(DimenIds.activity_soundcloud_user_container_height),
                                    context.getResources().getDimensionPixelSize(DimenIds.activity_soundcloud_user_side_padding)
                            )
                    );
                }
                return fragmentCache.get(position);
            }

            case 2: {
                if (fragmentCache.get(position) == null) {
                    fragmentCache.put(position, FavoritedTracksForUserFragment.newInstance(3, userId,
                                    context.getResources().getDimensionPixelSize(DimenIds.activity_soundcloud_user_container_height),
                                    context.getResources().getDimensionPixelSize(DimenIds.activity_soundcloud_user_side_padding)
                            )
                    );
                }
                return fragmentCache.get(position);
            }

            // Rejects positions outside 0 to 2, keeping getItem consistent with getCount.
            default: {
                throw new IllegalArgumentException("Unsupported position : " + position);
            }
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Title order follows getItem: tracks, playlists, favorited.
        switch (position) {
            case 0: {
                return context.getString(StringRes.tracks);
            }

            case 1: {
                return context.getString(StringRes.playlist);
            }

            case 2: {
                return context.getString(StringRes.favorited);
            }

            default: {
                throw new IllegalArgumentException("Unsupported position : " + position);
            }
        }
    }
}
