/*
 * Sets the row's percentage text from MixUploader's state at the moment it runs, using the
 * progress value only for the two in-progress states. It is posted by MixUploader.updateProgress
 * and does nothing while no view holder is bound.
 */
package com.renvoza.core.trackutil;

import com.b.a.ids.StringRes;

class ProgressTextTask implements Runnable {
    final protected MixUploader owner;
    final protected float progress;

    ProgressTextTask(MixUploader owner, float progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (owner.viewHolder != null) {
            switch (owner.state) {
                case MixUploader.STATE_ENCODING:
                    // Truncates to a whole percent: with progress 0.426 the text is
                    // convertingLabel, a space and 42%.
                    owner.viewHolder.percentText.setText(owner.convertingLabel + " " +
                            (int) (progress * 100) + "%");
                    break;
                // Done states print 100% whatever progress was passed in.
                case MixUploader.STATE_ENCODING_DONE:
                    owner.viewHolder.percentText.setText(owner.convertingLabel + " 100%");
                    break;
                case MixUploader.STATE_ENCODING_FAILED:
                    owner.viewHolder.percentText.setText(owner.context.getString(StringRes.mix_source_convert_failed));
                    break;
                case MixUploader.STATE_UPLOADING:
                    owner.viewHolder.percentText.setText(owner.uploadingLabel + " " +
                            (int) (progress * 100) + "%");
                    break;
                case MixUploader.STATE_UPLOADING_DONE:
                    owner.viewHolder.percentText.setText(owner.uploadingLabel + " 100%");
                    break;
                case MixUploader.STATE_UPLOADING_FAILED:
                    owner.viewHolder.percentText.setText(owner.context.getString(StringRes.mix_source_upload_failed));
                    break;
                case MixUploader.STATE_CANCELED:
                    owner.viewHolder.percentText.setText(owner.context.getString(StringRes.mix_source_canceled));
                    break;
                // STATE_NULL and any unknown value leave the text unchanged.
                default:
                    break;
            }
        }
    }
}
