/*
 * Runs the two-deck mixing screen. When the sound system is not started, onCreate sends the user
 * to LoadingActivity, passing on any push or local notification action and extras. Otherwise it
 * inflates the layout, takes both deck controllers and the turntable from SSInterface and
 * registers this activity as their observer. The build then splits into a tablet path (header
 * slide animators, record text, add-song images, automix) and a smartphone path (pull-down menus
 * and menu pages), so many fields stay null on the path not taken. Sound system callbacks post
 * small runnables before touching views. A stored notification is handled in onStart, or in
 * onNewIntent while in the foreground.
 */
package com.renvoza.edjingexpert.activities;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Property;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.belberio.android.sdk.dynamictuto.library.ArrowMode;
import com.belberio.android.sdk.dynamictuto.library.OnDialogStateListener;
import com.belberio.android.sdk.dynamictuto.library.OnPageChangedListener;
import com.belberio.android.sdk.dynamictuto.library.OnTargetTouchListener;
import com.belberio.android.sdk.dynamictuto.library.TutoBuilder;
import com.belberio.android.sdk.dynamictuto.library.TutorialView;
import com.belberio.android.sdk.dynamictuto.library.ViewTouchTarget;
import com.belberio.android.sdk.parse.ParseWrapper;
import com.belberio.android.sdk.parse.ads.splash.AdRequestResult;
import com.belberio.android.sdk.parse.ads.splash.AdStatus;
import com.belberio.android.sdk.parse.push.PushData;
import com.belberio.android.sdk.parse.push.SubtitlePush;
import com.belberio.android.sdk.parse.push.UrlPush;
import com.belberio.android.sdk.rating.RatingListener;
import com.belberio.android.sdk.setup.core.SdkInitializer;
import com.belberio.android.sdk.soundsystem.library.SSDeckController;
import com.belberio.android.sdk.soundsystem.library.SSDefaultDeckController;
import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.belberio.android.sdk.soundsystem.library.SSLifeCycleManager;
import com.belberio.android.sdk.soundsystem.library.SSTurntableInterface;
import com.belberio.android.sdk.soundsystem.library.event.SSAnalyseObserver;
import com.belberio.android.sdk.soundsystem.library.event.SSContinuousSynchronisationObserver;
import com.belberio.android.sdk.soundsystem.library.event.SSCrossFaderObserver;
import com.belberio.android.sdk.soundsystem.library.event.SSCurrentTimeOnTrackListener;
import com.belberio.android.sdk.soundsystem.library.event.SSDeckPrecueingObserver;
import com.belberio.android.sdk.soundsystem.library.event.SSLoadAudioItemObserver;
import com.belberio.android.sdk.soundsystem.library.event.SSPitchObserver;
import com.belberio.android.sdk.soundsystem.library.event.SSPlayingStatusObserver;
import com.belberio.android.sdk.soundsystem.library.event.SSPrecueingObserver;
import com.belberio.android.sdk.soundsystem.library.event.SSRecordObserver;
import com.belberio.android.sdk.soundsystem.library.ui.LargeSpectrumMode;
import com.belberio.android.sdk.soundsystem.library.ui.spectrums.LargeSpectumGlSurfaceView;
import com.belberio.android.sdk.soundsystem.library.utils.SSRecordUtils;
import com.belberio.android.sdk.soundsystem.library.utils.SoundSystemPitchMode;
import com.belberio.android.sdk.update.AppPlatform;
import com.belberio.android.sdk.update.AppType;
import com.belberio.android.sdk.update.UpdateAppBuilder;
import com.belberio.android.sdk.update.UpdateListener;
import com.belberio.android.sdk.update.UpdateManager;
import com.belberio.android.sdk.update.model.VersionInfo;
import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.core.AppConfig;
import com.renvoza.core.deck.AutomixManager;
import com.renvoza.core.deck.DeckProgressMonitor;
import com.renvoza.core.deck.DeckManager;
import com.renvoza.core.receivers.PlaybackNotifier;
import com.renvoza.core.services.PlaybackService;
import com.renvoza.core.ui.dialogs.ConfirmationDialogCallback;
import com.renvoza.core.ui.dialogs.CallbackConfirmationDialogFragment;
import com.renvoza.core.ui.platine.PlatinePage;
import com.renvoza.core.util.AppUpdateChecker;
import com.renvoza.core.utils.AudioFocusListener;
import com.renvoza.core.util.SoundSystemUtils;
import com.renvoza.core.utils.SpectrumUtils;
import com.renvoza.core.util.StoreNavigator;
import com.renvoza.core.util.MediaUtils;
import com.renvoza.edjingexpert.activities.bootstrap.BootstrapHook;
import com.renvoza.edjingexpert.activities.launch.LaunchHook;
import com.renvoza.edjingexpert.activities.prepare.PrepareHook;
import com.renvoza.edjingexpert.activities.setup.SetupHook;
import com.renvoza.edjingexpert.activities.startup.StartupHook;
import com.renvoza.edjingexpert.library.ExpertLibraryActivity;
import com.renvoza.edjingexpert.ui.platine.customviews.CrossfaderViewPro;
import com.renvoza.edjingexpert.ui.platine.customviews.FlashingToggleButton;
import com.renvoza.edjingexpert.ui.platine.customviews.OnActionListener;
import com.renvoza.edjingexpert.ui.platine.customviews.OptionBarSmartphone;
import com.renvoza.edjingexpert.ui.platine.customviews.OptionBarTablet;
import com.renvoza.edjingexpert.ui.platine.customviews.OptionsView;
import com.renvoza.edjingexpert.ui.platine.customviews.PullDownMenu;
import com.renvoza.edjingexpert.ui.platine.customviews.RatioButtonView;
import com.renvoza.edjingexpert.ui.platine.customviews.RatioOpenMenuButtonView;
import com.renvoza.edjingexpert.ui.platine.customviews.RatioOpenMenuButtonViewSmartphone;
import com.renvoza.edjingexpert.ui.platine.customviews.RatioSyncView;
import com.renvoza.edjingexpert.ui.platine.customviews.VinylView;
import com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.CenterContainer;
import com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.IndexCallback;
import com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.smartphone.BaseMenuPage;
import com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.smartphone.ContainerHeaderSmartphone;
import com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.smartphone.ContainerMenuPage;
import com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.smartphone.CueMenuPage;
import com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.smartphone.ImportMenuPage;
import com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.smartphone.LoopMenuPage;
import com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.smartphone.PitchMenuPage;
import com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.smartphone.SpectrumMenu;
import com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.tab.ContainerHeaderTablet;
import com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.tab.CueMenuView;
import com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.tab.LoopMenuView;
import com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.tab.PitchMenuView;
import com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.tab.SpectrumMenuView;
import com.renvoza.edjingexpert.ui.platine.pushdialog.PushPopupDialog;
import com.renvoza.edjingexpert.ui.platine.pushdialog.PushPopupListener;
import com.facebook.appevents.AppEventsLogger;
import com.sdk.android.djit.datamodels.Track;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import retrofit.RestAdapter;

/**
 * The activity is itself the listener for tutorial pages and targets, update checks, deck and
 * turntable sound system events, confirmation dialogs and the push popup. The observer
 * registrations made in onCreate are removed in onDestroy; the deck ones are removed only when the
 * sound system is not being restarted.
 */
public class PlatineActivity extends android.support.v7.app.AppCompatActivity implements OnPageChangedListener, OnTargetTouchListener, UpdateListener, SSAnalyseObserver, SSContinuousSynchronisationObserver, SSCrossFaderObserver, SSDeckPrecueingObserver, SSLoadAudioItemObserver, SSPitchObserver, SSPlayingStatusObserver, SSPrecueingObserver, SSRecordObserver, ConfirmationDialogCallback, PushPopupListener {

    /**
     * Static handler on the main looper, shared by every instance. Sound system callbacks and
     * postOnMainThread send their view updates through it, so those updates run on the UI thread
     * whatever thread raised the event.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    private OptionsView optionsView;
    RatioSyncView[] ratioSyncViews;
    private TextView recordText;
    private LinearLayout recordTimeContainer;
    /**
     * Smartphone header buttons, one per deck for each kind; selectSpectrumButton and the menu
     * click listeners work on them, and they stay null on tablet.
     */
    private Button[] tempoButtons;
    private Button[] loopButtons;
    private Button[] cueButtons;
    private Button[] spectrumButtons;
    private TextView recordTimeSmartphone;
    /**
     * Per deck, whether the smartphone pull-down menu is out. showPullDown and hidePullDown set
     * it, and it is saved and restored with the instance state.
     */
    boolean[] menuOpened;
    /**
     * Per deck, the header menu button chosen by selectMenuPage; -1, the start value, means none.
     */
    int[] menuSelectedIndex;
    private ObjectAnimator customAlphaAnimator;
    private ObjectAnimator vinylsSlideAnimator;
    /**
     * Tablet only; the pulse animators and resetAnimations change their alpha and background.
     */
    ImageView[] addSongImages;
    View vinylsView;
    VinylView[] vinylViews;
    LinearLayout[] precueingOptionLayouts;
    Drawable[] precueingDrawables;
    /**
     * Drives the start-up steps: onStart calls step() each time the screen comes to the front, and
     * complete() is called when an intent carries the first-opening extra.
     */
    private StartupFlowController startupHelper;
    AudioManager audioManager;
    AudioFocusListener audioFocusListener;
    private boolean tutorialStepDoneA;
    private boolean tutorialStepDoneB;
    /**
     * Set when the main tutorial is shown; consumeTutorialFlag reads and clears it, so only the
     * first reader after showing sees true.
     */
    boolean tutorialPending;
    private ValueAnimator[] alphaAnimators;
    private PlaybackNotifier receiverHandle;
    /**
     * Starts false in onCreate and flips on every completed BPM analysis of either deck.
     */
    boolean computationToggle;
    private TrackDownloadListener[] progressBarListeners;
    boolean[] deckLocked;
    /**
     * Per deck, true until a first play; while true the play button opens the library instead of
     * playing. Saved and restored across recreation.
     */
    boolean[] firstPlayingDeck;
    private Runnable recordTimerTask;
    Handler recordTimerHandler;
    /**
     * Seconds shown by the record timer. updateRecordTime writes it, and stopping a recording sets
     * it to 0. After recreation, onRestoreInstanceState takes it from the turntable's current
     * record duration.
     */
    int recordElapsed;
    private TutorialView mainTutorial;
    private TutorialView settingsTutorial;
    private boolean mainTutorialShown;
    private boolean openMenuTutorialShown;
    private boolean tutorialStarted;
    private OptionBarSmartphone optionBarSmartphone;
    private OptionBarTablet optionBarTablet;
    private Drawable recordDrawable;
    private Drawable recordBlinkDrawable;
    private ImageView recordImage;
    /**
     * One large spectrum per deck. Each track load resets its mode, and toggleDeckPlayback checks
     * it for the freeze mode when pausing.
     */
    private LargeSpectumGlSurfaceView[] spectrumViews;
    /**
     * Two entries each, indexed by deck id 0 or 1.
     */
    String[] deckTrackIds, trackName, trackArtist, trackInfo;
    /**
     * Per deck, whether a BPM analysis has completed. onComputationComplete sets the entry and,
     * once both are true, posts the pair's BPM enabling step. Only onCreate resets them.
     */
    boolean computationDone[];
    private DeckProgressMonitor progressMonitor;
    ToggleButton automixToggle;
    boolean isTablet;
    /**
     * Passed to the update checker so it knows whether this instance already offered the popup;
     * set after the first check that does not throw.
     */
    private boolean updatePopupShown;
    UpdateManager parseManager;
    private PushData pendingPushMessage;
    private Intent pendingLocalIntent;
    /**
     * If it is still pending when the screen stops, onStop marks it cancelled.
     */
    AdRequestResult pendingParseTask;
    /**
     * Index 0 and 1 hold the first controller listed for each deck id; callbacks identify their
     * deck through getDeckIdentifier.
     */
    SSDefaultDeckController[] deckControllers;
    CenterContainer centerContainer;
    ContainerHeaderTablet[] tabletHeaders;
    LinearLayout[] defaultHeaders;
    /**
     * Smartphone deck headers; null on tablet, where tabletHeaders is used instead.
     */
    ContainerHeaderSmartphone[] deckViews;
    ProgressBar[] progressBars;
    ToggleButton[] deckPlayButtons;
    FlashingToggleButton recordButton;
    private CrossfaderViewPro crossfader;
    ContainerMenuPage[] menuPages;
    SpectrumMenu[] spectrumMenus;
    private PitchMenuPage[] pitchMenus;
    private LoopMenuPage[] loopMenus;
    private CueMenuPage[] cueMenus;
    ImportMenuPage[] defaultMenus;
    private ImportMenuPage[] importMenus;
    RatioOpenMenuButtonView[] cueMenuButtons;
    RatioOpenMenuButtonView[] loopMenuButtons;
    RatioOpenMenuButtonView[] tempoMenuButtons;
    RatioOpenMenuButtonViewSmartphone[] openMenuButtons;
    /**
     * Null until onCreate takes the first turntable controller; onDestroy removes its observers
     * and sets it back to null.
     */
    SSTurntableInterface turntableInterface = null;
    /**
     * True between onStart and onStop. onNewIntent handles push and local notification intents
     * only while it is true; onCreate stores such intents for onStart instead.
     */
    private boolean activityInForeground = false;
    /**
     * Created on the thread that builds the activity, which is the main thread; the sync matrix
     * callback posts through it.
     */
    private Handler uiHandler = new Handler();
    // deck A: menu buttons / menu views, deck B: menu buttons / menu views
    private ObjectAnimator[] deckAButtonAnimators = new ObjectAnimator[3];
    /**
     * Filled on tablet only. In all four arrays index 0 is cue, 1 is loop and 2 is tempo/pitch.
     * setDeckPosition, unselectMenuPage, resetDeckMenuAnimation and selectMenuPage depend on this
     * shared order and on the length of 3.
     */
    private ObjectAnimator[] deckAMenuAnimators = new ObjectAnimator[3];
    private ObjectAnimator[] deckBButtonAnimators = new ObjectAnimator[3];
    private ObjectAnimator[] deckBMenuAnimators = new ObjectAnimator[3];
    /**
     * Saved and restored with the instance state. After a restore on smartphone, a true value
     * brings back the record time display and the options view's recording state.
     */
    boolean recording = false;
    boolean layoutChanging = false;
    boolean layoutRestoring = false;
    /**
     * Listener objects built once per instance in field initializers, before onCreate runs, and
     * handed to views, the rating helper or the tutorials later.
     */
    private SSCurrentTimeOnTrackListener currentTimeListener = new PlatineTrackTimeListener(this);
    private IndexCallback editBpmListener = new EditBpmListener(this);
    /**
     * Set when onCreate sends the user to the loading screen or a push opens the newsletter
     * directly. While true, onDestroy leaves deck queues, observers, audio focus, the playback
     * service and the sound system alone. This also keeps onDestroy away from the deck arrays that
     * the loading path never creates.
     */
    private boolean soundSystemRestarting = false;
    private RatingListener soundSystemListener = new RatingFeedbackListener(this);
    private OnDialogStateListener tutorialCloseListener = new TutoCompletionListener(this);
    private OnActionListener optionsMenuListener = new PlatineControlListener(this);

