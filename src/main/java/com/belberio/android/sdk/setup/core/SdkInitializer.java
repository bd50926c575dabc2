package com.belberio.android.sdk.setup.core;

import android.content.Context;

import com.facebook.FacebookSdk;

/**
 * Makes sure the outside SDKs that the screens use are initialized before a screen uses them.
 */
public class SdkInitializer {

    private final Context context;

    public SdkInitializer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void initialize() {
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(context);
        }
    }
}
