package com.belberio.android.sdk.networkaudio.server.util;

import android.content.Context;
import android.provider.Settings;

import java.util.Random;
import java.util.UUID;

public class DeviceIdHelper {

    /**
     * Returns a unique id for the android device.
     *
     * @param context
     *            the application context
     * @return the android device's id, or a random UUID if it is unavailable.
     */
    public static String getDeviceId(Context context) {
        String result = null;
        if (context != null) {
            result = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        // Without a context or ANDROID_ID, every call generates a new UUID. The id is stable only
        // when ANDROID_ID is available.
        if (result == null) {
            result = UUID.randomUUID().toString();
        }
        if (result == null) {
            result = randomString(16);
        }
        return result;
    }

    /**
     * Length is random from 0 to size - 1 and may be empty. Chars are code points 32 to 127. size
     * must be positive, or nextInt throws.
     */
    public static String randomString(int size) {
        Random random = new Random();
        StringBuilder stringBuilder = new StringBuilder();
        int len = random.nextInt(size);
        for (int i = 0; i < len; i++) {
            stringBuilder.append((char) (random.nextInt(96) + 32));
        }
        return stringBuilder.toString();
    }
}
