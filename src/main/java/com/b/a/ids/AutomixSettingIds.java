package com.b.a.ids;

/**
 * This class contains the ids of the automix settings specific resource
 */
public final class AutomixSettingIds {
    /**
     * 2131099648 matches none of the values in LayoutIds, which run from 2130968576 to 2130968811.
     * Like the other ids, it is copied into readers at compile time, so they need recompiling
     * after a change.
     */
    public static final int activity_automix_settings = 2131099648;
}
