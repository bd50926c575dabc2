package com.renvoza.core.share;

import com.belberio.android.sdk.edjingmixsource.library.model.local.RenvozaMix;

public class ShareBundleBuilder {

    /**
     * One bundle instance per builder, and build returns that same instance, so any setter called
     * after build changes the bundle already returned.
     */
    private ShareBundle bundle = new ShareBundle();


    /**
     * @param text
     *            the text to send, also used as file caption
     * @see ShareBundle#getText()
     */
    public ShareBundleBuilder setText(String text) {
        bundle.text = text;
        return this;
    }

    /**
     * @param fileUri
     *            the Uri to the file that has to be sent
     * @see ShareBundle#getFileUri()
     */
    public ShareBundleBuilder setFileUri(String fileUri) {
        bundle.fileUri = fileUri;
        return this;
    }

    /**
     * @param fileType
     *            the mime type of the file
     * @see ShareBundle#getFileType()
     */
    public ShareBundleBuilder setFileType(String fileType) {
        bundle.fileType = fileType;
        return this;
    }

    public ShareBundleBuilder setUrl(String url) {
        bundle.url = url;
        return this;
    }

    /**
     * Generate fileUri, FileType and Url with the given RenvozaMix
     * @param mix the file to share
     */
    public ShareBundleBuilder setMix(RenvozaMix mix) {
        // Sets fileUri, fileType and url together, and later setters overwrite them. fileType is
        // null for formats other than MP3 and WAV.
        bundle.fileUri = mix.getDataUri();
        bundle.fileType = ShareIntents.getMimeType(mix.getAudioFormat());
        bundle.url = mix.getServerShareUrl();
        return this;
    }


    /**
     * Build a new {@link ShareBundle}
     * @return the bundle configured with this builder
     */
    public ShareBundle build() {
        // Text is always required. Besides text, there must be either a non-empty url, or a
        // non-empty fileUri together with a non-empty fileType. A url alone passes; a fileUri with
        // no fileType and no url throws.
        if (bundle.text == null || bundle.text.isEmpty() ) {
            throw new IllegalArgumentException("text can't be null or empty");
        }

        if ((bundle.url == null || bundle.url.isEmpty() )
                && (bundle.fileUri == null || bundle.fileUri.isEmpty() || bundle.fileType == null || bundle.fileType.isEmpty())){
            throw new IllegalArgumentException("url or fileUri and fileType can't be null or empty");
        }
        return bundle;
    }
}
