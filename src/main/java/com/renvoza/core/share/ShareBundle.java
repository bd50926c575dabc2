package com.renvoza.core.share;

/**
 * What a share sends: a text, and a file (uri and MIME type) or a link. ShareBundleBuilder fills it.
 */
public class ShareBundle {

    String fileType;
    String fileUri;
    String text;
    String url;

    public String getFileType() {
        return fileType;
    }

    public String getFileUri() {
        return fileUri;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }
}
