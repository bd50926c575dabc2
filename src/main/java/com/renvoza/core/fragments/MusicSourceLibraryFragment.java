package com.renvoza.core.fragments;

import android.os.Bundle;

import com.belberio.android.sdk.mediasource.SourceManager;
import com.renvoza.core.util.MusicSourceHelper;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.provider.AbstractDataProvider;
import com.sdk.android.djit.source.provider.AuthHandler;

/**
 * Library page of one music source: the source id comes in the arguments (createArguments), and the
 * page signs the user in or out of that source through its AuthHandler.
 */
public abstract class MusicSourceLibraryFragment extends AbstractLibraryFragment {

    private static final String ARG_SOURCE_ID = "MusicSourceLibraryFragment.Args.ARG_SOURCE_ID";

    protected int sourceId;

    public static Bundle createArguments(int sourceId) {
        Bundle args = new Bundle();
        args.putInt(ARG_SOURCE_ID, sourceId);
        return args;
    }

    protected void readArguments() {
        Bundle args = getArguments();
        if (args == null || !args.containsKey(ARG_SOURCE_ID)) {
            throw new IllegalStateException("Missing args. Please use newInstance()");
        }
        sourceId = args.getInt(ARG_SOURCE_ID);
    }

    /** Reads the arguments; the pages call it before they build their views. */
    protected void setupViews() {
        readArguments();
    }

    @Override
    protected String getTitle() {
        return MusicSourceHelper.getSourceName(getActivity(), sourceId);
    }

    protected void login(int sourceId) {
        AuthHandler handler = authHandler(sourceId);
        if (handler != null && !handler.isConnected()) {
            handler.connect(getActivity());
        }
    }

    protected void logout(int sourceId) {
        AuthHandler handler = authHandler(sourceId);
        if (handler != null && handler.isConnected()) {
            handler.disconnect(getActivity());
        }
    }

    /** Signs out, then opens the sign-in again for another account. */
    protected void switchUser(int sourceId) {
        logout(sourceId);
        login(sourceId);
    }

    private static AuthHandler authHandler(int sourceId) {
        MusicSource source = SourceManager.getInstance().getSource(sourceId);
        return source instanceof AbstractDataProvider ? ((AbstractDataProvider) source).getAuthHandler() : null;
    }
}