    /**
     * Lets code on any thread run a task on the UI thread through mainHandler;
     * notifyTrackLoadFailed uses it.
     */
    public static void postOnMainThread(Runnable r) {
        mainHandler.post(r);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Push and local notification intents are stored and handled at once only while in the
        // foreground. Outside it they are not stored, and only the newsletter splash extra is
        // checked. The first-opening extra and the close-app action below are checked whatever
        // branch ran above.
        super.onNewIntent(intent);
        String action = intent.getAction();
        if (activityInForeground && "com.parse.push.intent.OPEN".equals(action)) {
            storePushIntent(intent);
            handlePushNotification();
        } else if (activityInForeground && "LocalNotificationBuilder.ACTION_LOCAL_NOTIFICATION_OPEN".equals(action)) {
            storeLocalIntent(intent);
            handleLocalNotification();
        } else if (intent.getBooleanExtra("Splash.Key.Newsletter", false)) {
            NewsletterHomeActivity.start(this.getApplicationContext(), "", intent.getStringExtra("splashId"), LaunchSource.splash);
        }
        boolean isFirstLoadDuringSession = intent.getBooleanExtra("Bundle.BUNDLE_KEY_FIRST_OPENING", false);
        if(isFirstLoadDuringSession) {
            startupHelper.complete();
        }
        boolean isCloseApp = "NotificationPlayerReceiver.Actions.ACTION_CLOSE_APP".equals(action);
        if (isCloseApp) {
            finish();
        }
    }

    /**
     * Start PlatineActivity from a push notification opening.
     *
     * @param context Context to start our Activity.
     * @param message Push message that should open our Activity.
     */

    public static void startFromPush(Context context, Intent message) {
        // Copies all extras of the message and adds the pushId read through PushData. It sets the
        // OPEN action that onCreate and onNewIntent route to storePushIntent. The open is tracked
        // with the openNotificationDist label after the start request.
        Intent startIntent = new Intent(context, PlatineActivity.class);
        startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startIntent.setAction("com.parse.push.intent.OPEN");
        startIntent.putExtras(message.getExtras());
        PushData pushData = PushData.fromIntent(message);
        startIntent.putExtra("pushId", pushData.getPushId());
        context.startActivity(startIntent);
        ParseWrapper.trackNotificationOpen("openNotificationDist");
    }

