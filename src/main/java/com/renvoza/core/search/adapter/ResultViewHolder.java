/*
 * Holds the views of a group header row; the adapter sets group at each bind, and tapping the more
 * button opens SearchDetailActivity for that group's query, source and data type.
 */
package com.renvoza.core.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvoza.core.R;
import com.renvoza.core.activities.SearchDetailActivity;
import com.sdk.android.djit.datamodels.Data;
import com.sdk.android.djit.source.PagedResult;

class ResultViewHolder<T extends Data> implements View.OnClickListener {
    public ImageView icon;
    public TextView name;
    public View moreButton;
    public ResultGroup<T> group;

    public ResultViewHolder(View row) {
        icon = (ImageView) row.findViewById(R.id.row_multi_source_search_result_icon);
        name = (TextView) row.findViewById(R.id.row_multi_source_search_result_name);
        moreButton = row.findViewById(R.id.row_multi_source_search_result_btn_more);

        // Both the row and the button use this listener, but onClick acts only when the view
        // clicked is the more button.
        row.setOnClickListener(this);
        moreButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.row_multi_source_search_result_btn_more) {

            final PagedResult<T> pagedResult = group.getData();
            // The data type comes from the first result, so this needs a non-empty list; the
            // button is visible only when the group has more than three results.
            final int dataType = pagedResult.getResultList().get(0).getDataType();
            final int sourceId = group.getSource().getId();

            SearchDetailActivity.start(v.getContext(), pagedResult.getQuery(), sourceId, dataType);
        }
    }
}
