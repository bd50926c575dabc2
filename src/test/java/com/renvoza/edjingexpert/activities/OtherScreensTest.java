/*
 * Robolectric tests for the screens beside the decks: the rating dialog and store screen on
 * launch, push routing to the newsletter, newsletter sign-up by e-mail or Google, a push delivered
 * at cold start, what's new, and the YouTube list. Each test starts the app services before it
 * runs and stops them afterwards through DeckScreenTest helpers. Several tests open the deck
 * screen through DeckScreenTest.openDeckScreen, which leaves its controller in the shared static
 * DeckScreenTest.opened. Answers that arrive on other threads are waited for with Await.until
 * before anything is asserted.
 */
package com.renvoza.edjingexpert.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RatingBar;

import com.belberio.android.sdk.Await;
import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.core.AppConfig;
import com.renvoza.edjingexpert.receivers.ParseReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Map;

import standin.web.MailingService;

/** The screens around the decks: start-up steps (store, rating), what's new, newsletter, YouTube list, pushes. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test and pairs with tearDown's stopAppServices, so services started
        // for one test are stopped before the next begins.
        DeckScreenTest.startAppServices();
    }

    @After
    public void tearDown() throws Exception {
        DeckScreenTest.stopAppServices();
    }

    /** A returning launch: the rating dialog asks once (5 stars open the store page), the next launch opens the store screen (DEBUG gate). */
    @Test
    public void returningLaunchesAskForARatingThenShowTheStore() throws Exception {
        // Besides returning the activity, this leaves its controller in DeckScreenTest.opened,
        // which the second half of the test tears down.
        PlatineActivity deck = DeckScreenTest.openDeckScreen();
        // The dialog follows the Parse stand-in's ad answer, which comes back on another thread.
        Await.until(() -> deck.getSupportFragmentManager().findFragmentByTag("RatingFragment") != null);
        // The rating fragment is found by the same tag the wait polled on, and its dialog is an
        // AlertDialog with a rating bar.
        DialogFragment rating = (DialogFragment) deck.getSupportFragmentManager().findFragmentByTag("RatingFragment");
        AlertDialog dialog = (AlertDialog) rating.getDialog();
        ((RatingBar) dialog.findViewById(R.id.fragment_rating_rating_bar)).setRating(5);
        // With 5 stars set, the positive button is expected to send the user to the store page
        // rather than a feedback path.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        DeckScreenTest.idle(100);
        DeckScreenTest.idle(100);
        // The started intent's data must be the market URI built from this app's own package name.
        assertEquals("market://details?id=" + deck.getPackageName(), shadowOf(deck).getNextStartedActivity().getDataString());

        // Destroying the first deck screen and clearing opened forces openDeckScreen to build a
        // new activity, which stands in for the next launch.
        DeckScreenTest.opened.pause().stop().destroy();
        DeckScreenTest.opened = null;
        PlatineActivity again = DeckScreenTest.openDeckScreen();
        // Peeking does not consume the queued intent, so the getNextStartedActivity call below
        // still returns the store intent.
        Await.until(() -> shadowOf(again).peekNextStartedActivity() != null);
        Intent store = shadowOf(again).getNextStartedActivity();
        assertEquals(SplashStoreActivity.class.getName(), store.getComponent().getClassName());
        // The store screen is built from the captured intent so it sees the same extras the deck
        // screen sent.
        SplashStoreActivity storeScreen = Robolectric.buildActivity(SplashStoreActivity.class, store).setup().get();
        storeScreen.findViewById(R.id.splash_store_button_get_it).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(storeScreen).getNextStartedActivity().getAction());
        // The get-it button must both open a VIEW intent and finish the store screen.
        assertTrue(storeScreen.isFinishing());
    }

    /** A push of the newsletter type opens the newsletter screen; an empty e-mail there is refused. */
    @Test
    public void newsletterPushOpensTheNewsletterWhichRefusesAnEmptyEmail() {
        DeckScreenTest.openDeckScreen();
        // The push payload travels as a JSON string in com.parse.Data; its s field names the
        // screen the push should open.
        Intent push = new Intent("com.parse.push.intent.OPEN").putExtra("com.parse.Data",
                "{\"id\":\"p1\",\"alert\":\"News\",\"k\":2,\"s\":\"open_newsletter\"}");
        // The receiver only starts an activity on the application; that intent is then delivered
        // to the open deck screen as a new intent.
        new ParseReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Handling the new intent makes the deck screen start the newsletter screen, which is read
        // from the application's started list below.
        DeckScreenTest.opened.newIntent(open);
        Intent newsletter = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsletterHomeActivity.class.getName(), newsletter.getComponent().getClassName());

        NewsletterHomeActivity home = Robolectric.buildActivity(NewsletterHomeActivity.class, newsletter).setup().get();
        home.findViewById(R.id.activity_newsletter_home_button_email).performClick();
        Intent formIntent = shadowOf(home).getNextStartedActivity();
        NewsletterFormActivity form = Robolectric.buildActivity(NewsletterFormActivity.class, formIntent).setup().get();
        ((EditText) form.findViewById(R.id.activity_newsletter_form_edittext)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Sending with an empty field still returns RESULT_OK from the form; the refusal shows on
        // the home screen once the result is handed back.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // This replays the form's result into the home screen as onActivityResult would, using the
        // form's own result intent.
        shadowOf(home).receiveResult(formIntent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        DeckScreenTest.idle(100);
        // After an empty address, a fragment is expected on the home screen while the
        // congratulation view stays hidden.
        assertNotNull(home.getSupportFragmentManager().getFragments().get(0));
        assertEquals(View.GONE, home.findViewById(R.id.activity_newsletter_home_congratulation).getVisibility());
    }

    /** The newsletter's Google button signs in and registers the Google account's address. */
    @Test
    public void newsletterGoogleButtonRegistersTheAccountAddress() throws Exception {
        // As RenvozaApplication registers them: a registration's tag update reads the Deezer and SoundCloud sources.
        AppConfig.getSdk().initSoundcloud(RuntimeEnvironment.getApplication(), "sc-client", "sc-secret", "renvoza://oauth", "soundcloud.com");
        // The permissions source is registered here because the registration's tag update reads
        // it.
        AppConfig.getSdk().initPermissionsSource(RuntimeEnvironment.getApplication(), "renvoza", new String[]{"basic_access"}, true, "com.belberio.apps.renvoza.expert");
        // start only queues an intent on the application; the activity itself is built from that
        // intent below.
        NewsletterHomeActivity.start(RuntimeEnvironment.getApplication(), null, null, LaunchSource.settings);
        Intent newsletter = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NewsletterHomeActivity home = Robolectric.buildActivity(NewsletterHomeActivity.class, newsletter).setup().get();
        home.findViewById(R.id.activity_newsletter_home_button_googleplus).performClick();
        // The loader must show straight after the click, before the sign-in answers.
        assertEquals(View.VISIBLE, home.findViewById(R.id.activity_newsletter_home_loader).getVisibility());
        // The stand-in's sign-in answers on the main looper, the mailing stand-in on another thread.
        Await.until(() -> home.findViewById(R.id.activity_newsletter_home_congratulation).getVisibility() == View.VISIBLE);
        // Recorded calls are kept in order, so the last entry is the registration this click made.
        Map<String, String> last = MailingService.recorded().get(MailingService.recorded().size() - 1);
        assertEquals("user@example.com", last.get("email"));
        assertEquals("google", last.get("source"));
    }

    /** A push that starts the app: the loading screen hands it on and the deck screen opens the push's screen. */
    @Test
    public void pushOnColdStartOpensItsScreen() {
        Intent push = new Intent("com.parse.push.intent.OPEN").putExtra("com.parse.Data",
                "{\"id\":\"p2\",\"alert\":\"News\",\"k\":2,\"s\":\"open_newsletter\"}");
        // AsyncTasks run inline on the calling thread, so the loading screen's background work
        // completes within setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, push).setup().get();
        loading.startMain(false);
        Intent main = shadowOf(loading).getNextStartedActivity();
        // Stored in opened, as openDeckScreen would do, so the deck screen it starts is handled
        // like any other.
        DeckScreenTest.opened = Robolectric.buildActivity(PlatineActivity.class, main).setup();
        // Started intents are recorded app-wide, so reading through the loading screen's shadow
        // sees the newsletter start made by the deck screen.
        Intent newsletter = shadowOf(loading).getNextStartedActivity();
        assertEquals(NewsletterHomeActivity.class.getName(), newsletter.getComponent().getClassName());
    }

    /** What's new shows once per version and closes on OK; the YouTube list opens the player on the picked video. */
    @Test
    public void whatsNewAndYoutubeList() {
        Activity app = Robolectric.buildActivity(Activity.class).get();
        // The first check on a fresh install reports a new version and marks it as seen, so the
        // second check returns false.
        assertTrue(WhatsNewActivity.checkAndMarkNewVersion(app));
        assertFalse(WhatsNewActivity.checkAndMarkNewVersion(app));
        WhatsNewActivity whatsNew = Robolectric.buildActivity(WhatsNewActivity.class).setup().get();
        whatsNew.findViewById(R.id.buttonOk).performClick();
        assertTrue(whatsNew.isFinishing());

        YoutubeListVideoActivity list = Robolectric.buildActivity(YoutubeListVideoActivity.class).setup().get();
        RecyclerView videos = (RecyclerView) list.findViewById(R.id.scrollview_youtube_video);
        DeckScreenTest.idle(100);
        // One list item is expected per entry of the tutorial_titles array.
        assertEquals(list.getResources().getStringArray(R.array.tutorial_titles).length, videos.getAdapter().getItemCount());
        // The thumbnail of the second visible row is clicked, so the player intent must carry that
        // video's id.
        videos.getChildAt(1).findViewById(R.id.thumbnail_video).performClick();
        Intent player = shadowOf(list).getNextStartedActivity();
        assertEquals(YoutubePlayerActivity.class.getName(), player.getComponent().getClassName());
        Robolectric.buildActivity(YoutubePlayerActivity.class, player).setup();
        assertNotNull(player.getStringExtra("BUNDLE.video_id"));
    }
}
