/*
 * Maps 19 names to fixed int ids, using each value from 2131492864 through 2131492882 exactly
 * once. As static final constants, they are copied into reading classes at compile time. Names are
 * sorted, but the four lowest values go to abc_max_action_buttons, gallery_covers_column,
 * snackbar_text_max_lines and reco_column.
 */
package com.b.a.ids;

public final class IntegerIds {
    public static final int abc_config_activityDefaultDur = 2131492868;
    public static final int abc_config_activityShortDur = 2131492869;
    /**
     * Holds the lowest value, 2131492864, although two abc_config_ fields come before it by name.
     */
    public static final int abc_max_action_buttons = 2131492864;
    public static final int cancel_button_image_alpha = 2131492870;
    public static final int deck_left = 2131492871;
    public static final int deck_right = 2131492872;
    public static final int fade_duration = 2131492873;
    public static final int gallery_covers_column = 2131492865;
    public static final int google_play_services_version = 2131492874;
    public static final int limited_tracks_number = 2131492875;
    public static final int reco_column = 2131492867;
    public static final int sample1_duration = 2131492876;
    public static final int sample2_duration = 2131492877;
    public static final int settings_default_value_duration_transition = 2131492878;
    public static final int settings_default_value_start_automix = 2131492879;
    public static final int snackbar_text_max_lines = 2131492866;
    public static final int status_bar_notification_info_maxnum = 2131492880;
    public static final int vinyl_height = 2131492881;
    public static final int vinyl_width = 2131492882;
}
