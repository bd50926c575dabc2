/*
 * Lists the users who follow the signed-in account of one music source, in a list with a
 * fast-scroll handle. newInstance stores the source id under a key named for
 * FollowingUserForMeFragment, and onCreate reads the same key to resolve the source. onCreate also
 * builds a listener that feeds each follower result into appendFollowers and then unregisters
 * itself. onCreateView rebuilds the adapter and list and, only for a SoundcloudLibrary, registers
 * the listener and appends the first page, fetched at offset 0. appendFollowers adds only users
 * past the adapter's current count, and onDestroyView unregisters only for that same source type.
 */
package com.renvoza.core.fragments.streaming.soundcloud;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.andraskindler.quickscroll.QuickScroll;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.belberio.android.sdk.soundcloudsource.library.SoundcloudLibrary;
import com.renvoza.core.adapters.UserLibraryAdapter;
import com.renvoza.core.fragments.ScrollingFragment;
import com.library.core.res.R;
import com.sdk.android.djit.datamodels.User;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;

import java.util.List;

public class FollowerUserForMeFragment extends ScrollingFragment {

    /**
     * Unregisters itself once a follower page arrives, so each fetch needs a fresh register to
     * hear its callback.
     */
    protected ResultListener listener;
    protected MusicSource musicSource;
    /**
     * True while the result total differs from the number of followers accepted so far; reset with
     * each new view.
     */
    protected boolean hasMore;
    /**
     * Size of the full accepted result list, and the offset given to getFollowers.
     */
    protected int loadedCount;
    protected UserLibraryAdapter adapter;

    /**
     * Sets the key that onCreate checks for; the key string is the same one
     * FollowingUserForMeFragment uses.
     */
    public static FollowerUserForMeFragment newInstance(int musicSourceId,
                                                        int paddingTop, int paddingSide) {
        FollowerUserForMeFragment fragment = new FollowerUserForMeFragment();
        Bundle args = new Bundle();

        args.putInt("FollowingUserForMeFragment.Args.ARG_MUSIC_SOURCE", musicSourceId);
        args.putInt("ScrollingFragment.Args.ARG_PADDING_TOP", paddingTop);
        args.putInt("ScrollingFragment.Args.ARG_PADDING_SIDE", paddingSide);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        // Throws when the fragment was built without newInstance, since getInt would otherwise
        // return 0 with no error.
        if (!args.containsKey("FollowingUserForMeFragment.Args.ARG_MUSIC_SOURCE")) {
            throw new IllegalStateException("Missing arg, music source not found. Please use newInstance()");
        }

        int musicSourceId = args.getInt("FollowingUserForMeFragment.Args.ARG_MUSIC_SOURCE");
        musicSource = SourceManager.getInstance().getSource(musicSourceId);

        listener = new ResultListener() {
            @Override
            public void onFollowersLoaded(PagedResult<User> result) {
                // Appends first, then stops listening, so one delivery is handled and later
                // follower results are ignored.
                appendFollowers(result);
                musicSource.unregister(listener);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the layout of the following list, so both screens share view ids.
        View rootView = inflater.inflate(R.layout.fragment_following_for_me, container, false);

        setupEmptyView(rootView, getString(R.string.fragment_user_empty_view));

        // A new adapter per view keeps adapter.getCount() at 0 for the first page.
        adapter = new UserLibraryAdapter(getActivity(), musicSource);

        View emptyView = rootView.findViewById(R.id.layout_empty_view);
        listView = (ListView) rootView.findViewById(R.id.list_fast_scroll_list);
        quickScroll = (QuickScroll) rootView.findViewById(R.id.list_fast_scroll_quickscroll);
        fastScrollContainer = rootView.findViewById(R.id.list_fast_scroll);

        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setPadding(0, paddingTop, 0, 0);

        quickScroll.setPadding(0, paddingTop, 0, 0);
        fastScrollContainer.setPadding(paddingSide, 0, paddingSide, 0);

        int quickScrollType = 4;
        quickScroll.init(quickScrollType, listView, adapter, 1);
        quickScroll.setHandlebarColor(
                getResources().getColor(R.color.platine_general_grey),
                getResources().getColor(R.color.application_orange_color),
                getResources().getColor(R.color.transparent)
        );

        // Reset so the first request below starts from offset 0.
        hasMore = false;
        loadedCount = 0;

        // Only a SoundcloudLibrary can return followers, so other sources get neither a listener
        // nor a fetch and show the empty view.
        if (musicSource instanceof SoundcloudLibrary) {
            musicSource.register(listener);

            // Registers before fetching, so a result delivered through the callback is not missed;
            // the value returned here is appended at once.
            appendFollowers(((SoundcloudLibrary) musicSource).getFollowers(loadedCount));
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Mirrors the condition under which the listener was registered.
        if (musicSource instanceof SoundcloudLibrary) {
            musicSource.unregister(listener);
        }
        super.onDestroyView();
    }

    /**
     * With 25 users shown and a 50-user result of total 50, users 25 to 49 are added, loadedCount
     * becomes 50 and hasMore becomes false.
     */
    protected void appendFollowers(PagedResult<User> result) {
        // Error results and results no longer than the current list leave the adapter and counters
        // unchanged.
        if (result.getResultCode() != STATUS_ERROR
                && result.getResultList().size() > adapter.getCount()) {
            List<User> followers = result.getResultList().subList(adapter.getCount(), result.getResultList().size());
            adapter.addUsers(followers);
            adapter.notifyDataSetChanged();
            loadedCount = result.getResultList().size();

            hasMore = result.getTotal() != result.getResultList().size();
        }

        // Called for every result, so error and empty states are handled even when nothing was
        // added.
        handleStatus(result.getResultCode());
    }
}
