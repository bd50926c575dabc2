/*
 * Pages the search results into four fixed tabs, in the order tracks, artists, albums, playlists.
 * Each page's view comes from the matching results presenter on the activity. The view is added to
 * the container when the page is created and removed when it is destroyed, and the view itself
 * serves as the page key. Positions outside 0 to 3 throw.
 */
package com.renvoza.core.activities;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.b.a.ids.StringRes;

/**
 * The paged adapter for the tracks/artists/albums results views.
 */
class SearchPagerAdapter extends PagerAdapter {
    final SearchActivity activity;

    SearchPagerAdapter(SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Must match the cases in instantiateItem and getPageTitle; a count above 4 without new cases
     * makes both throw.
     */
    @Override
    public int getCount() {
        // tracks + artists + albums + playlists
        return 4;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v;
        switch (position) {
            case 0: // tracks
                v = activity.trackResults.getView();
                break;
            case 1: // artists
                v = activity.artistResults.getView();
                break;
            case 2: // albums
                v = activity.albumResults.getView();
                break;
            case 3: // playlists
                v = activity.playlistResults.getView();
                break;
            default:
                throw new IllegalArgumentException("Unsupported position. Found : " + position);
        }
        // The view is returned as the page key, and isViewFromObject matches it by identity.
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object == view;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        switch (position) {
            case 0:
                title = activity.getString(StringRes.tracks);
                break;
            case 1:
                title = activity.getString(StringRes.artists);
                break;
            case 2:
                title = activity.getString(StringRes.albums);
                break;
            // The playlists tab uses the singular playlist string.
            case 3:
                title = activity.getString(StringRes.playlist);
                break;
            default:
                throw new IllegalArgumentException("Unsupported position : " + position);
        }
        return title;
    }
}
