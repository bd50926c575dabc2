/*
 * Drives one mix through MP3 conversion and upload and mirrors progress in a list row and a
 * notification. startEncoding hands a non-MP3 mix to MixExporter or completes an MP3 one at once;
 * the encoding and upload callbacks post task objects to a Handler, and those tasks update the
 * package-private state, encodingDone and uploadDone fields and the bound row's views, and may
 * call startUpload. Percentage text is drawn by a separately posted ProgressTextTask that reads
 * state when it runs, and setViewHolder may attach or swap the row at any time.
 */
package com.renvoza.core.trackutil;

import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.b.a.ids.ColorResources;
import com.b.a.ids.DrawableIds;
import com.b.a.ids.StringRes;
import com.nineoldandroids.animation.ObjectAnimator;
import com.belberio.android.sdk.edjingmixsource.library.RenvozaMixSource;
import com.belberio.android.sdk.edjingmixsource.library.model.local.RenvozaMix;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.belberio.android.sdk.soundsystem.library.event.SSEncodingListener;
import com.belberio.android.sdk.soundsystem.library.utils.LameEncodingError;
import com.renvoza.core.adapters.collections.MixLibraryAdapter;
import com.renvoza.core.deck.MixExporter;
import com.renvoza.core.nearby.prefs.SharedPreferenceHelper;
import com.renvoza.core.viewholders.MixLibraryViewHolder;
import com.sdk.android.djit.source.upload.UploadError;
import com.sdk.android.djit.source.upload.UploadListener;

import java.io.File;

public class MixUploader implements SSEncodingListener, UploadListener {
    /**
     * Null while no row is bound; every task and cancelUpload check it before touching views.
     */
    MixLibraryViewHolder viewHolder;
    protected String encodedFilePath;
    protected Context context;
    protected RenvozaMix mix;
    private MixLibraryAdapter mixLibraryHost;
    protected Handler handler;
    protected int requestId;
    protected ObjectAnimator progressAnimator ;
    protected NotificationCompat.Builder notificationBuilder;
    /**
     * When true, encoding completion never calls startUpload, and setViewHolder hides progress
     * once encoding is done.
     */
    boolean fromLocal = false;
    protected String convertingLabel, uploadingLabel;
    boolean encodingDone = false, uploadDone = false;

    public static final int STATE_NULL = 0;
    public static final int STATE_ENCODING = 1;
    public static final int STATE_ENCODING_DONE = 2;
    public static final int STATE_ENCODING_FAILED = 3;
    public static final int STATE_UPLOADING = 4;
    public static final int STATE_UPLOADING_DONE = 5;
    public static final int STATE_UPLOADING_FAILED = 6;
    public static final int STATE_CANCELED = 7;

    /**
     * One of the STATE_ constants, read by ProgressTextTask to pick the text;
     * EncodingCompletedTask, EncodingProgressTask and both upload tasks leave STATE_CANCELED
     * unchanged.
     */
    int state = STATE_NULL;

    public MixUploader(Context context, boolean fromLocal, int requestId, RenvozaMix mix) {
        this.fromLocal = fromLocal;
        this.requestId = requestId;
        this.mix = mix;
        this.context = context.getApplicationContext();
        // new Handler() binds to the constructing thread's looper, and every posted task runs
        // there.
        handler = new Handler();
    }

    public MixUploader(MixLibraryAdapter host, int requestId, RenvozaMix mix) {
        fromLocal = false;
        this.mixLibraryHost = host;
        context = host.getContext().getApplicationContext();
        this.requestId = requestId;
        this.mix = mix;
        handler = new Handler();
    }

    public MixUploader(boolean fromLocal, MixLibraryAdapter host, int requestId, RenvozaMix mix) {
        this.fromLocal = fromLocal;
        this.mixLibraryHost = host;
        context = host.getContext().getApplicationContext();
        this.requestId = requestId;
        this.mix = mix;

        progressAnimator = ObjectAnimator.ofFloat(this, "progress", new float[]{0.0f, 1.0f}).setDuration(30000L);

        // Only this constructor sets the two labels that ProgressTextTask puts before the
        // percentage.
        convertingLabel = mixLibraryHost.getContext().getString(StringRes.mix_source_convert);
        uploadingLabel = mixLibraryHost.getContext().getString(StringRes.mix_source_upload);

        handler = new Handler();
    }

