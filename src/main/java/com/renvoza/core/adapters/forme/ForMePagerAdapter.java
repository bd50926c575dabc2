/*
 * Provides up to four pages for a fragment pager, with tab titles. getCount switches between
 * fallbackCount and fullCount depending on whether source 9 reports a connected account. Each page
 * fragment is built lazily with 9 and with top and side padding from dimension resources, then
 * cached by position so later requests return the same instance. getItem and getPageTitle handle
 * positions 0 to 3 and throw IllegalArgumentException for any other position.
 */
package com.renvoza.core.adapters.forme;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.b.a.ids.DimenIds;
import com.b.a.ids.StringRes;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.renvoza.core.fragments.streaming.FavoritedTrackForMeFragment;
import com.renvoza.core.fragments.streaming.PlaylistForMeFragment;
import com.renvoza.core.fragments.streaming.TracksForMeFragment;
import com.renvoza.core.fragments.streaming.vimeo.VimeoTopPlaylistFragment;
import com.sdk.android.djit.source.provider.AbstractDataProvider;

public class ForMePagerAdapter extends FragmentPagerAdapter {

    /**
     * Used for dimension and string resources; held for the adapter's lifetime.
     */
    private Context context;

    /**
     * Page count while not connected; with the value 1, the pager can only request position 0.
     */
    private int fallbackCount = 1;
    /**
     * Page count once connected; must match the four positions handled in getItem and
     * getPageTitle.
     */
    private int fullCount = 4;

    /**
     * Position-keyed cache of built fragments. Entries stay for the adapter's lifetime, including
     * pages built while the account was connected.
     */
    private SparseArray<Fragment> fragmentCache;

    public ForMePagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;

        fragmentCache = new SparseArray<>();
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 exists under both counts, so it is the only page that can be created before
        // the account is connected.
        switch (position) {
            case 0: {
                if (fragmentCache.get(position) == null) {
                    // Every page receives the same three arguments: 9 and the top and side library
                    // paddings in pixels, resolved when the fragment is created.
                    fragmentCache.put(position, VimeoTopPlaylistFragment.newInstance(9, context.getResources().getDimensionPixelSize
                                    (DimenIds.lib_padding_top), context.getResources().getDimensionPixelSize(DimenIds.lib_padding_side)
                            )
                    );
                }
                return fragmentCache.get(position);
            }

            case 1: {
                if (fragmentCache.get(position) == null) {
                    fragmentCache.put(position, TracksForMeFragment.newInstance(9, context.getResources().getDimensionPixelSize
                                    (DimenIds.lib_padding_top), context.getResources().getDimensionPixelSize(DimenIds.lib_padding_side)
                            )
                    );
                }
                return fragmentCache.get(position);
            }

            case 2: {
                if (fragmentCache.get(position) == null) {
                    fragmentCache.put(position, FavoritedTrackForMeFragment.newInstance(9, context.getResources().getDimensionPixelSize
                                    (DimenIds.lib_padding_top), context.getResources().getDimensionPixelSize(DimenIds.lib_padding_side)
                            )
                    );
                }
                return fragmentCache.get(position);
            }

            case 3: {
                if (fragmentCache.get(position) == null) {
                    fragmentCache.put(position, PlaylistForMeFragment.newInstance(9, context.getResources().getDimensionPixelSize
                                    (DimenIds.lib_padding_top), context.getResources().getDimensionPixelSize(DimenIds.lib_padding_side)
                            )
                    );
                }
                return fragmentCache.get(position);
            }

            // Positions past 3 are rejected; positions 1 to 3 are reached only while getCount
            // returns fullCount.
            default: {
                throw new IllegalArgumentException("Unsupported position : " + position);
            }
        }

    }

    // Only the top page is shown unless the account of source 9 is connected.
    @Override
    public int getCount() {
        // The count is recomputed on every call, so it follows the connection state at the moment
        // of the call. This cast fails with ClassCastException if source 9 is not a
        // AbstractDataProvider.
        return ((AbstractDataProvider) SourceManager.getInstance().getSource(9)).getAuthHandler().isConnected() ? fullCount : fallbackCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow getItem's order, so position 0 keeps the same title under either page
        // count.
        switch (position) {
            case 0: {
                return context.getString(StringRes.vimeo_fragment_top_title);
            }

            case 1: {
                return context.getString(StringRes.fragment_tracks);
            }

            case 2: {
                return context.getString(StringRes.fragment_favorited);
            }

            case 3: {
                return context.getString(StringRes.fragment_playlists);
            }

            default: {
                throw new IllegalArgumentException("Unsupported position : " + position);
            }
        }
    }
}
