/*
 * Hosts the music library screen: a navigation drawer picks a music source, the queue or the
 * nearby section, and the matching fragment is put into library_frame. A drawer pick is only
 * stored by onNavigationDrawerItemSelected and acted on when the drawer next opens or closes,
 * through handleDrawerItem, which calls one of the show methods. Each show method reuses the
 * fragment found under its tag when its type fits, or builds a new one, and records
 * lastLoadedSection and lastLoadedSource. onPause writes these two values to shared preferences,
 * and onResume reads them back unless the intent named a source. Listeners on the auth handlers of
 * sources 2, 3, 7, 8 and 9 are added in onCreate and removed in onDestroy.
 */
package com.renvoza.core.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.library.res.R;
import com.renvoza.core.AppConfig;
import com.renvoza.core.deck.AutomixManager;
import com.renvoza.core.nearby.prefs.SharedPreferenceHelper;
import com.renvoza.core.interfaces.PositionListener;
import com.renvoza.core.interfaces.ToolbarHost;
import com.renvoza.core.fragments.AbstractLibraryFragment;
import com.renvoza.core.fragments.NavigationDrawerFragment;
import com.renvoza.core.fragments.NavigationDrawerFragment.NavigationDrawerCallbacks;
import com.renvoza.core.fragments.QueueFragment;
import com.renvoza.core.fragments.local.LibraryDefaultFragment;
import com.renvoza.core.fragments.local.MultisourcePlaylistLibraryFragment;
import com.renvoza.core.fragments.nearby.NearbyConnectionFragment;
import com.renvoza.core.fragments.nearby.NearbyPlaylistFragment;
import com.renvoza.core.fragments.streaming.deezer.DeezerConnectionLibraryFragment;
import com.renvoza.core.fragments.streaming.deezer.DeezerLibraryFragment;
import com.renvoza.core.fragments.streaming.edjingmix.RenvozaMixLibraryFragment;
import com.renvoza.core.fragments.streaming.soundcloud.SoundcloudConnectionLibraryFragment;
import com.renvoza.core.fragments.streaming.soundcloud.SoundcloudLibraryFragment;
import com.renvoza.core.fragments.streaming.vimeo.VimeoConnectionLibraryFragment;
import com.renvoza.core.fragments.streaming.vimeo.VimeoLibraryFragment;
import com.renvoza.core.models.MusicSourceNavigationDrawerItem;
import com.renvoza.core.models.NavigationDrawerItem;
import com.renvoza.core.receivers.PlaybackReceiverRegistrar;
import com.renvoza.core.ui.dialogs.CallbackConfirmationDialogFragment;
import com.renvoza.core.util.PlayerSessionState;
import com.renvoza.core.util.PreferencesHelper;
import com.renvoza.core.util.SessionTimestamp;
import com.renvoza.core.trackutil.DeezerSessionState;
import com.renvoza.core.util.state.VimeoSessionState;
import com.belberio.android.sdk.deezersource.library.DeezerLibrary;
import com.belberio.android.sdk.deezersource.library.DeezerSource;
import com.belberio.android.sdk.dropbox.DropboxLibraryProvider;
import com.belberio.android.sdk.google.connection.GoogleApiConnection;
import com.belberio.android.sdk.google.connection.OfflineMusicProvider;
import com.belberio.android.sdk.library.cache.MediaStoreLibrary;
import com.belberio.android.sdk.soundcloudsource.library.ConnectionManager;
import com.belberio.android.sdk.soundcloudsource.library.SoundcloudLibrary;
import com.belberio.android.sdk.vimeosource.library.VimeoProvider;
import com.belberio.android.sdk.vimeosource.library.VimeoSession;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.provider.AbstractDataProvider;
import com.renvoza.core.fragments.MusicSourceLibraryFragment;
import com.renvoza.core.fragments.streaming.drive.DriveConnectionLibraryFragment;
import com.renvoza.core.fragments.streaming.drive.DriveLibraryFragment;
import com.renvoza.core.fragments.streaming.network.NetworkLibraryFragment;

import java.util.List;

