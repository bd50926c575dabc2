package com.belberio.android.sdk.drive.util;

import android.webkit.MimeTypeMap;

public class MimeTypeUtils {

    /**
     * Get mime type from an url
     * @param url the url of the file with the extension
     * @return the mime type
     */
    public static String getMimeType(String url) {
        String type = null;
        // Only the extension is used.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            // Null when the map knows no type for the extension.
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

}
