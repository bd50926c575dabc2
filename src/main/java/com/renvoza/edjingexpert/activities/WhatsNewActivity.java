/*
 * Shows a what's-new screen and decides when it is due. checkAndMarkNewVersion compares the
 * installed versionCode with the last one stored in private preferences, and stores the installed
 * one whenever it is higher. Because the value is stored as it is read, the method returns true
 * once per upgrade. The screen has only an OK button, wired to a close listener.
 */
package com.renvoza.edjingexpert.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;

import com.belberio.apps.renvoza.expert.lenn.R;

public class WhatsNewActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * With nothing stored the default is 0, so the first call after install returns true. A repeat
     * call on the same code returns false, and so does a lower installed code, which leaves the
     * stored value unchanged.
     */
    public static boolean checkAndMarkNewVersion(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can't be null");
        }

        int currentVersionCode = -1;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            currentVersionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // When the package lookup fails, the method reports no new version and stores nothing.
            return false;
        }
        SharedPreferences preferences = context.getSharedPreferences("WhatsNewActivity", Context.MODE_PRIVATE);
        int lastVersionCode = preferences.getInt(KEY_LAST_VERSION_CODE, 0);

        if (lastVersionCode < currentVersionCode) {
            /* The version changed: store the new version code and report it */
            SharedPreferences.Editor prefsEditor = preferences.edit();
            prefsEditor.putInt(KEY_LAST_VERSION_CODE, currentVersionCode);
            // commit writes synchronously before true is returned; its success result is not
            // checked.
            prefsEditor.commit();
            return true;
        }
        return false;
    }

    /**
     * Declared after its use, which is legal for a static field.
     */
    private final static String KEY_LAST_VERSION_CODE = "WhatsNewActivity.KEY_LAST_VERSION_CODE";

    public static void start(Activity activity){
        Intent intent = new Intent(activity, WhatsNewActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsnew);

        Button okButton = (Button)findViewById(R.id.buttonOk);
        okButton.setOnClickListener(new WhatsNewCloseClickListener(this));
    }
}
