package com.sdk.android.djit.source.upload;

/**
 * Why an upload failed; implementations describe it in toString().
 */
public interface UploadError {
}
