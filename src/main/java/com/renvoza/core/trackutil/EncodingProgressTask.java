/*
 * Runs on MixUploader's handler for each encoding progress report unless the job is canceled,
 * moving it to STATE_ENCODING and refreshing bar and text.
 */
package com.renvoza.core.trackutil;

class EncodingProgressTask implements Runnable {
    final MixUploader owner;
    final float progress;

    EncodingProgressTask(MixUploader owner, float progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (owner.state != MixUploader.STATE_CANCELED) {
            if (owner.viewHolder != null) {
                owner.viewHolder.progressBar.setMax(100);
                // Scales progress to the 100-step bar: 0.375 * 100 = 37.5, truncated to 37.
                owner.viewHolder.progressBar.setSecondaryProgress((int)(progress*100));
            }
            owner.state = MixUploader.STATE_ENCODING;
            owner.updateProgress(progress);
        }
    }
}
