/*
 * Runs the app's deck screen under Robolectric the way a returning user reaches it, then drives
 * its views and checks the sound-engine deck controllers behind them. startAppServices must run
 * before openDeckScreen, and stopAppServices after each test; LibraryAsShippedTest calls the same
 * three static methods. openDeckScreen starts LoadingActivity, moves the main looper's clock on
 * three seconds, and builds PlatineActivity from the intent the loading screen started. It keeps
 * that controller in the static field opened, which stopAppServices later pauses, stops and
 * destroys. With the choreographer paused, time moves only through idle, so each step that
 * animates or loads is followed by an idle of a chosen length.
 */
package com.renvoza.edjingexpert.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belberio.android.sdk.dynamictuto.library.TutorialView;
import com.belberio.android.sdk.parse.ParseWrapper;
import com.belberio.android.sdk.soundsystem.library.SSDefaultDeckController;
import com.belberio.android.sdk.soundsystem.library.SSLifeCycleManager;
import com.belberio.android.sdk.soundsystem.library.ui.LargeSpectrumMode;
import com.belberio.android.sdk.soundsystem.library.ui.spectrums.LargeSpectumGlSurfaceView;
import com.belberio.android.sdk.soundsystem.library.utils.SSUtils;
import com.belberio.android.sdk.soundsystem.library.utils.SoundSystemPitchMode;
import com.belberio.android.sdk.Await;
import com.belberio.apps.renvoza.expert.lenn.R;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.parse.Parse;
import com.b.a.ids.ViewIds;
import com.belberio.android.sdk.playlistmultisource.library.contract.DjitPlaylistContract;
import com.belberio.android.sdk.playlistmultisource.library.djitplaylist.DjitTrack;
import com.belberio.android.sdk.playlistmultisource.library.provider.DjitPlaylistProvider;
import com.renvoza.core.activities.PlaylistActivity;
import com.renvoza.edjingexpert.RenvozaApplication;
import com.sdk.android.djit.source.playlist.PlaylistSource;
import com.renvoza.core.AppConfig;
import com.renvoza.core.ListTouch;
import com.renvoza.core.deck.AutomixManager;
import com.renvoza.core.deck.DeckManager;
import com.renvoza.core.deck.QueueManager;
import com.renvoza.core.trackutil.TrackUtils;
import com.renvoza.core.util.MediaUtils;
import com.renvoza.core.util.PlayerSessionState;
import com.renvoza.core.ui.platine.fx.FXSliderView;
import com.renvoza.edjingexpert.callbacks.InterstitialParseType;
import com.renvoza.edjingexpert.library.ExpertLibraryActivity;
import com.renvoza.edjingexpert.ui.platine.customviews.CrossfaderViewPro;
import com.renvoza.edjingexpert.ui.platine.customviews.OptionsView;
import com.renvoza.edjingexpert.ui.platine.customviews.RatioSyncView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import bolts.Task;
import retrofit.RestAdapter;

import standin.web.WebStandIn;

/**
 * The deck screen, opened as a returning user opens it: the loading screen starts the engine, then
 * hands over to PlatineActivity (phone layout). Each test drives the screen's own views.
 */
@RunWith(RobolectricTestRunner.class)
public class DeckScreenTest {

    /**
     * Replaced by setUp before every test; view(), loadFromLibrary and the other instance helpers
     * all read it.
     */
    PlatineActivity deck;

    @Before
    public void setUp() throws Exception {
        // The services come first because the loading screen opened next expects the queue, the
        // sources and Parse to exist already.
        startAppServices();
        deck = openDeckScreen();
    }

