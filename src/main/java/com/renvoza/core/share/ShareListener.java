package com.renvoza.core.share;

/**
 * Callback for the result of the {@link ShareManager#share(android.content.pm.ResolveInfo, com.belberio.android.sdk.edjingmixsource.library.model.local.RenvozaMix)} method.
 */
public interface ShareListener {
    /**
     * Called when a message with an optional text and a file or an url has been created for sharing
     * @param packageName the unique name of the target package
     */
    void onShareReady(String packageName);
}
