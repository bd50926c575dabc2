/*
 * Callbacks a copy task uses to report that it started, that it succeeded with the destination
 * Uri, or that it failed.
 */
package com.renvoza.core.image;

import android.net.Uri;

public interface CopyFileListener {
     void onCopyStart();
     void onCopySuccess(Uri uri);
     void onCopyFailed();
}
