/*
 * Hosts one result list per data type: a SparseArray of ResultGroup, keyed by source position, is
 * shared with a ResultAdapter that flattens it into rows. addResults adds or replaces a source's
 * group and toggles the loader and no-results views, clear empties it, and moveResult re-keys
 * groups when sources change order. Each change is followed by notifyDataSetChanged, since the
 * adapter reads the same SparseArray directly.
 */
package com.renvoza.core.search.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.belberio.android.sdk.mediasource.SourceManager;
import com.renvoza.core.R;
import com.renvoza.core.search.ResultPresenter;
import com.renvoza.core.util.MediaUtils;
import com.renvoza.core.util.MusicSourceHelper;
import com.sdk.android.djit.datamodels.Data;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.PagedResult;

public abstract class BaseResultPresenter<T extends Data> extends FrameLayout
        implements ResultPresenter<T> {

    /**
     * Same instance the adapter holds; SparseArray keeps keys sorted, so key order is display
     * order.
     */
    protected SparseArray<ResultGroup<T>> results;
    protected View loader;
    protected View noResults;
    protected ListView listView;
    protected ResultAdapter<T> adapter;

    public BaseResultPresenter(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Runs inside the constructor, before subclass constructors finish; the map must exist before
     * createAdapter so the adapter gets this instance.
     */
    protected void initViews(Context context) {
        results = new SparseArray<>();

        createAdapter(results);

        if (adapter == null) {
            throw new IllegalStateException("You have to instantiate mAdapter in initAdapter." +
                    " Found null.");
        }

        // The list is found only after inflating, and the adapter is attached only once both
        // exist.
        inflate(context, R.layout.view_multi_source_result_presenter, this);
        listView = (ListView) findViewById(R.id
                .view_multi_source_result_presenter_list_view);
        loader = findViewById(R.id.view_multi_source_result_presenter_loader);
        noResults = findViewById(R.id.view_multi_source_result_presenter_no_results);

        listView.setAdapter(adapter);
    }

    protected abstract void createAdapter(SparseArray<ResultGroup<T>> results);

    @Override
    public void addResults(int sourceId, PagedResult<T> page) {
        // An empty page shows the no-results view only while no group exists; once any source has
        // results, empty pages from others change nothing.
        if (page.getResultList().size() == 0) {
            if (results.size() == 0) {
                loader.setVisibility(View.INVISIBLE);
                noResults.setVisibility(View.VISIBLE);
            }
        } else {
            loader.setVisibility(View.INVISIBLE);
            noResults.setVisibility(View.INVISIBLE);

            // The key is the source's place from MediaUtils.findIndexForId, not the raw source id,
            // so groups list in source order.
            ResultGroup<T> resultGroup = results.get(MediaUtils.findIndexForId(getContext(), sourceId));

            if (resultGroup == null) {
                MusicSource source = SourceManager.getInstance().getSource(sourceId);
                String name = MusicSourceHelper.getSourceName(getContext(), source);
                resultGroup = new ResultGroup<>(source, name, page);

                results.put(MediaUtils.findIndexForId(getContext(), sourceId), resultGroup);
                adapter.notifyDataSetChanged();

            } else {
                // A later page for the same source replaces the stored page rather than appending
                // to it.
                resultGroup.setData(page);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void clear() {
        // Only the groups are cleared; loader and no-results visibility stay as they were.
        results.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * The source at place from in the search order moved to place to. Keys are places, as
     * addResults gives them, and a page may hold fewer groups than there are sources: the groups
     * between move one place and the moved group takes key to.
     */
    public void moveResult(int from, int to){
        if(this.results!=null){
            ResultGroup<T> item=this.results.get(from);

            if(item!=null){
                // Worked case: keys {0,1,2,3}, from 1 to 3; 1 is removed, 2 moves to 1, 3 moves to
                // 2, and the item lands on 3. Missing keys are skipped by the instanceof test,
                // which is false for null.
                results.remove(from);

                if(from<to){
                    for(int i = from + 1; i <=to; i++){
                        if (results.get(i) instanceof ResultGroup) {
                            results.put(i - 1, results.get(i));
                            results.remove(i);
                        }
                    }
                }else{
                    // Moving up, e.g. from 3 to 1, shifts 2 to 3 and 1 to 2 before the item takes
                    // key 1.
                    for(int i = from - 1; i >=to; i--){
                        if (results.get(i) instanceof ResultGroup) {
                            results.put(i + 1, results.get(i));
                            results.remove(i);
                        }
                    }
                }

                results.put(to,item);

                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