    /** What the application starts before any screen: the queue, the music sources and Parse. */
    static void startAppServices() throws Exception {
        // A library screen opened by an earlier test may have made these without the engine.
        dropSingletons();
        // stopAppServices stops it again as its final step.
        WebStandIn.start();
        // Spinners and vinyls turn for ever: frames run only as the clock is moved on.
        ShadowChoreographer.setPaused(true);
        // An earlier test may leave the animation clock ahead: outside a frame, this reading sets it to the clock's.
        AnimationUtils.currentAnimationTimeMillis();
        // Robolectric's application object, which the rest of this method registers everything on.
        Application app = RuntimeEnvironment.getApplication();
        // No Google Play services here: the Facebook SDK's ad-id lookup finds no service to bind.
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // Builds the queue singleton that dropSingletons cleared, so it is not reused from an
        // earlier test.
        QueueManager.getInstanceWithInit(app);
        SourceManager sources = AppConfig.getSdk();
        // The source manager is set up before registerSources, which needs it initialised; REST
        // logging is turned off.
        sources.initialize(app, false, RestAdapter.LogLevel.NONE);
        sources.registerSources();
        // Parse's initialisation returns a task; the test only goes on once that task is
        // completed, so no screen sees a half-started Parse.
        Task<Void> parse = ParseWrapper.initialize(app).setParseType(new InterstitialParseType()).init("app-id", "client-key");
        Await.until(parse::isCompleted);
    }

