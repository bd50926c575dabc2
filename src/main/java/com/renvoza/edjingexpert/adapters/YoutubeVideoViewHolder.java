/*
 * Holds one video row's views and its video id, and opens the player screen with that id when the
 * thumbnail is tapped. The adapter fills the public fields on each bind. Only the thumbnail gets
 * the click listener, so taps on the title do nothing here.
 */
package com.renvoza.edjingexpert.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.edjingexpert.activities.YoutubePlayerActivity;

public class YoutubeVideoViewHolder extends RecyclerView.ViewHolder implements android.view.View.OnClickListener {

    /**
     * Null until the adapter first binds this row.
     */
    public String videoId;
    public ImageView thumbnail;
    public TextView title;

    final YoutubeVideoAdapter adapter;

    public YoutubeVideoViewHolder(YoutubeVideoAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail_video);
        title = (TextView) itemView.findViewById(R.id.video_title);

        thumbnail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both checks throw IllegalStateException: the first on a tap before binding, the second
        // when the adapter was built with a context that is not an Activity, such as the
        // application context.
        if (videoId == null) {
            throw new IllegalStateException("VideoId must not be null");
        }

        if (!(adapter.context instanceof Activity)) {
            throw new IllegalStateException("Context is not an Activity");
        }

        final Activity activity = (Activity) adapter.context;

        final Intent intent = new Intent(activity, YoutubePlayerActivity.class);
        // The id travels under the extra key BUNDLE.video_id, which the player screen must read
        // with the same key.
        intent.putExtra("BUNDLE.video_id", videoId);
        activity.startActivity(intent);
    }

}
