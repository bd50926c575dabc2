package com.renvoza.core.util;

import java.io.File;

/**
 * Follows the fetch of a track file for one deck (see TransferListenerDispatcher). The names are
 * those the listeners implement: onDownloadComplete comes when the transfer begins, onStarted when
 * it failed, onFileSaved when the file is ready to be loaded on the deck.
 */
public interface TransferListener {

    /** The transfer failed. */
    void onStarted(int deckId);

    void onProgress(long progress, long total, int deckId);

    /** The transfer began, into file. */
    void onDownloadComplete(File file, int deckId);

    /** The file is complete and can be loaded on the deck. */
    void onFileSaved(File file, int deckId);
}
