package com.renvoza.core.share;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Helps to create and configure a {@link ShareManager}.
 *
 */
public class ShareManagerBuilder {

    private Context context;

    private ShareManager shareManager;
    private Map<String, Integer> packagePriorities;

    /**
     * The manager is created up front, so setListener writes straight into it, and every build
     * returns this same instance.
     */
    public ShareManagerBuilder() {
        shareManager = new ShareManager();
        packagePriorities = new HashMap<String, Integer>();
    }

    /**
     * Set the context; its application context is used
     * @param context the context that used
     */
    public ShareManagerBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Add a packageName and a corresponding priority.<br>
     * Entries with an empty name or a negative priority are ignored on build.
     *
     * @param packageName a packageName to give priority to
     * @param priority    its priority (higher is better)
     *
     * @see ShareTargetComparator
     */
    public ShareManagerBuilder addPackagePriority(String packageName, int priority) {
        // A later call for the same package replaces its earlier priority. Invalid entries are
        // filtered out only in build.
        packagePriorities.put(packageName, priority);
        return this;
    }

    /**
     * Set the listener for callbacks
     *
     * @param listener a listener
     */
    public ShareManagerBuilder setListener(ShareListener listener) {
        shareManager.listener = listener;
        return this;
    }


    /**
     * Build a new {@link ShareManager}
     * @return the {@link ShareManager} configured with this builder
     */
    public ShareManager build() {
        if (context == null) {
            throw new IllegalArgumentException("use with(Context)");
        }
        // Keeps the application context, so the manager holds no reference to an activity.
        shareManager.context = context.getApplicationContext();
        shareManager.packageManager = shareManager.context.getPackageManager();
        for (Map.Entry<String, Integer> entry : packagePriorities.entrySet()) {
            // Drops entries whose name is null or empty, whose value is null, or whose priority is
            // below 0. For example, ("a", -1) is skipped and ("b", 0) is kept. The manager's map
            // is never cleared, so repeated builds accumulate entries.
            if (entry.getKey() != null && !entry.getKey().isEmpty() && entry.getValue() != null && entry.getValue() >= 0) {
                shareManager.packagePriorities.put(entry.getKey(), entry.getValue());
            }
        }
        return shareManager;
    }

}
