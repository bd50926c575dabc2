/*
 * Reports the outcome of the Nearby settings dialog, passing back the request code it was created
 * with.
 */
package com.renvoza.core.nearby.dialog;

public interface NearbySettingsCallback {

    void onCancel(int requestCode);

    void onShare(int requestCode);
}
