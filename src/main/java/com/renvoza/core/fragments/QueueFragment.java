/*
 * Shows the current play queue as a list whose rows can be dragged to reorder and swiped to
 * remove, with header rows for the tracks on decks A and B. Reorders and removals go to
 * QueueManager, and queue changes come back through the adapter (registered only while resumed)
 * and through queueListener (registered from onCreate to onDestroy), which also toggles the clear
 * menu action. Deck headers start from DeckManager and are then updated by a PlaybackNotifier
 * receiver. A nearby switch in the host toolbar, wired in onAttach and released in onDetach,
 * starts or stops NearbyManager and changes the action bar colour, title and the adapter's
 * selection mode. On tablets a separate header view is translated as the list scrolls.
 */
package com.renvoza.core.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.b.a.ids.ActionBarResources;
import com.b.a.ids.ColorResources;
import com.b.a.ids.DimenIds;
import com.b.a.ids.DrawableIds;
import com.b.a.ids.LayoutIds;
import com.b.a.ids.MenuIds;
import com.b.a.ids.StringRes;
import com.b.a.ids.ViewIds;
import com.renvoza.core.AppConfig;
import com.renvoza.core.activities.SearchActivity;
import com.renvoza.core.adapters.CurrentListAdapter;
import com.renvoza.core.deck.DeckManager;
import com.renvoza.core.deck.QueueListener;
import com.renvoza.core.deck.QueueManager;
import com.renvoza.core.interfaces.ToolbarHost;
import com.renvoza.core.nearby.dialog.NearbySettingsCallback;
import com.renvoza.core.nearby.dialog.NearbySettingsDialog;
import com.renvoza.core.nearby.NearbyManager;
import com.renvoza.core.nearby.prefs.SharedPreferenceHelper;
import com.renvoza.core.receivers.NetworkListener;
import com.renvoza.core.receivers.NetworkReceiver;
import com.renvoza.core.receivers.PlaybackNotifier;
import com.renvoza.core.ui.dialogs.ConfirmationDialogCallback;
import com.renvoza.core.ui.dialogs.QueueDialogFragment;
import com.renvoza.core.util.StoreNavigator;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.nhaarman.listviewanimations.itemmanipulation.dragdrop.OnItemMovedListener;
import com.nhaarman.listviewanimations.itemmanipulation.dragdrop.TouchViewDraggableManager;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.OnDismissCallback;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.datamodels.Tracks;

import java.util.List;

/**
 * Fragment used to display the current setlist queue.
 */
public class QueueFragment extends AbstractLibraryFragment implements AbsListView.OnScrollListener, NearbySettingsCallback, ConfirmationDialogCallback {

    /**
     * List view workflow.
     */
    CurrentListAdapter adapter;
    private DynamicListView listView;
    private View headerView;
    /**
     * Rebinds the deck headers when a track loads. It is registered in onResume and unregistered
     * in onPause.
     */
    private PlaybackNotifier deckReceiver;
    private Resources resources;
    /**
     * Toolbar switch for nearby. It stays null when the host has no toolbar and is cleared again
     * in onDetach, so every use outside those checks assumes it is set.
     */
    private SwitchCompat nearbySwitch;

    /**
     * Container views of the two deck header rows, taken from the list header in setupHeaders.
     */
    View deckAContainer;
    private View deckBContainer;
    /**
     * Kept so queue events can enable or disable the clear action after the menu is built.
     */
    private Menu optionsMenu;
    private QueueListener queueListener;

    /**
     * Manager handling the nearby sharing.
     */
    private NearbyManager nearbyManager;

    /**
     * Whether the header translation still has to be applied (at Fragment loading) for Tablets
     * layout
     */
    protected boolean headerAnimationPending;

    /**
     * Top padding of the list view for tablets (space taken by the header)
     */
    protected float headerPaddingTop;

    /**
     * Maximum scroll for the header
     */
    protected float headerMaxScroll;

    /**
     * Marks the adapter offline or online and redraws the rows. It is added in onAttach and
     * removed in onDetach.
     */
    private NetworkListener networkListener = new NetworkListener() {
        @Override
        public void onNetworkChanged(boolean offline) {
            adapter.setOffline(offline);
            adapter.notifyDataSetChanged();
        }
    };

