/*
 * Robolectric test of the folder browser over a real file tree built in setUp: a Music folder
 * under the external storage root that holds a wav file and a text file. setUp also registers the
 * sources and starts TestEngine so that a deck can take the file, and maps the wav extension to an
 * audio type. The test taps into the folder, opens the file's menu, loads the file, and checks the
 * deck and that the screen finishes.
 */
package com.renvoza.core.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.ListView;

import com.b.a.ids.ViewIds;
import com.belberio.android.sdk.library.TestMediaStoreProvider;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.renvoza.core.deck.DeckManager;
import com.renvoza.core.ListTouch;
import com.renvoza.core.TestEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import retrofit.RestAdapter;
import standin.web.WebStandIn;

/**
 * The folder browser: it opens on the storage root, goes into the folder tapped and loads the audio
 * file tapped there on a deck (the file is not in the library, so it becomes a track of its own).
 */
@RunWith(RobolectricTestRunner.class)
public class FolderNavigationTest {

    /**
     * The wav file written in setUp; the test expects it to be the only item listed inside Music.
     */
    private File song;

    @Before
    public void setUp() throws Exception {
        WebStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(TestMediaStoreProvider.class, MediaStore.AUTHORITY);
        SourceManager.getInstance().initialize(app, false, RestAdapter.LogLevel.NONE);
        SourceManager.getInstance().registerSources();
        TestEngine.start();
        // Maps wav to an audio MIME type in Robolectric's MimeTypeMap, so the browser can treat
        // beat.wav as audio.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("wav", "audio/x-wav");
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        music.mkdirs();
        song = new File(music, "beat.wav");
        FileOutputStream out = new FileOutputStream(song);
        // A four-byte file: the test only needs the file to exist with an audio extension.
        out.write(new byte[]{'R', 'I', 'F', 'F'});
        out.close();
        // An empty text file beside the wav, which the browser does not list.
        new File(music, "notes.txt").createNewFile();
    }

    @After
    public void tearDown() {
        WebStandIn.stop();
    }

    @Test
    public void browsesIntoAFolderAndLoadsTheFilePicked() {
        FolderNavigationActivity screen = Robolectric.buildActivity(FolderNavigationActivity.class).setup().get();
        // The storage root lists one entry, the Music folder created in setUp.
        assertEquals(1, screen.adapter.getCount());
        ListView list = screen.findViewById(ViewIds.activity_folder_navigation_list_view);

        // The folder's row, tapped, then the file's "more" and the file's row.
        ListTouch.tap(screen.getWindow().getDecorView(), list.getChildAt(0));
        assertEquals(1, screen.adapter.getCount());
        // Inside Music only beat.wav is listed; notes.txt is not.
        assertEquals(song, screen.adapter.getItem(0));
        ListTouch.tap(screen.getWindow().getDecorView(), list.getChildAt(0).findViewById(ViewIds.row_audio_file_overflow));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        ListTouch.tap(screen.getWindow().getDecorView(), list.getChildAt(0).findViewById(ViewIds.row_audio_file_name));
        // The file becomes the track on deck 0, named after the file.
        assertEquals("beat.wav", DeckManager.getInstance(screen).getLoadedTrack(0).getTrackName());
        assertTrue(screen.isFinishing());
    }
}