public class LibraryActivity extends AbstractLibraryActivity implements PositionListener,
        ToolbarHost, NavigationDrawerCallbacks {

    /**
     * Preference file and keys that saveLibraryState writes and restoreLibraryState reads;
     * renaming any of these strings makes the state saved by earlier runs unreachable.
     */
    private static final String SHARED_PREFERENCES_STATE
            = "HomeActivity.SharedPreferences.SHARED_PREFERENCES_STATE";
    private static final String KEY_LAST_LOADED_MUSIC_SOURCE
            = "HomeActivity.Keys.KEY_LAST_LOADED_MUSIC_SOURCE";
    private static final String KEY_LAST_LOADED_SECTION
            = "HomeActivity.Keys.KEY_LAST_LOADED_SECTION";
    /**
     * One callback per source id (2, 3, 9, 7, 8 in order). Each is created lazily in
     * registerSourceListeners and set back to null in onDestroy after removal, so a later
     * registration builds a fresh one.
     */
    private LibrarySourceCallback deezerListener;
    private LibrarySourceCallback soundcloudListener;
    private LibrarySourceCallback vimeoListener;
    private LibrarySourceCallback driveListener;
    private LibrarySourceCallback dropboxListener;
    /**
     * Set in registerSourceListeners and read by getDeezerFragment and getVimeoFragment, so
     * registration must run before either source is shown; onCreate keeps that order.
     */
    protected SessionTimestamp sessionTimestamp;
    /**
     * Section codes used here: -10 source library, -20 queue, -40 nearby. Both fields stay 0 until
     * a show method runs, and restoreLibraryState treats a saved pair of 0 and 0 as "nothing
     * chosen yet".
     */
    private int lastLoadedSection;
    private int lastLoadedSource;
    private NavigationDrawerFragment navigationDrawer;
    private View drawerLayoutView;
    private Toolbar toolbar;
    private TextView titleView;

    /**
     * -1 means no source was passed in the intent. Any other value selects that source in onCreate
     * and stops onResume from restoring the saved section.
     */
    protected int sourceId = -1;

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // lets the visible fragments handle the result
        if (getSupportFragmentManager().getFragments() != null && !getSupportFragmentManager().getFragments()
                .isEmpty()) {
            for (Fragment subFragment : getSupportFragmentManager().getFragments()) {
                if (subFragment != null && subFragment.isVisible()) {
                    subFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }

        // Result codes -10 and -30 close this activity as well.
        if (resultCode != -10
                && resultCode != -30) {
            List<Intent> intents = PlayerSessionState.getInstance().getPendingIntents();
            if (intents.size() != 0) {
                intents.remove(intents.size() - 1);
            }
        } else {
            setResult(resultCode);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag already holds while the base class runs its own
        // onCreate.
        isLibraryActivity = true;
        super.onCreate(savedInstanceState);
        // Extras may be absent; without the key sourceId keeps -1 and the saved state is used
        // instead.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null
                && bundle.containsKey("LibraryActivity.SOURCE_ID_ARG")) {
            sourceId = bundle.getInt("LibraryActivity.SOURCE_ID_ARG");
        }

        // The layout must be set before initViews looks up the toolbar and drawer, and
        // navigationDrawer must exist before selectItem is called below.
        setContentView(R.layout.activity_library);
        initViews();

        // Must precede any fragment selection, because it sets sessionTimestamp, which the Deezer
        // and Vimeo fragment choice reads.
        registerSourceListeners();

        // Only the first pending intent is relaunched, with DATA_LAUNCH_ACTIVITY_LIST set to 1 and
        // request code 0. When it returns, onActivityResult removes the last list entry.
        if (PlayerSessionState.getInstance().getPendingIntents().size() != 0) {
            Intent pendingIntent = PlayerSessionState.getInstance().getPendingIntents().get(0);
            if (pendingIntent != null) {
                pendingIntent.putExtra(
                        DATA_LAUNCH_ACTIVITY_LIST,
                        1);
                startActivityForResult(pendingIntent, 0);
            }
        }

        if (sourceId != -1) {
            // -10: music source section
            navigationDrawer.selectItem(-10, sourceId);
        }
    }

    /**
     * Each listener is created once and kept, so a second call adds the same instance again rather
     * than a new one. A source returned as null is not available and is skipped. The ids 2, 3, 7,
     * 8 and 9 are the same ones showLibraryFragment switches on.
     */
    public void registerSourceListeners() {
        // The timestamp is fetched on every call, whether or not any source is available.
        sessionTimestamp = SessionTimestamp.getInstance(this);
        // Register to deezer library changes
        DeezerSource deezerSource = (DeezerSource) AppConfig.getSdk().getSource(2);

        if (deezerSource != null) {
            DeezerLibrary deezerLibrary = (DeezerLibrary) deezerSource.getAuthHandler();
            if (deezerListener == null) {
                deezerListener = new LibrarySourceCallback(this, 2);
            }
            deezerLibrary.addListener(deezerListener);
        }

        // Register to soundcloud library changes
        SoundcloudLibrary soundcloudSource = (SoundcloudLibrary) AppConfig.getSdk().getSource(3);
        if (soundcloudSource != null) {
            ConnectionManager connectionManager = (ConnectionManager) soundcloudSource.getAuthHandler();
            if (soundcloudListener == null) {
                soundcloudListener = new LibrarySourceCallback(this, 3);
            }
            connectionManager.addListener(soundcloudListener);
        }

        // Register to vimeo library changes
        VimeoProvider vimeoProvider = (VimeoProvider) AppConfig.getSdk()
                .getSource(9);
        if (vimeoProvider != null) {
            VimeoSession vimeoSession = (VimeoSession) vimeoProvider.getAuthHandler();
            if (vimeoListener == null) {
                vimeoListener = new LibrarySourceCallback(this, 9);
                // Unlike Deezer and SoundCloud, the add sits inside the null check here, so a
                // repeated call does not add the Vimeo listener a second time.
                vimeoSession.addListener(vimeoListener);
            }
        }

        // Register to Drive and Dropbox sign-in changes
        OfflineMusicProvider driveSource = (OfflineMusicProvider) AppConfig.getSdk().getSource(7);
        // Drive and Dropbox follow the Vimeo pattern: the listener is created and added only on
        // the first call while the field is null.
        if (driveSource != null && driveListener == null) {
            driveListener = new LibrarySourceCallback(this, 7);
            ((GoogleApiConnection) driveSource.getAuthHandler()).addListener(driveListener);
        }
        DropboxLibraryProvider dropboxSource = (DropboxLibraryProvider) AppConfig.getSdk().getSource(8);
        if (dropboxSource != null && dropboxListener == null) {
            dropboxListener = new LibrarySourceCallback(this, 8);
            dropboxSource.getDropboxManager().addListener(dropboxListener);
        }
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity, so the caller
        // receives -5.
        setResult(-5);
        // The exit animation is set after super.onBackPressed finishes the activity.
        PlaybackReceiverRegistrar.register(getApplicationContext());
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_normal_to_bottom);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When a source was requested through the intent, its selection from onCreate is kept
        // instead of being replaced by the saved one.
        if (sourceId == -1) {
            restoreLibraryState();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved on every pause, so the last section and source survive both leaving the screen and
        // recreating the activity.
        saveLibraryState();
    }

    protected void saveLibraryState() {
        SharedPreferences.Editor editor = getSharedPreferences(SHARED_PREFERENCES_STATE,
                Context.MODE_PRIVATE).edit();

        editor.putInt(KEY_LAST_LOADED_SECTION, lastLoadedSection);
        editor.putInt(KEY_LAST_LOADED_MUSIC_SOURCE, lastLoadedSource);
        // commit writes synchronously, so the values are on disk before onPause returns.
        editor.commit();
    }

    protected void restoreLibraryState() {
        SharedPreferences pref = getSharedPreferences(SHARED_PREFERENCES_STATE,
                Context.MODE_PRIVATE);

        // With nothing saved the defaults give section -10 and source 0, so a first run opens
        // source 0's library.
        int selectedSource = pref.getInt(KEY_LAST_LOADED_MUSIC_SOURCE, 0);
        int selectedSection = pref.getInt(KEY_LAST_LOADED_SECTION, -10);

        // State Verifier
        // if the selected source is not available then we fall back to the default source.
        if (selectedSection == -10 && AppConfig.getSdk().getSource(
                selectedSource) == null) {
            selectedSource = 0;
        }

        // if the queue is selected and the automix is active then we should correct the section.
        if (selectedSection == 0 && selectedSource == 0
                || selectedSection == -20 && AutomixManager.getInstance(
                getApplicationContext()).isRunning()) {
            selectedSection = -10;
            selectedSource = 0;
        }
        // Restore the position in the drawer.
        navigationDrawer.selectItem(selectedSection, selectedSource);
    }


    protected void showQueueFragment() {
        // Only the section changes; lastLoadedSource keeps the previous value, so a later source
        // fallback still has it.
        lastLoadedSection = -20;

        AbstractLibraryFragment fragment = (AbstractLibraryFragment) getSupportFragmentManager()
                .findFragmentByTag("libraryFragmentQueue");

        // If the fragment is not a QueueFragment, then set it as null, so we can
        // create a new one.
        if (!(fragment instanceof QueueFragment)) {
            fragment = null;
        }

        if (fragment == null) {
            fragment = QueueFragment.newInstance();
        }

        if (fragment != null) {
            // Plain commit here, unlike showLibraryFragment: it throws if called after the
            // activity has saved its instance state.
            getSupportFragmentManager().beginTransaction().replace(R.id.library_frame,
                    fragment, "libraryFragmentQueue").commit();
        }
    }

    protected void showNearbyFragment() {
        lastLoadedSection = -40;

        AbstractLibraryFragment fragment = (AbstractLibraryFragment) getSupportFragmentManager()
                .findFragmentByTag("libraryFragmentNearby");

        // Nearby and connection fragments share the tag "libraryFragmentNearby". A connection
        // fragment found after permission has been granted is swapped for a playlist fragment, and
        // the reverse also happens.
        if (SharedPreferenceHelper.isNearbyGranted(LibraryActivity.this)) {
            // If the fragment is not a nearby playlist fragment, then set it as null, so we can
            // create a new one.
            if (!(fragment instanceof NearbyPlaylistFragment)) {
                fragment = null;
            }

            if (fragment == null) {
                fragment = NearbyPlaylistFragment.newInstance();
            }
        } else {
            // If the fragment is not a nearby connection fragment, then set it as null, so we can
            // create a new connection fragment
            if (!(fragment instanceof NearbyConnectionFragment)) {
                fragment = null;
            }

            if (fragment == null) {
                fragment = NearbyConnectionFragment.newInstance();
            }
        }

        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.library_frame,
                    fragment, "libraryFragmentNearby").commit();
        }
    }

    /**
     * Each source gets its own tag, for example "libraryFragment2" for id 2, so a fragment built
     * earlier for that source can be found and reused.
     */
    protected void showLibraryFragment(int sourceId) {
        lastLoadedSection = -10;
        lastLoadedSource = sourceId;

        // Get last fragment if exists.
        String fragmentKey = "libraryFragment" + sourceId;
        AbstractLibraryFragment newLibFrag = (AbstractLibraryFragment)
                getSupportFragmentManager().findFragmentByTag(fragmentKey);

        // Find which fragment to display.
        MusicSource currentSource = AppConfig.getSdk().getSource(sourceId);

        // For an id not listed here, a LAN source gets a NetworkLibraryFragment unless one was found
        // under the tag; any other source shows again whatever was found, or leaves the frame unchanged.
        switch (currentSource.getId()) {

            // Source 0 reuses a LibraryDefaultFragment found under the tag and otherwise builds
            // one for this id.
            case 0:
                if (!(newLibFrag instanceof LibraryDefaultFragment)) {
                    newLibFrag = null;
                }
                if (newLibFrag == null) {
                    newLibFrag = LibraryDefaultFragment.newInstance(sourceId);
                }
                break;
            case 1: // renvoza mix
                // Sources 1 and 10 always get a new instance, so whatever was found under the tag
                // is discarded.
                newLibFrag = getRenvozaMixFragment(newLibFrag);
                break;
            case 2: // deezer
                newLibFrag = getDeezerFragment(newLibFrag);
                break;
            case 3: // soundcloud
                newLibFrag = getSoundcloudFragment(newLibFrag);
                break;
            case 9: // vimeo
                newLibFrag = getVimeoFragment(newLibFrag);
                break;
            case 10: // multisource playlists
                newLibFrag = getPlaylistFragment(newLibFrag);
                break;
            case 7: // drive
            case 8: // dropbox
                // Drive and Dropbox share one path; the source itself is passed so its sign-in
                // state and id can be read.
                newLibFrag = getCloudFragment(newLibFrag, currentSource);
                break;
            default:
                if (currentSource instanceof com.belberio.android.sdk.networkaudio.NetworkAudioSource
                        && !(newLibFrag instanceof NetworkLibraryFragment)) {
                    newLibFrag = new NetworkLibraryFragment();
                    newLibFrag.setArguments(MusicSourceLibraryFragment.createArguments(sourceId));
                }
                break;
        }

        // Replace the source fragment.
        if (newLibFrag != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.library_frame,
                    newLibFrag, fragmentKey).commitAllowingStateLoss();
        }
    }

    /**
     * Drive (7) and Dropbox (8): their library when the user is signed in, else the sign-in screen.
     */
    private AbstractLibraryFragment getCloudFragment(AbstractLibraryFragment newLibFrag, MusicSource source) {
        // False when the source is not an AbstractDataProvider or has no auth handler, which leads
        // to the sign-in screen.
        boolean connected = source instanceof AbstractDataProvider
                && ((AbstractDataProvider) source).getAuthHandler() != null
                && ((AbstractDataProvider) source).getAuthHandler().isConnected();
        // The found fragment is reused only if its type matches the sign-in state. For example, if
        // a Drive library fragment is found but the user is now signed out, a new connection
        // fragment replaces it.
        if (connected ? newLibFrag instanceof DriveLibraryFragment : newLibFrag instanceof DriveConnectionLibraryFragment) {
            return newLibFrag;
        }
        AbstractLibraryFragment fragment = connected ? new DriveLibraryFragment() : new DriveConnectionLibraryFragment();
        // Both ids use the Drive fragment classes; the source id in the arguments tells the Drive
        // and Dropbox instances apart.
        fragment.setArguments(MusicSourceLibraryFragment.createArguments(source.getId()));
        return fragment;
    }

    private AbstractLibraryFragment getRenvozaMixFragment(AbstractLibraryFragment newLibFrag) {
        return RenvozaMixLibraryFragment.newInstance(1);
    }

    private AbstractLibraryFragment getDeezerFragment(AbstractLibraryFragment newLibFrag) {
        AbstractLibraryFragment editedLibFrag = newLibFrag;
        DeezerSource source = (DeezerSource) AppConfig.getSdk()
                .getSource(
                        2);
        // Source 2 must be available here: its auth handler is used with no null check.
        DeezerLibrary library = (DeezerLibrary) source.getAuthHandler();
        // A disconnected Deezer library shows the connection screen only when the saved state asks
        // for it and sessionTimestamp.isStartedBefore(lastDisplay) is false. Otherwise the library
        // fragment is shown even while disconnected.
        boolean needToCallConnectDeezer = !library.isConnected();
        if (needToCallConnectDeezer) {
            DeezerSessionState deezerState = DeezerSessionState.load(LibraryActivity.this);
            long lastDisplay = deezerState.getTimestamp();
            needToCallConnectDeezer =
                    deezerState.getDisplayConnection() && !sessionTimestamp.isStartedBefore(
                            lastDisplay);
        }
        // The Deezer library fragment is refreshed whether it was reused or just created, unlike
        // the Vimeo path, which refreshes only a reused one.
        if (!needToCallConnectDeezer) {
            if (!(editedLibFrag instanceof DeezerLibraryFragment)) {
                editedLibFrag = null;
            }
            if (editedLibFrag == null) {
                editedLibFrag = DeezerLibraryFragment.newInstance(
                        2);
            }
            ((DeezerLibraryFragment) editedLibFrag).refresh();
        } else {
            if (!(editedLibFrag instanceof DeezerConnectionLibraryFragment)) {
                editedLibFrag = null;
            }
            if (editedLibFrag == null) {
                editedLibFrag = DeezerConnectionLibraryFragment.newInstance(
                        2);
            }
        }
        return editedLibFrag;
    }

    private AbstractLibraryFragment getSoundcloudFragment(AbstractLibraryFragment newLibFrag) {
        AbstractLibraryFragment editedLibFrag = newLibFrag;
        // SoundCloud has no saved display state: whenever the auth handler reports disconnected,
        // the connection fragment is shown.
        boolean needToCallConnectSoundcloud =
                !((ConnectionManager) ((SoundcloudLibrary) AppConfig.getSdk()
                        .getSource(3)).getAuthHandler())
                        .isConnected();
        if (!needToCallConnectSoundcloud) {
            if (!(editedLibFrag instanceof SoundcloudLibraryFragment)) {
                editedLibFrag = null;
            }
            if (editedLibFrag == null) {
                editedLibFrag = SoundcloudLibraryFragment.newInstance(
                        3);
            }
        } else {
            if (!(editedLibFrag instanceof SoundcloudConnectionLibraryFragment)) {
                editedLibFrag = null;
            }
            if (editedLibFrag == null) {
                editedLibFrag = SoundcloudConnectionLibraryFragment.newInstance
                        (3);
            }
        }
        return editedLibFrag;
    }

    private AbstractLibraryFragment getVimeoFragment(AbstractLibraryFragment newLibFrag) {
        AbstractLibraryFragment editedLibFrag = newLibFrag;
        VimeoProvider provider = (VimeoProvider) AppConfig.getSdk()
                .getSource(
                        9);
        VimeoSession vimeoSession =
                (VimeoSession) provider
                        .getAuthHandler();
        // Same rule as Deezer: a disconnected session shows the connection screen only if the
        // saved state asks for it and sessionTimestamp.isStartedBefore(lastDisplay) is false;
        // otherwise the library fragment is shown anyway.
        boolean needToCallConnectVimeo = !vimeoSession.isConnected();
        if (needToCallConnectVimeo) {
            VimeoSessionState vimeoState = VimeoSessionState.load(LibraryActivity.this);
            long lastDisplay = vimeoState.getDisplayLaterTimestamp();
            needToCallConnectVimeo =
                    vimeoState.getHasToDisplayConnection() && !sessionTimestamp.isStartedBefore(
                            lastDisplay);
        }
        if (!needToCallConnectVimeo) {
            if (!(editedLibFrag instanceof VimeoLibraryFragment)) {
                editedLibFrag = null;
            }
            // Only a reused fragment is refreshed; a new instance is expected to load on its own.
            if (editedLibFrag == null) {
                editedLibFrag = VimeoLibraryFragment.newInstance(
                        9);
            } else {
                ((VimeoLibraryFragment) editedLibFrag).refresh();
            }
        } else {
            if (!(editedLibFrag instanceof VimeoConnectionLibraryFragment)) {
                editedLibFrag = null;
            }
            if (editedLibFrag == null) {
                editedLibFrag = VimeoConnectionLibraryFragment.newInstance
                        (9);
            }
        }
        return editedLibFrag;
    }

    private AbstractLibraryFragment getPlaylistFragment(AbstractLibraryFragment newLibFrag) {
        return MultisourcePlaylistLibraryFragment.newInstance(10);
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.library_toolbar);
        titleView = (TextView) findViewById(R.id.library_title);
        setSupportActionBar(toolbar);

        // The drawer fragment is declared in activity_library under navigation_drawer; setUp
        // attaches it to the DrawerLayout and the toolbar set as action bar just above.
        navigationDrawer = (NavigationDrawerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.library_drawer_layout);
        drawerLayoutView = findViewById(R.id.library_drawer_layout);
        navigationDrawer.setUp(R.id.navigation_drawer, drawer, toolbar);
    }

    @Override
    protected void onDestroy() {
        // Each available source has its listener removed and the field cleared, matching the
        // registrations made in registerSourceListeners.
        super.onDestroy();
        DeezerSource deezerSource = (DeezerSource) AppConfig.getSdk().getSource(2);
        if (deezerSource != null) {
            DeezerLibrary deezerLibrary = (DeezerLibrary) deezerSource.getAuthHandler();
            deezerLibrary.removeListener(deezerListener);
            deezerListener = null;
        }
        SoundcloudLibrary soundcloudSource = (SoundcloudLibrary) AppConfig.getSdk().getSource(3);
        if (soundcloudSource != null) {
            ConnectionManager connectionManager = (ConnectionManager) soundcloudSource.getAuthHandler();
            connectionManager.removeListener(soundcloudListener);
            soundcloudListener = null;
        }
        VimeoProvider vimeoProvider = (VimeoProvider) AppConfig.getSdk()
                .getSource(9);

        if (vimeoProvider != null) {
            VimeoSession vimeoSession = (VimeoSession) vimeoProvider.getAuthHandler();
            vimeoSession.removeListener(vimeoListener);
            vimeoListener = null;
        }
        OfflineMusicProvider driveSource = (OfflineMusicProvider) AppConfig.getSdk().getSource(7);
        if (driveSource != null) {
            ((GoogleApiConnection) driveSource.getAuthHandler()).removeListener(driveListener);
            driveListener = null;
        }
        DropboxLibraryProvider dropboxSource = (DropboxLibraryProvider) AppConfig.getSdk().getSource(8);
        if (dropboxSource != null) {
            dropboxSource.getDropboxManager().removeListener(dropboxListener);
            dropboxListener = null;
        }
    }

    private NavigationDrawerItem selectedDrawerItem;

    @Override
    public void onNavigationDrawerItemSelected(NavigationDrawerItem drawerItem) {
        // The choice is only stored here. The fragment switch runs in onDrawerClosed or
        // onDrawerOpened, whichever is called next.
        selectedDrawerItem = drawerItem;
        // -30: network device section
        if (selectedDrawerItem.getId() == -30
                && !AppConfig.getLimited()) {
            // Outside limited mode, picking the network device section shows the dialog with
            // request code 42 when this preference helper returns true; the section itself loads
            // nothing (see handleDrawerItem).
            if (PreferencesHelper.isNetworkDevicePopupShown(LibraryActivity.this)) {
                CallbackConfirmationDialogFragment dialog =
                        CallbackConfirmationDialogFragment.newInstance(42,
                                R.string.network_device_header_popup_title,
                                R.string.network_device_header_popup_positive,
                                R.string.network_device_header_popup_negative,
                                R.string.network_device_header_popup_neutral,
                                getString(R.string.network_device_header_popup_content), null);
                dialog.setCallback(new LibraryDialogListener(this));
                dialog.show(getSupportFragmentManager(), "");
            }
        }
    }

    @Override
    public void onDrawerClosed() {
        // A handled item is cleared so the next drawer event does not apply it again. An
        // unsupported id throws and leaves the item stored.
        if (selectedDrawerItem != null) {
            if (!handleDrawerItem(selectedDrawerItem)) {
                throw new IllegalArgumentException(
                        "Unsupported NavigationDrawerItem. Found: " + selectedDrawerItem);
            } else {
                selectedDrawerItem = null;
            }
        }
    }

    @Override
    public void onDrawerOpened() {
        // Same handling as onDrawerClosed, so the stored pick is applied by whichever drawer event
        // comes first.
        if (selectedDrawerItem != null) {
            if (!handleDrawerItem(selectedDrawerItem)) {
                throw new IllegalArgumentException(
                        "Unsupported NavigationDrawerItem. Found: " + selectedDrawerItem);
            } else {
                selectedDrawerItem = null;
            }
        }
    }

    @Override
    public void onDrawerStateChanged() {

    }

    /**
     * Returns false only for ids outside -10, -20, -30 and -40; the drawer callbacks turn that
     * into an exception. An item with id -10 must be a MusicSourceNavigationDrawerItem, or the
     * cast fails.
     */
    protected boolean handleDrawerItem(NavigationDrawerItem drawerItem) {
        switch (drawerItem.getId()) {
            case -10: // music source
                final MusicSourceNavigationDrawerItem musicSourceItem =
                        (MusicSourceNavigationDrawerItem) drawerItem;
                final MusicSource currentSource = musicSourceItem.getMusicSource();
                // In limited mode only MediaStoreLibrary sources are shown. Any other source is
                // ignored, but the item still counts as handled and true is returned.
                if (!AppConfig.getLimited() || currentSource
                        instanceof MediaStoreLibrary) {
                    showLibraryFragment(currentSource.getId());
                }
                break;
            case -20: // queue
                showQueueFragment();
                break;
            case -40: // nearby
                showNearbyFragment();
                break;
            case -30: // network device
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void onPositionChanged(int pos) {
        // The position is used directly as a source id, so it goes through the same fragment
        // choice and state recording as a drawer pick.
        showLibraryFragment(pos);
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void setTitle(String title) {
        // This overload writes to the layout's own title view, not to the action bar title.
        titleView.setText(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

}
