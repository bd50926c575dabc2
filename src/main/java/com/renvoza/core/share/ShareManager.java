/*
 * Lists the apps that can receive a share and sends a mix to the one the user picked.
 * getShareTargets must run first: it sets shareType, which share switches on, and sorts the
 * matching activities with ShareTargetComparator. share either launches the target at once or
 * starts a MixUploader task, which finishes the share later through this object's activity,
 * listener, progressDialog and encodingTask fields. Its owner attaches and detaches the activity;
 * while none is attached, nothing is launched.
 */
package com.renvoza.core.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.belberio.android.sdk.edjingmixsource.library.RenvozaMixSource;
import com.belberio.android.sdk.edjingmixsource.library.model.local.RenvozaMix;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.renvoza.core.analytics.AnalyticsHelper;
import com.renvoza.core.analytics2.AppEventsTracker;
import com.renvoza.core.ui.dialogs.ShareMixDialogFragment;
import com.renvoza.core.trackutil.MixUploader;
import com.b.a.ids.StringRes;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareManager {

    /**
     * Log tag that the share tasks in this package also use.
     */
    static final String tag = ShareManager.class.getName();

    Context context;
    PackageManager packageManager;
    ShareListener listener;
    int shareType;
    ShareMixDialogFragment progressDialog;
    Activity activity;
    /**
     * ShareManagerBuilder.build fills this with non-empty names and non-negative priorities only,
     * and ShareTargetComparator reads it.
     */
    Map<String, Integer> packagePriorities = new HashMap<String, Integer>();
    /**
     * Holds at most one task; a new encode or upload calls cancelUpload on the previous one before
     * replacing it.
     */
    MixUploader encodingTask;
    /**
     * Used only by getShareTargets to build the query intent. It fills both the URL and the file
     * fields, so either intent type can be created, and the file query matches audio/mp3 handlers.
     */
    private ShareBundle bundle = new ShareBundleBuilder()
            .setUrl("http://www.mixapp.example")
            .setText("message")
            .setFileUri("content:///file")
            .setFileType(ShareIntents.getMimeType(RenvozaMix.AUDIO_FORMAT.MP3))
            .build();


    /**
     * Package-private, so instances come from ShareManagerBuilder.
     */
    ShareManager() {

    }


    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Detaches only when the given activity is the attached one, so an older activity being
     * destroyed cannot clear a newer one.
     */
    public void clearActivity(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    /**
     * Accepts only 1 (URL) and 2 (file), the same values ShareIntents.createIntent accepts;
     * anything else throws and leaves shareType unchanged.
     */
    private void setShareType(int shareType) {
        switch (shareType) {
            case 1:
            case 2:
                this.shareType = shareType;
                break;
            default:
                throw new IllegalArgumentException(
                        "shareType should be ShareUtils.SHARE_URL or ShareUtils.SHARE_FILE");
        }
    }

    /**
     * Get a list of {@link android.content.pm.ResolveInfo} that can handle
     * the chosen type of share.<br>
     * <br>
     * The list is ordered on the values that were set using
     * {@link ShareManagerBuilder#addPackagePriority(String, int)}.<br>
     *
     * @param type 1 to share an url, 2 to share a file
     *
     * @return a list of {@link android.content.pm.ResolveInfo}
     */
    public List<ResolveInfo> getShareTargets(int type) {
        setShareType(type);
        List<ResolveInfo> shareTargets = context.getPackageManager()
                .queryIntentActivities(ShareIntents.createIntent(shareType, bundle), PackageManager.MATCH_DEFAULT_ONLY);
        // Sorting uses this manager's packagePriorities, so the packages given to the builder come
        // first.
        Collections.sort(shareTargets, new ShareTargetComparator(this, packageManager));
        return shareTargets;
    }

    /**
     * Shares an {@link RenvozaMix} to target
     *
     * @param target the target selected by user
     * @param mix    the {@link RenvozaMix} to share
     *
     * @return true if the share type is known, false otherwise
     */
    public boolean share(ResolveInfo target, final RenvozaMix mix) {
        boolean ret = true;
        final ShareBundle shareBundle = new ShareBundleBuilder()
                .setMix(mix)
                .setText(context.getString(StringRes.share_mix_bundle_text))
                .setUrl(mix.getServerShareUrl())
                .build();

        if (shareBundle.getText() == null || shareBundle.getText().isEmpty()){
            throw new IllegalArgumentException("set Resources String share_mix_bundle_text");
        }
        // Switches on the type set by the last getShareTargets call; 0, the default before any
        // such call, falls to the default branch and returns false.
        switch (shareType) {
            case 1:
                AppEventsTracker.logShareMixUrl(context);
                AnalyticsHelper.trackShareMix("url", context);

                // With no server URL yet, the mix is uploaded first, and MixUploadShareTask
                // launches the target once the upload completes.
                if (shareBundle.getUrl() == null || shareBundle.getUrl().isEmpty()) {
                    // no url
                    if (activity != null){
                        progressDialog = new ShareMixDialogFragment();
                        progressDialog.show(activity.getFragmentManager(), "");
                    }

                    if (encodingTask != null) {
                        encodingTask.cancelUpload();
                    }

                    encodingTask = new MixUploadShareTask(this, context, false, 1, mix, target);
                    encodingTask.startEncoding();

                } else {
                    // there is an url
                    if (activity != null) {
                        // shareMixAgain runs only when an activity is attached, together with the
                        // launch.
                        RenvozaMixSource source = (RenvozaMixSource) SourceManager.getInstance().getTrackSource(1);
                        source.shareMixAgain(mix);

                        String packageName = ShareIntents.launchTarget(activity,
                                ShareIntents.createIntent(shareType, shareBundle), target);
                        if (listener != null) {
                            listener.onShareReady(packageName);
                        }
                    }
                }
                break;
            case 2:
                AppEventsTracker.logShareMixFile(context);
                AnalyticsHelper.trackShareMix("mp3", context);
                // Only a WAV mix is encoded first; MP3 and any other format are shared directly as
                // a file.
                if (mix.getAudioFormat() == RenvozaMix.AUDIO_FORMAT.WAV) {
                    // a WAV mix is encoded before it is shared
                    if (activity != null) {
                        progressDialog = new ShareMixDialogFragment();
                        progressDialog.show(activity.getFragmentManager(), "");
                    }

                    if (encodingTask != null) {
                        encodingTask.cancelUpload();
                    }

                    encodingTask = new MixEncodingShareTask(this, context, true, 1, mix, target);
                    encodingTask.startEncoding();

                    break;
                }
                // For a direct file share, the target is launched at once and the listener gets
                // the package name synchronously.
                if (activity != null) {
                    String packageName = ShareIntents.launchTarget(activity,
                            ShareIntents.createIntent(shareType, shareBundle), target);
                    if (listener != null) {
                        listener.onShareReady(packageName);
                    }
                }
                break;
            default:
                // Reached only while shareType is still unset, since setShareType admits no other
                // value.
                ret = false;
                break;
        }

        return ret;
    }
}
