package com.renvoza.core.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.astuetz.PagerSlidingTabStrip;
import com.b.a.ids.LayoutIds;
import com.b.a.ids.MenuIds;
import com.b.a.ids.ViewIds;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.renvoza.core.AppConfig;
import com.renvoza.core.search.ResultPresenter;
import com.renvoza.core.search.adapter.AlbumResultPresenter;
import com.renvoza.core.search.adapter.ArtistResultPresenter;
import com.renvoza.core.search.adapter.PlaylistResultPresenter;
import com.renvoza.core.search.adapter.TrackResultPresenter;
import com.sdk.android.djit.datamodels.Album;
import com.sdk.android.djit.datamodels.Artist;
import com.sdk.android.djit.datamodels.Playlist;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.source.MusicSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Search across the sources, in the order set in the search settings: four pages (tracks, artists,
 * albums, playlists), each grouping the results by source. Its menu opens the search settings.
 */
public class SearchActivity extends AppCompatActivity {

    EditText searchEditText;
    ResultPresenter<Track> trackResults;
    ResultPresenter<Artist> artistResults;
    ResultPresenter<Album> albumResults;
    ResultPresenter<Playlist> playlistResults;

    private final List<SearchSourceCallback> callbacks = new ArrayList<>();
    private SearchReorderReceiver reorderReceiver;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_search);
        setSupportActionBar((Toolbar) findViewById(ViewIds.activity_search_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        trackResults = new TrackResultPresenter(this);
        artistResults = new ArtistResultPresenter(this);
        albumResults = new AlbumResultPresenter(this);
        playlistResults = new PlaylistResultPresenter(this);

        ViewPager viewPager = (ViewPager) findViewById(ViewIds.activity_search_view_pager);
        viewPager.setAdapter(new SearchPagerAdapter(this));
        ((PagerSlidingTabStrip) findViewById(ViewIds.activity_search_pager_sliding_tab_strip)).setViewPager(viewPager);

        searchEditText = (EditText) findViewById(ViewIds.activity_search_toolbar_edit_text_search);
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        findViewById(ViewIds.activity_search_toolbar_btn_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
            }
        });

        for (Integer sourceId : AppConfig.loadSourceIds(this)) {
            MusicSource source = SourceManager.getInstance().getSource(sourceId);
            if (source != null) {
                SearchSourceCallback callback = new SearchSourceCallback(this, source);
                callback.register();
                callbacks.add(callback);
            }
        }
        reorderReceiver = new SearchReorderReceiver(this, this);
        reorderReceiver.register();
    }

    @Override
    protected void onDestroy() {
        for (SearchSourceCallback callback : callbacks) {
            callback.unregister();
        }
        reorderReceiver.unregister();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.menu_library_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.action_settings) {
            startActivity(new Intent(this, SearchSettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /** Asks every source for the first page of each kind of result; each page shows as it comes. */
    public void search(String query) {
        findViewById(ViewIds.activity_search_search_description).setVisibility(View.GONE);
        trackResults.clear();
        artistResults.clear();
        albumResults.clear();
        playlistResults.clear();
        for (SearchSourceCallback callback : callbacks) {
            MusicSource source = callback.getSource();
            // A source answers only the kinds it can search (SoundCloud and Vimeo have no albums or
            // artists); it throws UnsupportedOperationException for the others.
            try {
                trackResults.addResults(source.getId(), source.searchTracks(query, 0));
            } catch (UnsupportedOperationException e) {
                Log.d("SearchActivity", "no track search in source " + source.getId());
            }
            try {
                artistResults.addResults(source.getId(), source.searchArtists(query, 0));
            } catch (UnsupportedOperationException e) {
                Log.d("SearchActivity", "no artist search in source " + source.getId());
            }
            try {
                albumResults.addResults(source.getId(), source.searchAlbums(query, 0));
            } catch (UnsupportedOperationException e) {
                Log.d("SearchActivity", "no album search in source " + source.getId());
            }
            try {
                playlistResults.addResults(source.getId(), source.searchPlaylists(query, 0));
            } catch (UnsupportedOperationException e) {
                Log.d("SearchActivity", "no playlist search in source " + source.getId());
            }
        }
        searchEditText.post(new SearchKeyboardHider(this));
    }
}
