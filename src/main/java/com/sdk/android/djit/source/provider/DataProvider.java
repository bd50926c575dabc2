/*
 * Declares what an account-backed source must support: setup with a Context, release, an
 * AuthHandler for sign-in, and fetching a track's file with download callbacks.
 */
package com.sdk.android.djit.source.provider;

import android.content.Context;

import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.source.download.DownloadCallback;

import java.io.File;

/**
 * The calls every account-backed source answers.
 */
public interface DataProvider {

    void init(Context context);

    void release();

    AuthHandler getAuthHandler();

    File getTrackFile(Track track, DownloadCallback callback);
}
