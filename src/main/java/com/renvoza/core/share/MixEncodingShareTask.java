/*
 * Runs a MixUploader for ShareManager's WAV file share and forwards encoding progress to the
 * owner's dialog. Once encoding finishes, it builds a ShareBundle for the mix and launches the
 * chosen target. It reads and clears state on the ShareManager that created it.
 */
package com.renvoza.core.share;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.belberio.android.sdk.edjingmixsource.library.model.local.RenvozaMix;
import com.renvoza.core.trackutil.MixUploader;
import com.b.a.ids.StringRes;

class MixEncodingShareTask extends MixUploader {

    final ShareManager owner;
    final ResolveInfo targetInfo;

    MixEncodingShareTask(ShareManager owner, Context context, boolean upload, int type, RenvozaMix mix, ResolveInfo targetInfo) {
        super(context, upload, type, mix);
        this.owner = owner;
        this.targetInfo = targetInfo;
    }

    @Override
    public void onEncodingCompleted(String uri) {
        super.onEncodingCompleted(uri);
        Log.d(ShareManager.tag, "ShareUtils.SHARE_FILE : onEncodingCompleted : " + uri);

        ShareBundle shareBundle = new ShareBundleBuilder()
                .setMix(mix)
                .setText(context.getString(StringRes.share_mix_bundle_text))
                .build();

        // Without an attached activity, nothing is launched and no listener is notified, but the
        // task reference below is still cleared.
        if(owner.activity != null) {
            String packageName = ShareIntents.launchTarget(owner.activity,
                    ShareIntents.createIntent(owner.shareType, shareBundle), targetInfo);
            if (owner.listener != null) {
                owner.listener.onShareReady(packageName);
            }
        }
        // Clearing this means a later ShareManager.share does not call cancelUpload on a finished
        // task.
        owner.encodingTask = null;
    }

    @Override
    public void onEncodingProgressChanged(float progress) {
        super.onEncodingProgressChanged(progress);
        if (owner.progressDialog != null) {
            owner.progressDialog.setProgress(progress);
        }
    }

}
