package com.solvitra.wirelesspcmouse.keyboard.kk;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int dialog_zoom_in = 2130771996;
        public static final int dialog_zoom_out = 2130771997;
        public static final int slide_down_anim = 2130772006;
        public static final int slide_up_anim = 2130772007;

        private anim() {
        }
    }

    public static final class dimen {
        public static final int ad_banner_height = 2131166026;
        public static final int ad_bottom_margin = 2131166027;
        public static final int ad_margin_below = 2131166028;
        public static final int ad_native_banner_height = 2131166029;
        public static final int ad_native_height = 2131166030;
        public static final int ad_rectangle_height = 2131166031;
        public static final int ad_side_margin = 2131166032;
        public static final int app_button_height = 2131166033;
        public static final int dialog_button_height = 2131166099;
        public static final int dialog_button_rel_height = 2131166100;
        public static final int dialog_button_text_size = 2131166101;
        public static final int dialog_button_width = 2131166102;
        public static final int dialog_header_text_size = 2131166103;
        public static final int dialog_message_text_size = 2131166104;
        public static final int expanded_height = 2131166122;
        public static final int info_icon_height = 2131166133;
        public static final int info_icon_width = 2131166134;
        public static final int normalPadding = 2131166531;
        public static final int normal_height = 2131166532;
        public static final int row_summery_text_size = 2131166555;
        public static final int row_title_text_size = 2131166556;
        public static final int setting_rel_height = 2131166557;
        public static final int setting_text_margin_left = 2131166558;
        public static final int setting_text_size_summary = 2131166559;
        public static final int setting_text_size_title = 2131166560;
        public static final int setting_view_height = 2131166561;
        public static final int settings_list_icon_margin = 2131166562;
        public static final int settings_list_icon_size = 2131166563;
        public static final int tool_bar_back_height = 2131166584;
        public static final int tool_bar_back_width = 2131166585;
        public static final int tool_bar_height = 2131166586;
        public static final int tool_bar_text_size = 2131166587;

        private dimen() {
        }
    }

    public static final class array {
        public static final int languages = 2130903040;
        public static final int reply_entries = 2130903041;
        public static final int reply_values = 2130903042;
        public static final int speedfunctions = 2130903043;
        public static final int startmode = 2130903044;

        private array() {
        }
    }

    public static final class color {
        public static final int app_icon_bg_color = 2131099677;
        public static final int black = 2131099682;
        public static final int blue = 2131099683;
        public static final int blue_dark3 = 2131099684;
        public static final int colorPrimary = 2131099703;
        public static final int dark_gray = 2131099716;
        public static final int dialog_bg_color = 2131099755;
        public static final int dialog_button_press_color = 2131099756;
        public static final int dialog_button_text_color = 2131099757;
        public static final int dialog_button_text_select_color = 2131099758;
        public static final int dialog_header_text_color = 2131099759;
        public static final int dialog_message_text_color = 2131099760;
        public static final int exit_dialog_bg_color = 2131099782;
        public static final int exit_dialog_cancel_button_color = 2131099787;
        public static final int exit_dialog_cancel_button_press_color = 2131099788;
        public static final int exit_dialog_cancel_button_text_color = 2131099789;
        public static final int exit_dialog_continue_button_color = 2131099790;
        public static final int exit_dialog_continue_button_press_color = 2131099791;
        public static final int exit_dialog_continue_button_stroke_color = 2131099792;
        public static final int exit_dialog_continue_button_text_color = 2131099793;
        public static final int exit_dialog_header_bg_color = 2131099794;
        public static final int exit_dialog_header_text_color = 2131099796;
        public static final int exit_dialog_message_text_color = 2131099798;
        public static final int gray = 2131099826;
        public static final int gray1 = 2131099827;
        public static final int gray2 = 2131099828;
        public static final int gray3 = 2131099829;
        public static final int gray_dark = 2131099830;
        public static final int main_bg = 2131100151;
        public static final int main_bg_dark = 2131100152;
        public static final int material_blue = 2131100153;
        public static final int material_green = 2131100226;
        public static final int material_red = 2131100248;
        public static final int native_ad_text_bg_color = 2131100311;
        public static final int native_bg_color = 2131100312;
        public static final int native_border_color = 2131100313;
        public static final int native_install_btn_color = 2131100314;
        public static final int native_install_btn_press_color = 2131100315;
        public static final int native_off_white_color = 2131100316;
        public static final int native_rating_empty_color = 2131100317;
        public static final int native_rating_fill_color = 2131100318;
        public static final int native_text_color_summery = 2131100319;
        public static final int native_text_color_title = 2131100320;
        public static final int rate_dialog_bg_color = 2131100333;
        public static final int rate_dialog_cancel_button_normal_color = 2131100334;
        public static final int rate_dialog_cancel_button_press_color = 2131100335;
        public static final int rate_dialog_cancel_button_text_color = 2131100336;
        public static final int rate_dialog_continue_button_normal_color = 2131100337;
        public static final int rate_dialog_continue_button_press_color = 2131100338;
        public static final int rate_dialog_continue_button_text_color = 2131100339;
        public static final int rate_dialog_header_bg_color = 2131100340;
        public static final int rate_dialog_header_text_color = 2131100341;
        public static final int rate_dialog_message_text_color = 2131100342;
        public static final int setting_header_bg_color = 2131100349;
        public static final int setting_header_text_color = 2131100350;
        public static final int setting_rel_press_color = 2131100351;
        public static final int setting_text_color_summery = 2131100352;
        public static final int setting_text_color_title = 2131100353;
        public static final int setting_view_color = 2131100354;
        public static final int splash_bg_color = 2131100355;
        public static final int thumb_selector = 2131100365;
        public static final int tool_bar_color = 2131100366;
        public static final int tool_bar_color_accent = 2131100367;
        public static final int tool_bar_color_dark = 2131100368;
        public static final int tool_bar_color_item_press = 2131100369;
        public static final int tool_bar_color_light = 2131100370;
        public static final int tool_bar_title_text_color = 2131100371;
        public static final int track_selector = 2131100374;
        public static final int transparent = 2131100375;
        public static final int white = 2131100376;

        private color() {
        }
    }

    public static final class drawable {
        public static final int add_text_title = 2131230805;
        public static final int add_volume_icn = 2131230806;
        public static final int air_mouse_click = 2131230810;
        public static final int air_mouse_h_icn = 2131230811;
        public static final int air_mouse_icn = 2131230812;
        public static final int air_mouse_speed_title = 2131230813;
        public static final int app_icon_round_bg = 2131230814;
        public static final int app_main_title = 2131230815;
        public static final int arrow_down = 2131230816;
        public static final int arrow_left = 2131230817;
        public static final int arrow_right = 2131230818;
        public static final int arrow_up = 2131230819;
        public static final int back_icn = 2131230822;
        public static final int backbtn_h_icn = 2131230823;
        public static final int backbtn_icn = 2131230824;
        public static final int backbtnclick = 2131230825;
        public static final int background_circle = 2131230826;
        public static final int bg_blue = 2131230827;
        public static final int bg_dark_gray = 2131230828;
        public static final int bg_dark_gray_stroke = 2131230829;
        public static final int bg_dialog_btn = 2131230830;
        public static final int bg_edit = 2131230831;
        public static final int bg_gray = 2131230832;
        public static final int bg_gray1 = 2131230833;
        public static final int bg_gray_gredient = 2131230834;
        public static final int bg_gray_stroke = 2131230835;
        public static final int bg_left_right = 2131230836;
        public static final int bg_numbtn = 2131230837;
        public static final int bg_right = 2131230838;
        public static final int bg_rounded_blue = 2131230839;
        public static final int bg_rounded_blue2_dark = 2131230840;
        public static final int bg_white = 2131230841;
        public static final int bg_white_corner = 2131230842;
        public static final int bg_white_gray = 2131230843;
        public static final int bluetooth_connected = 2131230844;
        public static final int bluetooth_icn = 2131230845;
        public static final int border = 2131230846;
        public static final int border_light = 2131230847;
        public static final int bottom_img = 2131230848;
        public static final int bt_icn = 2131230849;
        public static final int cancel_btn = 2131230858;
        public static final int chotho_click = 2131230859;
        public static final int chotho_h_icn = 2131230860;
        public static final int chotho_icn = 2131230861;
        public static final int circle_border_dark = 2131230862;
        public static final int circle_border_light = 2131230863;
        public static final int clear_icn = 2131230864;
        public static final int dark_mode = 2131230886;
        public static final int desktop_icn = 2131230892;
        public static final int device_icn = 2131230893;
        public static final int dialog_background = 2131230894;
        public static final int dialog_background_dark = 2131230895;
        public static final int dialog_button_normal = 2131230896;
        public static final int dialog_button_press = 2131230897;
        public static final int dialog_button_selector = 2131230898;
        public static final int dialog_button_text_selector = 2131230899;
        public static final int dialog_et_background = 2131230900;
        public static final int drag_click = 2131230901;
        public static final int drag_h_icn = 2131230902;
        public static final int drag_icn = 2131230903;
        public static final int exit_cancel_button_normal = 2131230917;
        public static final int exit_cancel_button_press = 2131230918;
        public static final int exit_cancel_button_selector = 2131230919;
        public static final int exit_continue_button_normal = 2131230920;
        public static final int exit_continue_button_press = 2131230921;
        public static final int exit_continue_button_selector = 2131230922;
        public static final int fast_forward = 2131230938;
        public static final int fast_forwardb = 2131230939;
        public static final int fast_rewind = 2131230940;
        public static final int fast_rewindb = 2131230941;
        public static final int forward_icn = 2131230942;
        public static final int forward_play_icn = 2131230943;
        public static final int home_click = 2131230946;
        public static final int home_h_icn = 2131230947;
        public static final int home_icn = 2131230948;
        public static final int ic_ads = 2131230949;
        public static final int ic_arrow_down_24dp = 2131230950;
        public static final int ic_back = 2131230951;
        public static final int ic_back_alt_icon = 2131230952;
        public static final int ic_back_dark = 2131230953;
        public static final int ic_backw = 2131230954;
        public static final int ic_backwwww = 2131230955;
        public static final int ic_bg_keys = 2131230956;
        public static final int ic_bg_keys_dark = 2131230957;
        public static final int ic_bluetooth = 2131230958;
        public static final int ic_bluetooth_icon = 2131230959;
        public static final int ic_bluetooth_icon_w = 2131230960;
        public static final int ic_btn1 = 2131230961;
        public static final int ic_btn2 = 2131230962;
        public static final int ic_cc_settings_bluetooth = 2131230963;
        public static final int ic_circle_dot = 2131230964;
        public static final int ic_dark_backw = 2131230966;
        public static final int ic_dark_backwwww = 2131230967;
        public static final int ic_dark_forwa = 2131230968;
        public static final int ic_dark_keyboard = 2131230969;
        public static final int ic_dark_mousearrow = 2131230970;
        public static final int ic_dark_next = 2131230971;
        public static final int ic_dark_okbtn = 2131230972;
        public static final int ic_dark_pause = 2131230973;
        public static final int ic_dark_play = 2131230974;
        public static final int ic_dark_reset = 2131230975;
        public static final int ic_dark_vadd = 2131230976;
        public static final int ic_dark_vd = 2131230977;
        public static final int ic_dark_vol = 2131230978;
        public static final int ic_exit_icon = 2131230979;
        public static final int ic_forw = 2131230981;
        public static final int ic_forwwww = 2131230982;
        public static final int ic_help_icon = 2131230983;
        public static final int ic_help_icon_w = 2131230984;
        public static final int ic_home_icon = 2131230985;
        public static final int ic_info = 2131230986;
        public static final int ic_ipad = 2131230987;
        public static final int ic_keyboard = 2131230988;
        public static final int ic_keyboard_icon = 2131230990;
        public static final int ic_launcher_background = 2131230991;
        public static final int ic_more_icon = 2131230995;
        public static final int ic_mousearrow = 2131230996;
        public static final int ic_mute_d = 2131231001;
        public static final int ic_mute_l = 2131231002;
        public static final int ic_network = 2131231003;
        public static final int ic_network_icon = 2131231004;
        public static final int ic_pause = 2131231005;
        public static final int ic_pc2 = 2131231006;
        public static final int ic_phone = 2131231007;
        public static final int ic_play = 2131231008;
        public static final int ic_playpause = 2131231009;
        public static final int ic_playpauseb = 2131231010;
        public static final int ic_reset = 2131231011;
        public static final int ic_reset_dark = 2131231012;
        public static final int ic_settings_device_only = 2131231013;
        public static final int ic_settings_headset = 2131231014;
        public static final int ic_shift_icon = 2131231015;
        public static final int ic_switch_off = 2131231016;
        public static final int ic_switch_off_l = 2131231017;
        public static final int ic_text2 = 2131231018;
        public static final int ic_vadd = 2131231019;
        public static final int ic_vd = 2131231020;
        public static final int ic_vol = 2131231021;
        public static final int icon_background_shape = 2131231023;
        public static final int keyboard_icn = 2131231024;
        public static final int laptop_icn = 2131231025;
        public static final int left_img = 2131231026;
        public static final int left_mouse_click = 2131231027;
        public static final int left_mouse_h_icn = 2131231028;
        public static final int left_mouse_icn = 2131231029;
        public static final int less_volume_icn = 2131231030;
        public static final int loading_text = 2131231031;
        public static final int main_bg = 2131231040;
        public static final int main_title = 2131231041;
        public static final int menu_icn = 2131231052;
        public static final int mouse_scroll_speed_title = 2131231053;
        public static final int native_ad_background = 2131231064;
        public static final int native_install_btn_normal = 2131231065;
        public static final int native_install_btn_press = 2131231066;
        public static final int native_install_btn_selector = 2131231067;
        public static final int next_icn = 2131231069;
        public static final int ok_img = 2131231084;
        public static final int paired_device_btn = 2131231085;
        public static final int pause_icn = 2131231086;
        public static final int play_icn = 2131231087;
        public static final int preference_list_divider_material = 2131231088;
        public static final int previous_icn = 2131231089;
        public static final int previous_play_icn = 2131231090;
        public static final int question_icn = 2131231091;
        public static final int rate_dialog_cancel_button_normal = 2131231092;
        public static final int rate_dialog_cancel_button_press = 2131231093;
        public static final int rate_dialog_cancel_button_selector = 2131231094;
        public static final int rate_dialog_continue_button_normal = 2131231095;
        public static final int rate_dialog_continue_button_press = 2131231096;
        public static final int rate_dialog_continue_button_selector = 2131231097;
        public static final int rectknap = 2131231098;
        public static final int right_img = 2131231099;
        public static final int right_mouse_click = 2131231100;
        public static final int right_mouse_h_icn = 2131231101;
        public static final int right_mouse_icn = 2131231102;
        public static final int ripple = 2131231103;
        public static final int round_loading = 2131231104;
        public static final int round_progress = 2131231105;
        public static final int select_mouse_title = 2131231106;
        public static final int send_btn = 2131231107;
        public static final int setting_rel_selector = 2131231108;
        public static final int settings_btn = 2131231109;
        public static final int skip_next = 2131231110;
        public static final int skip_nextb = 2131231111;
        public static final int skip_previous = 2131231112;
        public static final int skip_previousb = 2131231113;
        public static final int sound_less = 2131231114;
        public static final int sound_lessb = 2131231115;
        public static final int sound_more = 2131231116;
        public static final int sound_moreb = 2131231117;
        public static final int sound_off = 2131231118;
        public static final int sound_offb = 2131231119;
        public static final int splash_drawable = 2131231120;
        public static final int splash_logo = 2131231121;
        public static final int tool_bar_header = 2131231124;
        public static final int tool_bar_item_selector = 2131231125;
        public static final int up_img = 2131231128;
        public static final int vachvu_click = 2131231129;
        public static final int vachvu_h_icn = 2131231130;
        public static final int vachvu_icn = 2131231131;
        public static final int volume_mute_icn = 2131231132;
        public static final int white_background = 2131231133;

        private drawable() {
        }
    }

    public static final class font {
        public static final int roboto_bold = 2131296262;
        public static final int roboto_light = 2131296263;
        public static final int roboto_medium = 2131296264;
        public static final int roboto_regular = 2131296265;

        private font() {
        }
    }

    public static final class id {
        public static final int ListView1 = 2131361797;
        public static final int MainLinearLayout = 2131361799;
        public static final int ShTv = 2131361806;
        public static final int TextView01 = 2131361809;
        public static final int aTv = 2131361810;
        public static final int aback = 2131361811;
        public static final int action_air_mouse_speed = 2131361849;
        public static final int action_bluetooth = 2131361857;
        public static final int action_clipboard = 2131361858;
        public static final int action_disconnect = 2131361861;
        public static final int action_keyboard = 2131361864;
        public static final int action_keys = 2131361865;
        public static final int action_macro_edit = 2131361866;
        public static final int action_mouse_scroll_speed = 2131361871;
        public static final int action_mouse_speed = 2131361872;
        public static final int action_multimedia = 2131361873;
        public static final int action_numpad = 2131361874;
        public static final int action_pairedFragment_to_mouseFragment = 2131361875;
        public static final int action_pairedFragment_to_settingsFragment = 2131361876;
        public static final int action_reset = 2131361877;
        public static final int action_settings_to_keybannerfragment = 2131361878;
        public static final int action_settings_to_keybannerfragment2 = 2131361879;
        public static final int action_settings_to_pairedFragment = 2131361880;
        public static final int action_text = 2131361881;
        public static final int action_voice = 2131361882;
        public static final int ad_advertiser = 2131361885;
        public static final int ad_app_icon = 2131361886;
        public static final int ad_body = 2131361887;
        public static final int ad_call_to_action = 2131361888;
        public static final int ad_headline = 2131361889;
        public static final int ad_layout = 2131361890;
        public static final int ad_media = 2131361891;
        public static final int ad_price = 2131361892;
        public static final int ad_stars = 2131361893;
        public static final int ad_store = 2131361894;
        public static final int ahome = 2131361898;
        public static final int airMouse = 2131361899;
        public static final int airmouseclick = 2131361900;
        public static final int altTv = 2131361905;
        public static final int amenu = 2131361907;
        public static final int animation_view = 2131361911;
        public static final int appCompatImageView = 2131361914;
        public static final int app_bar = 2131361915;
        public static final int aswitch = 2131361926;
        public static final int available_list = 2131361933;
        public static final int bTv = 2131361934;
        public static final int backTv = 2131361935;
        public static final int bdown = 2131361938;
        public static final int button_0 = 2131361954;
        public static final int button_1 = 2131361955;
        public static final int button_2 = 2131361956;
        public static final int button_3 = 2131361957;
        public static final int button_4 = 2131361958;
        public static final int button_5 = 2131361959;
        public static final int button_6 = 2131361960;
        public static final int button_7 = 2131361961;
        public static final int button_8 = 2131361962;
        public static final int button_9 = 2131361963;
        public static final int button_arrow_down = 2131361964;
        public static final int button_arrow_left = 2131361965;
        public static final int button_arrow_right = 2131361966;
        public static final int button_arrow_up = 2131361967;
        public static final int button_del = 2131361968;
        public static final int button_div = 2131361969;
        public static final int button_dot = 2131361970;
        public static final int button_enter = 2131361971;
        public static final int button_equal = 2131361972;
        public static final int button_fast_forward = 2131361973;
        public static final int button_fast_rewind = 2131361974;
        public static final int button_minus = 2131361975;
        public static final int button_mul = 2131361976;
        public static final int button_numlock = 2131361977;
        public static final int button_ok = 2131361978;
        public static final int button_play_pause = 2131361979;
        public static final int button_plus = 2131361980;
        public static final int button_skip_next = 2131361981;
        public static final int button_skip_previous = 2131361982;
        public static final int button_sound_less = 2131361983;
        public static final int button_sound_more = 2131361984;
        public static final int button_soundoff = 2131361985;
        public static final int cTv = 2131361986;
        public static final int checkBox = 2131361999;
        public static final int comaTv = 2131362015;
        public static final int constraintLayout12 = 2131362019;
        public static final int constraintLayout16 = 2131362020;
        public static final int controller_android_keyboard = 2131362026;
        public static final int ctrlTv = 2131362030;
        public static final int dTv = 2131362035;
        public static final int device = 2131362049;
        public static final int device_address = 2131362050;
        public static final int device_name = 2131362051;
        public static final int device_type = 2131362052;
        public static final int dialog_conform_btn_no = 2131362054;
        public static final int dialog_conform_btn_yes = 2131362055;
        public static final int dialog_conform_button_layout = 2131362056;
        public static final int dialog_conform_header_layout = 2131362057;
        public static final int dialog_conform_main_layout = 2131362058;
        public static final int dialog_conform_message_layout = 2131362059;
        public static final int dialog_conform_txt_header = 2131362060;
        public static final int dialog_conform_txt_message = 2131362061;
        public static final int dialog_exit_img_logo = 2131362062;
        public static final int dialog_exit_message_layout = 2131362063;
        public static final int dialog_exit_rel_buttons = 2131362064;
        public static final int dialog_exit_rel_cancel = 2131362065;
        public static final int dialog_exit_rel_continue = 2131362066;
        public static final int dialog_exit_rel_header = 2131362067;
        public static final int dialog_exit_rel_main = 2131362068;
        public static final int dialog_exit_txt_cancel = 2131362069;
        public static final int dialog_exit_txt_continue = 2131362070;
        public static final int dialog_exit_txt_header = 2131362071;
        public static final int dialog_exit_txt_message = 2131362072;
        public static final int dialog_help_btn_yes = 2131362073;
        public static final int dialog_help_rel_buttons = 2131362074;
        public static final int dialog_help_rel_header = 2131362075;
        public static final int dialog_help_txt_header = 2131362076;
        public static final int dialog_loading_message_layout = 2131362077;
        public static final int dialog_loading_rel_main = 2131362078;
        public static final int dialog_loading_txt_message = 2131362079;
        public static final int dialog_rate_animation_view = 2131362080;
        public static final int dialog_rate_btn_cancel = 2131362081;
        public static final int dialog_rate_btn_continue = 2131362082;
        public static final int dialog_rate_rel_buttons = 2131362083;
        public static final int dialog_rate_rel_header = 2131362084;
        public static final int dialog_rate_rel_message = 2131362085;
        public static final int dialog_rate_txt_header = 2131362086;
        public static final int dialog_rate_txt_message = 2131362087;
        public static final int dotTv = 2131362096;
        public static final int dragMouse = 2131362102;
        public static final int eTv = 2131362109;
        public static final int edtNum = 2131362117;
        public static final int edtText = 2131362118;
        public static final int enterTv = 2131362125;
        public static final int equiliserRl = 2131362126;
        public static final int fTv = 2131362132;
        public static final int find_new_devices = 2131362138;
        public static final int frameLayout = 2131362149;
        public static final int gTv = 2131362152;
        public static final int hTv = 2131362166;
        public static final int help_item = 2131362169;
        public static final int iTv = 2131362175;
        public static final int imageView = 2131362184;
        public static final int info_lbl_header = 2131362188;
        public static final int info_rel_header = 2131362189;
        public static final int iv1 = 2131362194;
        public static final int ivBack = 2131362195;
        public static final int ivBluetooth = 2131362196;
        public static final int ivConnect = 2131362197;
        public static final int ivInfo = 2131362198;
        public static final int ivKeyboard = 2131362199;
        public static final int ivMore = 2131362200;
        public static final int iv_ads = 2131362201;
        public static final int iv_info = 2131362202;
        public static final int jTv = 2131362203;
        public static final int kTv = 2131362206;
        public static final int keybannerfragment = 2131362207;
        public static final int keybannerfragment2 = 2131362208;
        public static final int knapicon = 2131362209;
        public static final int lTv = 2131362210;
        public static final int leftMouse = 2131362214;
        public static final int leftclick = 2131362216;
        public static final int license_rel_header = 2131362218;
        public static final int license_web_view = 2131362219;
        public static final int lin_main_data = 2131362221;
        public static final int linearLayout35 = 2131362225;
        public static final int linlayoutBase = 2131362226;
        public static final int ll_bluetooth = 2131362229;
        public static final int ll_settings = 2131362230;
        public static final int mTv = 2131362234;
        public static final int macrocancel = 2131362235;
        public static final int macroclear = 2131362236;
        public static final int macrodelchar = 2131362237;
        public static final int macrosave = 2131362238;
        public static final int macrotextfield = 2131362239;
        public static final int main = 2131362240;
        public static final int mainView = 2131362241;
        public static final int messagetexttext = 2131362266;
        public static final int mouseFragment = 2131362276;
        public static final int mouse_hint = 2131362277;
        public static final int mousedrag = 2131362278;
        public static final int mouseview = 2131362279;
        public static final int nTv = 2131362304;
        public static final int native_ad_layout = 2131362305;
        public static final int nav_graph = 2131362307;
        public static final int oTv = 2131362327;
        public static final int pTv = 2131362337;
        public static final int pair_text = 2131362339;
        public static final int pairedFragment = 2131362340;
        public static final int paired_list = 2131362341;
        public static final int privacy_web_view = 2131362358;
        public static final int progressBar = 2131362359;
        public static final int qTv = 2131362362;
        public static final int rTv = 2131362363;
        public static final int rel_banner = 2131362368;
        public static final int rel_rect_banner = 2131362369;
        public static final int rightMouse = 2131362374;
        public static final int rightclick = 2131362378;
        public static final int root = 2131362379;
        public static final int roottop = 2131362380;
        public static final int roottop2 = 2131362381;
        public static final int roottop3 = 2131362382;
        public static final int roottopnotused = 2131362383;
        public static final int round_progress = 2131362384;
        public static final int sTv = 2131362388;
        public static final int seekBar = 2131362409;
        public static final int setting_lbl_ad_free = 2131362415;
        public static final int setting_lbl_privacy = 2131362416;
        public static final int setting_lbl_user_consent = 2131362417;
        public static final int setting_lbl_version = 2131362418;
        public static final int setting_main_layout = 2131362419;
        public static final int setting_other_layout = 2131362420;
        public static final int setting_rel_ad_free = 2131362421;
        public static final int setting_rel_privacy = 2131362422;
        public static final int setting_rel_user_consent = 2131362423;
        public static final int setting_rel_version = 2131362424;
        public static final int setting_txt_version = 2131362425;
        public static final int setting_view_1 = 2131362426;
        public static final int setting_view_2 = 2131362427;
        public static final int setting_view_3 = 2131362428;
        public static final int settings = 2131362429;
        public static final int settingsFragment = 2131362430;
        public static final int spaceTv = 2131362447;
        public static final int splash_rel_main = 2131362451;
        public static final int startTest = 2131362465;
        public static final int start_rel_header = 2131362468;
        public static final int statusfieldtext = 2131362471;
        public static final int tTv = 2131362478;
        public static final int tableLayout1 = 2131362480;
        public static final int tableLayout2 = 2131362481;
        public static final int tableRow3 = 2131362482;
        public static final int tableRow4 = 2131362483;
        public static final int tableRow5 = 2131362484;
        public static final int tableRow6 = 2131362485;
        public static final int tableRowlast = 2131362486;
        public static final int tableandroid = 2131362487;
        public static final int toolbar = 2131362526;
        public static final int tvTitle = 2131362538;
        public static final int tv_ok = 2131362539;
        public static final int txtName = 2131362540;
        public static final int txt_cancel = 2131362541;
        public static final int txt_default = 2131362542;
        public static final int uTv = 2131362543;
        public static final int vTv = 2131362549;
        public static final int wTv = 2131362559;
        public static final int widget30new171012 = 2131362562;
        public static final int widget30new181011 = 2131362563;
        public static final int winTv = 2131362564;
        public static final int xTv = 2131362570;
        public static final int yTv = 2131362573;
        public static final int zTv = 2131362574;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131427332;
        public static final int config_navAnimTime = 2131427333;
        public static final int config_tooltipAnimTime = 2131427334;
        public static final int setting_list_icon_viewport_size = 2131427384;

        private integer() {
        }
    }

    public static final class layout {
        public static final int activity_home = 2131558428;
        public static final int activity_info = 2131558429;
        public static final int activity_license = 2131558430;
        public static final int activity_mousepad = 2131558431;
        public static final int activity_pair_device_list = 2131558432;
        public static final int activity_privacy_policy = 2131558433;
        public static final int activity_settings = 2131558434;
        public static final int activity_splash = 2131558435;
        public static final int controller_android_keyboard = 2131558439;
        public static final int custom_checkbox_preference_layout = 2131558440;
        public static final int custom_preference_layout = 2131558442;
        public static final int dialog_connect = 2131558458;
        public static final int dialog_exit = 2131558459;
        public static final int dialog_help = 2131558460;
        public static final int dialog_loading = 2131558461;
        public static final int dialog_permissions = 2131558462;
        public static final int dialog_rate = 2131558463;
        public static final int dialog_rate_us = 2131558464;
        public static final int dialog_speed = 2131558465;
        public static final int dialog_text = 2131558466;
        public static final int fragment_keylist = 2131558475;
        public static final int fragment_second = 2131558476;
        public static final int item_row = 2131558478;
        public static final int layout_banner_ad = 2131558479;
        public static final int layout_info_ad = 2131558480;
        public static final int layout_info_rect_ad = 2131558481;
        public static final int layout_native_ad = 2131558482;
        public static final int layout_native_ad_handle = 2131558483;
        public static final int layout_native_advance = 2131558484;
        public static final int layout_rect_ad_handle = 2131558485;
        public static final int layout_rect_banner = 2131558486;
        public static final int list_of_devices = 2131558487;
        public static final int toolbar_light = 2131558583;
        public static final int view_keyboard = 2131558584;

        private layout() {
        }
    }

    public static final class menu {
        public static final int menu_keys = 2131623936;
        public static final int menu_main = 2131623937;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131689472;
        public static final int ic_launcher_round = 2131689473;
        public static final int ic_splash_foreground_icon = 2131689474;
        public static final int ic_splash_icon = 2131689475;
        public static final int ic_splash_icon_round = 2131689476;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static final int nav_view = 2131755008;

        private navigation() {
        }
    }

    public static final class raw {
        public static final int loading_text_anim = 2131886107;
        public static final int notices = 2131886114;
        public static final int rate_us_animation = 2131886115;

        private raw() {
        }
    }

    public static final class string {
        public static final int Error_while_pairing_with_device = 2131951616;
        public static final int Paired_with_device = 2131951617;
        public static final int ad_free = 2131951645;
        public static final int ad_mob_app_id = 2131951646;
        public static final int app_name = 2131951648;
        public static final int default_web_client_id = 2131951677;
        public static final int do_you_want_to_rate_my_app = 2131951678;
        public static final int empty_list_pair_device = 2131951679;
        public static final int gcm_defaultSenderId = 2131951693;
        public static final int google_api_key = 2131951694;
        public static final int google_app_id = 2131951695;
        public static final int google_crash_reporting_api_key = 2131951696;
        public static final int google_storage_bucket = 2131951697;
        public static final int lbl_header_settings = 2131951702;
        public static final int lbl_permission_denied = 2131951703;
        public static final int lbl_permission_denied_message = 2131951704;
        public static final int lbl_setting = 2131951705;
        public static final int license = 2131951706;
        public static final int no = 2131951781;
        public static final int pair = 2131951797;
        public static final int privacy = 2131951804;
        public static final int project_id = 2131951805;
        public static final int rate_app = 2131951806;
        public static final int rate_us = 2131951807;
        public static final int share_app = 2131951816;
        public static final int user_consent = 2131951819;
        public static final int version_name = 2131951822;
        public static final int yes = 2131951824;

        private string() {
        }
    }

    public static final class style {
        public static final int AppNativeAdAttribution = 2132017160;
        public static final int AppTheme = 2132017161;
        public static final int AppTheme1 = 2132017162;
        public static final int AppTheme_AppBarOverlay = 2132017163;
        public static final int AppTheme_NoActionBar = 2132017164;
        public static final int AppTheme_PopupOverlay = 2132017165;
        public static final int AppTheme_PopupOverlay_dark = 2132017166;
        public static final int CustomAlertDialog = 2132017439;
        public static final int CustomPreferencesTheme = 2132017440;
        public static final int CustomSplashScreenTheme = 2132017441;
        public static final int CustomStyleWidget_MaterialComponents_CompoundButton_Switch = 2132017442;
        public static final int FullScreenTheme = 2132017445;
        public static final int MyDialog = 2132017465;
        public static final int MyThemeOverlay_Toolbar = 2132017466;
        public static final int MyThemeOverlay_Toolbar_dark = 2132017467;
        public static final int NativeAdRatingBar = 2132017469;
        public static final int NewDialog = 2132017470;
        public static final int NightMode = 2132017471;
        public static final int ShapeAppearanceOverlay_MyApp_Button_Circle = 2132017584;
        public static final int TextAppearance = 2132017596;
        public static final int TextAppearance_dark = 2132017717;
        public static final int Theme_App_Starting = 2132017718;
        public static final int ToolbarText = 2132017924;
        public static final int TransparentBackground = 2132017925;
        public static final int TransparentBackground1 = 2132017926;
        public static final int customDialogAnimation = 2132018276;

        private style() {
        }
    }

    public static final class xml {
        public static final int prefs_paired_devices = 2132148227;
        public static final int settings = 2132148228;

        private xml() {
        }
    }
}
