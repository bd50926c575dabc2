/*
 * Starts Parse through ParseWrapper's builder as the application does, then checks the saved
 * installation, the action each push kind leads to, how the receiver filters pushes, and a splash
 * ad request that finds nothing to show. setUp waits for the init task to complete before it
 * builds an activity, so every test sees a finished start. tearDown clears ParseWrapper.instance
 * and resets Parse's static state through reflection, so the next test can initialize again.
 * Pushes are built as intents carrying JSON under Parse's push data key; PushData.fromIntent
 * decodes them and PushReceiver.onReceive handles them.
 */
package com.belberio.android.sdk.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.belberio.android.sdk.Await;
import com.belberio.android.sdk.parse.ads.splash.AdActivity;
import com.belberio.android.sdk.parse.ads.splash.AdRequestResult;
import com.belberio.android.sdk.parse.ads.splash.AdStatus;
import com.belberio.android.sdk.parse.dialog.OpenUrlConfirmationDialogFragment;
import com.belberio.android.sdk.parse.params.EventNames;
import com.belberio.android.sdk.parse.push.MarketPush;
import com.belberio.android.sdk.parse.push.PushData;
import com.belberio.android.sdk.parse.push.PushReceiver;
import com.belberio.android.sdk.parse.push.SubtitlePush;
import com.belberio.android.sdk.parse.push.UrlPush;
import com.parse.Parse;
import com.parse.ParseInstallation;
import com.parse.ParsePushBroadcastReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import bolts.Task;
import standin.web.WebStandIn;

@RunWith(RobolectricTestRunner.class)
public class ParseStartAndPushTest {

