package com.renvoza.core.util;

import com.sdk.android.djit.source.download.DownloadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The download callback of one deck: hands each event of the source's download to the listeners
 * registered for that deck.
 */
public class TransferListenerDispatcher implements DownloadCallback {

    private final int deckId;
    private final List<TransferListener> listeners = new ArrayList<>();

    public TransferListenerDispatcher(int deckId) {
        this.deckId = deckId;
    }

    public void addListener(TransferListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(TransferListener listener) {
        listeners.remove(listener);
    }

    /** A file that is already on the device (cached or a preview) is ready for the deck. */
    public void notifyFileFinished(File file) {
        for (TransferListener listener : new ArrayList<>(listeners)) {
            listener.onFileSaved(file, deckId);
        }
    }

    @Override
    public void onDownloadStarted(File file) {
        for (TransferListener listener : new ArrayList<>(listeners)) {
            listener.onDownloadStarted(file, deckId);
        }
    }

    @Override
    public void onDownloadProgress(long total, long done) {
        for (TransferListener listener : new ArrayList<>(listeners)) {
            listener.onProgress(done, total, deckId);
        }
    }

    @Override
    public void onDownloadCompleted(File file) {
        notifyFileFinished(file);
    }

    @Override
    public void onDownloadFailed() {
        for (TransferListener listener : new ArrayList<>(listeners)) {
            listener.onDownloadFailed(deckId);
        }
    }
}
