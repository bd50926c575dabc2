/*
 * Shows a list of music source ids as settings rows, each with a title, a tinted source icon and
 * the id stored on the row's holder. getView inflates a row only when no recycled view is given,
 * and attachViewHolder tags that new row with a holder. bindSource then fills the holder for the
 * current position. Item ids are taken from the Integer values, and hasStableIds reports them as
 * stable.
 */
package com.renvoza.core.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belberio.android.sdk.mediasource.SourceManager;
import com.b.a.ids.LayoutIds;
import com.b.a.ids.StringRes;
import com.renvoza.core.util.MusicSourceHelper;
import com.renvoza.core.viewholders.MusicSourceSettingsViewHolder;
import com.nhaarman.listviewanimations.ArrayAdapter;

import java.util.List;

public class MusicSourceSettingsAdapter extends ArrayAdapter<Integer> {

    /**
     * Reference to the list given to the constructor, which is also passed to the superclass.
     */
    private List<Integer> sourceIds;

    public MusicSourceSettingsAdapter(Context context, List<Integer> sources) {
        super(sources);
        sourceIds = sources;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;
        if (convertView != null) {
            row = convertView;
        } else {
            row = LayoutInflater
                    .from(parent.getContext())
                    .inflate(LayoutIds.row_search_settings, parent, false);
            // Only freshly inflated rows get a holder. A recycled convertView already carries the
            // holder attached when it was first inflated, so the cast below finds one either way.
            attachViewHolder(row);
        }

        bindSource((MusicSourceSettingsViewHolder) row.getTag(), position);

        return row;
    }

    protected void attachViewHolder(View row) {
        row.setTag(new MusicSourceSettingsViewHolder(row));
    }

    protected void bindSource(MusicSourceSettingsViewHolder holder, int position) {
        Integer sourceId = getItem(position);

        String title;
        // Source id 100 takes its title from the devices drawer string resource instead of the
        // helper's source name. The icon and tint are looked up the same way in both branches.
        if (sourceId.intValue() == 100) {
            title = holder.title.getContext().getResources()
                    .getString(StringRes.fragment_navigation_drawer_title_devices);
            holder.cover.setImageResource(
                    MusicSourceHelper.getSourceIcon(SourceManager.getInstance().getSource(sourceId.intValue())));
            holder.cover.setColorFilter(MusicSourceHelper.getSourceColor(holder.cover.getContext(), sourceId.intValue()));
        } else {
            title = MusicSourceHelper.getSourceName(holder.title.getContext(), sourceId.intValue());
            holder.cover.setImageResource(MusicSourceHelper.getSourceIcon(SourceManager.getInstance().getSource(sourceId.intValue())));
            holder.cover.setColorFilter(MusicSourceHelper.getSourceColor(holder.cover.getContext(), sourceId.intValue()));
        }

        holder.title.setText(title);
        // holder.position receives the source id, not the list index. For example, the row at
        // index 2 showing source 5 stores 5.
        holder.position = sourceId;
    }

    @Override
    public long getItemId(int position) {
        // Integer.hashCode is the int value itself, so the row id equals the source id. Equal ids
        // in the list would share one row id.
        return getItem(position).hashCode();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