    /**
     * An AdActivity subclass declared here to pass to requestAd as the ad screen class; the ad
     * test checks that no activity is started.
     */
    public static class SplashAd extends AdActivity {
    }

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The task returned by init: setUp waits for it, and the first test checks that it ended
     * without an error.
     */
    private Task<Void> saved;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        WebStandIn.start();
        // As RenvozaApplication starts Parse.
        saved = ParseWrapper.initialize(RuntimeEnvironment.getApplication())
                .setLogLevel(6)
                .setDistributionChannel(DistributionChannel.GOOGLE_PLAY)
                .setUserTags(Arrays.asList("has-shared"))
                .setParseType(new EventNames())
                .init("app-id", "client-key");
        // Tests read the installation only after this task completes, so they see the state it
        // saved.
        Await.until(saved::isCompleted);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        ParseWrapper.instance = null;
        // Parse's own reset, without its command cache (it holds no connectivity listener here).
        Field queue = Parse.class.getDeclaredField("eventuallyQueue");
        queue.setAccessible(true);
        queue.set(null, null);
        Method destroy = Parse.class.getDeclaredMethod("destroy");
        destroy.setAccessible(true);
        destroy.invoke(null);
        WebStandIn.stop();
    }

    private static Intent push(String action, String json) {
        // The receiver reads the push payload as a JSON string under KEY_PUSH_DATA, so the tests
        // put raw JSON there.
        return new Intent(action).putExtra(ParsePushBroadcastReceiver.KEY_PUSH_DATA, json);
    }

    @Test
    public void parseStartsWithTheAppSettingsAndSavesItsInstallation() {
        assertNull(saved.getError());
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        assertNotNull(installation.getObjectId());
        List<Object> channels = installation.getList("channels");
        // The channels must hold both the user tag and the channel derived from GOOGLE_PLAY.
        assertTrue(channels.containsAll(Arrays.asList("has-shared", "google-play")));
    }

    @Test
    public void eachPushTypeLeadsToItsAction() {
        // A URL with a message asks first.
        UrlPush confirmed = (UrlPush) PushData.fromIntent(push(ParsePushBroadcastReceiver.ACTION_PUSH_OPEN,
                "{\"k\":4,\"id\":\"p1\",\"alert\":\"a\",\"m\":\"Open it?\",\"u\":\"https://example.com/news\"}"));
        confirmed.openUrl(activity);
        // The dialog is added through a fragment transaction, so the main looper is drained before
        // the fragment list is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(dialog instanceof OpenUrlConfirmationDialogFragment);

        // A URL without a message opens at once.
        ((UrlPush) PushData.fromIntent(push(ParsePushBroadcastReceiver.ACTION_PUSH_OPEN,
                "{\"k\":4,\"id\":\"p2\",\"alert\":\"a\",\"u\":\"https://example.com/news\"}"))).openUrl(activity);
        // With no message there is no dialog, and the URL is started at once as the intent's data.
        assertEquals("https://example.com/news", shadowOf(activity).getNextStartedActivity().getDataString());

        // A market push opens the package's store page.
        ((MarketPush) PushData.fromIntent(push(ParsePushBroadcastReceiver.ACTION_PUSH_OPEN,
                "{\"k\":1,\"id\":\"p3\",\"alert\":\"a\",\"p\":\"com.example.app\"}"))).openUrl(activity);
        assertEquals("market://details?id=com.example.app", shadowOf(activity).getNextStartedActivity().getDataString());

        // The newsletter push is a subtitle push that PlatineActivity turns into the newsletter screen.
        SubtitlePush newsletter = (SubtitlePush) PushData.fromIntent(push(ParsePushBroadcastReceiver.ACTION_PUSH_OPEN,
                "{\"k\":2,\"id\":\"p4\",\"alert\":\"a\",\"s\":\"open_newsletter\"}"));
        assertEquals("open_newsletter", newsletter.getSubtitle());
    }

    @Test
    public void openedPushIsTrackedAndDisabledTypeIsNotShown() {
        // An empty anonymous subclass, so PushReceiver can be instantiated here with none of its
        // methods overridden.
        PushReceiver receiver = new PushReceiver() {
        };
        receiver.onReceive(app, push(ParsePushBroadcastReceiver.ACTION_PUSH_OPEN,
                "{\"k\":0,\"id\":\"p5\",\"alert\":\"Hello\"}"));
        // Handling an opened push records its id in ParseWrapper.
        assertEquals("p5", ParseWrapper.getPushId());

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Turns off the preference for kind 4 before the push arrives; commit writes
        // synchronously, so the receiver sees the change at once.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("MyPushBroadcastReceiver.Keys.KEY_4", false).commit();
        receiver.onReceive(app, push(ParsePushBroadcastReceiver.ACTION_PUSH_RECEIVE,
                "{\"k\":4,\"id\":\"p6\",\"alert\":\"Hello\",\"u\":\"https://example.com\"}"));
        // The disabled kind 4 push posts no notification, while the kind 0 push that follows posts
        // exactly one.
        assertEquals(0, shadowOf(notifications).size());
        receiver.onReceive(app, push(ParsePushBroadcastReceiver.ACTION_PUSH_RECEIVE,
                "{\"k\":0,\"id\":\"p7\",\"alert\":\"Hello\"}"));
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void pushOfAnUnknownTypeIsDropped() {
        PushReceiver receiver = new PushReceiver() {
        };
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Kind 7 matches none of the push types, so nothing is posted.
        receiver.onReceive(app, push(ParsePushBroadcastReceiver.ACTION_PUSH_RECEIVE,
                "{\"k\":7,\"id\":\"p8\",\"alert\":\"Hello\"}"));
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void noAdIsAvailable() throws Exception {
        // A one-slot array lets the lambda store the callback's answer.
        final Boolean[] shown = new Boolean[1];
        // The success callback stores its flag in shown. The request completes in the background,
        // and the test polls until its status is no longer PENDING.
        AdRequestResult request = ParseWrapper.requestAd(activity, SplashAd.class, success -> shown[0] = success,
                () -> true, true);
        Await.until(() -> request.getStatus() != AdStatus.PENDING);

        // With no ad on offer the status ends as NOT_APPROPRIATE, the callback reports false and
        // no activity is started.
        assertEquals(AdStatus.NOT_APPROPRIATE, request.getStatus());
        assertFalse(shown[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
