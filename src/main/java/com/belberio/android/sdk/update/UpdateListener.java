/*
 * Callback that receives the latest VersionInfo, whether it was cached or freshly fetched.
 */
package com.belberio.android.sdk.update;

import com.belberio.android.sdk.update.model.VersionInfo;

public interface UpdateListener {
    void onUpdateAvailable(VersionInfo latestVersion);
}
