/*
 * Shows the cover URIs passed in through createIntent as a full-screen grid. A tapped cover is
 * returned to the caller as the result intent's data, and the back button leaves through
 * onBackPressed. Facebook app events are activated in onResume and deactivated in onPause.
 */
package com.renvoza.core.activities.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageButton;

import com.b.a.ids.LayoutIds;
import com.b.a.ids.ViewIds;
import com.renvoza.core.share.adapters.GalleryCoverAdapter;
import com.facebook.appevents.AppEventsLogger;

import java.util.List;

public class GalleryCoversActivity extends AppCompatActivity {
    private static final String LOG_TAG = GalleryCoversActivity.class.getName();
    /**
     * The key that createIntent writes and onCreate reads the cover array under.
     */
    private static final String KEY_URI_COVERS = "GalleryCoversActivity.KEY_URI_COVERS";
    private ImageButton backButton;
    /**
     * Package-private so CoverItemClickListener can read the tapped item from its adapter.
     */
    GridView gridView;

    public static Intent createIntent(Context context, List<String> listUriCovers) {
        // A null list is rejected. An empty list is allowed and produces an empty grid.
        if (listUriCovers == null) {
            throw new IllegalArgumentException("listUriCovers can't be null");
        } else {
            Intent intent = new Intent(context, GalleryCoversActivity.class);
            // The list is copied into a String[] so it can travel as a string-array extra.
            String[] array = new String[listUriCovers.size()];
            listUriCovers.toArray(array);
            intent.putExtra(KEY_URI_COVERS, array);
            return intent;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.enableFullscreen();
        this.setContentView(LayoutIds.activity_gallery_covers);
        this.backButton = (ImageButton) this.findViewById(ViewIds.backButton);
        String[] listUriCovers = this.getIntent().getStringArrayExtra(KEY_URI_COVERS);
        Log.d(LOG_TAG, "onCreate : " + listUriCovers);
        this.gridView = (GridView) findViewById(ViewIds.grid);
        GalleryCoverAdapter adapter = new GalleryCoverAdapter(this, listUriCovers);
        this.gridView.setAdapter(adapter);
        this.bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    private void enableFullscreen() {
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void bindListeners() {
        this.gridView.setOnItemClickListener(new CoverItemClickListener(this));
        this.backButton.setOnClickListener(new BackClickListener(this));
    }

    void returnResult(String pathCover) {
        // With a null or empty path there is nothing to parse, so the caller instead receives
        // result code 2 with no data intent.
        if (pathCover != null && !pathCover.isEmpty()) {
            Uri uriCover = Uri.parse(pathCover);
            Intent intent = new Intent();
            intent.setData(uriCover);
            // The chosen cover travels as the intent's data URI.
            this.setResult(RESULT_OK, intent);
            this.finish();
            return;
        }

        this.setResult(2);
        this.finish();
    }
}
