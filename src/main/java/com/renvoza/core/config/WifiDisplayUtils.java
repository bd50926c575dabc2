/*
 * Reports whether a wireless display is active by calling a hidden DisplayManager method through
 * reflection. It returns false below API 17 or when one of the caught reflection exceptions is
 * thrown.
 */
package com.renvoza.core.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WifiDisplayUtils {

    @SuppressLint("NewApi")
    public static boolean isWifiDisplayConnected(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayManager manager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            Parcel dest = Parcel.obtain();

            try {
                // The hidden WifiDisplayStatus is read through its parcel form; its first int is the feature state
                Parcelable status;
                Method statusMethod = manager.getClass().getDeclaredMethod("getWifiDisplayStatus");
                status = (Parcelable) statusMethod.invoke(manager);
                // Writing the status into the parcel and rewinding to position 0 lets readInt
                // return the first field written.
                status.writeToParcel(dest, 0);
                dest.setDataPosition(0);
                return dest.readInt() != 0;
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException exception) {
                exception.printStackTrace();
            } finally {
                // The parcel is recycled on both the return path and the exception path.
                dest.recycle();
            }
        }
        return false;
    }
}
