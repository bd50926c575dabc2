/*
 * Flattens a SparseArray of ResultGroup into ListView rows: each group yields a header row
 * followed by at most MAX_ITEM_ROWS of its results. getCount, getItem and getItemViewType walk the
 * groups in key order in the same way, so their positions agree. getView creates rows only when
 * none is recycled, then binds headers itself and leaves item rows to the subclass hooks. Example:
 * groups of 5 and 2 results give 2 + 3 + 2 = 7 rows, with headers at 0 and 4.
 */
package com.renvoza.core.search.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvoza.core.R;
import com.renvoza.core.util.MusicSourceHelper;
import com.sdk.android.djit.datamodels.Data;
import com.sdk.android.djit.source.PagedResult;

import java.util.List;

public abstract class ResultAdapter<T extends Data> extends BaseAdapter {

    /**
     * Caps the results shown per group; larger groups show the more button instead.
     */
    private static final int MAX_ITEM_ROWS = 3;
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Not copied: the presenter mutates this map, and notifyDataSetChanged makes the list reread
     * it.
     */
    protected final SparseArray<ResultGroup<T>> groups;
    Context context;
    public ResultAdapter(SparseArray<ResultGroup<T>> groups, Context context) {
        this.groups = groups;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Starts with one header per group, then adds each group's shown rows; sizes 5 and 2 give
        // 2 + 3 + 2 = 7.
        int count = groups.size();
        for (int i = 0; i < groups.size(); ++i) {
            PagedResult<T> data = groups.valueAt(i).getData();
            count += Math.min(MAX_ITEM_ROWS, data.getResultList().size());
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // index counts flattened rows: the header takes one slot, then each shown result one more,
        // so position 4 in the 5-and-2 example is the second header.
        int index = 0;
        for (int i = 0; i < groups.size(); ++i) {
            ResultGroup<T> group = groups.valueAt(i);
            if (index == position) {
                return group;
            }
            ++index;

            List<T> rows = group.getData().getResultList();

            for (int rowIndex = 0;
                 rowIndex < Math.min(MAX_ITEM_ROWS, rows.size()); ++rowIndex) {
                if (index == position) {
                    return rows.get(rowIndex);
                }
                ++index;
            }
        }
        // Reached only for positions at or past getCount().
        throw new IllegalArgumentException("Index out of range. Found: " + position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever groups shift.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Same walk as getItem, returning the row kind instead; ListView uses it to pass back only
        // a convertView of the same kind.
        int index = 0;
        for (int i = 0; i < groups.size(); ++i) {
            ResultGroup<T> group = groups.valueAt(i);
            if (index == position) {
                return TYPE_GROUP;
            }

            ++index;

            List<T> rows = group.getData().getResultList();
            for (int rowIndex = 0; rowIndex < Math.min(MAX_ITEM_ROWS, rows.size()); ++rowIndex) {
                if (index == position) {
                    return TYPE_ITEM;
                }

                ++index;
            }
        }
        throw new IllegalArgumentException("Index out of range. Found: " + position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItem walks the groups on every call, so each bind costs time proportional to the rows
        // before it.
        Object item = getItem(position);
        final View row;

        // A recycled row already has a holder of the right type as its tag, so only binding is
        // needed.
        if (convertView == null) {
            row = createRowView(position, item, parent);
        } else {
            row = convertView;
        }

        bindRowView(position, row, item);
        return row;
    }

    /**
     * Matches by contains, i.e. equals, and returns the first group in key order that holds the
     * item.
     */
    protected ResultGroup<T> findGroup(T data) {
        for (int i = 0; i < groups.size(); ++i) {
            ResultGroup<T> group = groups.valueAt(i);
            if (group.getData().getResultList().contains(data)) {
                return group;
            }
        }
        throw new IllegalArgumentException("MultiSourceSearchResults not found for item: " + data);
    }

    @SuppressWarnings("unchecked")
    private View createRowView(int position, Object data, ViewGroup parent) {
        final View itemLayout;
        if (data instanceof ResultGroup) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Header rows get a ResultViewHolder as tag; item rows get whatever holder the
            // subclass stores.
            itemLayout = inflater.inflate(R.layout.row_multi_source_search_result, parent, false);
            ResultViewHolder<T> viewHolder = new ResultViewHolder<>(itemLayout);
            itemLayout.setTag(viewHolder);
        } else {
            itemLayout = createItemView(position, (T) data, parent);
        }

        return itemLayout;
    }

    @SuppressWarnings("unchecked")
    private void bindRowView(int position, View row, Object data) {
        if (data instanceof ResultGroup) {
            ResultGroup<T> group = (ResultGroup<T>) data;
            ResultViewHolder<T> holder = (ResultViewHolder<T>) row.getTag();

            holder.name.setText(group.getTitle());
            holder.group = group;
            ((GradientDrawable)holder.moreButton.getBackground()).setColor(
                    MusicSourceHelper.getSourceColor(holder.moreButton.getContext(), group.getSource().getId()));
            holder.icon.setImageResource(
                    MusicSourceHelper.getSourceIcon(group.getSource()));

            holder.icon.setColorFilter(
                    MusicSourceHelper.getSourceColor(holder.moreButton.getContext(), group.getSource().getId()));
            // The more button shows only when a group has more results than are shown, e.g. 4
            // results against the cap of 3.
            if (MAX_ITEM_ROWS >= group.getData().getResultList().size()) {
                holder.moreButton.setVisibility(View.INVISIBLE);
            } else {
                holder.moreButton.setVisibility(View.VISIBLE);
            }
        } else {
            bindItemView(position, row, (T) data);
        }
    }

    protected abstract View createItemView(int position, T data, ViewGroup parent);

    protected abstract void bindItemView(int position, View row, T data);
}
