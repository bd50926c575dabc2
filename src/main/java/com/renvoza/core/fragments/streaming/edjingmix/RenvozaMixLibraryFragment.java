/*
 * Lists the mixes of one source in a single ListView. The first page comes from a direct
 * getTracks(0) call; later results arrive through the registered listener's onTracksForMeResult.
 * Both go through showMixes, which appends only the rows past the adapter's count. The listener is
 * registered in onCreateView and unregistered in onDestroyView, so results only reach a live view.
 */
package com.renvoza.core.fragments.streaming.edjingmix;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.ids.LayoutIds;
import com.b.a.ids.StringRes;
import com.b.a.ids.ViewIds;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.renvoza.core.adapters.collections.MixLibraryAdapter;
import com.renvoza.core.fragments.MusicSourceLibraryFragment;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.source.provider.AbstractDataProvider;

/**
 * The recorded mixes (source 1): one row per mix, with its share, convert and delete options.
 */
public class RenvozaMixLibraryFragment extends MusicSourceLibraryFragment {

    private MixLibraryAdapter adapter;
    private MusicSource source;
    /**
     * A final field, so the instance registered in onCreateView is the one unregistered in
     * onDestroyView.
     */
    private final ResultListener listener = new ResultListener() {
        @Override
        public void onTracksForMeResult(PagedResult<Track> result) {
            showMixes(result);
        }
    };

    public static RenvozaMixLibraryFragment newInstance(int musicSourceId) {
        RenvozaMixLibraryFragment fragment = new RenvozaMixLibraryFragment();
        fragment.setArguments(createArguments(musicSourceId));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        // The lookup uses sourceId, so it must come after readArguments.
        source = SourceManager.getInstance().getSource(sourceId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_list_tracks, container, false);
        ListView listView = (ListView) view.findViewById(ViewIds.list_fast_scroll_list);
        TextView emptyView = (TextView) view.findViewById(ViewIds.layout_empty_view);
        // With no mixes, the empty view shows this source's name string.
        emptyView.setText(StringRes.music_source_name_edjingmix);
        listView.setEmptyView(emptyView);
        adapter = new MixLibraryAdapter(getActivity());
        listView.setAdapter(adapter);
        // Registered before the first request so results delivered later through the listener are
        // not missed.
        source.register(listener);
        // The source must be an AbstractDataProvider or this cast throws; only the page at offset
        // 0 is requested here.
        showMixes(((AbstractDataProvider) source).getTracks(0));
        return view;
    }

    @Override
    public void onDestroyView() {
        source.unregister(listener);
        super.onDestroyView();
    }

    private void showMixes(PagedResult<Track> result) {
        // 42 is STATUS_ERROR. Example: 5 rows shown and 8 results append rows 5 to 7. This page
        // sets no loading state and requests no further pages itself.
        if (result.getResultCode() != 42 && result.getResultList().size() > adapter.getCount()) {
            adapter.addTracks(result.getResultList().subList(adapter.getCount(), result.getResultList().size()));
            adapter.notifyDataSetChanged();
        }
    }
}
