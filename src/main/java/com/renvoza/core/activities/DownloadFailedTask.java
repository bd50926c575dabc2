/*
 * Runs when a track download fails. It hides the progress dots on the last track row, removes the
 * last track from the adapter, and shows a short toast saying the download failed.
 */
package com.renvoza.core.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.b.a.ids.StringRes;
import com.renvoza.core.ui.automix.adapter.TrackViewHolder;

/**
 * The download failed runnable.
 */
class DownloadFailedTask implements Runnable {
    final AutomixActivity activity;

    DownloadFailedTask(AutomixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The holder is null when that row has no bound view, for example when it is off screen;
        // then only the removal and the toast happen.
        RecyclerView.ViewHolder holder = activity.recyclerView.findViewHolderForAdapterPosition(activity.automixAdapter.getLastTrackPosition());
        if (holder != null && holder instanceof TrackViewHolder) {
            ((TrackViewHolder) holder).progressPoints.setVisibility(View.INVISIBLE);
        }

        // drop the last track and tell the user the download failed
        activity.automixAdapter.removeTrack(activity.automixAdapter.getTrackCount() - 1, true);
        Toast.makeText(activity.getApplicationContext(),
                activity.getResources().getString(StringRes.multisource_download_failed),
                Toast.LENGTH_SHORT).show();
    }
}