    public static void startFromSplash(Context context, String splashId, String launcherSource, String splashKey) {
        // Puts a true boolean under the caller's splashKey, next to the splash and service ids.
        // onNewIntent opens the newsletter when that key is Splash.Key.Newsletter. Android
        // requires NEW_TASK to start an activity from a non-activity context, so that flag,
        // together with CLEAR_TOP, is added only in that case.
        Intent intent = new Intent(context, PlatineActivity.class);
        intent.putExtra("splashId",splashId);
        intent.putExtra("serviceId",launcherSource);
        intent.putExtra(splashKey, true);
        if ( !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Create a new Local push notification intent.
     * It sets the action "LocalNotificationBuilder.ACTION_LOCAL_NOTIFICATION_OPEN", to be able to
     * handle properly the incoming message.
     *
     * @param context Context to start our Activity.
     * @param message Push message that should open our Activity.
     */

    public static Intent buildLocalNotificationIntent(Context context, Intent message) {
        // Builds the intent but does not start it; the caller decides when it is used. The action
        // set here is the one onCreate and onNewIntent route to storeLocalIntent.
        Intent startIntent = new Intent(context, PlatineActivity.class);
        startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startIntent.setAction("LocalNotificationBuilder.ACTION_LOCAL_NOTIFICATION_OPEN");
        startIntent.putExtras(message.getExtras());
        return startIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The five hooks run in this fixed order before the SDK set-up. The little spectrum size
        // is read once and reused for both deck controllers and the smartphone spectrum menus.
        LaunchHook.init(this);
        StartupHook.init(this);
        BootstrapHook.init(this);
        PrepareHook.init(this);
        SetupHook.init(this);
        int littleSpectrumSize = SpectrumUtils.getLittleSpectrumSize(this);
        new SdkInitializer(this).initialize();
        // Registered here on both paths and unregistered in onDestroy on both paths.
        RatingListener.register(this, soundSystemListener);
        startupHelper = new StartupFlowController(this);
        // The update manager reports through onUpdateAvailable; this activity is registered as its
        // listener and removed again in onDestroy.
        parseManager = new UpdateAppBuilder().setContext(this).setBaseUrl("http://api.example/v1/")
                .setLogLevel(RestAdapter.LogLevel.BASIC).setPlatform(AppPlatform.playstore)
                .setAppType(AppType.mobile).setPackageName(getPackageName()).build();
        parseManager.registerListener(this);
        Intent intent = getIntent();
        String action = intent.getAction();
        // Only a fresh start counts. With a saved state these branches are skipped, so a
        // recreation neither tracks a normal open again nor stores the notification a second time.
        if (savedInstanceState == null && Intent.ACTION_MAIN.equals(action)) {
            ParseWrapper.trackNotificationOpen("openNormal");
        } else if (savedInstanceState == null && "com.parse.push.intent.OPEN".equals(action)) {
            storePushIntent(intent);
        } else if (savedInstanceState == null && "LocalNotificationBuilder.ACTION_LOCAL_NOTIFICATION_OPEN".equals(action)) {
            storeLocalIntent(intent);
        }
        if (!SSLifeCycleManager.getInstance().getIsSoundSystemStarted()) {
            // the sound system has to be started first: go through the loading screen
            soundSystemRestarting = true;
            // The loading intent gets the incoming action and extras only for push and local
            // notifications, so the notification survives the detour; a plain launch passes
            // nothing on. finish() ends this instance, and its onDestroy skips the sound system
            // teardown because of the flag set above.
            Intent loadingIntent = new Intent(this, LoadingActivity.class);
            if ("com.parse.push.intent.OPEN".equals(action)) {
                loadingIntent.setAction("com.parse.push.intent.OPEN");
                loadingIntent.putExtras(intent.getExtras());
            } else if ("LocalNotificationBuilder.ACTION_LOCAL_NOTIFICATION_OPEN".equals(action)) {
                loadingIntent.setAction("LocalNotificationBuilder.ACTION_LOCAL_NOTIFICATION_OPEN");
                loadingIntent.putExtras(intent.getExtras());
            }
            startActivity(loadingIntent);
            finish();
        } else {
            // The first-opening extra completes the start-up steps at once.
            if (intent.getBooleanExtra("Bundle.BUNDLE_KEY_FIRST_OPENING", false)) {
                startupHelper.complete();
            }
            setContentView(R.layout.activity_platine);
            Resources resources = getResources();
            View rootView = findViewById(R.id.platineBackground);
            // isTablet comes from a boolean resource, so the device's resource qualifiers decide
            // which header branch below is built.
            isTablet = resources.getBoolean(R.bool.isTablet);
            // The monitor is started here; onResume and onPause start and stop its monitoring.
            progressMonitor = new DeckProgressMonitor(getApplicationContext());
            progressMonitor.run();
            deckTrackIds = new String[2];
            trackName = new String[2];
            trackArtist = new String[2];
            trackInfo = new String[2];
            computationToggle = false;

            // sound system
            deckControllers = new SSDefaultDeckController[2];
            // Each deck registers the same six observer kinds on its controller, and onDestroy
            // removes the same six from each deck.
            deckControllers[0] = (SSDefaultDeckController) SSInterface.getInstance().getDeckControllersForId(0).get(0);
            deckControllers[0].addAnalyseObserver(this);
            deckControllers[0].addPlayingStatusObserver(this);
            deckControllers[0].addContinuousSynchronisationObserver(this);
            deckControllers[0].addPitchObserver(this);
            deckControllers[0].addDeckPrecueingObserver(this);
            deckControllers[0].addLoadAudioItemObserver(this);
            deckControllers[1] = (SSDefaultDeckController) SSInterface.getInstance().getDeckControllersForId(1).get(0);
            deckControllers[1].addAnalyseObserver(this);
            deckControllers[1].addPlayingStatusObserver(this);
            deckControllers[1].addContinuousSynchronisationObserver(this);
            deckControllers[1].addPitchObserver(this);
            deckControllers[1].addDeckPrecueingObserver(this);
            deckControllers[1].addLoadAudioItemObserver(this);
            deckControllers[0].setLittleSpectrumSize(littleSpectrumSize);
            deckControllers[1].setLittleSpectrumSize(littleSpectrumSize);
            // The first turntable controller carries the crossfader, recording and precueing
            // events and gets a fixed brake-out duration of 0.35.
            turntableInterface = SSInterface.getInstance().getTurntableControllers().get(0);
            turntableInterface.addCrossFaderObserver(this);
            turntableInterface.addRecordOvserver(this);
            turntableInterface.addPrecueingObserver(this);
            turntableInterface.setBrakeOutDuration(0.35F);

            // loading progress
            progressBars = new ProgressBar[2];
            progressBars[0] = (ProgressBar) findViewById(R.id.progress_bar_a);
            progressBars[1] = (ProgressBar) findViewById(R.id.progress_bar_b);
            progressBarListeners = new TrackDownloadListener[2];
            progressBarListeners[0] = new TrackDownloadListener(this);
            progressBarListeners[1] = new TrackDownloadListener(this);
            // One download listener per deck is queued with DeckManager under its deck id;
            // onDestroy removes them only when the sound system is not restarting.
            DeckManager.getInstance(progressBars[0].getContext()).addToDeckQueue(progressBarListeners[0], 0);
            DeckManager.getInstance(progressBars[1].getContext()).addToDeckQueue(progressBarListeners[1], 1);
            // audioFocusListener is the listener that onDestroy later passes to abandonAudioFocus.
            audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            audioFocusListener = new AudioFocusListener();
            // Allocated here and filled in the play-button section further down.
            deckPlayButtons = new ToggleButton[2];

            // bpm sync
            ratioSyncViews = new RatioSyncView[2];
            // Each sync toggle gets a listener bound to its own deck index.
            ratioSyncViews[0] = (RatioSyncView) rootView.findViewById(R.id.platineBpmDeckA);
            ratioSyncViews[0].setOnCheckedChangeListener(new SyncToggleListener(this, 0));
            ratioSyncViews[1] = (RatioSyncView) rootView.findViewById(R.id.platineBpmDeckB);
            ratioSyncViews[1].setOnCheckedChangeListener(new SyncToggleListener(this, 1));
            centerContainer = (CenterContainer) findViewById(R.id.centerContainer);
            centerContainer.setOnClickListener(new EmptyClickListener(this));
            centerContainer = (CenterContainer) findViewById(R.id.centerContainer);
            centerContainer.setOpenEditBpmView(editBpmListener);

            // precueing
            precueingOptionLayouts = new LinearLayout[2];
            // Tapping a deck's precueing option goes through PrecueingClickListener for that deck.
            // The matching selected drawable is applied in onPositiveClick when the precueing
            // dialog is confirmed.
            precueingOptionLayouts[0] = (LinearLayout) rootView.findViewById(R.id.pqOption_layout_a);
            precueingOptionLayouts[0].setOnClickListener(new PrecueingClickListener(this, 0));
            precueingOptionLayouts[1] = (LinearLayout) rootView.findViewById(R.id.pqOption_layout_b);
            precueingOptionLayouts[1].setOnClickListener(new PrecueingClickListener(this, 1));
            precueingDrawables = new Drawable[2];
            precueingDrawables[0] = resources.getDrawable(R.drawable.spectrum_options_selected_a_selector);
            precueingDrawables[1] = resources.getDrawable(R.drawable.spectrum_options_selected_b_selector);

            // spectrums
            spectrumViews = new LargeSpectumGlSurfaceView[2];
            spectrumViews[0] = (LargeSpectumGlSurfaceView) findViewById(R.id.spectrumA);
            spectrumViews[1] = (LargeSpectumGlSurfaceView) findViewById(R.id.spectrumB);
            // Both large spectrums share one time listener.
            spectrumViews[0].setOnCurrentTimeOnTrackListener(currentTimeListener);
            spectrumViews[1].setOnCurrentTimeOnTrackListener(currentTimeListener);

            // vinyls
            vinylsView = findViewById(R.id.vynils);
            // The cover display toggle exists only in some layouts, hence the null check.
            ToggleButton displayCoverButton = (ToggleButton) findViewById(R.id.topbar_bt_display_cover);
            if (displayCoverButton != null) {
                displayCoverButton.setOnCheckedChangeListener(new CrossfaderCheckedListener(this));
            }
            vinylViews = new VinylView[2];
            vinylViews[0] = (VinylView) findViewById(R.id.vynilA);
            vinylViews[1] = (VinylView) findViewById(R.id.vynilB);
            // Only a start value is given here; showVinyl sets the values before each start of
            // this 150 ms linear slide.
            vinylsSlideAnimator = ObjectAnimator.ofFloat(vinylsView, "translationX", 0.0F);
            vinylsSlideAnimator.setInterpolator(new LinearInterpolator());
            vinylsSlideAnimator.setDuration(150L);
            vinylsSlideAnimator.addListener(new PanelAnimatorListener(this));
            // Registered with PlaybackNotifier here and unregistered in onDestroy.
            receiverHandle = new TrackLoadReceiver(this, this, resources);
            PlaybackNotifier.register(receiverHandle);

            // play buttons and crossfader
            deckPlayButtons[0] = (ToggleButton) findViewById(R.id.platineLeftBandButtonPlayerDeckA);
            // Both play buttons start disabled.
            deckPlayButtons[0].setEnabled(false);
            deckPlayButtons[0].setOnClickListener(new Deck0ClickListener(this));
            deckPlayButtons[1] = (ToggleButton) findViewById(R.id.platineLeftBandButtonPlayerDeckB);
            deckPlayButtons[1].setEnabled(false);
            deckPlayButtons[1].setOnClickListener(new Deck1ClickListener(this));
            crossfader = (CrossfaderViewPro) findViewById(R.id.platineLeftBandCrossfader);
            crossfader.setOnCrossfaderValueChangeListener(new CrossFaderChangeHandler(this));
            // Both decks start unlocked and in the first-play state that toggleDeckPlayback
            // checks.
            deckLocked = new boolean[2];
            deckLocked[0] = false;
            deckLocked[1] = false;
            firstPlayingDeck = new boolean[2];
            firstPlayingDeck[0] = true;
            firstPlayingDeck[1] = true;

            // Tablet branch. deckViews, menuPages and the menu button arrays stay null on
            // this path.
            if (isTablet) {
                ToggleCheckClickListener recordTextClickListener = new ToggleCheckClickListener(this);
                recordText = (TextView) findViewById(R.id.topbar_rec_text);
                recordText.setOnClickListener(recordTextClickListener);
                // The record button is looked up with a null check and starts unchecked; the
                // record label is not null-checked.
                recordButton = (FlashingToggleButton) findViewById(R.id.topbar_bt_record);
                if (recordButton != null) {
                    recordButton.setChecked(false);
                    recordButton.setOnCheckedChangeListener(new RecordCheckedChangeListener(this));
                }
                // tabletHeaders holds the headers whose spectrum views onResume and onPause drive;
                // defaultHeaders is only assigned in this branch.
                tabletHeaders = new ContainerHeaderTablet[2];
                defaultHeaders = new LinearLayout[2];

                // deck A header
                tabletHeaders[0] = (ContainerHeaderTablet) findViewById(R.id.platineHeaderDeckA);
                defaultHeaders[0] = (LinearLayout) findViewById(R.id.defaultHeaderA);
                cueMenuButtons = new RatioOpenMenuButtonView[2];
                loopMenuButtons = new RatioOpenMenuButtonView[2];
                tempoMenuButtons = new RatioOpenMenuButtonView[2];
                cueMenuButtons[0] = (RatioOpenMenuButtonView) findViewById(R.id.platineHeaderButtonOpenMenuCueA);
                loopMenuButtons[0] = (RatioOpenMenuButtonView) findViewById(R.id.platineHeaderButtonOpenMenuLoopA);
                tempoMenuButtons[0] = (RatioOpenMenuButtonView) findViewById(R.id.platineHeaderButtonOpenMenuTempoA);
                CueMenuView cueMenuViewA = (CueMenuView) findViewById(R.id.platineHeaderCueMenuViewA);
                PitchMenuView pitchMenuViewA = (PitchMenuView) findViewById(R.id.platineHeaderPitchMenuViewA);
                LoopMenuView loopMenuViewA = (LoopMenuView) findViewById(R.id.platineHeaderLoopMenuViewA);
                // Every header animator uses the same 150 ms linear translationX slide. Only the
                // button animators get a FadeAnimatorListener; the menu view animators have
                // none.
                ObjectAnimator cueButtonAnimatorA = ObjectAnimator.ofFloat(cueMenuButtons[0], "translationX", 0.0F);
                cueButtonAnimatorA.setDuration(150L);
                cueButtonAnimatorA.setInterpolator(new LinearInterpolator());
                cueButtonAnimatorA.addListener(new FadeAnimatorListener(this, cueMenuButtons[0]));
                deckAButtonAnimators[0] = cueButtonAnimatorA;
                ObjectAnimator loopButtonAnimatorA = ObjectAnimator.ofFloat(loopMenuButtons[0], "translationX", 0.0F);
                loopButtonAnimatorA.setDuration(150L);
                loopButtonAnimatorA.setInterpolator(new LinearInterpolator());
                loopButtonAnimatorA.addListener(new FadeAnimatorListener(this, loopMenuButtons[0]));
                deckAButtonAnimators[1] = loopButtonAnimatorA;
                ObjectAnimator tempoButtonAnimatorA = ObjectAnimator.ofFloat(tempoMenuButtons[0], "translationX", 0.0F);
                tempoButtonAnimatorA.setDuration(150L);
                tempoButtonAnimatorA.setInterpolator(new LinearInterpolator());
                tempoButtonAnimatorA.addListener(new FadeAnimatorListener(this, tempoMenuButtons[0]));
                deckAButtonAnimators[2] = tempoButtonAnimatorA;
                ObjectAnimator cueMenuAnimatorA = ObjectAnimator.ofFloat(cueMenuViewA, "translationX", 0.0F);
                cueMenuAnimatorA.setDuration(150L);
                cueMenuAnimatorA.setInterpolator(new LinearInterpolator());
                deckAMenuAnimators[0] = cueMenuAnimatorA;
                ObjectAnimator loopMenuAnimatorA = ObjectAnimator.ofFloat(loopMenuViewA, "translationX", 0.0F);
                loopMenuAnimatorA.setDuration(150L);
                loopMenuAnimatorA.setInterpolator(new LinearInterpolator());
                deckAMenuAnimators[1] = loopMenuAnimatorA;
                ObjectAnimator pitchMenuAnimatorA = ObjectAnimator.ofFloat(pitchMenuViewA, "translationX", 0.0F);
                pitchMenuAnimatorA.setDuration(150L);
                pitchMenuAnimatorA.setInterpolator(new LinearInterpolator());
                deckAMenuAnimators[2] = pitchMenuAnimatorA;

                // deck B header
                tabletHeaders[1] = (ContainerHeaderTablet) findViewById(R.id.platineHeaderDeckB);
                defaultHeaders[1] = (LinearLayout) findViewById(R.id.defaultHeaderB);
                cueMenuButtons[1] = (RatioOpenMenuButtonView) findViewById(R.id.platineHeaderButtonOpenMenuCueB);
                loopMenuButtons[1] = (RatioOpenMenuButtonView) findViewById(R.id.platineHeaderButtonOpenMenuLoopB);
                tempoMenuButtons[1] = (RatioOpenMenuButtonView) findViewById(R.id.platineHeaderButtonOpenMenuTempoB);
                CueMenuView cueMenuViewB = (CueMenuView) findViewById(R.id.platineHeaderCueMenuViewB);
                PitchMenuView pitchMenuViewB = (PitchMenuView) findViewById(R.id.platineHeaderPitchMenuViewB);
                LoopMenuView loopMenuViewB = (LoopMenuView) findViewById(R.id.platineHeaderLoopMenuViewB);
                ObjectAnimator cueButtonAnimatorB = ObjectAnimator.ofFloat(cueMenuButtons[1], "translationX", 0.0F);
                cueButtonAnimatorB.setDuration(150L);
                cueButtonAnimatorB.setInterpolator(new LinearInterpolator());
                cueButtonAnimatorB.addListener(new FadeAnimatorListener(this, cueMenuButtons[1]));
                deckBButtonAnimators[0] = cueButtonAnimatorB;
                ObjectAnimator loopButtonAnimatorB = ObjectAnimator.ofFloat(loopMenuButtons[1], "translationX", 0.0F);
                loopButtonAnimatorB.setDuration(150L);
                loopButtonAnimatorB.setInterpolator(new LinearInterpolator());
                loopButtonAnimatorB.addListener(new FadeAnimatorListener(this, loopMenuButtons[1]));
                deckBButtonAnimators[1] = loopButtonAnimatorB;
                ObjectAnimator tempoButtonAnimatorB = ObjectAnimator.ofFloat(tempoMenuButtons[1], "translationX", 0.0F);
                tempoButtonAnimatorB.setDuration(150L);
                tempoButtonAnimatorB.setInterpolator(new LinearInterpolator());
                tempoButtonAnimatorB.addListener(new FadeAnimatorListener(this, tempoMenuButtons[1]));
                deckBButtonAnimators[2] = tempoButtonAnimatorB;
                ObjectAnimator cueMenuAnimatorB = ObjectAnimator.ofFloat(cueMenuViewB, "translationX", 0.0F);
                cueMenuAnimatorB.setDuration(150L);
                cueMenuAnimatorB.setInterpolator(new LinearInterpolator());
                deckBMenuAnimators[0] = cueMenuAnimatorB;
                ObjectAnimator loopMenuAnimatorB = ObjectAnimator.ofFloat(loopMenuViewB, "translationX", 0.0F);
                loopMenuAnimatorB.setDuration(150L);
                loopMenuAnimatorB.setInterpolator(new LinearInterpolator());
                deckBMenuAnimators[1] = loopMenuAnimatorB;
                ObjectAnimator pitchMenuAnimatorB = ObjectAnimator.ofFloat(pitchMenuViewB, "translationX", 0.0F);
                pitchMenuAnimatorB.setDuration(150L);
                pitchMenuAnimatorB.setInterpolator(new LinearInterpolator());
                deckBMenuAnimators[2] = pitchMenuAnimatorB;

                // add song buttons, settings and automix
                addSongImages = new ImageView[2];
                addSongImages[0] = (ImageView) findViewById(R.id.addsong_A_IV);
                addSongImages[0].setOnClickListener(new AddSongAClickListener(this));
                addSongImages[1] = (ImageView) findViewById(R.id.addsongb_B_IV);
                addSongImages[1].setOnClickListener(new AddSongBClickListener(this));
                ((ImageView) findViewById(R.id.platineButtonSettings))
                        .setOnClickListener(new SettingsClickListener(this));
                automixToggle = (ToggleButton) findViewById(R.id.automix_btn);
                automixToggle.setOnCheckedChangeListener(new AutomixCheckedChangeListener(this));
                // createAnimators runs only on tablet, so on smartphone customAlphaAnimator and
                // alphaAnimators stay null, which onResume and onPause check for.
                createAnimators();
            } else {
                // Smartphone branch: tabletHeaders, recordText, recordButton, addSongImages and
                // the tablet animator arrays stay unset here.
                openMenuButtons = new RatioOpenMenuButtonViewSmartphone[2];
                deckViews = new ContainerHeaderSmartphone[2];
                deckViews[0] = (ContainerHeaderSmartphone) findViewById(R.id.platineHeaderDeckA);
                deckViews[1] = (ContainerHeaderSmartphone) findViewById(R.id.platineHeaderDeckB);
                recordTimeContainer = (LinearLayout) findViewById(R.id.container_time_record_smartphone);
                recordImage = (ImageView) findViewById(R.id.img_record_smartphone);
                recordDrawable = resources.getDrawable(R.drawable.pro_bt_record);
                recordBlinkDrawable = resources.getDrawable(R.drawable.pro_bt_record_blink);
                recordTimeSmartphone = (TextView) recordTimeContainer.findViewById(R.id.time_record_smartphone);

                // menu pages
                spectrumMenus = new SpectrumMenu[2];
                pitchMenus = new PitchMenuPage[2];
                loopMenus = new LoopMenuPage[2];
                cueMenus = new CueMenuPage[2];
                defaultMenus = new ImportMenuPage[2];
                importMenus = new ImportMenuPage[2];
                // Each deck gets its own page object of every kind; defaultMenus and importMenus
                // are separate ImportMenuPage instances, and getMenuPage maps saved ids back to
                // them.
                for (int i = 0; i < 2; i++) {
                    spectrumMenus[i] = new SpectrumMenu(this, i, littleSpectrumSize);
                    pitchMenus[i] = new PitchMenuPage(this, i);
                    loopMenus[i] = new LoopMenuPage(this, i);
                    cueMenus[i] = new CueMenuPage(this, i);
                    defaultMenus[i] = new ImportMenuPage(this, i);
                    importMenus[i] = new ImportMenuPage(this, i);
                }
                menuPages = new ContainerMenuPage[2];
                tempoButtons = new Button[2];
                loopButtons = new Button[2];
                cueButtons = new Button[2];
                spectrumButtons = new Button[2];

                // deck A menu
                menuPages[0] = (ContainerMenuPage) rootView.findViewById(R.id.platineHeaderMenuDeckA);
                PullDownMenu pullDownMenuA = (PullDownMenu) rootView.findViewById(R.id.platineHeaderPullDownMenuA);
                tempoButtons[0] = (RatioButtonView) rootView.findViewById(R.id.platineHeaderButtonTempoDeckA);
                loopButtons[0] = (RatioButtonView) rootView.findViewById(R.id.platineHeaderButtonLoopDeckA);
                cueButtons[0] = (RatioButtonView) rootView.findViewById(R.id.platineHeaderButtonCueDeckA);
                spectrumButtons[0] = (RatioButtonView) rootView.findViewById(R.id.platineHeaderButtonSpectrumDeckA);
                openMenuButtons[0] = (RatioOpenMenuButtonViewSmartphone) rootView.findViewById(R.id.platineHeaderButtonOpenMenuA);
                // Slides deck A's pull-down menu with the same 150 ms linear set-up as the tablet
                // animators; its fade listener is attached to the deck's open-menu button.
                ObjectAnimator menuAnimatorA = ObjectAnimator.ofFloat(pullDownMenuA, "translationX", 0.0F);
                menuAnimatorA.setDuration(150L);
                menuAnimatorA.setInterpolator(new LinearInterpolator());
                menuAnimatorA.addListener(new FadeAnimatorListener(this, openMenuButtons[0]));
                // The second argument numbers the page: 0 spectrum, 1 cue, 2 loop, 3 tempo. The
                // clicked button comes first, then the deck's other three, then the open-menu
                // button, the page to show, the deck id and the pull-down animator.
                spectrumButtons[0].setOnClickListener(new SmartphoneMenuClickListener(this, 0, menuPages[0], spectrumButtons[0], tempoButtons[0], loopButtons[0], cueButtons[0], openMenuButtons[0], spectrumMenus[0], 0, menuAnimatorA));
                tempoButtons[0].setOnClickListener(new SmartphoneMenuClickListener(this, 3, menuPages[0], tempoButtons[0], loopButtons[0], cueButtons[0], spectrumButtons[0], openMenuButtons[0], pitchMenus[0], 0, menuAnimatorA));
                loopButtons[0].setOnClickListener(new SmartphoneMenuClickListener(this, 2, menuPages[0], loopButtons[0], tempoButtons[0], cueButtons[0], spectrumButtons[0], openMenuButtons[0], loopMenus[0], 0, menuAnimatorA));
                cueButtons[0].setOnClickListener(new SmartphoneMenuClickListener(this, 1, menuPages[0], cueButtons[0], tempoButtons[0], loopButtons[0], spectrumButtons[0], openMenuButtons[0], cueMenus[0], 0, menuAnimatorA));
                optionsView = (OptionsView) findViewById(R.id.optionsView);
                optionsView.setOnClickOnMenu(optionsMenuListener);
                optionsView = (OptionsView) findViewById(R.id.optionsView);
                optionsView.setOnClickOnMenu(optionsMenuListener);
                // The open-menu button toggles the pull-down through PullDownClickListener, which
                // gets this deck's animator and menu.
                openMenuButtons[0].setOnClickListener(new PullDownClickListener(this, menuAnimatorA, pullDownMenuA, 0));
                // Starts on the default page; onRestoreInstanceState may put back the page saved
                // before recreation.
                menuPages[0].setCurrentPage(defaultMenus[0]);

                // deck B menu
                menuPages[1] = (ContainerMenuPage) rootView.findViewById(R.id.platineHeaderMenuDeckB);
                PullDownMenu pullDownMenuB = (PullDownMenu) rootView.findViewById(R.id.platineHeaderPullDownMenuB);
                tempoButtons[1] = (RatioButtonView) rootView.findViewById(R.id.platineHeaderButtonTempoDeckB);
                loopButtons[1] = (RatioButtonView) rootView.findViewById(R.id.platineHeaderButtonLoopDeckB);
                cueButtons[1] = (RatioButtonView) rootView.findViewById(R.id.platineHeaderButtonCueDeckB);
                spectrumButtons[1] = (RatioButtonView) rootView.findViewById(R.id.platineHeaderButtonSpectrumDeckB);
                openMenuButtons[1] = (RatioOpenMenuButtonViewSmartphone) rootView.findViewById(R.id.platineHeaderButtonOpenMenuB);
                ObjectAnimator menuAnimatorB = ObjectAnimator.ofFloat(pullDownMenuB, "translationX", 0.0F);
                menuAnimatorB.setDuration(150L);
                menuAnimatorB.setInterpolator(new LinearInterpolator());
                menuAnimatorB.addListener(new FadeAnimatorListener(this, openMenuButtons[1]));
                spectrumButtons[1].setOnClickListener(new SmartphoneMenuClickListener(this, 0, menuPages[1], spectrumButtons[1], tempoButtons[1], loopButtons[1], cueButtons[1], openMenuButtons[1], spectrumMenus[1], 1, menuAnimatorB));
                tempoButtons[1].setOnClickListener(new SmartphoneMenuClickListener(this, 3, menuPages[1], tempoButtons[1], loopButtons[1], cueButtons[1], spectrumButtons[1], openMenuButtons[1], pitchMenus[1], 1, menuAnimatorB));
                loopButtons[1].setOnClickListener(new SmartphoneMenuClickListener(this, 2, menuPages[1], loopButtons[1], tempoButtons[1], cueButtons[1], spectrumButtons[1], openMenuButtons[1], loopMenus[1], 1, menuAnimatorB));
                cueButtons[1].setOnClickListener(new SmartphoneMenuClickListener(this, 1, menuPages[1], cueButtons[1], tempoButtons[1], loopButtons[1], spectrumButtons[1], openMenuButtons[1], cueMenus[1], 1, menuAnimatorB));
                openMenuButtons[1].setOnClickListener(new PullDownClickListener(this, menuAnimatorB, pullDownMenuB, 1));
                menuPages[1].setCurrentPage(defaultMenus[1]);
            }
            // Built on both paths: menus start closed, and -1 marks that no menu button is
            // selected.
            menuOpened = new boolean[2];
            menuOpened[0] = false;
            menuOpened[1] = false;
            menuSelectedIndex = new int[2];
            menuSelectedIndex[0] = -1;
            menuSelectedIndex[1] = -1;
            // Created on the UI thread. The tick task is posted with a 1000 ms delay when
            // recording starts or is restored, and removed when it stops or the activity is
            // destroyed.
            recordTimerHandler = new Handler();
            recordTimerTask = new RecordTickRunnable(this);
            // Neither deck's analysis has completed yet.
            computationDone = new boolean[2];
            Arrays.fill(computationDone, false);
        }
    }

    private void toggleDeckPlayback(int deckID) {
        // While the deck is in its first-play state, the button opens the library and is
        // unchecked. A playing deck is paused and the playback service is told; the button is set
        // checked when a cue is held or the large spectrum is frozen. A loaded deck that is not
        // playing starts, and while recording its track goes to the history. An empty deck past
        // its first play does nothing.
        if (firstPlayingDeck[deckID]) {
            openLibrary(deckID);
            deckPlayButtons[deckID].setChecked(false);
        } else {
            if (deckControllers[deckID].getIsPlaying()) {
                if (isCuePressed(deckID)) {
                    deckPlayButtons[deckID].setChecked(true);
                }
                if(spectrumViews[deckID].getMode() == LargeSpectrumMode.LARGE_SPECTRUM_MODE_FREEZE) {
                    deckPlayButtons[deckID].setChecked(true);
                }
                deckControllers[deckID].pause();
                PlaybackService.notifyPaused(this.getApplicationContext());
            } else if (deckControllers[deckID].getIsLoaded()) {
                deckControllers[deckID].play();
                if (turntableInterface.getIsRecording()) {
                    DeckManager.getInstance(getApplicationContext()).addLoadedTrackToHistory(deckID);
                }
            }
        }
    }

    private void createAnimators() {
        // Pulses the add-song images' alpha from 80 to 255 and back to 80 over 1250 ms, repeating
        // without end. With three explicit values the animator starts from the first one, so the
        // getter's fixed 255 is not used for the start value.
        customAlphaAnimator = ObjectAnimator.ofInt(this, new Property<PlatineActivity, Integer>(Integer.class, "customAlpha") {
            @Override
            public Integer get(PlatineActivity object) {
                return 255;
            }

            @Override
            public void set(PlatineActivity object, Integer value) {
                object.setSpectrumAlpha(value);
            }
        }, 80, 255, 80);
        customAlphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        customAlphaAnimator.setDuration(1250);
        customAlphaAnimator.setInterpolator(new LinearInterpolator());

        // Per deck, cycles a colour from the header background to the deck colour and back: orange
        // for deck 0, white for deck 1. ArgbEvaluator blends each channel,
        // DeckColorAnimatorListener applies each frame, and onResume starts them.
        alphaAnimators = new ValueAnimator[2];
        Resources r = getResources();
        int orange = r.getColor(R.color.application_orange_color);
        int white = r.getColor(R.color.platine_deck_b_white);
        int black = r.getColor(R.color.container_header_background);

        for (int i = 0; i < 2; ++i) {
            alphaAnimators[i] = new ValueAnimator();
            int color = (i == 0) ? orange : white;

            alphaAnimators[i].setIntValues(black, color, black);
            alphaAnimators[i].setEvaluator(new ArgbEvaluator());
            alphaAnimators[i].setRepeatCount(ValueAnimator.INFINITE);
            alphaAnimators[i].setDuration(1250);
            alphaAnimators[i].addUpdateListener(new DeckColorAnimatorListener(this, i));
        }
    }

    /**
     * Sets the custom alpha of the add song images.
     *
     * @param customAlpha : custom alpha
     */
    @SuppressLint("NewApi")
    private void setSpectrumAlpha(int customAlpha) {
        // setImageAlpha exists from API 16; earlier versions use the older setAlpha(int). Values
        // run from 0 to 255, for example 80 at the faintest point of the pulse.
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            // API 16+
            addSongImages[0].setImageAlpha(customAlpha);
            addSongImages[1].setImageAlpha(customAlpha);
        } else {
            // Less than API 16
            addSongImages[0].setAlpha(customAlpha);
            addSongImages[1].setAlpha(customAlpha);
        }
    }

    @SuppressLint("NewApi")
    // FIXME use compat methods
    private Drawable getDrawableCompat(Resources resources, int resId) {
        Drawable resultDrawable;
        // API 21+
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            resultDrawable = resources.getDrawable(resId, null);
        } else {
            // Less than API 21
            resultDrawable = resources.getDrawable(resId);
        }
        return resultDrawable;
    }

