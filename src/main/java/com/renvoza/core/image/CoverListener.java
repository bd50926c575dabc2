/*
 * Callback that receives the local file Uri of a captured or copied image.
 */
package com.renvoza.core.image;

import android.net.Uri;

public interface CoverListener {
    void onCoverSelected(Uri uri);
}
