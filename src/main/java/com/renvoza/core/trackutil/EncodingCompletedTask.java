/*
 * Runs on MixUploader's handler after encoding ends: records encodingDone, hides the row's
 * progress, moves a non-canceled uploader to STATE_ENCODING_DONE and, for uploads not marked
 * fromLocal, calls startUpload unless the job was canceled.
 */
package com.renvoza.core.trackutil;

class EncodingCompletedTask implements Runnable {
    final MixUploader owner;

    EncodingCompletedTask(MixUploader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.encodingDone = true;
        if(owner.viewHolder != null) {
            owner.viewHolder.hideProgress();
        }

        if(owner.state != MixUploader.STATE_CANCELED) {
            owner.state = MixUploader.STATE_ENCODING_DONE;
        }

        if (!owner.fromLocal) {
            if (owner.state != MixUploader.STATE_CANCELED && owner.state != MixUploader.STATE_UPLOADING &&
                    owner.state != MixUploader.STATE_UPLOADING_DONE) {
                owner.startUpload();
            }
        }
    }
}
