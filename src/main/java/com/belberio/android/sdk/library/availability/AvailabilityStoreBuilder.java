/*
 * Fluent builder that fills the fields of a single AvailabilityStore and, in build, validates them
 * and runs the store's first refresh.
 */
package com.belberio.android.sdk.library.availability;

import android.content.Context;

import retrofit.RestAdapter;

public class AvailabilityStoreBuilder {

    /**
     * One store per builder, so setters called after build change the store already returned, and
     * a second build refreshes that same store again.
     */
    private AvailabilityStore store;

    public AvailabilityStoreBuilder() {
        store = new AvailabilityStore();
    }

    public AvailabilityStoreBuilder setContext(Context context) {
        store.context = context;
        return this;
    }

    public AvailabilityStoreBuilder setLogLevel(RestAdapter.LogLevel logLevel) {
        store.logLevel = logLevel;
        return this;
    }

    public AvailabilityStoreBuilder setAutoRefresh(boolean autoRefresh) {
        store.autoRefresh = autoRefresh;
        return this;
    }

    public AvailabilityStore build() {
        if (store.context == null) {
            throw new IllegalArgumentException("context can't be null");
        }
        // Replaced by the application context, so the store keeps only that context for preference
        // access.
        store.context = store.context.getApplicationContext();

        if (store.logLevel == null) {
            throw new IllegalArgumentException("logLevel can't be null");
        }

        // Loads the saved flags before returning; any fetch this starts completes later.
        store.refresh();

        return store;
    }
}
