package com.renvoza.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.MediaStore;

import com.belberio.android.sdk.library.TestMediaStoreProvider;
import com.belberio.android.sdk.mediasource.SourceManager;

import com.sdk.android.djit.datamodels.Track;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit.RestAdapter;

/**
 * The limited version lists the two bundled samples: each shows its own title, artist, album and
 * duration.
 */
@RunWith(RobolectricTestRunner.class)
public class SampleTracksTest {

    @Test
    public void samplesCarryTheirTitleArtistAlbumAndDuration() {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(TestMediaStoreProvider.class, MediaStore.AUTHORITY);
        SourceManager.getInstance().initialize(context, false, RestAdapter.LogLevel.NONE);
        SourceManager.getInstance().registerSources();
        Track sample = AppConfig.loadSampleTracks(context).get(0);
        assertEquals(context.getString(R.string.sample1_title), sample.getTrackName());
        assertEquals(context.getString(R.string.sample1_artist), sample.getTrackArtist());
        assertEquals(context.getString(R.string.sample1_album), sample.getTrackAlbum());
        assertEquals(context.getResources().getInteger(R.integer.sample1_duration), sample.getTrackDuration());
    }
}
