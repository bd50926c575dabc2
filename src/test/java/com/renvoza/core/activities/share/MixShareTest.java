/*
 * Shares and edits a recorded mix under Robolectric. setUp stubs out Facebook SDK work, starts
 * Parse through ParseWrapper and waits for it, initializes SourceManager, and registers one
 * activity answering ACTION_SEND for audio and text, so each share list holds that single app.
 * record() records three seconds from the first turntable, registers a duration for the WAV and
 * exports it through DeckManager as a RenvozaMix. Tests open MixActivity through its static
 * starters, build it from the recorded Intent, and drive its list, menu listener, dialogs and
 * results. tearDown resets ParseWrapper and Parse by reflection, so each test starts Parse from
 * scratch.
 */
package com.renvoza.core.activities.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.belberio.android.sdk.edjingmixsource.library.RenvozaMixSource;
import com.belberio.android.sdk.edjingmixsource.library.model.local.RenvozaMix;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.belberio.android.sdk.soundsystem.library.utils.SSRecordUtils;
import com.b.a.ids.ViewIds;
import com.belberio.android.sdk.Await;
import com.belberio.android.sdk.parse.ParseWrapper;
import com.belberio.android.sdk.parse.params.EventNames;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.renvoza.core.ListTouch;
import com.renvoza.core.R;
import com.renvoza.core.TestEngine;
import com.parse.Parse;
import com.renvoza.core.deck.DeckManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;

import bolts.Task;
import retrofit.RestAdapter;
import standin.web.WebStandIn;

/**
 * A recorded mix shared as a file from its share screen: the chosen app gets the MP3 that the
 * engine's encoder wrote from the recording; on its edit screen, a mix takes a cover picked from the
 * tracks' covers and is deleted after the dialog's OK.
 */
@RunWith(RobolectricTestRunner.class)
public class MixShareTest {

    /**
     * Application context for the SDKs, the package manager and the recording.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        WebStandIn.start();
        app = RuntimeEnvironment.getApplication();
        TestEngine.start();
        // The share is logged to Facebook app events: nothing of the SDK runs in the background or flushes.
        FacebookSdk.setExecutor(command -> { });
        FacebookSdk.sdkInitialize(app);
        AppEventsLogger.setFlushBehavior(AppEventsLogger.FlushBehavior.EXPLICIT_ONLY);
        // and to Parse analytics (the Parse stand-in), started as the application starts it.
        Task<Void> parse = ParseWrapper.initialize(app).setParseType(new EventNames()).init("app-id", "client-key");
        Await.until(parse::isCompleted);
        SourceManager.getInstance().initialize(app, false, RestAdapter.LogLevel.NONE);
        SourceManager.getInstance().registerSources();
        ComponentName mailer = new ComponentName("org.example.mailer", "org.example.mailer.Send");
        // Robolectric's package manager knows only activities added to it; this one is the single
        // share target.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mailer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("audio/*");
        filter.addDataType("text/plain");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mailer, filter);
    }

    private RenvozaMix record() throws Exception {
        // Recording is taken from the first turntable controller of the engine.
        SSRecordUtils.startRecord(app, SSInterface.getInstance().getTurntableControllers().get(0));
        // Advancing the main looper by three seconds lets three seconds of recording pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        File wav = SSRecordUtils.stopRecord();
        // ShadowMediaMetadataRetriever returns only metadata registered for a path, so the export
        // can read a 3000 ms length for this WAV.
        ShadowMediaMetadataRetriever.addMetadata(wav.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        return DeckManager.getInstance(app).exportMix(wav);
    }

    @After
    public void tearDown() throws Exception {
        // The ParseWrapper singleton is cleared so the next setUp builds a new one.
        Field instance = ParseWrapper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field queue = Parse.class.getDeclaredField("eventuallyQueue");
        queue.setAccessible(true);
        queue.set(null, null);
        // Parse's destroy is private and static, so it is called by reflection with a null
        // receiver after its queue field is cleared.
        Method destroy = Parse.class.getDeclaredMethod("destroy");
        destroy.setAccessible(true);
        destroy.invoke(null);
        WebStandIn.stop();
    }

    @Test
    public void recordedMixIsEncodedAndSentAsMp3() throws Exception {
        RenvozaMix mix = record();

        Activity library = Robolectric.buildActivity(Activity.class).setup().get();
        MixActivity.shareFile(library, mix);
        MixActivity screen = Robolectric.buildActivity(MixActivity.class, shadowOf(library).getNextStartedActivity()).setup().get();
        // The only app listed is the activity registered in setUp.
        assertEquals(1, screen.shareAppsListView.getAdapter().getCount());
        // Clicking position 0 with a null view sends the mix to that app.
        screen.shareAppsListView.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        // The send Intent is addressed to the registered package and carries the file Uri in
        // EXTRA_STREAM.
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("org.example.mailer", sent.getComponent().getPackageName());
        File mp3 = new File(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(mp3.getName().endsWith(".mp3"));
        // 3 s of 128 kbps frames
        assertTrue(mp3.length() > 40000);
        // After sharing, the mix records MP3 as its audio format.
        assertEquals(RenvozaMix.AUDIO_FORMAT.MP3, mix.getAudioFormat());
    }

    @Test
    public void recordedMixIsUploadedAndItsLinkSent() throws Exception {
        RenvozaMix mix = record();
        FragmentActivity library = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MixActivity.shareLink(library, mix);
        MixActivity screen = Robolectric.buildActivity(MixActivity.class, shadowOf(library).getNextStartedActivity()).setup().get();
        // Picking the app first uploads the mix; the send Intent is started only when the upload
        // finishes.
        screen.shareAppsListView.performItemClick(null, 0, 0);

        Intent[] sent = new Intent[1];
        // Each poll reads the next started activity into the array, which the lambda can write to,
        // and stops once one is found.
        Await.until(() -> (sent[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals("text/plain", sent[0].getType());
        // The shared text includes the mix's server share URL.
        assertTrue(sent[0].getStringExtra(Intent.EXTRA_TEXT).contains(mix.getServerShareUrl()));
    }

    /** The camera's answer reaches the edit screen made again while the camera ran (the system let the app go): the screen stays. */
    @Test
    public void cameraAnswerToTheEditScreenMadeAgainLeavesItOpen() throws Exception {
        Activity library = Robolectric.buildActivity(Activity.class).setup().get();
        MixActivity.editMix(library, record());
        Intent edit = shadowOf(library).getNextStartedActivity();
        MixActivity screen = Robolectric.buildActivity(MixActivity.class, edit).setup().get();
        // The camera menu item starts the camera for a result, and its request code is kept for
        // the answer.
        new ShareMenuItemClickListener(screen, Arrays.asList())
                .onMenuItemClick(new RoboMenuItem(ViewIds.share_mix_menu_action_camera));
        int camera = shadowOf(screen).getNextStartedActivityForResult().requestCode;

        // A second MixActivity from the same Intent stands for the screen made again; it receives
        // the camera's OK with null data and must stay open.
        MixActivity again = Robolectric.buildActivity(MixActivity.class, edit).setup().get();
        again.onActivityResult(camera, Activity.RESULT_OK, null);
        assertFalse(again.isFinishing());
    }

