/*
 * Handles the player config response for one video. It takes the URL of the SD H.264 file from the
 * config and starts a VideoDownloader, which saves the file into the provider's fileCache and
 * reports to the DownloadCallback. If no such URL exists or the config request fails, the
 * listener, when set, gets onDownloadFailed and no download starts.
 */
package com.belberio.android.sdk.vimeosource.library;

import com.belberio.android.sdk.vimeosource.library.api.player.VideoDownloader;
import com.belberio.android.sdk.vimeosource.library.model.vimeo.ResultVideoConfig;
import com.belberio.android.sdk.vimeosource.library.model.vimeo.VimeoVideo;
import com.sdk.android.djit.source.download.DownloadCallback;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class VideoConfigCallback implements Callback<ResultVideoConfig>
{
    final VimeoProvider parent;
    final VimeoVideo video;
    final DownloadCallback listener;



    /* Constructor */
    VideoConfigCallback(final VimeoProvider parent, final VimeoVideo video, final DownloadCallback listener)
    {
        this.parent = parent;
        this.video = video;
        this.listener = listener;
    }



    /* Callbacks */
    @Override
    public void success(final ResultVideoConfig resultVideoConfig, final Response response)
    {
        handleConfig(resultVideoConfig, response);
    }

    public void handleConfig(ResultVideoConfig resultVideoConfig, Response response)
    {
        // A config with no H.264 entry, or an H.264 entry with no SD variant, yields null here
        // instead of throwing.
        final String videoUrl = resultVideoConfig.getRequest().getFiles().getH264() == null
                || resultVideoConfig.getRequest().getFiles().getH264().getSd() == null
                ? null
                : resultVideoConfig.getRequest().getFiles().getH264().getSd().getUrl();
        if (videoUrl != null)
        {
            // attempt to download it
            VideoDownloader downloader = new VideoDownloader(video.getVideoId(), listener, parent.fileCache);
            // The download runs asynchronously. From here on, progress and the final outcome reach
            // listener through DownloadTask, not through this callback.
            downloader.download(videoUrl);
        }
        else
        {
            if (listener != null)
            {
                listener.onDownloadFailed();
            }
        }
    }

    @Override
    public void failure(final RetrofitError retrofitError)
    {
        if (listener != null)
        {
            listener.onDownloadFailed();
        }
    }
}
