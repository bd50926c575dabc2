package com.belberio.android.sdk.parse;

import android.content.Context;

import com.belberio.android.sdk.parse.locale.PackageChecker;

/**
 * Each variant lists the package names of its builds and the tags added as installation channels
 * when any of them is installed. Several variants share a tag such as "has-renvoza", so tags from
 * different variants can repeat; getInstalledChannels merges them through a set.
 */
public enum AppVariant {
    // Renvoza free
    RENVOZA_FREE(new String[] { "com.renvoza.edjingdjturntable", "com.renvoza.edjingforamazon" }, new String[] {
            "has-renvoza", "has-renvoza-free" }),
    // Renvoza Pro
    RENVOZA_PRO(new String[] { "com.renvoza.edjingpro", "com.renvoza.edjingforamazonpe" }, new String[] { "has-renvoza",
            "has-renvoza-pro" }),
    // Renvoza Expert
    RENVOZA_EXPERT(new String[] { "com.belberio.apps.renvoza.expert", "com.belberio.apps.renvoza.expert.amazon" },
            new String[] { "has-renvoza", "has-renvoza-expert" }),
    // Renvoza Expert LE
    RENVOZA_EXPERT_LE(new String[] { "com.belberio.apps.renvoza.expert.le", "com.belberio.apps.renvoza.expert.le.amazon" },
            new String[] { "has-renvoza", "has-renvoza-expert-LE" }),
    // Equalizer+ Pro
    EQUALIZERPLUS_PRO(new String[] { "com.belberio.equalizerplusforandroidpro", "com.belberio.equalizerplusforamazonpro" },
            new String[] { "has-equalizerplus", "has-equalizerplus-pro" }),
    // Equalizer+ Free
    EQUALIZERPLUS_FREE(new String[] { "com.belberio.equalizerplusforandroidfree",
            "com.belberio.equalizerplusforamazonfree" }, new String[] { "has-equalizerplus",
            "has-equalizerplus-free" }),
    // Bass Booster Pro
    BASSBOOSTER_PRO(new String[] { "com.belberio.bassboostforandroidpro", "com.belberio.bassboostforamazonpro" },
            new String[] { "has-bassbooster", "has-bassbooster-pro" }),
    // Bass Booster Free
    BASSBOOSTER_FREE(new String[] { "com.belberio.bassboostforandroidfree", "com.belberio.bassboostforamazonfree" },
            new String[] { "has-bassbooster", "has-bassbooster-free" }),
    // Equalizer Pro
    EQ_PRO(new String[] { "com.belberio.apps.eq.pro", "com.belberio.apps.eq.am.pro" }, new String[] { "has-equalizer",
            "has-equalizer-pro" }),
    // Equalizer Free
    EQ_FREE(new String[] { "com.belberio.apps.eq.free", "com.belberio.apps.eq.am.free" }, new String[] { "has-equalizer",
            "has-equalizer-free" }),
    // Groove Free
    GROOVE_FREE(new String[] { "com.belberio.grooveconnect" }, new String[] { "has-groove" });

    private final String[] packageNames;
    private final String[] tags;

    private AppVariant(String[] packageNames, String[] tags) {
        this.packageNames = packageNames;
        this.tags = tags;
    }

    public String[] getTags() {
        return tags;
    }

    /**
     * True as soon as one listed package is installed; the loop stops at the first hit. A variant
     * with no package names is never installed.
     */
    public boolean isInstalled(Context context) {
        boolean isInstalled = false;
        for (String name : packageNames) {
            if (PackageChecker.isPackageInstalled(context, name)) {
                isInstalled = true;
                break;
            }
        }
        return isInstalled;
    }
}
