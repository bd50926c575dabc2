/*
 * Runs on MixUploader's handler when the upload fails: a non-canceled job gets an empty bar,
 * STATE_UPLOADING_FAILED and the failure text before its progress is hidden, while the long
 * "Upload failed" toast is shown in every case, canceled or not.
 */
package com.renvoza.core.trackutil;

import android.widget.Toast;

import com.sdk.android.djit.source.upload.UploadError;

class UploadFailedTask implements Runnable {
    final protected MixUploader owner;
    final protected UploadError error;

    UploadFailedTask(MixUploader owner, UploadError failureCause) {
        this.owner = owner;
        this.error = failureCause;
    }

    @Override
    public void run() {
        if(owner.state != MixUploader.STATE_CANCELED) {
            if (owner.viewHolder != null) {
                owner.viewHolder.progressBar.setProgress(0);
            }
            owner.state = MixUploader.STATE_UPLOADING_FAILED;
            owner.updateProgress(0);

            error.toString();

            if (owner.viewHolder != null) {
                owner.viewHolder.hideProgress();
            }
        }
        Toast.makeText(owner.context, "Upload failed", Toast.LENGTH_LONG).show();
    }
}
