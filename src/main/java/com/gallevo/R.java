package com.gallevo;

public final class R {

    private R() {
    }

    public static final class style {
        private style() {
        }

        public static final int TextAppearance_Compat_Notification = 2131821017;
        public static final int TextAppearance_Compat_Notification_Info = 2131821018;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131821019;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131821020;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131821021;
        public static final int TextAppearance_Compat_Notification_Media = 2131821022;
        public static final int TextAppearance_Compat_Notification_Time = 2131821023;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131821024;
        public static final int TextAppearance_Compat_Notification_Title = 2131821025;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131821026;
        public static final int Theme_IAPTheme = 2131821081;
        public static final int Widget_Compat_NotificationActionContainer = 2131821211;
        public static final int Widget_Compat_NotificationActionText = 2131821212;
    }

    public static final class string {
        private string() {
        }

        public static final int common_google_play_services_enable_button = 2131757724;
        public static final int common_google_play_services_enable_text = 2131757725;
        public static final int common_google_play_services_enable_title = 2131757726;
        public static final int common_google_play_services_install_button = 2131757727;
        public static final int common_google_play_services_install_text = 2131757728;
        public static final int common_google_play_services_install_title = 2131757729;
        public static final int common_google_play_services_notification_ticker = 2131757731;
        public static final int common_google_play_services_unknown_issue = 2131757732;
        public static final int common_google_play_services_unsupported_text = 2131757733;
        public static final int common_google_play_services_update_button = 2131757734;
        public static final int common_google_play_services_update_text = 2131757735;
        public static final int common_google_play_services_update_title = 2131757736;
        public static final int common_google_play_services_updating_text = 2131757737;
        public static final int common_google_play_services_wear_update_text = 2131757738;
        public static final int common_open_on_phone = 2131757739;
        public static final int common_signin_button_text = 2131757740;
        public static final int common_signin_button_text_long = 2131757741;
        public static final int status_bar_notification_info_overflow = 2131758057;
    }

    public static final class layout {
        private layout() {
        }

        public static final int notification_action = 2131493057;
        public static final int notification_action_tombstone = 2131493058;
        public static final int notification_media_action = 2131493059;
        public static final int notification_media_cancel_action = 2131493060;
        public static final int notification_template_big_media = 2131493061;
        public static final int notification_template_big_media_custom = 2131493062;
        public static final int notification_template_big_media_narrow = 2131493063;
        public static final int notification_template_big_media_narrow_custom = 2131493064;
        public static final int notification_template_custom_big = 2131493065;
        public static final int notification_template_icon_group = 2131493066;
        public static final int notification_template_lines_media = 2131493067;
        public static final int notification_template_media = 2131493068;
        public static final int notification_template_media_custom = 2131493069;
        public static final int notification_template_part_chronometer = 2131493070;
        public static final int notification_template_part_time = 2131493071;
    }

    public static final class integer {
        private integer() {
        }

        public static final int cancel_button_image_alpha = 2131361796;
        public static final int google_play_services_version = 2131361806;
        public static final int status_bar_notification_info_maxnum = 2131361813;
    }

    public static final class id {
        private id() {
        }