    /**
     * Puts null in the static field named "instance" of each of the four classes, so the next test
     * builds them afresh instead of reusing objects tied to a finished activity or engine.
     */
    static void dropSingletons() {
        for (Class<?> type : new Class<?>[]{DeckManager.class, AutomixManager.class, QueueManager.class, SourceManager.class}) {
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
    }

    /**
     * Undoes startAppServices and openDeckScreen, in reverse order: the screen goes first, then
     * the engine, and only then the singletons that screen and engine used.
     */
    static void stopAppServices() throws Exception {
        // The field is null when no deck screen was opened, or when it was already closed; in both
        // cases the lifecycle steps are skipped.
        if (opened != null) {
            opened.pause().stop().destroy();
            opened = null;
        }
        // Stopped after the activity is destroyed, so the screen no longer drives the engine when
        // it stops.
        SSLifeCycleManager.getInstance().stopSoundSystem();
        dropSingletons();
        // The app's start limits and restricts the sources for the process (RenvozaApplication).
        AppConfig.setLimited(false);
        AppConfig.setRestricted(false);
        // The library pages keep their last tab for the process (PlayerSessionState).
        ReflectionHelpers.setStaticField(PlayerSessionState.class, "instance", null);
        // Gives later test classes the default, unpaused choreographer again.
        ShadowChoreographer.setPaused(false);
        // Clears the inline executor set in openDeckScreen.
        ShadowPausedAsyncTask.reset();
        // Parse's static state is cleared through reflection so that the next
        // ParseWrapper.initialize runs its full start again.
        ReflectionHelpers.setStaticField(ParseWrapper.class, "instance", null);
        ReflectionHelpers.setStaticField(Parse.class, "eventuallyQueue", null);
        ReflectionHelpers.callStaticMethod(Parse.class, "destroy");
        // Stopped last, after every client that might still call it has been torn down.
        WebStandIn.stop();
    }

    @After
    public void tearDown() throws Exception {
        stopAppServices();
    }

    /**
     * Static so that the static stopAppServices, which other test classes also call, can close the
     * screen; null between tests.
     */
    static ActivityController<PlatineActivity> opened;

    static PlatineActivity openDeckScreen() {
        // AsyncTasks now run inline on the calling thread, so their work is done by the time the
        // call that started them returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context app = RuntimeEnvironment.getApplication();
        // Marks the tutorial as already shown, as it is for a returning user, so its overlay does
        // not cover the deck.
        TutorialView.markAlreadyPlayed(app);
        // setup() takes the activity through create, start and resume.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Three seconds of looper time let the loading screen finish its posted work and start its
        // next screen.
        idle(3000);
        Intent main = shadowOf(loading).getNextStartedActivity();
        assertEquals(PlatineActivity.class.getName(), main.getComponent().getClassName());
        // Built from the intent the loading screen started, so its extras reach the deck screen
        // unchanged.
        opened = Robolectric.buildActivity(PlatineActivity.class, main).setup();
        idle(100);
        return opened.get();
    }

    /**
     * Moves the paused main looper's clock on by millis and runs every task due by then; paused
     * choreographer frames advance only through this call.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Fractions scale to the view's size: on a 200×100 view, xFraction 0.25 and yFraction 0.5 give
     * the local point (50, 50). The event goes straight to the view, so no window offset applies.
     */
    static void touch(View view, int action, float xFraction, float yFraction) {
        long now = SystemClock.uptimeMillis();
        // The down time and event time are both the current uptime, and the meta state is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() * xFraction, view.getHeight() * yFraction, 0);
        view.dispatchTouchEvent(event);
        // Hands the event back to the pool once it has been delivered.
        event.recycle();
    }

    /**
     * Down and up at the same point with no clock movement in between, so no long-press or hold
     * timeout can fire.
     */
    static void tap(View view, float xFraction, float yFraction) {
        touch(view, MotionEvent.ACTION_DOWN, xFraction, yFraction);
        touch(view, MotionEvent.ACTION_UP, xFraction, yFraction);
    }

    <T extends View> T view(int id) {
        // A wrong or missing id fails here, at the lookup, rather than as a NullPointerException
        // later in the test.
        T found = deck.findViewById(id);
        assertNotNull(found);
        return found;
    }

    /** The deck's empty header page opens the library; the track picked there goes on that deck. */
    void loadFromLibrary(int deckId) {
        // deckId 0 picks deck A; any other value picks deck B.
        ViewGroup menu = view(deckId == 0 ? R.id.platineHeaderMenuDeckA : R.id.platineHeaderMenuDeckB);
        // The header's first child is the empty-deck page; clicking it starts the library for a
        // result.
        menu.getChildAt(0).performClick();
        // Only the library's intent is checked. The track is then loaded directly, as the library
        // would load it, so loadSampleTracks needs at least deckId + 1 entries.
        Intent library = shadowOf(deck).getNextStartedActivityForResult().intent;
        assertEquals(ExpertLibraryActivity.class.getName(), library.getComponent().getClassName());
        DeckManager.getInstance(deck).loadTrack(AppConfig.getMode(), AppConfig.loadSampleTracks(deck).get(deckId), false);
        // Four seconds of looper time for the track to finish loading and the header to update.
        idle(4000);
    }

    /** Opens the deck's pull-down menu on one of its pages (a RatioButtonView of the menu bar), by touch. */
    void openMenuPage(int deckId, int pageButtonId) {
        // The taps go through the window's decor view, so they pass the same hit testing a finger
        // would.
        View window = deck.getWindow().getDecorView();
        ListTouch.tap(window, view(deckId == 0 ? R.id.platineHeaderButtonOpenMenuA : R.id.platineHeaderButtonOpenMenuB));
        // Waits for the bar to slide open before tapping the page button, then again after the tap
        // for the bar to settle.
        slideMenuBar();
        ListTouch.tap(window, view(pageButtonId));
        slideMenuBar();
    }

    /** The menu bar slides in or out a frame at a time. */
    static void slideMenuBar() {
        // Five steps of 50 ms, 250 ms in all, running the frames that fall due within each step.
        for (int i = 0; i < 5; i++) {
            idle(50);
        }
    }

    /** Opens deck A's FX panel from the option bar and picks an FX page in it. */
    void openFxPage(int optionId) {
        // The option bar opens deck A's FX panel; each 500 ms wait lets the panel, and then the
        // chosen page, appear.
        view(R.id.optionBarDeckA).performClick();
        idle(500);
        ((View) view(R.id.options_fx_deck_a)).findViewById(optionId).performClick();
        idle(500);
    }

    View fxPageView(int id) {
        // Searches only inside deck A's options container, so an id that deck B also uses cannot
        // match.
        View found = ((View) view(R.id.containerOptionsDeckA)).findViewById(id);
        assertNotNull(found);
        return found;
    }

    SSDefaultDeckController deckA() {
        // Index 0 of deckControllers is deck A.
        return deck.deckControllers[0];
    }

    @Test
    public void tracksLoadOnDeckAAndDeckBFromTheLibrary() {
        loadFromLibrary(0);
        loadFromLibrary(1);

        assertTrue(deck.deckControllers[0].getIsLoaded());
        assertTrue(deck.deckControllers[1].getIsLoaded());
        // The deck B play button counts as enabled once deck B holds a track.
        assertTrue(((View) view(R.id.platineLeftBandButtonPlayerDeckB)).isEnabled());
        // Sample track 1 is the one loadFromLibrary(1) put on deck B.
        String title = AppConfig.loadSampleTracks(deck).get(1).getTrackName();
        TextView shown = ((View) view(R.id.platineHeaderMenuDeckB)).findViewById(R.id.platineSpectrumSmallTitle);
        assertEquals(title, shown.getText().toString());
    }

    /** A menu page tapped while deck B is empty: once B is loaded and plays, its header shows the title alone. */
    @Test
    public void pageTappedOnAnEmptyDeckLeavesNoLoadPromptOnceLoaded() {
        // The page is opened while deck B is still empty, before any track is loaded on it.
        openMenuPage(1, R.id.platineHeaderButtonCueDeckB);
        loadFromLibrary(1);
        ((View) view(R.id.platineLeftBandButtonPlayerDeckB)).performClick();
        idle(1000);

        // FIND_VIEWS_WITH_TEXT matches views whose text contains the prompt; an empty list means
        // no view in B's header shows it.
        ArrayList<View> prompts = new ArrayList<>();
        ((View) view(R.id.platineHeaderMenuDeckB)).findViewsWithText(prompts, deck.getString(R.string.platine_import_track), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(0, prompts.size());
    }

    /** A multisource playlist's track, loaded by its row on the playlist screen, lies on the deck without playing. */
    @Test
    public void multisourcePlaylistTrackLoadsOnTheDeckWithoutPlaying() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The multisource playlists with the app's converter, as RenvozaApplication registers them.
        Robolectric.setupContentProvider(DjitPlaylistProvider.class, DjitPlaylistContract.getLocalProviderName(app));
        // The app's converter is built through reflection, using its constructor that takes a
        // RenvozaApplication, and null is passed in.
        DjitTrack.DjitTrackBuilder converter = ReflectionHelpers.callConstructor(
                Class.forName("com.renvoza.edjingexpert.TrackConverter").asSubclass(DjitTrack.DjitTrackBuilder.class),
                ReflectionHelpers.ClassParameter.from(RenvozaApplication.class, null));
        SourceManager sources = AppConfig.getSdk();
        // Adds the playlist source under id 10, the id the next lines look it up by.
        sources.addSource(sources.createPlaylistMultisource(app, new ArrayList<String>(), converter), 10);
        PlaylistSource playlists = (PlaylistSource) sources.getSource(10);
        // One playlist named "Road trip" holding sample track 0.
        playlists.createPlaylist("Road trip", Arrays.asList(AppConfig.loadSampleTracks(deck).get(0)));

        // Opens the first playlist, which is the only one, and builds the screen from the intent
        // that was started.
        PlaylistActivity.startForPlaylist(deck, sources.getSource(10).getAllPlaylists(0).getResultList().get(0), sources.getSource(10));
        PlaylistActivity screen = Robolectric.buildActivity(PlaylistActivity.class, shadowOf(deck).getNextStartedActivity()).setup().get();
        idle(100);
        // Taps the track row through the window, as a finger would.
        ListTouch.tap(screen.getWindow().getDecorView(), screen.findViewById(ViewIds.row_local_playlist_track));
        idle(4000);

        // The row loads the track, and the deck is expected to be loaded but not playing.
        assertTrue(deckA().getIsLoaded());
        assertFalse(deckA().getIsPlaying());
    }

    @Test
    public void playButtonPlaysAndPausesTheDeck() {
        loadFromLibrary(0);
        ToggleButton play = view(R.id.platineLeftBandButtonPlayerDeckA);

        // Each click toggles playing, and the engine state is read straight after with no idle, so
        // the change happens within the click.
        play.performClick();
        assertTrue(deckA().getIsPlaying());
        play.performClick();
        assertFalse(deckA().getIsPlaying());
    }

    @Test
    public void crossfaderMovesTheEngineCrossfader() {
        loadFromLibrary(0);
        CrossfaderViewPro crossfader = view(R.id.platineLeftBandCrossfader);

        // Moves the crossfader fully to 1; the engine's value must then match within 0.001.
        crossfader.setCrossfaderValue(1f, true);

        assertEquals(1f, deck.turntableInterface.getCrossFader(), 0.001f);
    }

    @Test
    public void pitchSliderBendAndKeyLockDriveTheDeck() {
        loadFromLibrary(0);
        openMenuPage(0, R.id.platineHeaderButtonTempoDeckA);
        View page = view(R.id.platineHeaderMenuDeckA);

        // setSliderValue is called through reflection. A slider value of 1 must give pitch 1.3.
        ReflectionHelpers.callInstanceMethod(page.findViewById(R.id.pitchSliderView), "setSliderValue",
                ReflectionHelpers.ClassParameter.from(float.class, 1f));
        assertEquals(1.3f, deckA().getPitch(), 0.001f);

        View bend = page.findViewById(R.id.pitchBendButton);
        // A hold on the left quarter of the bend button for 700 ms bends the pitch below the
        // slider's 1.3.
        touch(bend, MotionEvent.ACTION_DOWN, 0.25f, 0.5f);
        idle(700);
        assertTrue(deckA().getPitch() < 1.3f);
        touch(bend, MotionEvent.ACTION_UP, 0.25f, 0.5f);

        // A tap on the lock switches the deck to the SOLA pitch mode.
        ListTouch.tap(deck.getWindow().getDecorView(), page.findViewById(R.id.containerImageLock));
        assertEquals(SoundSystemPitchMode.SOUND_SYSTEM_MODE_SOLA, deckA().getPitchMode());
    }

    /** Tablet: a held bend-up bends the deck; on release the deck goes back to the slider's pitch. */
    @Test
    @Config(qualifiers = "sw600dp-w1280dp-h800dp-land")
    public void tabletPitchBendGoesBackToTheSliderPitch() {
        ((View) view(R.id.addsong_A_IV)).performClick();
        // Loads sample track 0 directly, as the library would after the add-song click.
        DeckManager.getInstance(deck).loadTrack(AppConfig.getMode(), AppConfig.loadSampleTracks(deck).get(0), false);
        idle(1000);
        ListTouch.tap(deck.getWindow().getDecorView(), view(R.id.platineHeaderButtonOpenMenuTempoA));
        idle(500);
        View page = view(R.id.platineHeaderPitchMenuViewA);
        // On the tablet, a slider value of 0.25 gives the pitch of 0.85 checked at the end.
        ReflectionHelpers.callInstanceMethod(page.findViewById(R.id.pitchSliderView), "setSliderValue",
                ReflectionHelpers.ClassParameter.from(float.class, 0.25f));
        idle(100);

        View bend = page.findViewById(R.id.pitchBendButton);
        // A hold on the right quarter for 700 ms must lift the pitch above 0.86, which is more
        // than the 0.001 tolerance above 0.85.
        touch(bend, MotionEvent.ACTION_DOWN, 0.75f, 0.5f);
        idle(700);
        assertTrue(deckA().getPitch() > 0.86f);
        touch(bend, MotionEvent.ACTION_UP, 0.75f, 0.5f);
        idle(100);

        // After release the pitch returns to the slider's 0.85.
        assertEquals(0.85f, deckA().getPitch(), 0.001f);
    }

    @Test
    public void syncShowsBpmTimesPitchAndMatchesTheOtherDeck() {
        loadFromLibrary(0);
        loadFromLibrary(1);
        // With deck B at pitch 1.05, B's sync view must show its BPM times 1.05; a 120 BPM track,
        // for example, shows 126.
        deck.deckControllers[1].setPitch(1.05f);
        idle(100);
        assertEquals(deck.deckControllers[1].getBPM() * 1.05f,
                (float) ReflectionHelpers.getField(deck.ratioSyncViews[1], "bpm"), 0.01f);

        // A tap in the middle of deck A's sync view must set deck A's pitch to B's 1.05.
        tap(deck.ratioSyncViews[0], 0.5f, 0.5f);
        idle(100);

        assertEquals(1.05f, deckA().getPitch(), 0.001f);
    }

    /** A sync button laid out with its own unsynced colour is made on the deck screen and drawn in that colour. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void syncButtonWithAnUnsyncedColourDrawsInThatColour() {
        // NATIVE graphics mode makes draw() write real pixels, which getPixel then reads back.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.rs_unsyncedColor, "#ff0000").build();
        RatioSyncView sync = new RatioSyncView(deck, attrs);
        // Measured and laid out at exactly 120×60, so it draws without being attached to a window.
        sync.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        sync.layout(0, 0, 120, 60);
        Bitmap drawn = Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888);
        sync.draw(new Canvas(drawn));

        // The pixel at (2, 2), near the corner, must be pure red.
        assertEquals(Color.RED, drawn.getPixel(2, 2));
    }

    @Test
    public void cuePadSetsJumpsToAndDeletesACue() {
        loadFromLibrary(0);
        ((View) view(R.id.platineLeftBandButtonPlayerDeckA)).performClick();
        // The deck plays for a second first, so the cue is set at a non-zero position.
        idle(1000);
        openMenuPage(0, R.id.platineHeaderButtonCueDeckA);
        View pads = ((View) view(R.id.platineHeaderMenuDeckA)).findViewById(R.id.cuesButton);

        // A tap at 10% of the width hits the first pad and sets cue 0 at the play position.
        tap(pads, 0.1f, 0.5f);
        assertNotEquals(0f, deckA().getCuePointForCueIndex(0), 0f);
        // The next down on a set pad presses it; held for 700 ms with no up, the hold deletes the
        // cue, leaving 0.
        touch(pads, MotionEvent.ACTION_DOWN, 0.1f, 0.5f);
        assertTrue(deckA().getIsCuePressForCueIndex(0));
        idle(700);

        assertEquals(0f, deckA().getCuePointForCueIndex(0), 0f);
    }

    @Test
    public void loopButtonSetsALoopAndScalesItsLength() {
        loadFromLibrary(0);
        openMenuPage(0, R.id.platineHeaderButtonLoopDeckA);
        View loop = ((View) view(R.id.platineHeaderMenuDeckA)).findViewById(R.id.loopButton);

        // A tap at 20% of the width sets a loop; a tap at 90% must change the loop's BPM multiple.
        tap(loop, 0.2f, 0.5f);
        assertTrue(deckA().getIsLoopActive());
        float length = SSUtils.getLoopBpmMultipleForDeck(deckA());
        tap(loop, 0.9f, 0.5f);

        assertNotEquals(length, SSUtils.getLoopBpmMultipleForDeck(deckA()), 0.0001f);
    }

    @Test
    public void eqAndGainSlidersSetTheDeck() {
        loadFromLibrary(0);
        openFxPage(R.id.optionEqual);

        // On these sliders a tap at height fraction y is expected to give about 1 − y: 0.2 gives
        // EQ low 0.8 and 0.4 gives gain 0.6, within 0.05.
        tap(fxPageView(R.id.slider_supa), 0.5f, 0.2f);
        tap(fxPageView(R.id.slider_echo), 0.5f, 0.4f);

        assertEquals(0.8f, deckA().getEqLowGain(), 0.05f);
        assertEquals(0.6f, deckA().getGain(), 0.05f);
    }

    @Test
    public void colorFxShowsThePurchasePopupAndDrivesFilterReverbEchoThenPads() {
        loadFromLibrary(0);
        openFxPage(R.id.optionColor);
        // Opening the Color page is expected to show the purchase popup. The buttons below are
        // still driven and must turn all four effects on.
        assertNotNull(purchasePopup());

        fxPageView(R.id.btn_supa).performClick();
        fxPageView(R.id.btn_reverb).performClick();
        fxPageView(R.id.btn_delay).performClick();
        fxPageView(R.id.btn_echo).performClick();
        assertTrue(deckA().getIsAbsorbActive());
        assertTrue(deckA().getIsSchroderReverberationActive());
        assertTrue(deckA().getIsEchoActive());
        assertTrue(deckA().getIsEchoOutActive());

        ((View) view(R.id.options_fx_deck_a)).findViewById(R.id.optionShape).performClick();
        idle(200);
        tap(fxPageView(R.id.rollflt_squares), 0.5f, 0.5f);
        assertTrue(deckA().getIsRollActive());
        tap(fxPageView(R.id.grid_squares), 0.1f, 0.5f);
        assertTrue(deckA().getIsBeatGridActive());
    }

    /**
     * Looks for the purchase popup among the fragments by simple class name. It waits 100 ms first
     * so a pending commit can land, skips null entries, and returns the first match or null.
     */
    Fragment purchasePopup() {
        idle(100);
        for (Fragment fragment : deck.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.getClass().getSimpleName().contains("ConfirmationDialog")) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void resetButtonTurnsTheDeckEffectsOff() {
        loadFromLibrary(0);
        openFxPage(R.id.optionColor);
        fxPageView(R.id.btn_reverb).performClick();
        // Gives the reverb 500 ms before the reset is pressed.
        idle(500);

        ((View) view(R.id.options_fx_deck_a)).findViewById(R.id.resetFxButton).performClick();
        idle(200);

        assertFalse(deckA().getIsSchroderReverberationActive());
    }

    @Test
    public void freezeOptionFreezesAndReleasesTheSpectrum() {
        loadFromLibrary(0);
        View freeze = ((View) view(R.id.spectrumOptionsA)).findViewById(R.id.freezeOption_layout);
        LargeSpectumGlSurfaceView spectrum = view(R.id.spectrumA);
        // After a second the freeze option is clickable; each click then toggles the spectrum
        // between freeze and standard mode.
        idle(1000);
        assertTrue(freeze.isClickable());

        freeze.performClick();
        assertEquals(LargeSpectrumMode.LARGE_SPECTRUM_MODE_FREEZE, spectrum.getMode());
        freeze.performClick();
        assertEquals(LargeSpectrumMode.LARGE_SPECTRUM_MODE_STANDARD, spectrum.getMode());
    }

    @Test
    public void precueingIsBehindThePurchaseGate() {
        loadFromLibrary(0);

        ((View) view(R.id.pqOption_layout_a)).performClick();

        assertNotNull(purchasePopup());
        assertFalse(deckA().getIsPrecueing());
    }

    @Test
    public void touchingTheVinylScratchesTheDeck() {
        loadFromLibrary(0);
        OptionsView options = view(R.id.optionsView);
        // The first item of the options menu shows the vinyls.
        options.getMenuButton().performClick();
        options.getItem(0).performClick();
        idle(500);
        View vinyl = view(R.id.vynilA);
        assertEquals(View.VISIBLE, ((View) view(R.id.vynils)).getVisibility());

        // A down in the upper middle of the vinyl starts a scratch, a move drags it, and the up
        // ends it.
        touch(vinyl, MotionEvent.ACTION_DOWN, 0.5f, 0.2f);
        assertTrue(deckA().getIsScratchActive());
        touch(vinyl, MotionEvent.ACTION_MOVE, 0.8f, 0.5f);
        touch(vinyl, MotionEvent.ACTION_UP, 0.8f, 0.5f);

        assertFalse(deckA().getIsScratchActive());

        // A gesture that a parent takes over ends with a cancel, which ends the scratch too.
        touch(vinyl, MotionEvent.ACTION_DOWN, 0.5f, 0.2f);
        touch(vinyl, MotionEvent.ACTION_CANCEL, 0.8f, 0.5f);
        assertFalse(deckA().getIsScratchActive());
    }

    @Test
    public void editBpmOpensForTheLoadedTrackAndTapsATempo() {
        loadFromLibrary(0);
        ((View) view(R.id.platineLeftBandButtonPlayerDeckA)).performClick();
        ((View) view(R.id.spectrumOptionsA)).findViewById(R.id.editBpm_layout).performClick();
        Intent edit = shadowOf(deck).getNextStartedActivity();
        assertEquals(deck.deckTrackIds[0], edit.getStringExtra("Bundle_Key.TRACK_ID"));
        assertNotNull(edit.getStringExtra("Bundle_Key.TRACK_ID"));

        EditBpmActivity editBpm = Robolectric.buildActivity(EditBpmActivity.class, edit).setup().get();
        View tapTap = editBpm.findViewById(R.id.taptapView);
        // Four taps 400 ms apart: 60000 / 400 = 150 BPM, checked within 5.
        for (int i = 0; i < 4; i++) {
            tap(tapTap, 0.5f, 0.5f);
            idle(400);
        }

        assertEquals(150f, deckA().getBPM(), 5f);
    }

    /** The returning launch's rating dialog: fewer than four stars open the support mail (the app's rating listener). */
    @Test
    public void fewerStarsInTheRatingDialogOpenTheSupportMail() throws Exception {
        // The dialog follows the Parse stand-in's ad answer, which comes back on another thread.
        Await.until(() -> deck.getSupportFragmentManager().findFragmentByTag("RatingFragment") != null);
        // The dialog appears only after the wait, so this lookup finds it.
        DialogFragment rating = (DialogFragment) deck.getSupportFragmentManager().findFragmentByTag("RatingFragment");
        AlertDialog dialog = (AlertDialog) rating.getDialog();
        ((RatingBar) dialog.findViewById(R.id.fragment_rating_rating_bar)).setRating(3);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        idle(100);
        // The started intent carries the mail intent in EXTRA_INTENT; that inner intent must be a
        // SENDTO to the support address.
        Intent mail = shadowOf(deck).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + deck.getString(R.string.activity_support_email), mail.getDataString());
    }

    /** After a file that is no audio, the next track's length shows; a tap on the loaded deck's header opens the library. */
    @Test
    public void loadedDeckShowsItsLengthAfterAFailedLoadAndItsHeaderOpensTheLibrary() {
        // A sample track with id -3 pointing at an htm file, which is not audio, so loading it
        // raises the load-error dialog.
        DeckManager.getInstance(deck).loadTrack(0, TrackUtils.createSampleTrack(deck, -3L, "about.htm", "About", "", "", 0), false);
        // The dialog's fragment commit runs once the next frame has been drawn.
        idle(500);
        idle(100);
        AlertDialog failed = (AlertDialog) ((DialogFragment) deck.getSupportFragmentManager()
                .findFragmentByTag("SoundSystemUtils.Tag.LoadError")).getDialog();
        // The positive button dismisses the error before a real track is loaded.
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        loadFromLibrary(0);
        View header = ((ViewGroup) view(R.id.platineHeaderMenuDeckA)).getChildAt(0);
        // The time-to-end field must show the loaded track's length, formatted by MediaUtils, and
        // that length must not be 0.
        assertEquals(MediaUtils.formatDuration(deckA().getDurationMilliseconds()),
                ((TextView) header.findViewById(R.id.platineSpectrumTimeToEnd)).getText().toString());
        assertNotEquals(0, deckA().getDurationMilliseconds());
        // The library lists the sample's length as the deck plays it.
        assertEquals(AppConfig.loadSampleTracks(deck).get(0).getTrackReadableDuration(),
                ((TextView) header.findViewById(R.id.platineSpectrumTimeToEnd)).getText().toString());

        // A tap on the header of the now-loaded deck must still start the library for a result.
        tap(header, 0.5f, 0.5f);
        idle(100);
        Intent library = shadowOf(deck).getNextStartedActivityForResult().intent;
        assertEquals(ExpertLibraryActivity.class.getName(), library.getComponent().getClassName());
    }
}
