/*
 * Runs on MixUploader's handler when encoding fails: sets STATE_ENCODING_FAILED and, with a bound
 * view holder, zeroes the secondary bar and posts the failure text.
 */
package com.renvoza.core.trackutil;

class EncodingFailedTask implements Runnable {
    final MixUploader owner;

    EncodingFailedTask(MixUploader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.state = MixUploader.STATE_ENCODING_FAILED;
        if(owner.viewHolder != null) {
            owner.viewHolder.progressBar.setSecondaryProgress(0);
            owner.updateProgress(0.0f);
        }
    }
}
