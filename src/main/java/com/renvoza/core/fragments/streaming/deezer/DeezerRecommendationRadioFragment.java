/*
 * Lists the user's favourite radios from a Deezer source. newInstance stores the source id and
 * paddings as arguments, and onCreate resolves the source and prepares a listener that unregisters
 * itself after one result. onCreateView reuses a list layout with the same view ids as the other
 * lists, builds a radio adapter over the source, and for a DeezerSource registers the listener and
 * requests radios from offset loadedCount. Both the direct return value and the callback pass
 * through appendResults, which appends only items the adapter lacks and then handles the status
 * code.
 */
package com.renvoza.core.fragments.streaming.deezer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.andraskindler.quickscroll.QuickScroll;
import com.b.a.ids.ColorResources;
import com.b.a.ids.LayoutIds;
import com.b.a.ids.StringRes;
import com.b.a.ids.ViewIds;
import com.belberio.android.sdk.deezersource.library.DeezerSource;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.renvoza.core.adapters.RadioLibraryAdapter;
import com.renvoza.core.fragments.ScrollingFragment;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Radio;

public class DeezerRecommendationRadioFragment extends ScrollingFragment implements
        AbsListView.OnScrollListener {
    /**
     * Paddings and the source id go into the arguments Bundle; onCreate throws if the source-id
     * key is absent.
     */
    public static DeezerRecommendationRadioFragment newInstance(int musicSourceId, int paddingTop,
            int paddingSide) {
        DeezerRecommendationRadioFragment frag = new DeezerRecommendationRadioFragment();

        Bundle args = new Bundle();
        args.putInt("TopTracksFragment.Args.ARG_MUSIC_SOURCE", musicSourceId);
        args.putInt("ScrollingFragment.Args.ARG_PADDING_TOP", paddingTop);
        args.putInt("ScrollingFragment.Args.ARG_PADDING_SIDE", paddingSide);

        frag.setArguments(args);

        return frag;
    }

    /**
     * Looked up by id in onCreate; only a DeezerSource triggers registration and the radio
     * request.
     */
    protected MusicSource musicSource;
    protected RadioLibraryAdapter adapter;

    /**
     * After appending the delivered radios, it unregisters itself, so each registration yields at
     * most one callback.
     */
    protected ResultListener updateListener;

    /**
     * Changed only by appendResults: true while the accepted result's total differs from its list
     * size.
     */
    protected boolean hasMore;
    /**
     * Size of the last accepted radio list, used as the paging argument for the source request.
     */
    protected int loadedCount;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        Bundle args = getArguments();
        // A fragment created without arguments has a null Bundle and fails on this call, before
        // the key check can report it.
        if (!args.containsKey("TopTracksFragment.Args.ARG_MUSIC_SOURCE")) {
            throw new IllegalStateException(
                    "Missing arg, music source or genre Id not found. Please use newInstance()");
        }
        int musicSourceId = args.getInt("TopTracksFragment.Args.ARG_MUSIC_SOURCE");
        musicSource = SourceManager.getInstance().getSource(musicSourceId);

        updateListener = new ResultListener() {
            @Override
            public void onUserFavoriteRadiosResult(PagedResult<Radio> result) {
                appendResults(result);
                musicSource.unregister(updateListener);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // This layout supplies the same empty-view, list, quick-scroll and container ids that the
        // lookups below need.
        View v = inflater.inflate(LayoutIds.fragment_list_albums, container, false);

        setupEmptyView(v, getString(StringRes.fragment_all_radios_empty_view));

        // A new adapter is built for each view over the Deezer source, and hasMore and loadedCount
        // are reset to match it further down.
        adapter = new RadioLibraryAdapter(getActivity().getApplicationContext(),
                (DeezerSource) musicSource);

        View emptyView = v.findViewById(ViewIds.layout_empty_view);
        listView = (ListView) v.findViewById(ViewIds.list_fast_scroll_list);
        quickScroll = (QuickScroll) v.findViewById(ViewIds.list_fast_scroll_quickscroll);
        fastScrollContainer = v.findViewById(ViewIds.list_fast_scroll);

        listView.setEmptyView(emptyView);
        listView.setFastScrollEnabled(false);
        listView.setFastScrollAlwaysVisible(false);
        listView.setVerticalScrollBarEnabled(false);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);

        // Top padding is applied to both the list and the quick-scroll bar, and side padding to
        // their container.
        listView.setPadding(0, paddingTop, 0, 0);
        quickScroll.setPadding(0, paddingTop, 0, 0);
        fastScrollContainer.setPadding(paddingSide, 0, paddingSide, 0);

        quickScroll.init(4, listView, adapter, 1);
        quickScroll.setHandlebarColor(getResources().getColor(ColorResources.platine_general_grey),
                getResources().getColor(ColorResources.application_orange_color),
                getResources().getColor(ColorResources.transparent));

        hasMore = false;
        loadedCount = 0;

        if (musicSource instanceof DeezerSource) {
            // Registering first ensures a result delivered through the listener is caught; the
            // value the request returns is appended immediately too.
            musicSource.register(updateListener);
            appendResults(requestRadios());
        }

        return v;
    }

    /**
     * Skips the first adapter.getCount() items of the result: with 0 shown and 20 returned, all 20
     * are added and loadedCount becomes 20, and hasMore stays true if getTotal() is 45. If the
     * list is not longer than what is shown, nothing is added.
     */
    protected void appendResults(PagedResult<Radio> result) {
        if (result.getResultCode() != STATUS_ERROR &&
                result.getResultList().size() > 0 &&
                result.getResultList().size() > adapter.getCount()) {
            adapter.addRadios(result.getResultList().subList(adapter.getCount(), result.getResultList().size()));
            adapter.notifyDataSetChanged();
            loadedCount = result.getResultList().size();
            hasMore = result.getTotal() != result.getResultList().size();
        }

        // Runs whether or not anything was appended, so error codes are handled as well.
        handleStatus(result.getResultCode());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // The adapter's fastScroll flag lets rows load their covers: on only while idle, and the
        // switch back to idle redraws them.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            adapter.setFastScroll(true);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setFastScroll(false);
        }

        // Hands the scroll-state change on to the inherited scrollListener if one is set.
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    private PagedResult<Radio> requestRadios() {
        // Called only inside the instanceof DeezerSource guard, so the cast holds.
        return ((DeezerSource) musicSource).getUserFavoriteRadiosById(loadedCount);
    }
}