    /**
     * Stop animations and reset things to their initial looks
     */
    @SuppressLint("NewApi")
    // FIXME use compat methods
    public void resetAnimations() {
        // Expects the tablet animators and add-song images built by createAnimators. After
        // cancelling, the backgrounds go back to the deck selectors, or to plain colours before
        // API 16 where setBackground does not exist, and the image alpha goes back to fully opaque
        // 255.
        if (customAlphaAnimator.isRunning()) {
            customAlphaAnimator.cancel();
        }
        if (alphaAnimators[0].isRunning()) {
            alphaAnimators[0].cancel();
        }
        if (alphaAnimators[1].isRunning()) {
            alphaAnimators[1].cancel();
        }

        Resources res = getResources();
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            // API 16+
            addSongImages[0].setBackground(getDrawableCompat(res, R.drawable.background_add_music_deck_a_selector));
            addSongImages[1].setBackground(getDrawableCompat(res, R.drawable.background_add_music_deck_b_selector));
        } else {
            // Less than API 16
            addSongImages[0].setBackgroundColor(res.getColor(R.color.background_add_music_deck_a));
            addSongImages[1].setBackgroundColor(res.getColor(R.color.background_add_music_deck_b));
        }
        setSpectrumAlpha(255);
    }

    // LIFECYCLE ////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onStart() {
        super.onStart();
        // Track activity in foreground
        activityInForeground = true;
        // Called on every start, before any stored notification is handled and cleared.
        startupHelper.step();
        // A push or local notification that opened the screen (stored in onCreate) is handled once it shows.
        handlePushNotification();
        handleLocalNotification();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // An ad request still pending when the screen leaves the foreground is marked cancelled; a
        // request in any other state is left alone.
        if (pendingParseTask != null &&
                pendingParseTask.getStatus().equals(AdStatus.PENDING)) {
            pendingParseTask.setStatus(AdStatus.CANCELLED);
        }
        // Track activity not in foreground anymore
        activityInForeground = false;
    }

    // PUSH NOTIFICATIONS ///////////////////////////////////////////////////////////////////////////

    protected void storePushIntent(Intent intent) {
        // Parses the intent into push data now; handlePushNotification acts on it later.
        this.pendingPushMessage = PushData.fromIntent(intent);
    }

    protected boolean handlePushNotification() {
        // Acts on the stored push once and clears it, returning false only when nothing is stored.
        // A subtitle push with open_newsletter, in any case, opens the newsletter directly when
        // its message is null or empty, raising soundSystemRestarting so onDestroy keeps the sound
        // system. Otherwise the message is shown in a popup. A URL push opens its URL, and any
        // other push is just cleared.
        if (this.pendingPushMessage == null) {
            return false;
        }
        else if (this.pendingPushMessage instanceof SubtitlePush) {
            //Manage action
            if ("open_newsletter".equalsIgnoreCase(((SubtitlePush)this.pendingPushMessage).getSubtitle())) {
                String message = ((SubtitlePush)this.pendingPushMessage).getMessage();
                if (message == null || message.isEmpty()) {
                    soundSystemRestarting = true;
                    NewsletterHomeActivity.start(this.getApplicationContext(), this.pendingPushMessage.getPushId(), "", LaunchSource.pushdistant);
                } else {
                    PushPopupDialog.newInstance(message, this.pendingPushMessage.getPushId(), ((SubtitlePush)this.pendingPushMessage).getSubtitle())
                            .show(getSupportFragmentManager(), "Dialog.NewsLetterTag");
                }
            }
        } else if (this.pendingPushMessage instanceof UrlPush) {
            ((UrlPush)this.pendingPushMessage).openUrl(this);
        }
        this.pendingPushMessage = null;
        return true;
    }

    protected void storeLocalIntent(Intent intent) {
        this.pendingLocalIntent = intent;
    }

    protected boolean handleLocalNotification() {
        // Acts on the stored local intent once and clears it, returning false only when nothing
        // was stored. Action code 2 opens the newsletter with the stored id; the default 0 and any
        // other code only clear it.
        if (this.pendingLocalIntent == null) {
            return false;
        } else {
            int action = this.pendingLocalIntent.getIntExtra("LocalNotificationBuilder.KEY_LOCAL_NOTIFICATION_ACTION", 0);
            if (action == 2) {
                String id = this.pendingLocalIntent.getStringExtra("LocalNotificationBuilder.KEY_LOCAL_NOTIFICATION_ID");
                NewsletterHomeActivity.start(this.getApplicationContext(), id, "", LaunchSource.pushlocal);
            }
        }
        this.pendingLocalIntent = null;
        return true;
    }
    // ACTIVITY LIFECYCLE ///////////////////////////////////////////////////////////////////////////

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Smartphone pages are restored before super runs; an id that getMenuPage does not know
        // gives a null page. Then the first-play flags, the vinyl slide, the menu flags and the
        // recording flag come back.
        if (!isTablet) {
            // restore previous menu pages
            String idA = savedInstanceState.getString("Bundle.Keys.MENU_PAGE_ID_DECK_A");
            if (idA != null) {
                menuPages[0].setCurrentPage(getMenuPage(0, idA));
            }

            String idB = savedInstanceState.getString("Bundle.Keys.MENU_PAGE_ID_DECK_B");
            if (idB != null) {
                menuPages[1].setCurrentPage(getMenuPage(1, idB));
            }
        }

        super.onRestoreInstanceState(savedInstanceState);
        firstPlayingDeck[0] = savedInstanceState.getBoolean("Bundle.Keys.IS_FIRST_PLAYING_DECKA_A");
        firstPlayingDeck[1] = savedInstanceState.getBoolean("Bundle.Keys.IS_FIRST_PLAYING_DECKA_B");

        vinylsView.setTranslationX(savedInstanceState.getFloat("Bundle.Keys.VYNIL_TRANSLATION"));

        menuOpened[0] = savedInstanceState.getBoolean("Bundle.Keys.IS_MENU_OPENED_DECK_A");
        menuOpened[1] = savedInstanceState.getBoolean("Bundle.Keys.IS_MENU_OPENED_DECK_B");

        recording = savedInstanceState.getBoolean("Bundle.Keys.IS_RECORDING");

        // record status
        if (!isTablet && recording) {
            recordTimeContainer.setVisibility(View.VISIBLE);
            optionsView.setIsRecording(true);
        }
        // The timer restarts only while the turntable itself still reports recording. The elapsed
        // seconds come from its current record duration, for example 12.7 becomes 12 through the
        // int cast.
        if (turntableInterface.getIsRecording()) {
            recordElapsed = (int) turntableInterface.getCurrentRecordDuration();
            recordTimerHandler.postDelayed(recordTimerTask, 1000);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // /!\ Beware, restoration is done in onRestoreInstanceState() !

        // save playing state
        outState.putBoolean("Bundle.Keys.IS_FIRST_PLAYING_DECKA_A", firstPlayingDeck[0]);
        outState.putBoolean("Bundle.Keys.IS_FIRST_PLAYING_DECKA_B", firstPlayingDeck[1]);
        // save vinyls slide
        outState.putFloat("Bundle.Keys.VYNIL_TRANSLATION", vinylsView.getTranslationX());

        // menus state
        outState.putBoolean("Bundle.Keys.IS_MENU_OPENED_DECK_A", menuOpened[0]);
        outState.putBoolean("Bundle.Keys.IS_MENU_OPENED_DECK_B", menuOpened[1]);

        outState.putBoolean("Bundle.Keys.IS_RECORDING", recording);
        // The timer value is written only while recording.
        if (recording) {
            outState.putInt("Bundle.Keys.RECORD_TIMER", recordElapsed);
        }

        // store menu pages tagged ID
        if (!isTablet) {
            // Only smartphone has menuPages. Each current page is cast to BaseMenuPage to read its
            // id, and these ids are the ones getMenuPage maps back.
            outState.putString("Bundle.Keys.MENU_PAGE_ID_DECK_A", ((BaseMenuPage) menuPages[0].getCurrentPage()).getMenuId());
            outState.putString("Bundle.Keys.MENU_PAGE_ID_DECK_B", ((BaseMenuPage) menuPages[1].getCurrentPage()).getMenuId());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // First activity creation
        if (!mainTutorialShown && !TutorialView.isAlreadyPlayed(this, true)) {
            // mainTutorialShown limits this to once per instance, since focus changes repeat; the
            // sample tracks are loaded only while the main tutorial has not been played.
            loadDefaultTracks();
            mainTutorialShown = true;
        }
    }

    /**
     * Assumes AppConfig returns at least two sample tracks: the first goes to deck 0, the
     * second to deck 1.
     */
    private void loadDefaultTracks() {
        ArrayList<Track> tracks = AppConfig.loadSampleTracks(this);
        DeckManager.getInstance(this).loadTrack(0, tracks.get(0), false);
        DeckManager.getInstance(this).loadTrack(1, tracks.get(1), false);
        // Puts the crossfader at 0.0 with the true flag, while the sound system crossfader
        // callback passes false.
        crossfader.setCrossfaderValue(0.0F, true);
    }

    void advanceTutorial(TutorialView tuto, boolean allTutorial) {
        // The main tutorial is dismissed with true whatever allTutorial says; only the settings
        // tutorial passes it on. Any other view is ignored.
        if (mainTutorial == tuto) {
            mainTutorial.dismiss(true);
        } else if (settingsTutorial == tuto) {
            settingsTutorial.dismiss(allTutorial);
        }
    }

    void confirmQuitTutorial(TutorialView tuto) {
        // Dialog tag 58; the answer goes to TutoDialogListener for the given tutorial, and
        // onPositiveClick has no branch for 58.
        CallbackConfirmationDialogFragment dialogFragment = CallbackConfirmationDialogFragment.newInstance(58,
                R.string.splash_tuto_title_quit, android.R.string.yes, android.R.string.no, null);
        dialogFragment.setCallback(new TutoDialogListener(this, tuto));
        dialogFragment.show(getSupportFragmentManager(), null);
    }

    final void nextTutorialStep() {
        // First call only records the flag
        if (tutorialStarted) {
            showMainTutorial();
        } else {
            tutorialStarted = true;
        }
    }

    /**
     * Shows the first step of the main tutorial
     */
    private void showMainTutorial() {
        // Shown only when not yet played. It targets deck A's play button, marks itself played at
        // once and raises tutorialPending. Touches on its targets come back to onTargetTouch, and
        // page changes come back to onPageChanged.
        if (!TutorialView.isAlreadyPlayed(this, true)) {
            ViewTouchTarget target = new ViewTouchTarget(R.id.platineLeftBandButtonPlayerDeckA, this);
            target.setTouchListener(this);
            mainTutorial = new TutoBuilder(this).
                    setTarget(target, getResources().getString(R.string.tuto_step_1), 2, 4).
                    setAutoIncrement(true).
                    setRememberShown(true).
                    show(this, false);
            mainTutorial.setCloseTutoListener(tutorialCloseListener);
            TutorialView.markAlreadyPlayed(this);
            tutorialPending = true;
        }
    }

    final void showSettingsTutorial() {
        // Keyed on its own preference, so it runs independently of the main tutorial. It points at
        // the options view, draws no circles or number, sets a 6000 timer with manual close, and
        // lets touches reach the screen.
        if (!TutorialView.isPlayedForKey(this, true, "pref_key_tuto_settings")) {
            ViewTouchTarget target = new ViewTouchTarget(R.id.optionsView, this);
            target.setTouchListener(this);
            settingsTutorial = new TutoBuilder(this).
                    setTarget(target, getResources().getString(R.string.tuto_single_settings), 2, 4).
                    setCustomPrefKey("pref_key_tuto_settings").
                    setDrawCircles(false).
                    setNoNumber(true).
                    setTimer(6000).
                    setRememberShown(true).
                    setManualClose(true).
                    setTouchNotBlocked(true).
                    showWithKey(this, "pref_key_tuto_settings", false);
            settingsTutorial.setCloseTutoListener(tutorialCloseListener);
            TutorialView.savePlayedKey(this, "pref_key_tuto_settings");
        }
    }

    @Override
    public void onTargetTouch(View v, MotionEvent event) {
        // Moves the main tutorial on when one of its targets is touched, choosing the next target
        // from the touched view's id. Nothing happens before a main tutorial exists or while
        // isCompleted is false. Steps shown for a rectangle use page ids 456 on smartphone and 457
        // or 458 on tablet, which onPageChanged continues.
        if (mainTutorial == null) {
            return;
        }
        if (!mainTutorial.isCompleted()) {
            return;
        }
        Resources resources = getResources();
        switch (v.getId()) {
            case R.id.platineLeftBandButtonPlayerDeckA: { // play deck A button
                int[] point = new int[2];
                if (!isTablet) {// Smartphone: deck A's FX toggle
                    optionBarSmartphone = (OptionBarSmartphone) findViewById(R.id.optionBarSmartphone);
                    optionBarSmartphone.getLocationInWindow(point);
                    // Highlights the band from 1/8 to 3/8 of the option bar's height over its full
                    // width. For example, a bar at y 100 and 800 px high gives top 200 and bottom
                    // 400.
                    RectF rect = new RectF(point[0], point[1] + optionBarSmartphone.getMeasuredHeight() / 8,
                            point[0] + optionBarSmartphone.getMeasuredWidth(), point[1] + optionBarSmartphone.getMeasuredHeight() * 3 / 8);
                    mainTutorial.showForRect(456,
                            rect, resources.getString(R.string.tuto_phone_step_2),
                            0, 4);
                    mainTutorial.setOnTouchTargetArea(this);
                } else { // Tablet: deck A's FX toggle
                    optionBarTablet = (OptionBarTablet) findViewById(R.id.layoutOptionBarDeckA);
                    optionBarTablet.getLocationInWindow(point);
                    RectF rect = new RectF(point[0], point[1] + optionBarTablet.getMeasuredHeight() / 8,
                            point[0] + optionBarTablet.getMeasuredWidth(), point[1] + optionBarTablet.getMeasuredHeight() * 3 / 8);
                    mainTutorial.showForRect(457,
                            rect, resources.getString(R.string.tuto_tablet_step_2),
                            0, 4);
                    mainTutorial.setOnTouchTargetArea(this);
                    // Only the tablet step gets the 6000 timer.
                    mainTutorial.setTimer(6000);
                }
                break;
            }
            case R.id.platineLeftBandButtonPlayerDeckB: { // play deck B button
                // Deck B's play button leads to deck B's BPM sync button.
                ViewTouchTarget target = new ViewTouchTarget(R.id.platineBpmDeckB, this);
                target.setTouchListener(this);
                mainTutorial.show(target, resources.getString(R.string.tuto_step_7),
                        2, 4);
                mainTutorial.setInsideView(false);
                break;
            }
            case R.id.platineBpmDeckB: { // bpm deck B button
                // The BPM sync button leads to the crossfader, marked with a vertical double arrow
                // instead of circles.
                ViewTouchTarget target = new ViewTouchTarget(R.id.platineLeftBandCrossfader, this);
                target.setTouchListener(this);
                mainTutorial.show(target, resources.getString(R.string.tuto_step_8),
                        2, 4);
                mainTutorial.setDrawCircles(false);
                mainTutorial.addArrow(6, 1, 4, ArrowMode.VERTICAL_DOUBLE, 32);
                break;
            }
            case R.id.platineLeftBandCrossfader: { // center crossfader
                ViewTouchTarget target, secondTarget;
                // The crossfader step has two targets, the small spectrum covers of both decks. On
                // tablet they are found inside each deck's spectrum menu view, where they share
                // one child id.
                if (!isTablet) {
                    target = new ViewTouchTarget(R.id.platineSpectrumSmallCoverDeckB, this);
                    target.setTouchListener(this);
                    secondTarget = new ViewTouchTarget(R.id.platineSpectrumSmallCoverDeckA, this);
                    mainTutorial.show(target, resources.getString(R.string.tuto_step_9),
                            1, 4);
                } else {
                    SpectrumMenuView spectrumMenuDeckA = (SpectrumMenuView) findViewById(R.id.platineHeaderSpectrumMenuViewA);
                    SpectrumMenuView spectrumMenuDeckB = (SpectrumMenuView) findViewById(R.id.platineHeaderSpectrumMenuViewB);
                    target = new ViewTouchTarget(spectrumMenuDeckA.findViewById(R.id.platineSpectrumSmallCover));
                    secondTarget = new ViewTouchTarget(spectrumMenuDeckB.findViewById(R.id.platineSpectrumSmallCover));
                    target.setTouchListener(this);
                    mainTutorial.show(target, resources.getString(R.string.tuto_step_9),
                            1, 4);
                    mainTutorial.setInsideView(false);
                }
                mainTutorial.setSecondViewTarget(secondTarget);
                secondTarget.setTouchListener(this);
                mainTutorial.setManualClose(true);
                mainTutorial.setStrokeWidth(resources.getDimensionPixelOffset(R.dimen.tuto_circle_large_stroke_width));
                break;
            }
            case R.id.platineHeaderButtonOpenMenuA: { // open menu
                // The first touch on deck A's open-menu button shows step 5 on it again; the next
                // one moves on to deck B's play button.
                if (!openMenuTutorialShown) {
                    ViewTouchTarget target = new ViewTouchTarget(R.id.platineHeaderButtonOpenMenuA, this);
                    target.setTouchListener(this);
                    mainTutorial.show(target, resources.getString(R.string.tuto_step_5),
                            0, 4);
                    openMenuTutorialShown = true;
                } else {
                    ViewTouchTarget target = new ViewTouchTarget(R.id.platineLeftBandButtonPlayerDeckB, this);
                    target.setTouchListener(this);
                    mainTutorial.show(target, resources.getString(R.string.tuto_step_6),
                            2, 4);
                }
                break;
            }

            case R.id.platineSpectrumSmallCoverDeckA: // spectrum A
            case R.id.platineSpectrumSmallCoverDeckB: // smartphone spectrum B
            case R.id.platineSpectrumSmallCover: { // tablet spectrums
                // Touching any spectrum cover ends the tutorial by removing its view.
                mainTutorial.removeFromActivity();
                break;
            }
        }
    }

    @Override
    public void onPageChanged(int pageId) {
        // Continues the rectangle steps. Page 456 is smartphone: first the FX area below the
        // option layout, then deck A's open-menu button. Pages 457 and 458 are tablet: each shows
        // one band of the option bar and then moves on, ending at deck B's play button.
        // tutorialStepDoneA serves both 456 and 457, because onTargetTouch picks only one of them
        // per device by isTablet.
        int[] coord = new int[2];
        Resources resources = getResources();
        switch (pageId) {
            case 456: {
                if (!tutorialStepDoneA) {
                    LinearLayout optionFxLayout = (LinearLayout) findViewById(R.id.options_fx_deck_a);
                    optionBarSmartphone.getLocationInWindow(coord);
                    // The rectangle starts one FX layout height below the bar's top and ends a
                    // quarter bar lower. For example, bar top 200, layout height 60 and bar height
                    // 400 give 260 to 360.
                    RectF rect = new RectF(coord[0], coord[1] + optionFxLayout.getMeasuredHeight(),
                            coord[0] + optionBarSmartphone.getMeasuredWidth(),
                            optionFxLayout.getMeasuredHeight() + coord[1] + optionBarSmartphone.getMeasuredHeight() / 4);
                    mainTutorial.showForRect(456, rect,
                            resources.getString(R.string.tuto_phone_step_3),
                            0, 4);
                    mainTutorial.setOnTouchTargetArea(this);
                    tutorialStepDoneA = true;
                } else {
                    ViewTouchTarget target = new ViewTouchTarget(R.id.platineHeaderButtonOpenMenuA, this);
                    target.setTouchListener(this);
                    mainTutorial.show(target, resources.getString(R.string.tuto_phone_step_4),
                            0, 5);
                }
                break;
            }
            case 457: {
                if (!tutorialStepDoneA) {
                    optionBarTablet.getLocationInWindow(coord);
                    RectF rect = new RectF(coord[0], coord[1] + optionBarTablet.getMeasuredHeight() / 8,
                            coord[0] + optionBarTablet.getMeasuredWidth(),
                            coord[1] + optionBarTablet.getMeasuredHeight() * 3 / 8);
                    mainTutorial.showForRect(457, rect,
                            resources.getString(R.string.tuto_step_5),
                            0, 4);
                    mainTutorial.setOnTouchTargetArea(this);
                    mainTutorial.setTimer(6000);
                    tutorialStepDoneA = true;
                } else {
                    optionBarTablet = (OptionBarTablet) findViewById(R.id.layoutOptionBarDeckA);
                    optionBarTablet.getLocationInWindow(coord);
                    // Second band, from 5/8 to 7/8 of the bar. For example, top 100 and height 800
                    // give 600 to 800, shown as page 458.
                    RectF rect = new RectF(coord[0], coord[1] + optionBarTablet.getMeasuredHeight() * 5 / 8,
                            coord[0] + optionBarTablet.getMeasuredWidth(),
                            coord[1] + optionBarTablet.getMeasuredHeight() * 7 / 8);
                    mainTutorial.showForRect(458, rect,
                            resources.getString(R.string.tuto_tablet_step_3),
                            0, 4);
                    mainTutorial.setOnTouchTargetArea(this);
                    mainTutorial.setTimer(6000);
                }

                break;
            }
            case 458: {
                if (!tutorialStepDoneB) {
                    optionBarTablet.getLocationInWindow(coord);
                    RectF rect = new RectF(coord[0], coord[1] + optionBarTablet.getMeasuredHeight() * 5 / 8,
                            coord[0] + optionBarTablet.getMeasuredWidth(),
                            coord[1] + optionBarTablet.getMeasuredHeight() * 7 / 8);
                    mainTutorial.showForRect(458, rect,
                            resources.getString(R.string.tuto_step_5),
                            0, 4);
                    mainTutorial.setOnTouchTargetArea(this);
                    mainTutorial.setTimer(6000);
                    tutorialStepDoneB = true;
                } else {
                    // After both tablet bands, the tutorial goes to deck B's play button.
                    ViewTouchTarget target = new ViewTouchTarget(R.id.platineLeftBandButtonPlayerDeckB, this);
                    target.setTouchListener(this);
                    mainTutorial.show(target, resources.getString(R.string.tuto_step_6),
                            2, 4);
                }
                break;
            }
        }
    }

    final void selectSpectrumButton(int deckId) {
        // Selects the spectrum button and unselects the deck's other three; these button arrays
        // exist on smartphone only.
        spectrumButtons[deckId].setSelected(true);
        cueButtons[deckId].setSelected(false);
        tempoButtons[deckId].setSelected(false);
        loopButtons[deckId].setSelected(false);
    }
    // ACTIVITY RUNNING STATE ///////////////////////////////////////////////////////////////////////


    @Override
    protected void onResume() {
        super.onResume();

        AppEventsLogger.activateApp(this);

        // Resumes what onPause stops: progress monitoring, the center spectrums, and then either
        // the tablet header spectrum views, which may be null, or the smartphone spectrum menus.
        progressMonitor.startMonitoring();
        centerContainer.resumeSpectrums();
        if (isTablet) {
            if (tabletHeaders[0].spectrumMenuView != null) {
                tabletHeaders[0].spectrumMenuView.resumeSpectrum();
            }
            if (tabletHeaders[1].spectrumMenuView != null) {
                tabletHeaders[1].spectrumMenuView.resumeSpectrum();
            }
        } else {
            if (spectrumMenus[0] != null) {
                spectrumMenus[0].resume();
            }
            if (spectrumMenus[1] != null) {
                spectrumMenus[1].resume();
            }
        }

        // start animations
        if (customAlphaAnimator != null) {
            // Null on smartphone, where createAnimators never ran.
            customAlphaAnimator.start();
        }
        if (alphaAnimators != null) {
            alphaAnimators[0].start();
            alphaAnimators[1].start();
        }
    }

    @Override
    protected void onPause() {
        // Something is on top of us
        // stop monitoring the progress
        progressMonitor.stopMonitoring();

        // pause centerContainer spectrums renderer
        centerContainer.pauseSpectrums();
        if (isTablet) {
            if (tabletHeaders[1].spectrumMenuView != null) {
                tabletHeaders[1].spectrumMenuView.pauseSpectrum();
            }
            if (tabletHeaders[0].spectrumMenuView != null) {
                tabletHeaders[0].spectrumMenuView.pauseSpectrum();
            }
        } else {
            if (spectrumMenus[0] != null) {
                spectrumMenus[0].pause();
            }
            if (spectrumMenus[1] != null) {
                spectrumMenus[1].pause();
            }
        }

        // pause animations
        if (customAlphaAnimator != null) {
            customAlphaAnimator.cancel();
        }
        if (alphaAnimators != null) {
            alphaAnimators[0].cancel();
            alphaAnimators[1].cancel();
        }

        // super.onPause runs after everything is stopped, and the app-events logger is deactivated
        // last.
        super.onPause();

        AppEventsLogger.deactivateApp(this);
    }

    @Override
    protected void onDestroy() {
        // Skips the sound system teardown when the activity is closing to restart it or to open
        // the newsletter; everything after this block runs on every path. When the teardown runs,
        // the deck queue listeners and observers go first, then audio focus, the playback service
        // and finally the sound system.
        if (!soundSystemRestarting) {
            DeckManager.getInstance(progressBars[0].getContext()).removeFromDeckQueue(progressBarListeners[0], 0);
            DeckManager.getInstance(progressBars[1].getContext()).removeFromDeckQueue(progressBarListeners[1], 1);
            if (deckControllers[1] != null) {
                deckControllers[1].removeAnalyseObserver(this);
                deckControllers[1].removePlayingStatusObserver(this);
                deckControllers[1].removeContinuousSynchronisationObserver(this);
                deckControllers[1].removePitchObserver(this);
                deckControllers[1].removeDeckPrecueingObserver(this);
                deckControllers[1].removeLoadAudioItemObserver(this);
            }
            if (deckControllers[0] != null) {
                deckControllers[0].removeAnalyseObserver(this);
                deckControllers[0].removePlayingStatusObserver(this);
                deckControllers[0].removeContinuousSynchronisationObserver(this);
                deckControllers[0].removePitchObserver(this);
                deckControllers[0].removeDeckPrecueingObserver(this);
                deckControllers[0].removeLoadAudioItemObserver(this);
            }
            if (audioManager != null) {
                audioManager.abandonAudioFocus(audioFocusListener);
            }
            PlaybackService.stop(getApplicationContext());
            SSLifeCycleManager.getInstance().stopSoundSystem();
            soundSystemRestarting = false;
        }

        RatingListener.unregister(this, soundSystemListener);

        // Removing the pending tick stops the record timer from running against a destroyed
        // activity.
        if (recordTimerHandler != null) {
            recordTimerHandler.removeCallbacks(recordTimerTask);
            recordTimerTask = null;
        }
        if (turntableInterface != null) {
            turntableInterface.remoteCrossFaderObserver(this);
            turntableInterface.removeRecordObserver(this);
            turntableInterface.removePrecueingObserver(this);
            turntableInterface = null;
        }

        // Null when onCreate sent the user to the loading screen.
        if (centerContainer != null) {
            centerContainer.refreshDecks();
            centerContainer.release();
        }

        // Only smartphone builds the menu pages.
        if (menuPages != null) {
            menuPages[0].unregisterObserver();
            menuPages[1].unregisterObserver();
        }
        if (receiverHandle != null) {
            PlaybackNotifier.unregister(receiverHandle);
        }

        if (optionsView != null) {
            optionsView.release();
        }

        parseManager.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code -40 from any request, including the library started with 4242, launches
        // automix when it is ready; other results are ignored.
        if (resultCode == -40) {
            AutomixActivityApp.launchIfReady(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks first. Tag 999 goes to onPositiveClick, which resets AppConfig and only then
        // performs the normal back action; cancelling does nothing.
        CallbackConfirmationDialogFragment.newInstance(999,
                R.string.dialog_close_app_message, R.string.dialog_close_app_validate_button, R.string.dialog_close_app_cancel_button,
                null).show(getSupportFragmentManager(), null);
    }

    /**
     * Handles the positive button of the confirmation dialogs
     */
    @Override
    @SuppressLint("NewApi")
    public void onPositiveClick(int dialogTag, Bundle extras) {
        if (dialogTag == 999) {
            // Reset the library state
            AppConfig.reset();
            super.onBackPressed();
        } else if (dialogTag == 1000) {
            // Tag 1000 is the precueing dialog. The deck id comes from its extras, rendering is
            // switched on when off, and the preference records the resulting state. The deck's
            // option then shows the active icon and its selected drawable; setBackground needs API
            // 16, hence the older call.
            int deckId = extras.getInt("Bundle.Key.DialogConfirmationExtraDeck");
            boolean precueingActive = turntableInterface.getIsPrecueingRenderingON();
            if (!precueingActive) {
                turntableInterface.setPrecueingRenderingON(true);
            }
            savePrecueingPref(turntableInterface.getIsPrecueingRenderingON());
            deckControllers[deckId].setPrecueingActive(true);
            ((ImageView) precueingOptionLayouts[deckId].getChildAt(0)).setImageResource(R.drawable.pro_precueing_icon_active);
            if (Build.VERSION.SDK_INT < 16) {
                // api < 16
                precueingOptionLayouts[deckId].setBackgroundDrawable(precueingDrawables[deckId]);
            } else {
                // api >= 16
                precueingOptionLayouts[deckId].setBackground(precueingDrawables[deckId]);
            }
        } else if (dialogTag == 998) {
            // Tag 998 is the purchase popup; a missing source is reported as sourceError.
            StoreNavigator.openExpertMarket(this, extras.getString("PlatineActivity.Popup.Achat.Source", "sourceError"));
        }
    }

    @Override
    public void onNegativeClick(int dialogTag, Bundle extra) {
        // nothing
    }

    @Override
    public void onNeutralClick(int dialogTag, Bundle extra) {
        // nothing
    }

    private PlatinePage getMenuPage(int deckId, String pageId) {
        // Maps a saved page id back to this deck's page object, and an unknown id returns null. It
        // only works on smartphone, where these arrays are filled.
        BaseMenuPage retVal;
        switch (pageId) {
            case "MenuSpectrum":
                retVal = spectrumMenus[deckId];
                break;
            case "MenuCue":
                retVal = cueMenus[deckId];
                break;
            case "MenuLoop":
                retVal = loopMenus[deckId];
                break;
            case "MenuPitch":
                retVal = pitchMenus[deckId];
                break;
            case "MenuDefault":
                retVal = defaultMenus[deckId];
                break;
            default:
                retVal = null;
                break;
        }
        return retVal;
    }

    // RECORD ///////////////////////////////////////////////////////////////////////////////////////

    final void updateRecordTime(int seconds) {
        // Shows whole seconds on whichever record labels exist. formatDuration gets milliseconds,
        // so 65 seconds are passed as 65000. The smartphone image alternates each tick: normal on
        // even seconds, blinking on odd ones.
        recordElapsed = seconds;
        String time = MediaUtils.formatDuration(recordElapsed * 1000);

        if (recordText != null) {
            recordText.setText(time);
        }
        if (recordTimeSmartphone != null) {
            recordTimeSmartphone.setText(time);
        }
        if (recordImage != null) {
            recordImage.setImageDrawable(seconds % 2 == 0 ? recordDrawable : recordBlinkDrawable);
        }
    }

    void setRecording(boolean isRecording) {
        Resources resources = getResources();
        // Start: flash the button, start recording, add each playing deck's track to the history,
        // show 0 and post the first tick one second later. Stop: end the flash and stop recording
        // only if the turntable reports one. A toast shows when no file comes back or the file is
        // missing; otherwise a notification is built for it. Then the tick is removed and the
        // count reset.
        if (isRecording) {
            // start recording
            if (recordButton != null) {
                recordButton.setFlashState(Color.WHITE, true);
            }
            SSRecordUtils.startRecord(this, turntableInterface);

            if (deckControllers[0].getIsPlaying()) {
                DeckManager.getInstance(getApplicationContext()).addLoadedTrackToHistory(0);
            }
            if (deckControllers[1].getIsPlaying()) {
                DeckManager.getInstance(getApplicationContext()).addLoadedTrackToHistory(1);
            }

            // set up timer
            updateRecordTime(0);
            recordTimerHandler.postDelayed(recordTimerTask, 1000);

            if (!isTablet) {
                recordTimeContainer.setVisibility(View.VISIBLE);
                optionsView.setIsRecording(true);
            } else {
                recordText.setTextColor(resources.getColor(R.color.topbar_active_recttext));
            }
        } else {
            // stop recording
            if (recordButton != null) {
                recordButton.stopFlashing();
            }

            if (turntableInterface.getIsRecording()) {
                File file = SSRecordUtils.stopRecord();
                if (file == null || !file.exists()) {
                    Toast.makeText(this, resources.getString(R.string.recorder_fail_toast), Toast.LENGTH_SHORT).show();
                } else {
                    onRecordingFinished(file);
                }
            }
            // stop timer
            recordTimerHandler.removeCallbacks(recordTimerTask);
            recordElapsed = 0;

            if (isTablet) {
                recordText.setText(resources.getString(R.string.platine_topbar_rec_text));
                recordText.setTextColor(resources.getColor(R.color.topbar_recttext));
            } else {
                recordTimeContainer.setVisibility(View.INVISIBLE);
                optionsView.setIsRecording(false);
            }
        }
    }

    // SOUNDSYSTEM //////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onTrackLoaded(SSDeckController deckController, boolean success) {
        // Reset the large spectrum to its standard mode
        ((SSDefaultDeckController) deckController).setLargeSpectrumMode(LargeSpectrumMode.LARGE_SPECTRUM_MODE_STANDARD);
        spectrumViews[deckController.getDeckIdentifier()].setMode(LargeSpectrumMode.LARGE_SPECTRUM_MODE_STANDARD);

        // The rest of the load handling for this deck is posted to the UI thread.
        mainHandler.post(new DeckSyncRunnable(this, deckController));
    }

    @Override
    public void onTrackUnloaded(SSDeckController deckController, boolean success) {
        // nothing
    }

    @Override
    public void onTrackLoading(SSDeckController deckController, boolean success) {
        // nothing
    }

    @Override
    public void onTrackUnloading(SSDeckController deckController, boolean success) {
        // nothing
    }

    @Override
    public void onTrackLoadFailed(SSDeckController deckController) {
        android.support.v4.app.FragmentManager mgr = this.getSupportFragmentManager();
        // The deck's UI reset is posted to the UI thread before the error dialog is considered.
        notifyTrackLoadFailed(deckController.getDeckIdentifier());
        // Don't show the error dialog while automix is running or if it is already shown.
        if (!AutomixManager.getInstance(this.getApplicationContext()).isRunning() && mgr.findFragmentByTag("SoundSystemUtils.Tag.LoadError") == null) {
            SoundSystemUtils.showLoadError(this, mgr, 997, this);
        }
    }

    // UPDATE INTERFACE /////////////////////////////////////////////////////////////////////////////

    @Override
    public void onUpdateAvailable(VersionInfo info) {
        try {
            // updatePopupShown tells the checker whether this instance already offered the popup;
            // an IllegalArgumentException is printed and leaves the flag unchanged.
            AppUpdateChecker.checkForUpdate(this, info, R.string.update_app_popup_text,
                    R.string.update_app_popup_update, R.string.update_app_popup_later, "https://play.google.com/store/apps/details?id=com.example.mixer", updatePopupShown);
            updatePopupShown = true;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    // CONTROLLER LISTENER ///////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onPlayingStatusDidChange(boolean isplaying, SSDeckController deckController) {
        // The deck id is read on the calling thread, and the UI work is posted to mainHandler.
        final int deckId = deckController.getDeckIdentifier();
        mainHandler.post(new AudioFocusRunnable(this, deckId, isplaying));
    }

    @Override
    public void onEndOfMusic(SSDeckController deckController) {
        final int deckId = deckController.getDeckIdentifier();
        // The end-of-track handling for the deck is posted to the UI thread.
        mainHandler.post(new UncheckRunnable(this, deckId));
    }

    @Override
    public void onBrakeInActiveChanged(boolean isActive, SSDeckController deckController) {

    }

    @Override
    public void onBrakeInDurationChanged(float pBrakeInDuration, SSDeckController deckController) {

    }

    @Override
    public void onBrakeOutActiveChanged(boolean isActive, SSDeckController deckController) {

    }

    @Override
    public void onBrakeOutDurationChanged(float pBrakeOutDuration, SSDeckController deckController) {

    }
    // MENUS ////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Resets the menus after the given index
     *
     * @param startIndex : index to start from
     */
    void moveMenuBackward(int deckId, int startIndex) {
        // Slides back every tablet header index after startIndex, up to 2. For example, startIndex
        // 0 resets loop and tempo, 2 resets nothing, and -1 resets all three.
        for (int i = startIndex + 1; i <= 2; ++i) {
            resetDeckMenuAnimation(deckId, i);
        }
    }

    /**
     * Closes the menus from the given index down to the first one
     *
     * @param deckId       deck id
     * @param markersCount markers count
     */
    void unselectMenuPage(int deckId, int markersCount) {
        if (deckId == 0) {
            // Walks from markersCount down to 0, so markersCount must be 0 to 2; for example, 1
            // slides loop and then cue back to 0. Only the button animators are cancelled before
            // being restarted.
            for (int i = markersCount; i > -1; --i) {
                if (deckAButtonAnimators[i].isRunning()) {
                    deckAButtonAnimators[i].cancel();
                }
                deckAButtonAnimators[i].setFloatValues(0);
                deckAButtonAnimators[i].start();
                deckAMenuAnimators[i].setFloatValues(0);
                deckAMenuAnimators[i].start();
            }
        } else {
            for (int i = markersCount; i > -1; --i) {
                if (deckBButtonAnimators[i].isRunning()) {
                    deckBButtonAnimators[i].cancel();
                }
                deckBButtonAnimators[i].setFloatValues(0);
                deckBButtonAnimators[i].start();
                deckBMenuAnimators[i].setFloatValues(0);
                deckBMenuAnimators[i].start();
            }
        }
    }

    /**
     * Resets menu animations
     *
     * @param deckId : deck id
     * @param index  : index to reset
     */
    private void resetDeckMenuAnimation(int deckId, int index) {
        // The same slide back to 0 as unselectMenuPage, for one index only.
        if (deckId == 0) {
            if (deckAButtonAnimators[index].isRunning()) {
                deckAButtonAnimators[index].cancel();
            }
            deckAButtonAnimators[index].setFloatValues(0);
            deckAButtonAnimators[index].start();
            deckAMenuAnimators[index].setFloatValues(0);
            deckAMenuAnimators[index].start();
        } else {
            if (deckBButtonAnimators[index].isRunning()) {
                deckBButtonAnimators[index].cancel();
            }
            deckBButtonAnimators[index].setFloatValues(0);
            deckBButtonAnimators[index].start();
            deckBMenuAnimators[index].setFloatValues(0);
            deckBMenuAnimators[index].start();
        }
    }

    /**
     * Open or close inner menus
     *
     * @param translationX : translationX
     * @param markersCount : markers count
     * @param deckId       : deck id
     */
    void setDeckPosition(float translationX, int markersCount, int deckId) {
        if (deckId == 0) {
            // Slides indices 0 up to markersCount to translationX; for example, markersCount 1
            // moves cue and loop. Running animators get the new end value and are started again
            // without a cancel.
            for (int i = 0; i <= markersCount; ++i) {
                deckAButtonAnimators[i].setFloatValues(translationX);
                deckAButtonAnimators[i].start();
                deckAMenuAnimators[i].setFloatValues(translationX);
                deckAMenuAnimators[i].start();
            }
        } else {
            for (int i = 0; i <= markersCount; ++i) {
                deckBButtonAnimators[i].setFloatValues(translationX);
                deckBButtonAnimators[i].start();
                deckBMenuAnimators[i].setFloatValues(translationX);
                deckBMenuAnimators[i].start();
            }
        }
    }

    void hidePullDown(ObjectAnimator menuAnimator, int deckId) {
        // Cancels a running slide, moves the pull-down back to 0 from where it is, and marks the
        // deck's menu closed.
        if (menuAnimator.isRunning()) {
            menuAnimator.cancel();
        }
        menuAnimator.setFloatValues(0);
        menuAnimator.start();
        setMenuOpened(deckId, false);
    }

    void showPullDown(ObjectAnimator laneAnimator, PullDownMenu menu, int deckId) {
        // Slides the pull-down left by its own measured width, so a menu 300 px wide goes to -300,
        // and marks the menu open. The width is read at call time, so the menu must already have
        // been measured.
        laneAnimator.setFloatValues(-menu.getMeasuredWidth());
        laneAnimator.start();
        setMenuOpened(deckId, true);
    }

    /**
     * Checks the current menu button
     *
     * @param indexMenuClick index of the menu button
     * @param deckId         selected deck
     */
    public void selectMenuPage(int indexMenuClick, int deckId) {
        // Stores the index, then checks the header button at that index and unchecks the others,
        // reaching the buttons through the animators' targets. For example, 1 checks loop and
        // unchecks cue and tempo, and -1 unchecks all three.
        if (deckId == 0) {
            menuSelectedIndex[0] = indexMenuClick;
        } else {
            menuSelectedIndex[1] = indexMenuClick;
        }
        for (int i = 0; i <= 2; ++i) {
            if (deckId == 0) {
                Object target = deckAButtonAnimators[i].getTarget();
                if (target != null) {
                    ((RatioOpenMenuButtonView) target).setChecked(i == indexMenuClick);
                }
            } else {
                Object target = deckBButtonAnimators[i].getTarget();
                if (target != null) {
                    ((RatioOpenMenuButtonView) target).setChecked(i == indexMenuClick);
                }
            }
        }
    }

    public boolean isMenuOpened(int deckId) {
        return menuOpened[deckId];
    }

    public void setMenuOpened(int deckId, boolean isMenuOpened) {
        this.menuOpened[deckId] = isMenuOpened;
    }

    // VINYL ////////////////////////////////////////////////////////////////////////////////////////

    void showVinyl(boolean visible) {
        // Showing makes the view visible, slides it in from its width to 0 (400 to 0 for a 400 px
        // view) and starts both vinyls spinning; on smartphone a slide already running just turns
        // back to 0 from where it is. Hiding slides from the current position out to the width.
        // Any running slide is cancelled before the new one starts.
        if (visible) {
            vinylsView.setVisibility(View.VISIBLE);

            // on smartphone, a running slide just goes back to its place
            if (!isTablet && vinylsSlideAnimator.isRunning()) {
                vinylsSlideAnimator.setFloatValues(0);
            } else {
                vinylsSlideAnimator.setFloatValues(vinylsView.getMeasuredWidth(), 0);
            }

            vinylViews[0].setSpinning(true);
            vinylViews[1].setSpinning(true);
        }
        // otherwise, slide it out
        else {
            vinylsSlideAnimator.setFloatValues(vinylsView.getMeasuredWidth());
        }
        if (vinylsSlideAnimator.isRunning()) {
            vinylsSlideAnimator.cancel();
        }
        vinylsSlideAnimator.start();
    }

    // NOTIFICATION /////////////////////////////////////////////////////////////////////////////////

    private void onRecordingFinished(File file) {
        // Only the file path is passed on, to build the record notification.
        showRecordNotification(file.getAbsolutePath());
    }

    @Override
    public void onComputationComplete(float bpm, float[] rythmic, SSDeckController deckController) {
        final int deckId = deckController.getDeckIdentifier();
        // Records this deck's analysis and posts its BPM to the UI thread. Once both decks have
        // completed, every completion also posts the enabling step with this deck first; for
        // example, deck 1 finishing after deck 0 posts (1, 0).
        final int otherDeckId = (deckId == 0) ? 1 : 0;

        // post computation (just in case we are not in UI thread)
        computationDone[deckId] = true;
        computationToggle = !computationToggle;

        mainHandler.post(new BpmComputeRunnable(this, deckId, bpm));

        if (computationDone[0] && computationDone[1]) {
            mainHandler.post(new EnableBpmRunnable(this, deckId, otherDeckId));
        }
    }

    @Override
    public void onPitchChanged(float pitch, SSDeckController deckController) {
        final int deckId = deckController.getDeckIdentifier();
        // post BPM
        float bpm = deckController.getBPM() * pitch;
        mainHandler.post(new SetBpmRunnable(this, deckId, bpm));
    }

    final void openSettings() {
        // Starts settings on top of this screen without finishing it.
        Intent i = new Intent(this, SettingsActivity.class);
        startActivity(i);
    }

    private boolean isCuePressed(int deckId) {
        // True when cue 0 or cue 1 of the deck is pressed; higher cue indices are not checked.
        boolean cuePressed = false;
        for (int cueIndex = 0; cueIndex < 2; cueIndex++) {
            if (deckControllers[deckId].getIsCuePressForCueIndex(cueIndex)) {
                cuePressed = true;
                break;
            }
        }
        return cuePressed;
    }

    // CROSSFADER OBSERVER ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onCrossFaderValueDidChanged(float crossfaderValue, SSTurntableInterface turntableController) {
        // Writes to the crossfader view only when its value differs, passing false where
        // loadDefaultTracks passes true; both spectrums hear about every change.
        if (crossfaderValue != crossfader.getCrossfaderValue()) {
            crossfader.setCrossfaderValue(crossfaderValue, false);
        }
        spectrumViews[0].onCrossFaderValueDidChanged(crossfaderValue);
        spectrumViews[1].onCrossFaderValueDidChanged(crossfaderValue);
    }

    public void showRecordNotification(String soundFilePath) {
        Resources resources = getResources();
        // Builds an auto-cancelling notification with the record title and text, then hands the
        // builder, manager, file path and resources to MixRecordingTask, which is executed at
        // once.
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        android.support.v4.app.NotificationCompat.Builder notificationBuilder = new android.support.v4.app.NotificationCompat.Builder(this);
        notificationBuilder.setContentTitle(resources.getString(R.string.title_record_notif))
                .setContentText(resources.getString(R.string.content_record_notif))
                .setSmallIcon(R.drawable.ic_stat_icon_notifications)
                .setColor(resources.getColor(R.color.renvoza_orange))
                .setAutoCancel(true);
        MixRecordingTask mixRecordingTask = new MixRecordingTask(this, notificationBuilder, notificationManager, soundFilePath, resources);
        mixRecordingTask.execute();
    }

    void updateMenuToggle(ToggleButton button, int menuIndex, int deckId) {
        // Deck 0 uses the orange icons and deck 1 the plain ones, with indices 0 to 3 mapping to
        // menu icons 1 to 4; any other index leaves resId at 0. The icon is applied only when the
        // button is a smartphone open-menu button.
        int resId = 0;
        if (deckId == 0) {
            switch (menuIndex) {
                case 0:
                    resId = R.drawable.pro_icon_menu1_orange;
                    break;
                case 1:
                    resId = R.drawable.pro_icon_menu2_orange;
                    break;
                case 2:
                    resId = R.drawable.pro_icon_menu3_orange;
                    break;
                case 3:
                    resId = R.drawable.pro_icon_menu4_orange;
                    break;
            }
        } else {
            switch (menuIndex) {
                case 0:
                    resId = R.drawable.pro_icon_menu1;
                    break;
                case 1:
                    resId = R.drawable.pro_icon_menu2;
                    break;
                case 2:
                    resId = R.drawable.pro_icon_menu3;
                    break;
                case 3:
                    resId = R.drawable.pro_icon_menu4;
                    break;
            }
        }
        if (button instanceof RatioOpenMenuButtonViewSmartphone) {
            ((RatioOpenMenuButtonViewSmartphone) button).setBitmap(resId);
        }
    }

    // OPEN LIBRARY /////////////////////////////////////////////////////////////////////////////////

    final void openLibrary(int deckId) {
        // AppConfig is set to this deck and enabled before the library starts with request
        // code 4242.
        AppConfig.setMode(deckId);
        AppConfig.setEnabled(true);
        startActivityForResult(new Intent(this, ExpertLibraryActivity.class), 4242);
        // The result arrives in onActivityResult, which reacts only to result code -40; the
        // library slides in from the bottom.
        overridePendingTransition(R.anim.slide_bottom_to_normal, 0);
    }

    // PRECUEING ////////////////////////////////////////////////////////////////////////////////////

    final void showPrecueingDialog(int deckId) {
        // The deck id travels in the dialog extras under the key that onPositiveClick reads for
        // tag 1000.
        Bundle extras = new Bundle();
        extras.putInt("Bundle.Key.DialogConfirmationExtraDeck", deckId);
        android.support.v4.app.FragmentManager mgr = getSupportFragmentManager();

        CallbackConfirmationDialogFragment.newInstance(1000,
                R.string.precueing_dialog_title, android.R.string.ok, R.string.cancel,
                getString(R.string.precueing_dialog_message), extras).show(mgr, null);
    }

    private void savePrecueingPref(boolean isOn) {
        // Stored under the prefKeySplit string resource in the default preferences; apply writes
        // to disk in the background.
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(this).edit();
        ed.putBoolean(getResources().getString(R.string.prefKeySplit), isOn);
        ed.apply();
    }

    @Override
    @SuppressLint("NewApi")
    public void onPrecueingRenderingONChanged(boolean isRenderingON) {

        // Only the off state is handled here: both decks' precueing icons and backgrounds go back
        // to their unselected look. Switching on is shown by onPositiveClick for the chosen deck.
        if (!isRenderingON) {
            for (int i = 0; i < 2; ++i) {
                if (i == 0) {
                    ((ImageView) precueingOptionLayouts[i].getChildAt(0)).setImageResource(R.drawable.pro_precueing_icon_a);
                } else {
                    ((ImageView) precueingOptionLayouts[i].getChildAt(0)).setImageResource(R.drawable.pro_precueing_icon_b);
                }
                if (Build.VERSION.SDK_INT < 16) {
                    // api < 16
                    precueingOptionLayouts[i].setBackgroundDrawable(getResources().getDrawable(R.drawable.spectrum_options_selector));
                } else {
                    // api >= 16
                    precueingOptionLayouts[i].setBackground(getResources().getDrawable(R.drawable.spectrum_options_selector));
                }
            }
        }
    }

    @Override
    public void onPrecueingMixChanged(float precueingMix) {
        // DO NOTHING HERE
    }

    @Override
    public void onPrecueingGainChanged(float precueingGain) {
        // DO NOTHING HERE
    }

    @Override
    public void onDeckPrecueingActiveChanged(boolean isActive, SSDeckController sSDeckController) {
        // nothing
    }

    @Override
    public void onContinuousSynchronisationMatriceChanged(final boolean[] matrice, SSDeckController deckController) {
        // Posted through uiHandler rather than mainHandler; both run on the main thread.
        uiHandler.post(new SyncRestoreRunnable(this, matrice));
    }

    @Override
    public void onPushConfirmed(String pushId, String action) {
        // The validation is tracked for every confirmed push; the newsletter opens only for
        // open_newsletter, in any case.
        ParseWrapper.trackPushValidation(pushId);
        if ("open_newsletter".equalsIgnoreCase(action)) {
            NewsletterHomeActivity.start(this.getApplicationContext(), pushId, "", LaunchSource.pushdistant);
        }
    }

    /**
     * Tag 998 routes the positive button to StoreNavigator.openExpertMarket in onPositiveClick.
     */
    void showErrorPopup(String source) {
        // Passes the application context to the popup and this activity as its dialog callback.
        StoreNavigator.showPurchasePopup(this.getApplicationContext(),
                getSupportFragmentManager(), 998, source,
                this, null);

    }

    @Override
    public void onPushCancelled() {

    }

    @Override
    public void onPitchModeChanged(SoundSystemPitchMode newMode, SSDeckController deckController) {
        // nothing
    }

    @Override
    public void onRecordingStart() {
        // nothing
    }

    @Override
    public void onRecordingStop() {
        // nothing
    }

    // OBSERVER /////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onComputationStarted(SSDeckController deckController) {
    }

    @Override
    public void onAllDataExtracted(SSDeckController deckController) {

    }

    @Override
    public void onCrossFaderModeChanged(int newMode, SSTurntableInterface turntableController) {
        // nothing
    }

    private void notifyTrackLoadFailed(int deckId) {
        // The deck reset runs on the UI thread even when the load failure is reported from another
        // thread.
        postOnMainThread(new DeckResetRunnable(this, deckId));
    }

    /**
     * Returns the pending tutorial flag and clears it.
     */
    public boolean consumeTutorialFlag() {
        boolean pending = this.tutorialPending;
        this.tutorialPending = false;
        return pending;
    }

    /**
     * Per deck, whether the loaded track was asked to start playing.
     */
    boolean[] trackAutoPlay = new boolean[2];
    /**
     * Vinyls shown from the phone options menu.
     */
    boolean firstActionActive;
    boolean settingsShown;

    /**
     * Play button of a deck: opens the library while the deck is empty, else plays or pauses.
     */
    final void onDeckHeaderClicked(int deckId) {
        toggleDeckPlayback(deckId);
    }

    /**
     * The cover display toggle shows or hides the vinyls.
     */
    final void onCrossfaderCheckChanged(boolean checked) {
        showVinyl(checked);
    }

    /**
     * The start-up steps end at once when the screen is closing.
     */
    final boolean isReadyToFinish() {
        return isFinishing();
    }

    /**
     * The start-up popups give way to a push or local notification that opened the screen.
     */
    final boolean isCancelled() {
        // True from the moment a notification is stored until handlePushNotification or
        // handleLocalNotification clears it.
        return pendingPushMessage != null || pendingLocalIntent != null;
    }
}
