package com.renvoza.core.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.belberio.android.sdk.edjingmixsource.library.model.local.RenvozaMix;
import com.b.a.ids.StringRes;

/**
 * Static helpers for building and launching share intents, and for storing the DJ name.
 */
public class ShareIntents {

    /**
     * Return the last input Dj name set by user input
     *
     * @param context the context used
     *
     * @return the dj name set with the {@link #setDjName(android.content.Context, String)}
     */
    public static String getDjName(Context context) {

        if (context == null) {
            throw new IllegalArgumentException("context can't be null");
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The key comes from a string resource, and setDjName must use the same one.
        String djName = prefs.getString(context.getResources().getString(StringRes.prefKeyDjName), null);
        // An unset or empty name falls back to the unknown-artist string.
        if (djName == null || djName.isEmpty()) {
            djName = context.getString(StringRes.share_mix_unknown_artist);
        }
        return djName;
    }

    /**
     * Set the last input Dj name
     *
     * @param context the context used
     * @param djName  the name of user input
     *
     * @return true if the dj name was saved as default, false otherwise
     */
    public static boolean setDjName(Context context, String djName) {
        if (context == null) {
            throw new IllegalArgumentException("context can't be null");
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putString(context.getResources().getString(StringRes.prefKeyDjName), djName);
        return prefEditor.commit();
    }

    /**
     * Get Mime type with RenvozaMix.AUDIO_FORMAT
     *
     * @param format the audio format of a mix
     *
     * @return the mime type corresponding to the format, null for other formats
     */
    public static String getMimeType(RenvozaMix.AUDIO_FORMAT format) {
        String type = null;
        // A null format throws NullPointerException. Formats other than MP3 and WAV give null.
        if (format.equals(RenvozaMix.AUDIO_FORMAT.MP3)) {
            type = "audio/mp3";
        } else if (format.equals(RenvozaMix.AUDIO_FORMAT.WAV)) {
            type = "audio/wav";
        }
        return type;
    }

    /**
     * Start and setup an {@link Intent} with a resolveInfo target
     *
     * @param activity    the activity used
     * @param intent      an {@link Intent} to compile
     * @param resolveInfo a {@link ResolveInfo} to launch
     *
     * @return the packageName that was launched
     */
    public static String launchTarget(Activity activity, Intent intent, ResolveInfo resolveInfo) {
        ActivityInfo activityInfo = resolveInfo.activityInfo;

        // The explicit component sends the intent to exactly this activity instead of going
        // through a chooser.
        ComponentName sourceName = new ComponentName(activityInfo.applicationInfo.packageName,
                activityInfo.name);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // setFlags replaces any flags already on the intent. NEW_TASK starts the target in its own
        // task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.setComponent(sourceName);
        activity.startActivity(intent);
        // This package name is what ShareListener.onShareReady receives.
        return activityInfo.applicationInfo.packageName;
    }

    /**
     * Creates an {@link android.content.Intent} to share to any application that can handle it.
     *
     * @param shareType   1 to share an url, 2 to share a file
     * @param shareBundle ShareBundle shareBundle containing the string to share or the file uri and type
     *
     * @return an {@link Intent} sharing a text or a file
     *
     * @see #launchTarget(Activity, Intent, ResolveInfo)
     */
    public static Intent createIntent(int shareType, ShareBundle shareBundle) {
        switch (shareType) {
            case 1:
                return createTextIntent(shareBundle);
            case 2:
                return createFileIntent(shareBundle);
            default:
                throw new IllegalArgumentException(
                        "shareType should be ShareUtils.SHARE_URL or ShareUtils.SHARE_FILE");
        }
    }

    /**
     * To share a file (a mix for example)
     */
    private static Intent createFileIntent(ShareBundle bundle) {
        if (bundle == null) {
            throw new IllegalArgumentException("bundle can't be null");
        }
        Intent intent = new Intent(Intent.ACTION_SEND);

        // Uri.parse throws on a null file Uri, so a bundle holding only a url cannot be shared as
        // a file.
        intent.setType(bundle.getFileType());
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(bundle.getFileUri()));
        intent.putExtra(Intent.EXTRA_TEXT, bundle.getText());

        return intent;
    }

    /**
     * To share a text and an url
     */
    private static Intent createTextIntent(ShareBundle bundle) {
        if (bundle == null) {
            throw new IllegalArgumentException("bundle can't be null");
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        // For url shares, the text goes in as the subject and the url as the body text.
        intent.putExtra(Intent.EXTRA_SUBJECT, bundle.getText());
        intent.putExtra(Intent.EXTRA_TEXT, bundle.getUrl());
        return intent;
    }
}