    public static QueueFragment newInstance() {
        return new QueueFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Declared before super.onCreate so the options menu callbacks below are called for this
        // fragment.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);

        // Cached because onScroll reads the tablet flag on every scroll event.
        resources = getActivity().getResources();

        adapter = new CurrentListAdapter(getActivity().getApplicationContext());

        // On phones the three header values stay 0 and false, and onScroll never uses them because
        // it checks the same tablet flag.
        if (resources
                .getBoolean(ActionBarResources.isTablet)) {
            //Tablet header scroll values
            headerMaxScroll = resources
                    .getDimensionPixelSize(DimenIds.queue_header_max_scroll);
            headerPaddingTop = resources
                    .getDimensionPixelSize(DimenIds.queue_list_padding_top);
            // Forces the first onScroll on a tablet to position the header even if the list does
            // not start at its first item.
            headerAnimationPending = true;
        }
        // Only additions and clearing change the clear action. A single removal refreshes the list
        // but leaves the action enabled, batch adds enable it without a refresh, and moves and
        // batch removals are ignored.
        queueListener =
                new QueueListener() {

                    @Override
                    public void onTrackAdded(Track track, int index, boolean automix) {
                        setClearActionEnabled(true);
                        adapter.refresh();
                    }

                    @Override
                    public void onTrackRemoved(Track track, int index) {
                        adapter.refresh();
                    }

                    @Override
                    public void onQueueCleared() {
                        setClearActionEnabled(false);
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onTrackMoved(Track track, int oldIndex, int newIndex) {
                    }

                    @Override
                    public void onTracksRemoved(List<Track> tracks, int startPosition, int itemCount) {
                    }

                    @Override
                    public void onTracksAdded(List<Track> tracks, int index) {
                        setClearActionEnabled(true);
                    }
                };
        QueueManager.getInstance().addListener(queueListener);
    }

    /**
     * Does nothing until onCreateOptionsMenu has stored the menu, or when the inflated menu has no
     * clear item.
     */
    private void setClearActionEnabled(boolean enabled) {
        //Enables or disables the option menu "clear"
        if (optionsMenu != null) {
            MenuItem clearAction = optionsMenu.findItem(ViewIds.menu_queue_action_clear);
            if (clearAction != null) {
                clearAction.setEnabled(enabled);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The limited build uses a different menu resource, so the clear item may be absent and is
        // looked up with a null check.
        if (AppConfig.getLimited()) {
            inflater.inflate(MenuIds.menu_library_queue_limited, menu);
        } else {
            inflater.inflate(MenuIds.menu_library_queue, menu);
        }
        optionsMenu = menu;
        // The starting state follows the adapter: an empty queue disables clear.
        setClearActionEnabled(adapter.getCount() != 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Items are handled here only when the base class did not handle them. Clear always
        // reports handled, while search and nearby settings fall through to return false.
        if (!super.onOptionsItemSelected(item)) {

            if (itemId == ViewIds.menu_queue_action_clear) {
                // The confirmation dialog that empties the queue is shown only when there is
                // something to clear.
                if (adapter.getCount() > 0) {
                    QueueDialogFragment clearFragment = QueueDialogFragment.newInstance();
                    clearFragment.show(getActivity().getFragmentManager(), "dadidaire");
                }
                return true;
            } else if (itemId == ViewIds.menu_action_search) {
                SearchActivity.start(getActivity());
            } else if (itemId == ViewIds.menu_queue_nearby_settings) {
                showNearbySettings(QueueAction.ACCESS_SETTINGS);
            }
        }

        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Fragment view setup.
        View root = inflater.inflate(LayoutIds.fragment_queue, container, false);
        listView = (DynamicListView) root.findViewById(
                ViewIds.view_current_setlist_list_view);
        // Wraps the queue adapter with swipe-to-dismiss plus undo. The positions arrive in reverse
        // sorted order, so removing, for example, 5 before 2 keeps index 2 pointing at the same
        // track.
        com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.undo.SimpleSwipeUndoAdapter swipeAdapter =
                new com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.undo.SimpleSwipeUndoAdapter
                        (adapter,
                                getActivity(),
                                new OnDismissCallback() {
                                    @Override
                                    public void onDismiss(ViewGroup listView, int[] reverseSortedPositions) {
                                        for (int position : reverseSortedPositions) {
                                            QueueManager.getInstance().removeTrackAt(position);
                                        }
                                    }
                                }
                        );

        //List headers
        setupHeaders(inflater, container, root);

        listView.setAdapter(swipeAdapter);
        listView.enableDragAndDrop();
        listView.enableSimpleSwipeUndo();
        // A drag can start only from each row's drag button view, which leaves swipes on the rest
        // of the row for dismissal.
        listView.setDraggableManager(new TouchViewDraggableManager(ViewIds
                .row_current_list_drag_button));

        listView.setOnItemMovedListener(new OnItemMovedListener() {
            @Override
            public void onItemMoved(int originalPosition, int newPosition) {
                // The visual move is reported to QueueManager so the queue order matches the list.
                QueueManager.getInstance().moveTrack(originalPosition, newPosition);
            }
        });
        listView.setEmptyView(root
                .findViewById(ViewIds.view_current_setlist_empty_view));
        listView.setOnScrollListener(this);

        // Setting the action bar background color.
        ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(resources.getColor(
                ColorResources.action_bar_background)));

        deckReceiver = new PlaybackNotifier(getActivity()) {
            @Override
            public void onTrackLoaded(int deckId, String trackTitle, String trackArtist,
                    String smallArtwork, double trackDuration, String trackSource,
                    boolean bindTrack, boolean ready) {
                final View container;
                // Deck id 0 is deck A; any other id is treated as deck B.
                if (deckId == 0) {
                    container = deckAContainer;
                } else {
                    container = deckBContainer;
                }
                // The duration is truncated to an int before it is formatted for display.
                String time = Tracks.buildReadableDuration((int) trackDuration);
                bindDeckInfo(container, trackTitle, trackArtist, time, smallArtwork, deckId == 0
                );
            }
        };
        return root;
    }

    /**
     * Creates the deck headers of the list and binds the automix buttons. Also retrieves the view
     * to animate when scrolling the queue (only for tablets)
     *
     * @param inflater  of the fragment (used to inflate the header view)
     * @param container where the header must be placed in
     * @param root      of the fragment, used to access the "transitional header" for tablet
     */
    private void setupHeaders(LayoutInflater inflater, ViewGroup container, View root) {
        //Automix OnClick listener
        View.OnClickListener automixClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                // In restricted mode automix opens the purchase popup. Otherwise it flags an
                // automix request, sets result -40 on the activity and closes it.
                if (AppConfig.getRestricted()) {
                    showAutomixDialog();
                } else {
                    PlaybackNotifier.setAutomixRequested(v.getContext(), true);
                    getActivity().setResult(-40);
                    getActivity().finish();
                }
            }
        };

        // Adding headers.
        View header = inflater.inflate(LayoutIds.row_current_list_headers, null);

        // On phones the automix button in the list header row is wired. On tablets only the
        // separate header view's button below gets the listener.
        if (!resources
                .getBoolean(ActionBarResources.isTablet)) {
            header
                    .findViewById(ViewIds.queue_header_automix)
                    .setOnClickListener(automixClickListener);
        }

        //View to display in tablets as a "transition header"
        headerView = root.findViewById(ViewIds.view_current_setlist_header);
        headerView.findViewById(ViewIds.queue_header_automix)
                .setOnClickListener(automixClickListener
                );

        deckAContainer = header
                .findViewById(ViewIds.row_deck_containerA);
        deckBContainer = header
                .findViewById(ViewIds.row_deck_containerB);

        // false makes the header row not selectable, so it does not act like a queue item.
        listView.addHeaderView(header, null, false);

        // Initial deck state comes from DeckManager for decks 0 and 1. Later changes arrive
        // through deckReceiver.
        Track trackA = DeckManager.getInstance(getActivity()).getLoadedTrack(0);
        Track trackB = DeckManager.getInstance(getActivity()).getLoadedTrack(1);

        bindDeckTrack(deckAContainer, trackA, true);
        bindDeckTrack(deckBContainer, trackB, false);
    }

    /**
     * An empty deck passes all nulls, which makes bindDeckInfo hide the container.
     */
    private void bindDeckTrack(View deckContainer, Track track, boolean isDeckA) {
        String title = null;
        String artist = null;
        String time = null;
        String url = null;
        if (track != null) {
            title = track.getTrackName();
            artist = track.getTrackArtist();
            time = track.getTrackReadableDuration();
            url = track.getCover(0, 0);
        }
        bindDeckInfo(deckContainer, title, artist, time, url, isDeckA);
    }

    final void bindDeckInfo(View deckContainer, String title, String artist, String time,
            String smallArtwork, boolean isDeckA) {
        // A container is shown when it has a title or an artist, and hidden with GONE when both
        // are null, so an empty deck takes no space.
        if (title != null || artist != null) {

            deckContainer.setVisibility(View.VISIBLE);
            TextView deckTrackTitle;
            TextView deckTrackArtist;
            ImageView deckTrackCover;
            ImageView deckTrackDeck;
            TextView deckTrackDuration;

            final int deckCoverPlaceHolder;

            // The two deck rows use separate view ids, so the A or B set is picked by the flag
            // rather than by the container.
            if (isDeckA) {
                deckTrackTitle = (TextView) deckContainer.findViewById(ViewIds
                        .row_deck_titleA);
                deckTrackArtist = (TextView) deckContainer.findViewById(ViewIds
                        .row_deck_artistA);
                deckTrackDuration = (TextView) deckContainer.findViewById(ViewIds
                        .row_deck_durationA);
                deckTrackCover = (ImageView) deckContainer.findViewById(ViewIds
                        .row_deck_coverA);
                deckTrackDeck = (ImageView) deckContainer.findViewById(ViewIds
                        .row_deck_pictureA
                );
                deckCoverPlaceHolder = DrawableIds.queue_decka;
            } else {
                deckTrackTitle = (TextView) deckContainer.findViewById(ViewIds
                        .row_deck_titleB);
                deckTrackArtist = (TextView) deckContainer.findViewById(ViewIds
                        .row_deck_artistB);
                deckTrackDuration = (TextView) deckContainer
                        .findViewById(ViewIds.row_deck_durationB);
                deckTrackCover = (ImageView) deckContainer.findViewById(ViewIds
                        .row_deck_coverB);
                deckTrackDeck = (ImageView) deckContainer.findViewById(ViewIds
                        .row_deck_pictureB
                );
                deckCoverPlaceHolder = DrawableIds.queue_deckb;
            }

            deckTrackTitle.setText(title);
            deckTrackArtist.setText(artist);
            deckTrackDuration.setText(time);
            // The cover is loaded with the application context, and a generic track cover shows
            // until the image arrives.
            Glide.with(getActivity().getApplicationContext()).load(smallArtwork).asBitmap().placeholder(DrawableIds.ic_cover_track).into(deckTrackCover);
            // The deck badge shows which deck, A or B, the row describes.
            deckTrackDeck.setImageResource(deckCoverPlaceHolder);
        } else {
            deckContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Return the title for this fragment.
     *
     * @return the fragment title.
     */
    @Override
    protected String getTitle() {
        // Also used by applyNearbyState to restore the toolbar title when nearby is switched off.
        return getString(StringRes.fragment_navigation_drawer_title_queue);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both registrations are removed again in onPause. nearbySwitch is set only in onAttach
        // when the host has a toolbar, so it is checked here before use.
        QueueManager.getInstance().addListener(adapter);

        PlaybackNotifier.register(deckReceiver);
        if (nearbySwitch != null) {
            nearbySwitch.setChecked(nearbyManager.isEnabled());
            // Called directly because setChecked notifies the listener only when the checked value
            // changes, so an unchanged switch would otherwise not reapply colours and title.
            applyNearbyState(nearbyManager.isEnabled());
        }

    }

    @Override
    public void onPause() {
        // Undoes both registrations made in onResume, so the adapter gets no queue events while
        // the fragment is paused.
        QueueManager.getInstance().removeListener(adapter);
        PlaybackNotifier.unregister(deckReceiver);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Pairs with the addListener call in onCreate.
        QueueManager.getInstance().removeListener(queueListener);
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        NetworkReceiver.getInstance().addListener(networkListener);

        nearbyManager = NearbyManager.getInstance(getActivity().getApplicationContext());
        // The host activity must implement ToolbarHost; any other activity fails on this cast.
        if (((ToolbarHost) activity).getToolbar() != null) {
            nearbySwitch = (SwitchCompat) ((ToolbarHost) activity).getToolbar()
                    .findViewById(ViewIds.library_nearby_switch);
            nearbySwitch.setVisibility(View.VISIBLE);
            nearbySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    applyNearbyState(isChecked);
                }
            });
        }
    }

