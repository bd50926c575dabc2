/*
 * Runs on MixUploader's handler when the upload ends: a non-canceled job is marked done, and its
 * bound row gets a full bar and final text before the progress is hidden and the share listener
 * for the mix is removed. Any upload notification is then replaced by a finished one.
 */
package com.renvoza.core.trackutil;

import android.app.NotificationManager;
import android.content.Context;

import com.b.a.ids.ColorResources;
import com.b.a.ids.DrawableIds;
import com.b.a.ids.StringRes;
import com.renvoza.core.deck.MixExporter;

class UploadCompletedTask implements Runnable {
    final protected MixUploader owner;

    UploadCompletedTask(MixUploader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A canceled job keeps STATE_CANCELED and uploadDone stays false, so setViewHolder never
        // treats it as finished.
        if(owner.state != MixUploader.STATE_CANCELED) {
            owner.uploadDone = true;
            owner.state = MixUploader.STATE_UPLOADING_DONE;
        }

        if (owner.viewHolder != null) {
            if(owner.state != MixUploader.STATE_CANCELED) {
                owner.viewHolder.progressBar.setMax(100);
                owner.viewHolder.progressBar.setProgress(100);
                owner.updateProgress(1.0f);
                owner.viewHolder.hideProgress();
                MixExporter.getInstance().removeShareListener(owner.mix.getDataId());
            }
        }

        // The builder exists only if onUploadStarted ran.
        if (owner.notificationBuilder != null) {
            NotificationManager notificationManager =
                    (NotificationManager) owner.context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The ongoing notice under id 42 is cancelled and the finished one is posted under the
            // separate id 0 with setOngoing(false), so the user can swipe it away.
            notificationManager.cancel(42);
            owner.notificationBuilder.setContentTitle(owner.context.getString(StringRes.mix_source_notif_upload_over_title))
                    .setContentText(owner.context.getString(StringRes.mix_source_notif_upload_over_content))
                    .setSmallIcon(DrawableIds.login_eding)
                    .setColor(owner.context.getResources().getColor(ColorResources.renvoza_orange))
                    .setOngoing(false);
            notificationManager.notify(0, owner.notificationBuilder.build());
        }
    }
}
