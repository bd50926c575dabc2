/*
 * Runs a MixUploader for ShareManager's URL share when the mix has no server URL yet. Encoding and
 * upload progress go to the owner's dialog. On upload completion it posts a notification,
 * dismisses the dialog and launches the chosen target with the intent for owner.shareType.
 */
package com.renvoza.core.share;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.belberio.android.sdk.edjingmixsource.library.model.local.RenvozaMix;
import com.renvoza.core.trackutil.MixUploader;
import com.b.a.ids.ColorResources;
import com.b.a.ids.DrawableIds;
import com.b.a.ids.StringRes;

class MixUploadShareTask extends MixUploader {

    final ShareManager owner;
    final ResolveInfo targetInfo;

    MixUploadShareTask(ShareManager owner, Context context, boolean upload, int type, RenvozaMix mix, ResolveInfo targetInfo) {
        super(context, upload, type, mix);
        this.owner = owner;
        this.targetInfo = targetInfo;
    }

    @Override
    public void onEncodingCompleted(String uri) {
        // Only the superclass reacts here; the share itself happens in onUploadCompleted.
        super.onEncodingCompleted(uri);

    }

    @Override
    public void onEncodingProgressChanged(float progress) {
        super.onEncodingProgressChanged(progress);
        if (owner.progressDialog != null) {
            owner.progressDialog.setProgress(progress);
        }
    }

    @Override
    public void onUploadStarted(){
        super.onUploadStarted();
        if (owner.progressDialog != null) {
            owner.progressDialog.setTitle(
                    context.getString(StringRes.mix_source_dialog_share_uploading));
        }
    }

    @Override
    public void onUploadProgress(long totalSize,long actualSize){
        super.onUploadProgress(totalSize, actualSize);
        // Gives the fraction of bytes sent: 2500 of 10000 gives 0.25. Casting to float before
        // dividing avoids long division, which would give 0 until the upload is done.
        float progress = (float) actualSize / totalSize;
        if (owner.progressDialog != null) {
            owner.progressDialog.setProgress(progress);
        }
    }


    @Override
    public void onUploadCompleted() {
        super.onUploadCompleted();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // setOngoing(false) lets the user dismiss the notification.
        builder.setContentTitle(context.getString(StringRes.mix_source_notif_upload_over_title))
                .setContentText(context.getString(StringRes.mix_source_notif_upload_over_content))
                .setSmallIcon(DrawableIds.login_eding).setColor(context.getResources().getColor(ColorResources.renvoza_orange))
                .setOngoing(false);
        Notification notification = builder.build();
        // The id is fixed at 0, so a later completed upload replaces this notification rather than
        // adding another.
        notificationManager.notify(0, notification);

        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
        }
        Log.d(ShareManager.tag, "ShareUtils.SHARE_URL : onUploadFinish");

        // Built only now, so setMix reads the mix's server URL after the upload has finished.
        // build throws if the URL and the file fields are all empty.
        ShareBundle shareBundle = new ShareBundleBuilder()
                .setMix(mix)
                .setText(context.getString(StringRes.share_mix_bundle_text))
                .build();

        if (owner.activity != null) {
            String packageName = ShareIntents.launchTarget(owner.activity,
                    ShareIntents.createIntent(owner.shareType, shareBundle), targetInfo);
            if (owner.listener != null) {
                owner.listener.onShareReady(packageName);
            }
            owner.encodingTask = null;
        }
    }
}