    private void applyNearbyState(final boolean isChecked) {
        // Switching on starts nearby and shows the share dialog only while the reward flag is set,
        // then clears the flag. Switching off sets the flag again, so the next switch-on shows the
        // dialog once more.
        if (isChecked) {
            nearbyManager.start(getActivity());
            nearbySwitch.setThumbResource(DrawableIds.nearby_switch_bt_on);
            if (AppConfig.getRewardVisible()) {
                showNearbySettings(QueueAction.ACCESS_SHARE);
                AppConfig.setRewardVisible(false);
            }
            ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(resources.getColor(
                    ColorResources.nearby_main_color)));
            ((ToolbarHost) getActivity()).setTitle(SharedPreferenceHelper
                    .getPlaylistName(getActivity()));
        } else {
            AppConfig.setRewardVisible(true);
            nearbyManager.stop();
            nearbySwitch.setThumbResource(DrawableIds.nearby_switch_bt_off);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(resources.getColor(
                    ColorResources.action_bar_background)));
            ((ToolbarHost) getActivity()).setTitle(getTitle());

        }
        // In both branches the adapter's selection mode follows the switch, and the rows are
        // redrawn.
        adapter.setSelectionMode(isChecked);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the device picker result is handled. OK grants permission, connects and stores
        // true, cancel stores false, and any other result leaves the stored value as it was.
        if (requestCode == QueueAction.GOOGLE_DEVICE_PICKER) {
            nearbyManager.setPendingRequest(false);
            if (resultCode == Activity.RESULT_OK) {
                nearbyManager.setPermissionGranted(true);
                nearbyManager.connect();
                SharedPreferenceHelper.setNearbyGranted(getActivity(), true);

            } else if (resultCode == Activity.RESULT_CANCELED) {
                SharedPreferenceHelper.setNearbyGranted(getActivity(), false);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        NetworkReceiver.getInstance().removeListener(networkListener);
        if (nearbySwitch != null) {
            // Hides and unwires the switch, and clearing the field makes a later onResume skip the
            // nearby code.
            nearbySwitch.setVisibility(View.INVISIBLE);
            nearbySwitch.setOnCheckedChangeListener(null);
            nearbySwitch = null;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {

        // On tablets, translate the header along with the list scroll.
        if (resources.getBoolean(ActionBarResources.isTablet)
                && (headerAnimationPending || listView.getFirstVisiblePosition() == 0)) {
            // With no rows yet nothing can be measured, and headerAnimationPending stays true for
            // a later call.
            if (listView.getChildAt(0) == null) {
                return;
            }
            headerAnimationPending = false;
            // Example: padding 200, max scroll 100 and first child top 150 give (200 - 150) / 100
            // = 0.5 and a translation of -50; top 50 gives 1.5, capped to 1, so -100.
            float scroll = (headerPaddingTop - listView.getChildAt(0).getTop()) / headerMaxScroll;
            scroll = Math.min(scroll, 1);
            com.nineoldandroids.view.ViewHelper.setTranslationY(headerView, scroll * -headerMaxScroll);
        }
    }

    final void showAutomixDialog() {
        // Request code 1001 and this fragment as callback route the popup's buttons to
        // onPositiveClick and the other click handlers.
        StoreNavigator.showPurchasePopup(getActivity().getApplicationContext(), getActivity()
                .getSupportFragmentManager(), 1001, "automix", this,
                null);
    }

    @Override
    public void onPositiveClick(int requestCode, Bundle bundle) {
        // Accepting the purchase popup opens the store page for automix. Negative and neutral
        // clicks do nothing.
        StoreNavigator.openExpertMarket(getActivity(), "automix");
    }

    @Override
    public void onNegativeClick(int requestCode, Bundle bundle) {
    }

    @Override
    public void onNeutralClick(int requestCode, Bundle bundle) {

    }

    private void showNearbySettings(int requestCode) {
        // The request code travels with the dialog and comes back in onCancel and onShare, which
        // use it to tell the share dialog from the settings dialog.
        NearbySettingsDialog dialog = NearbySettingsDialog.newInstance(requestCode);
        dialog.setCallback(this);
        dialog.show(getFragmentManager(), "Nearby.Settings.Dialog");
    }

    @Override
    public void onCancel(int requestCode) {
        // Cancelling the share dialog unchecks the switch, whose listener stops nearby through
        // applyNearbyState.
        if (requestCode == QueueAction.ACCESS_SHARE) {
            nearbySwitch.setChecked(false);
        }
    }

    @Override
    public void onShare(int requestCode) {
        // Saving the settings republishes the queue under the new names if nearby runs. Saving in
        // the share dialog starts nearby again with them while the switch is still on.
        if (requestCode == QueueAction.ACCESS_SETTINGS) {
            if (nearbyManager.isEnabled()) {
                nearbyManager.refresh();
            }
        } else if (requestCode == QueueAction.ACCESS_SHARE) {
            if (nearbySwitch.isChecked()) {
                nearbyManager.start(getActivity());
            }
        }
    }

    /**
     * Request codes: ACCESS_SHARE comes from applyNearbyState, ACCESS_SETTINGS from the menu, and
     * GOOGLE_DEVICE_PICKER is matched in onActivityResult.
     */
    class QueueAction {
        public static final int ACCESS_SHARE = 998;
        public static final int ACCESS_SETTINGS = 999;
        public static final int GOOGLE_DEVICE_PICKER = 1001;
    }
}