        public static final int action0 = 2131296264;
        public static final int action_container = 2131296282;
        public static final int action_divider = 2131296285;
        public static final int action_image = 2131296292;
        public static final int action_text = 2131296301;
        public static final int actions = 2131296305;
        public static final int ad_container = 2131296310;
        public static final int adjust_height = 2131296321;
        public static final int adjust_width = 2131296322;
        public static final int async = 2131296345;
        public static final int auto = 2131296347;
        public static final int blocking = 2131296380;
        public static final int button = 2131296408;
        public static final int cancel_action = 2131296453;
        public static final int center = 2131296461;
        public static final int chronometer = 2131296473;
        public static final int dark = 2131296538;
        public static final int date = 2131296540;
        public static final int email = 2131296603;
        public static final int end_padder = 2131296614;
        public static final int forever = 2131296656;
        public static final int icon = 2131296705;
        public static final int icon_group = 2131296706;
        public static final int icon_only = 2131296710;
        public static final int info = 2131296738;
        public static final int italic = 2131296751;
        public static final int light = 2131296764;
        public static final int line1 = 2131296766;
        public static final int line3 = 2131296767;
        public static final int media_actions = 2131296869;
        public static final int none = 2131296930;
        public static final int normal = 2131296931;
        public static final int notification_background = 2131296934;
        public static final int notification_main_column = 2131296935;
        public static final int notification_main_column_container = 2131296936;
        public static final int radio = 2131297030;
        public static final int right_icon = 2131297070;
        public static final int right_side = 2131297071;
        public static final int standard = 2131297228;
        public static final int status_bar_latest_event_content = 2131297238;
        public static final int status_text = 2131297240;
        public static final int tag_transition_group = 2131297266;
        public static final int text = 2131297273;
        public static final int text2 = 2131297274;
        public static final int time = 2131297292;
        public static final int title = 2131297297;
        public static final int toolbar = 2131297316;
        public static final int wide = 2131297434;
        public static final int wrap_content = 2131297445;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int common_full_open_on_phone = 2131230915;
        public static final int common_google_signin_btn_icon_dark = 2131230916;
        public static final int common_google_signin_btn_icon_dark_focused = 2131230917;
        public static final int common_google_signin_btn_icon_dark_normal = 2131230918;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131230919;
        public static final int common_google_signin_btn_icon_disabled = 2131230920;
        public static final int common_google_signin_btn_icon_light = 2131230921;
        public static final int common_google_signin_btn_icon_light_focused = 2131230922;
        public static final int common_google_signin_btn_icon_light_normal = 2131230923;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131230924;
        public static final int common_google_signin_btn_text_dark = 2131230925;
        public static final int common_google_signin_btn_text_dark_focused = 2131230926;
        public static final int common_google_signin_btn_text_dark_normal = 2131230927;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131230928;
        public static final int common_google_signin_btn_text_disabled = 2131230929;
        public static final int common_google_signin_btn_text_light = 2131230930;
        public static final int common_google_signin_btn_text_light_focused = 2131230931;
        public static final int common_google_signin_btn_text_light_normal = 2131230932;
        public static final int common_google_signin_btn_text_light_normal_background = 2131230933;
        public static final int googleg_disabled_color_18 = 2131231110;
        public static final int googleg_standard_color_18 = 2131231111;
        public static final int notification_action_background = 2131231793;
        public static final int notification_bg = 2131231795;
        public static final int notification_bg_low = 2131231796;
        public static final int notification_bg_low_normal = 2131231797;
        public static final int notification_bg_low_pressed = 2131231798;
        public static final int notification_bg_normal = 2131231799;
        public static final int notification_bg_normal_pressed = 2131231800;
        public static final int notification_icon_background = 2131231801;
        public static final int notification_template_icon_bg = 2131231802;
        public static final int notification_template_icon_low_bg = 2131231803;
        public static final int notification_tile_bg = 2131231804;
        public static final int notify_panel_notification_icon_bg = 2131231805;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int compat_button_inset_horizontal_material = 2131165334;
        public static final int compat_button_inset_vertical_material = 2131165335;
        public static final int compat_button_padding_horizontal_material = 2131165336;
        public static final int compat_button_padding_vertical_material = 2131165337;
        public static final int compat_control_corner_material = 2131165338;
        public static final int notification_action_icon_size = 2131165604;
        public static final int notification_action_text_size = 2131165605;
        public static final int notification_big_circle_margin = 2131165606;
        public static final int notification_content_margin_start = 2131165607;
        public static final int notification_large_icon_height = 2131165608;
        public static final int notification_large_icon_width = 2131165609;
        public static final int notification_main_column_padding_top = 2131165610;
        public static final int notification_media_narrow_margin = 2131165611;
        public static final int notification_right_icon_size = 2131165612;
        public static final int notification_right_side_padding_top = 2131165613;
        public static final int notification_small_icon_background_padding = 2131165614;
        public static final int notification_small_icon_size_as_large = 2131165615;
        public static final int notification_subtext_size = 2131165616;
        public static final int notification_top_pad = 2131165617;
        public static final int notification_top_pad_large_text = 2131165618;
    }

    public static final class color {
        private color() {}
        public static final int common_google_signin_btn_text_dark = 2131099825;

        public static final int common_google_signin_btn_text_dark_default = 2131099826;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099827;
        public static final int common_google_signin_btn_text_dark_focused = 2131099828;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099829;
        public static final int common_google_signin_btn_text_light = 2131099830;
        public static final int common_google_signin_btn_text_light_default = 2131099831;
        public static final int common_google_signin_btn_text_light_disabled = 2131099832;
        public static final int common_google_signin_btn_text_light_focused = 2131099833;
        public static final int common_google_signin_btn_text_light_pressed = 2131099834;
        public static final int common_google_signin_btn_tint = 2131099835;
        public static final int notification_action_color_filter = 2131100086;
        public static final int notification_icon_bg_color = 2131100087;
        public static final int notification_material_background_media_default_color = 2131100088;
        public static final int primary_text_default_material_dark = 2131100106;
        public static final int ripple_material_light = 2131100166;
        public static final int secondary_text_default_material_dark = 2131100178;
        public static final int secondary_text_default_material_light = 2131100179;
    }

    public static final class bool {
        private bool() {}

        public static final int abc_action_bar_embed_tabs = 2131034112;
        public static final int gallevo_service_enabled = 2131034121;
    }

    public static final class attr {
        private attr() {
        }

        public static final int adSize = 2130968613;
        public static final int adSizes = 2130968614;
        public static final int adUnitId = 2130968615;
        public static final int buttonSize = 2130968691;
        public static final int circleCrop = 2130968737;
        public static final int colorScheme = 2130968761;
        public static final int font = 2130969006;
        public static final int fontProviderAuthority = 2130969008;
        public static final int fontProviderCerts = 2130969009;
        public static final int fontProviderFetchStrategy = 2130969010;
        public static final int fontProviderFetchTimeout = 2130969011;
        public static final int fontProviderPackage = 2130969012;
        public static final int fontProviderQuery = 2130969013;
        public static final int fontStyle = 2130969014;
        public static final int fontWeight = 2130969016;
        public static final int imageAspectRatio = 2130969055;
        public static final int imageAspectRatioAdjust = 2130969056;
        public static final int scopeUris = 2130969356;
    }

    public static final class styleable {
        private styleable() {
        }


        public static final int[] AdsAttrs = {2130968613, 2130968614, 2130968615};
        public static final int[] FontFamily = {2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969013};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969006, 2130969014, 2130969015, 2130969016, 2130969575};
        public static final int[] LoadingImageView = {2130968737, 2130969055, 2130969056};
        public static final int[] SignInButton = {2130968691, 2130968761, 2130969356};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int SignInButton_buttonSize = 0;

        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;

    }
}
