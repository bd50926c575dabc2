/*
 * Static integer identifiers for audio effect and cue-color entries.
 */
package com.b.a.ids;

public final class AudioResources {
    public static final int effects_titles = 2131230720;
    /**
     * Assigned in the static block, so read at run time rather than inlined.
     */
    public static final int list_entry_automix_effects;
    public static final int soundSystemCustomCueColors = 2131230722;
    public static final int soundSystemDefaultCueColors = 2131230723;
    public static final int support_default_categories = 2131230724;

    static {
        list_entry_automix_effects = 2131230721;
    }
}