    // Encoding callbacks
    @Override
    public void onEncodingCompleted(String outputPath) {
        // A canceled job or a null path skips the library update, yet encodedFilePath is stored
        // and the completion task is posted in every case.
        if(state != STATE_CANCELED && outputPath != null) {
            File f = new File(outputPath);
            if (f.exists() && f.isFile()) {
                // Points the mix at the encoded file as MP3, then passes it to source 1's
                // updateMix and calls getTracks(0).
                mix.setDataUri(Uri.fromFile(f).toString());
                mix.setAudioFormat(RenvozaMix.AUDIO_FORMAT.MP3);

                RenvozaMixSource mixSource = (RenvozaMixSource) SourceManager.getInstance().getSource(1);
                mixSource.updateMix(mix);
                mixSource.getTracks(0);
            }
        }
        this.encodedFilePath = outputPath;
        handler.post(new EncodingCompletedTask(this));
    }

    @Override
    public void onEncodingProgressChanged(float progress) {
        Log.d(MixUploader.class.getName(), "v -> " + progress);
        handler.post(new EncodingProgressTask(this, progress));
    }

    @Override
    public void onEncodingFailed(LameEncodingError code) {
        handler.post(new EncodingFailedTask(this));
    }


    // Upload callback
    @Override
    public void onUploadProgress(long uploaded, long total) {
        // Progress is ignored until onUploadStarted has created the builder.
        if(notificationBuilder != null) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationBuilder.setProgress((int) uploaded, (int) total, false);
            // Notification id 42 is shared with onUploadStarted and cancelled by UploadCompletedTask,
            // so all three must agree.
            notificationManager.notify(42, notificationBuilder.build());
        }
    }

    @Override
    public void onUploadStarted() {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(context);
        // Creates the builder that onUploadProgress and UploadCompletedTask depend on, as an
        // ongoing notice at 0 of 100; this runs on the caller's thread, not through the handler.
        notificationBuilder.setContentTitle(context.getString(StringRes.mix_source_notif_upload_ongoing_title))
            .setSmallIcon(DrawableIds.login_eding)
            .setColor(context.getResources().getColor(ColorResources.renvoza_orange))
            .setProgress(100, 0, false).setOngoing(true);
        notificationManager.notify(42, notificationBuilder.build());
    }

    @Override
    public void onUploadCompleted() {
        handler.post(new UploadCompletedTask(this));
    }

    @Override
    public void onUploadFailed(UploadError error) {
        handler.post(new UploadFailedTask(this, error));
    }

    public void setViewHolder(MixLibraryViewHolder viewHolder) {
        Log.d(MixUploader.class.getName(), "Set viewHolder");
        this.viewHolder = viewHolder;
        // Reads as uploadDone || (encodingDone && fromLocal): a finished upload, or a finished
        // local-only encoding, hides progress on a newly bound row.
        if(this.viewHolder != null && (uploadDone || encodingDone && fromLocal)) {
            this.viewHolder.hideProgress();
        }
    }

    public void startEncoding() {
        // Conversion if necessary
        if (mix.mAudioFormat != RenvozaMix.AUDIO_FORMAT.MP3) {
            // A non-MP3 mix is exported with this object as the encoding listener; an MP3 mix
            // completes at once on the calling thread, with its data URI used as the output path.
            MixExporter.getInstance().exportMix(mix, this);
        } else {
            this.onEncodingCompleted(mix.getDataUri());
        }
    }

    public void startUpload() {
        // Tags the upload with requestId and the stored username, and passes this object as the
        // upload listener.
        MixExporter.getInstance().shareMix(mix, SharedPreferenceHelper.getUsername(context), this, requestId);
    }

    public void cancelUpload() {
        // Calls nothing on MixExporter, so later callbacks still arrive and rely on the tasks'
        // STATE_CANCELED checks.
        this.state = STATE_CANCELED;
        if (viewHolder != null) {
            viewHolder.hideProgress();
        }
    }

    void updateProgress(float progress) {
        // The text is drawn in a later handler message and reads state at that time, after the
        // calling task has already set it.
        handler.post(new ProgressTextTask(this, progress));
    }
}