    /** The edit screen turned while its delete dialog shows: the screen comes back, and no empty dialog with it. */
    @Test
    public void editScreenTurnedWithItsDeleteDialogShowingComesBack() throws Exception {
        Activity library = Robolectric.buildActivity(Activity.class).setup().get();
        MixActivity.editMix(library, record());
        ActivityController<MixActivity> controller = Robolectric.buildActivity(MixActivity.class, shadowOf(library).getNextStartedActivity()).setup();
        // Tapping delete adds a framework DialogFragment under the empty tag, whose dialog is
        // showing.
        ListTouch.tap(controller.get().getWindow().getDecorView(), controller.get().findViewById(R.id.mix_delete));
        assertTrue(((DialogFragment) controller.get().getFragmentManager().findFragmentByTag("")).getDialog().isShowing());

        // After recreate and an idle, the screen is not finishing and no dialog fragment under the
        // empty tag is restored.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.get().isFinishing());
        assertNull(controller.get().getFragmentManager().findFragmentByTag(""));
        // Nothing was deleted, so source 1 still lists the one recorded mix.
        assertEquals(1, ((RenvozaMixSource) SourceManager.getInstance().getSource(1)).getTracks(0).getResultList().size());
    }

    @Test
    public void coverPickedFromTheTracksCoversShowsOnTheMix() throws Exception {
        // An 8x8 PNG is written to the public Pictures folder; its file Uri is the only cover
        // handed to the listener.
        File png = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "track-cover.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity library = Robolectric.buildActivity(Activity.class).setup().get();
        MixActivity.editMix(library, record());
        MixActivity screen = Robolectric.buildActivity(MixActivity.class, shadowOf(library).getNextStartedActivity()).setup().get();
        new ShareMenuItemClickListener(screen, Arrays.asList(Uri.fromFile(png).toString()))
                .onMenuItemClick(new RoboMenuItem(ViewIds.share_mix_menu_action_covers));

        // The picker Intent is built into GalleryCoversActivity; clicking grid item 0 sets
        // RESULT_OK, and receiveResult passes that result back to the screen.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        GalleryCoversActivity covers = Robolectric.buildActivity(GalleryCoversActivity.class, pick).setup().get();
        covers.gridView.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(covers).getResultCode());
        shadowOf(screen).receiveResult(pick, shadowOf(covers).getResultCode(), shadowOf(covers).getResultIntent());

        // The cover loads asynchronously, so the test waits until the image view holds a
        // BitmapDrawable.
        Await.until(() -> ((ImageView) screen.animatedView).getDrawable() instanceof BitmapDrawable);

        // Then "delete", and the dialog's OK, tapped: the mix leaves My mixes.
        ListTouch.tap(screen.getWindow().getDecorView(), screen.findViewById(R.id.mix_delete));
        Dialog delete = ((DialogFragment) screen.getFragmentManager().findFragmentByTag("")).getDialog();
        // OK in the delete dialog removes the mix, leaving source 1 with no tracks.
        ListTouch.tap(delete.getWindow().getDecorView(), delete.findViewById(ViewIds.dialog_ok));
        assertEquals(0, ((RenvozaMixSource) SourceManager.getInstance().getSource(1)).getTracks(0).getResultList().size());
    }
}
