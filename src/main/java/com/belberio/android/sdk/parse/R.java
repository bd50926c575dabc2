package com.belberio.android.sdk.parse;

public final class R {
    public static final class id {
        public static final int action0=0x7f0e0204;
        public static final int action_bar=0x7f0e0075;
        public static final int action_bar_activity_content=0x7f0e0000;
        public static final int action_bar_container=0x7f0e0074;
        public static final int action_bar_root=0x7f0e0070;
        public static final int action_bar_spinner=0x7f0e0001;
        public static final int action_bar_subtitle=0x7f0e0059;
        public static final int action_bar_title=0x7f0e0058;
        public static final int action_context_bar=0x7f0e0076;
        public static final int action_divider=0x7f0e0219;
        public static final int action_menu_divider=0x7f0e0002;
        public static final int action_menu_presenter=0x7f0e0003;
        public static final int action_mode_bar=0x7f0e0072;
        public static final int action_mode_bar_stub=0x7f0e0071;
        public static final int action_mode_close_button=0x7f0e005a;
        public static final int activity_chooser_view_content=0x7f0e005b;
        public static final int alertTitle=0x7f0e0065;
        public static final int always=0x7f0e0037;
        public static final int beginning=0x7f0e0033;
        public static final int buttonPanel=0x7f0e006b;
        public static final int cancel_action=0x7f0e0205;
        public static final int checkbox=0x7f0e006d;
        public static final int chronometer=0x7f0e021c;
        public static final int collapseActionView=0x7f0e0038;
        public static final int contentPanel=0x7f0e0066;
        public static final int custom=0x7f0e006a;
        public static final int customPanel=0x7f0e0069;
        public static final int decor_content_parent=0x7f0e0073;
        public static final int default_activity_button=0x7f0e005e;
        public static final int dialog=0x7f0e0042;
        public static final int disableHome=0x7f0e0011;
        public static final int dropdown=0x7f0e0043;
        public static final int edit_query=0x7f0e0077;
        public static final int end=0x7f0e002a;
        public static final int end_padder=0x7f0e0220;
        public static final int expand_activities_button=0x7f0e005c;
        public static final int expanded_menu=0x7f0e006c;
        public static final int home=0x7f0e0004;
        public static final int homeAsUp=0x7f0e0012;
        public static final int icon=0x7f0e0060;
        public static final int ifRoom=0x7f0e0039;
        public static final int image=0x7f0e005d;
        public static final int info=0x7f0e0167;
        public static final int line1=0x7f0e021a;
        public static final int line3=0x7f0e021e;
        public static final int listMode=0x7f0e000e;
        public static final int list_item=0x7f0e005f;
        public static final int media_actions=0x7f0e0218;
        public static final int middle=0x7f0e0034;
        public static final int multiply=0x7f0e0047;
        public static final int never=0x7f0e003a;
        public static final int none=0x7f0e0013;
        public static final int normal=0x7f0e000f;
        public static final int parentPanel=0x7f0e0062;
        public static final int progress_circular=0x7f0e0008;
        public static final int progress_horizontal=0x7f0e0009;
        public static final int radio=0x7f0e006f;
        public static final int screen=0x7f0e0048;
        public static final int scrollView=0x7f0e0067;
        public static final int search_badge=0x7f0e0079;
        public static final int search_bar=0x7f0e0078;
        public static final int search_button=0x7f0e007a;
        public static final int search_close_btn=0x7f0e007f;
        public static final int search_edit_frame=0x7f0e007b;
        public static final int search_go_btn=0x7f0e0081;
        public static final int search_mag_icon=0x7f0e007c;
        public static final int search_plate=0x7f0e007d;
        public static final int search_src_text=0x7f0e007e;
        public static final int search_voice_btn=0x7f0e0082;
        public static final int select_dialog_listview=0x7f0e0083;
        public static final int shortcut=0x7f0e006e;
        public static final int showCustom=0x7f0e0014;
        public static final int showHome=0x7f0e0015;
        public static final int showTitle=0x7f0e0016;
        public static final int split_action_bar=0x7f0e000b;
        public static final int src_atop=0x7f0e0049;
        public static final int src_in=0x7f0e004a;
        public static final int src_over=0x7f0e004b;
        public static final int status_bar_latest_event_content=0x7f0e0217;
        public static final int submit_area=0x7f0e0080;
        public static final int tabMode=0x7f0e0010;
        public static final int text=0x7f0e021f;
        public static final int text2=0x7f0e021d;
        public static final int textSpacerNoButtons=0x7f0e0068;
        public static final int time=0x7f0e021b;
        public static final int title=0x7f0e0061;
        public static final int title_template=0x7f0e0064;
        public static final int topPanel=0x7f0e0063;
        public static final int up=0x7f0e000c;
        public static final int useLogo=0x7f0e0017;
        public static final int withText=0x7f0e003b;
        public static final int wrap_content=0x7f0e0046;

        // Ads module resources

        public static final int activity_ad_splash_default_root = 0x7f0e0084;
        public static final int activity_ad_splash_default_btn_close = 0x7f0e0086;
        public static final int activity_ad_splash_default_image = 0x7f0e0085;

        public static final int activity_ad_splash_footerbanner_root = 0x7f0e0087;
        public static final int activity_ad_splash_footerbanner_banner = 0x7f0e008a;
        public static final int activity_ad_splash_footerbanner_btn_dismiss = 0x7f0e0089;
        public static final int activity_ad_splash_footerbanner_btn_action = 0x7f0e008b;
        public static final int activity_ad_splash_footerbanner_btn_close = 0x7f0e008c;
        public static final int activity_ad_splash_footerbanner_image = 0x7f0e0088;

        // /Ads module resources

    }

}
