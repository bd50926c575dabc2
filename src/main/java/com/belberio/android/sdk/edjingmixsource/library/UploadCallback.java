/*
 * Second step of uploading a mix: after RenvozaMixSource.uploadMix asks the server to create the
 * mix, this callback receives the new mix id, the share URL and the upload URLs. It saves the id
 * and share URL locally, refreshes the track list and tells the listener the upload started. It
 * then sends the audio file, and the cover image when the mix has one, to the returned URLs.
 * MixCallback handles the audio upload's result and reads this object's fields.
 */
package com.belberio.android.sdk.edjingmixsource.library;

import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.belberio.android.sdk.edjingmixsource.library.model.dist.ResultUpload;
import com.belberio.android.sdk.edjingmixsource.library.model.local.RenvozaMix;
import com.belberio.android.sdk.edjingmixsource.library.utils.FileNames;
import com.belberio.android.sdk.edjingmixsource.library.utils.MixUploadTask;
import com.belberio.android.sdk.edjingmixsource.library.utils.UrlParts;
import com.sdk.android.djit.source.upload.UploadListener;

import java.io.File;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

class UploadCallback implements Callback<ResultUpload> {

    final RenvozaMixSource source;
    final RenvozaMix mix;
    final UploadListener callback;

    UploadCallback(RenvozaMixSource source, RenvozaMix mix, UploadListener callback) {
        this.source = source;
        this.mix = mix;
        this.callback = callback;
    }

    @Override
    public void success(ResultUpload resultUpload, Response response) {
        onUploadSuccess(resultUpload, response);
    }

    public void onUploadSuccess(ResultUpload resultUpload, Response response) {
        // we have the urls, so let's now send the files
        Log.d(RenvozaMixSource.TAG, "createMix success : "+response.getStatus());

        Log.d(RenvozaMixSource.TAG, "path : "+Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath());

        // store the new server ID
        mix.setServerMixId(resultUpload.getMixId());
        mix.setServerShareUrl(resultUpload.getShareUrl());
        // Saving before the file upload means the stored mix carries the server id while the
        // upload runs; MixCallback.failure clears it again if the upload fails.
        source.updateMix(mix);
        source.getTracks(0);
        // Only the path of the parsed data URI is used, so a file URI and a plain path both give a
        // File.
        File mixFile = new File(Uri.parse(mix.getDataUri()).getPath());
        File coverFile = null;
        if (mix.getCover(0, 0) != null) {
            coverFile = new File(Uri.parse(mix.getCover(0, 0)).getPath());
        }
        if (this.callback != null) {
            this.callback.onUploadStarted();
        }

        // Spaces become underscores before FileNames.normalize; for example, "my mix.mp3" becomes
        // "my_mix.mp3" and is then normalized.
        final String fileName = FileNames.normalize(mixFile.getName().replaceAll(" ", "_"));

        MixUploadTask mixUpload = new MixUploadTask(
                fileName, mixFile, callback
        );
        // Each upload URL is split into a base URL, which selects the service, and a path passed
        // with the call.
        source.api.getMixUploadService(UrlParts.getBaseUrl(resultUpload.getMixUploadUrl())).uploadMix(UrlParts.getPath(resultUpload.getMixUploadUrl()), mixUpload, new MixCallback(this));
        if (coverFile != null) {
            source.api.getCoverUploadService(UrlParts.getBaseUrl(resultUpload.getCoverUploadUrl())).uploadCover(UrlParts.getPath(resultUpload.getCoverUploadUrl()), new TypedFile("image/jpeg", coverFile), new CoverCallback(this));
        }
    }

    @Override
    public void failure(RetrofitError error) {
        Log.d(RenvozaMixSource.TAG, "createMix failure : "+error.getLocalizedMessage());

        // At this point no server mix was created, so nothing local is changed; only the listener
        // hears of the failure.
        if (callback != null) {
            callback.onUploadFailed(new UploadFailure(this, error));
        }
    }
}
