package com.belberio.android.sdk.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

/**
 * A mail to the support address, its body filled with the app and device details that help
 * support answer.
 */
public final class SupportMail {

    private final String email;
    private String subject = "";
    private String body = "";

    private SupportMail(String email) {
        this.email = email;
    }

    public static SupportMail create(String email) {
        return new SupportMail(email);
    }

    /**
     * Fills the subject and body from the application and the device.
     */
    public SupportMail with(Context context) {
        String version = "unknown";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        subject = context.getApplicationInfo().loadLabel(context.getPackageManager()) + " support";
        body = "\n\n--\nApp: " + context.getPackageName() + " " + version
                + "\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL
                + "\nAndroid: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")\n";
        return this;
    }

    /**
     * Opens the user's mail app on the filled mail.
     */
    public void open(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
