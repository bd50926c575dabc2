/*
 * Receives an upload's start, its total and done counts, then completion or failure.
 */
package com.sdk.android.djit.source.upload;

/**
 * Progress of an upload.
 */
public interface UploadListener {

    void onUploadStarted();

    void onUploadProgress(long total, long done);

    void onUploadCompleted();

    void onUploadFailed(UploadError error);
}
