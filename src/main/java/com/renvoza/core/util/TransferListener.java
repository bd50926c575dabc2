package com.renvoza.core.util;

import java.io.File;

/**
 * Follows the fetch of a track file for one deck (see TransferListenerDispatcher): onDownloadStarted
 * comes when the transfer begins, onDownloadFailed when it failed, onFileSaved when the file is
 * ready to be loaded on the deck.
 */
public interface TransferListener {

    /** The transfer failed. */
    void onDownloadFailed(int deckId);

    void onProgress(long progress, long total, int deckId);

    /** The transfer began, into file. */
    void onDownloadStarted(File file, int deckId);

    /** The file is complete and can be loaded on the deck. */
    void onFileSaved(File file, int deckId);
}
