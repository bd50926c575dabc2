/*
 * Shows the user's radios from a Deezer source in a padded list with a QuickScroll handle.
 * newInstance packs the source id and paddings into the arguments. onCreate resolves the source
 * and builds a listener that applies one radios result and then unregisters itself. onCreateView
 * wires the views, resets pagination and fetches the first page through requestRadios, which
 * registers that listener and returns a result that appendRadios applies at once. Any later
 * callback goes through the same appendRadios, which keeps the adapter, offset and hasMore in step
 * with the result list.
 */
package com.renvoza.core.fragments.streaming.deezer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.andraskindler.quickscroll.QuickScroll;
import com.b.a.ids.ColorResources;
import com.b.a.ids.StringRes;
import com.b.a.ids.ViewIds;
import com.b.a.ids.LayoutIds;
import com.belberio.android.sdk.deezersource.library.DeezerSource;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.renvoza.core.adapters.RadioLibraryAdapter;
import com.renvoza.core.fragments.ScrollingFragment;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Radio;

public class RadioForMeFragment extends ScrollingFragment {

    // * ------------------------------------------------------ * //
    // * NEW INSTANCE                                           * //
    // * ------------------------------------------------------ * //

    public static RadioForMeFragment newInstance(int musicSource, int paddingTop, int paddingSide) {
        // The padding keys carry the ScrollingFragment prefix and the source key carries this
        // class's prefix. onCreate checks only the source key.
        RadioForMeFragment fragment = new RadioForMeFragment();

        Bundle arguments = new Bundle();

        // Music source
        arguments.putInt("RadioForMeFragment.Args.ARG_MUSIC_SOURCE", musicSource);

        // Padding
        arguments.putInt("ScrollingFragment.Args.ARG_PADDING_TOP", paddingTop);
        arguments.putInt("ScrollingFragment.Args.ARG_PADDING_SIDE", paddingSide);

        fragment.setArguments(arguments);

        return fragment;
    }

    // * ------------------------------------------------------ * //
    // * MEMBERS                                                * //
    // * ------------------------------------------------------ * //

    protected RadioLibraryAdapter radioAdapter;

    /**
     * Count of radios already shown. It is passed to getUserRadios as the start of the next page
     * and set to the size of the last result list that was applied.
     */
    protected int offset;
    /**
     * True while the total reported by the last applied result differs from the size of its list.
     * For example, a total of 50 with 20 received gives true.
     */
    protected boolean hasMore;
    /**
     * Built once in onCreate and registered again by every requestRadios call. It removes itself
     * after the first radios result it receives.
     */
    protected ResultListener listener;

    // Music source
    protected DeezerSource library;

    // * ------------------------------------------------------ * //
    // * LIFECYCLE                                              * //
    // * ------------------------------------------------------ * //

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // Arguments built without newInstance fail here with IllegalStateException.
        if (!arguments.containsKey("RadioForMeFragment.Args.ARG_MUSIC_SOURCE")) {
            throw new IllegalStateException("Missing arg, music source not found. Please use newInstance()");
        }

        // Source
        int musicSource = arguments.getInt("RadioForMeFragment.Args.ARG_MUSIC_SOURCE");
        // The cast throws ClassCastException when the id resolves to a source that is not a
        // DeezerSource.
        library = (DeezerSource) SourceManager.getInstance().getSource(musicSource);

        // Callbacks
        listener = new ResultListener() {
            @Override
            public void onRadiosResult(final PagedResult<Radio> result) {
                // The callback goes through the same tail-only append as the synchronous result,
                // so a list no longer than the adapter's count adds nothing.
                appendRadios(result);
                // A single registration serves one result, and the next requestRadios registers
                // the listener again.
                library.unregister(listener);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(LayoutIds.fragment_radios_for_me, container, false);

        // Set empty view
        setupEmptyView(fragmentView, getString(StringRes.fragment_all_radios_empty_view));

        // Set list adapter
        radioAdapter = new RadioLibraryAdapter(getActivity().getApplicationContext(), library);

        // Get views on layout
        View viewEmpty = fragmentView.findViewById(ViewIds.layout_empty_view);
        listView = (ListView) fragmentView.findViewById(ViewIds.list_fast_scroll_list);
        quickScroll = (QuickScroll) fragmentView.findViewById(ViewIds.list_fast_scroll_quickscroll);
        fastScrollContainer = fragmentView.findViewById(ViewIds.list_fast_scroll);

        // Set empty view
        listView.setEmptyView(viewEmpty);
        // Set adapter
        listView.setAdapter(radioAdapter);
        // Listen scroll events
        listView.setOnScrollListener(this);

        // Add padding to match design
        listView.setPadding(0, paddingTop, 0, 0);
        quickScroll.setPadding(0, paddingTop, 0, 0);
        fastScrollContainer.setPadding(paddingSide, 0, paddingSide, 0);

        // Set scroll view colors
        quickScroll.init(4, listView, radioAdapter, 1);
        quickScroll.setHandlebarColor(getResources().getColor(ColorResources.platine_general_grey),
                getResources().getColor(ColorResources.application_orange_color),
                getResources().getColor(ColorResources.transparent));

        // Reset pagination
        hasMore = false;
        // Offset goes back to 0 on every view creation, together with the new adapter built above,
        // so the first request starts from the beginning.
        offset = 0;

        // Init load state
        setLoadingState(0);

        // fetch data if the source is Deezer
        if (library instanceof DeezerSource) {
            // Because library is declared as DeezerSource, this test passes for any non-null
            // source. The result returned by the request is applied right away, before any
            // callback.
            appendRadios(requestRadios());
        }

        return fragmentView;
    }

    @Override
    public void onDestroy() {
        if (library != null) {
            // The listener stays registered until a result arrives, so it is removed here if a
            // request is still pending.
            library.unregister(listener);
        }
        super.onDestroy();
    }

    // * ------------------------------------------------------ * //
    // * METHODS                                                * //
    // * ------------------------------------------------------ * //

    protected void appendRadios(PagedResult<Radio> radios) {
        // Result code 42 leaves the list and pagination unchanged but still reaches handleStatus.
        if (radios.getResultCode() == STATUS_ERROR) {

        } else {
            // The result list is treated as running from the first radio, so only entries past the
            // adapter's count are new. For example, a count of 20 and a list of 35 give
            // subList(20, 35), which adds 15 radios, sets offset to 35, and sets hasMore to true
            // unless the total is 35.
            if (radios.getResultList().size() > radioAdapter.getCount()) {
                radioAdapter.addRadios(radios.getResultList().subList(radioAdapter.getCount(), radios.getResultList().size()));
                radioAdapter.notifyDataSetChanged();

                // Update pagination
                offset = radios.getResultList().size();
                hasMore = radios.getTotal() != radios.getResultList().size();
            }
        }
        // Runs for every result, error or not, after any adapter update.
        handleStatus(radios.getResultCode());
    }

    protected PagedResult<Radio> requestRadios() {
        setLoadingState(1);
        // The listener is registered before the fetch so a callback from this request can reach
        // it.
        library.register(listener);
        return library.getUserRadios(offset);
    }

}
