package com.renvoza.core.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.b.a.ids.LayoutIds;
import com.b.a.ids.ViewIds;
import com.renvoza.core.fragments.commons.AlbumListFragment;
import com.renvoza.core.fragments.commons.ArtistListFragment;
import com.renvoza.core.fragments.commons.PlaylistListFragment;
import com.renvoza.core.fragments.commons.TrackListFragment;
import com.renvoza.core.util.MusicSourceHelper;

/**
 * "See all" of a search: every result of one source for one kind of item. The kind is the last
 * digit of the items' data type (0 tracks, 1 artists, 2 albums, 3 playlists), as the sources number
 * their types.
 */
public class SearchDetailActivity extends AppCompatActivity {

    private static final String EXTRA_QUERY = "SearchDetailActivity.Extras.EXTRA_QUERY";
    private static final String EXTRA_SOURCE_ID = "SearchDetailActivity.Extras.EXTRA_SOURCE_ID";
    private static final String EXTRA_DATA_TYPE = "SearchDetailActivity.Extras.EXTRA_DATA_TYPE";

    public static void start(Context context, String query, int sourceId, int dataType) {
        Intent intent = new Intent(context, SearchDetailActivity.class);
        intent.putExtra(EXTRA_QUERY, query);
        intent.putExtra(EXTRA_SOURCE_ID, sourceId);
        intent.putExtra(EXTRA_DATA_TYPE, dataType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_search_detail);
        setSupportActionBar((Toolbar) findViewById(ViewIds.activity_search_detail_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String query = getIntent().getStringExtra(EXTRA_QUERY);
        int sourceId = getIntent().getIntExtra(EXTRA_SOURCE_ID, 0);
        getSupportActionBar().setTitle(MusicSourceHelper.getSourceName(this, sourceId) + " : " + query);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(ViewIds.activity_search_detail_fragment_container,
                            createFragment(getIntent().getIntExtra(EXTRA_DATA_TYPE, 0) % 10, sourceId, query))
                    .commit();
        }
    }

    static Fragment createFragment(int kind, int sourceId, String query) {
        switch (kind) {
            case 1:
                return ArtistListFragment.newInstance(sourceId, query, 0, 0);
            case 2:
                return AlbumListFragment.newInstance(sourceId, query, 0, 0);
            case 3:
                return PlaylistListFragment.newInstance(sourceId, query, 0, 0);
            default:
                return TrackListFragment.newInstance(sourceId, query, 0, 0);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
