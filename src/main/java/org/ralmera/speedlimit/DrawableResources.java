/*
 * Gives names to 444 drawable identifiers as public static final int fields, so other code can
 * refer to an image or shape by name instead of by its raw number. There are no methods and no
 * mutable state, so no call order applies. Each field is a Java constant variable, and a class
 * that reads one keeps the value it was built with until that class is itself rebuilt. The values
 * start at 2131230732 and rise by exactly one per field to 2131231175. The names are sorted in
 * character order, so value order and name order agree. Every value is different, so any two of
 * these constants can sit side by side as case labels in one switch or as keys in one map.
 */
package org.ralmera.speedlimit;

/**
 * Contains resource identifiers for R.drawable resources.
 */
public final class DrawableResources {
    /**
     * With this constructor private and the class final, outside code can neither create an
     * instance nor subclass it. Every member is static, so an instance would have nothing of its
     * own to hold.
     */
    private DrawableResources() {}

    /**
     * The run of values starts here. The field n places below this one holds 2131230732 plus n.
     * For example, abc_btn_borderless_material, two places down, holds 2131230734. A field
     * inserted in the middle with a value that does not fit this step would break the one-apart
     * pattern that the rest of the list keeps.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230732;

    public static final int abc_action_bar_item_background_material = 2131230733;

    public static final int abc_btn_borderless_material = 2131230734;

    public static final int abc_btn_check_material = 2131230735;

    public static final int abc_btn_check_material_anim = 2131230736;

    /**
     * The suffixes 000 and 015 are only part of the names. Their values are neighbours, 2131230737
     * and 2131230738, so the suffix cannot be turned into a value by adding it to a base.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230737;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230738;

    public static final int abc_btn_colored_material = 2131230739;

    public static final int abc_btn_default_mtrl_shape = 2131230740;

    public static final int abc_btn_radio_material = 2131230741;

    public static final int abc_btn_radio_material_anim = 2131230742;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230743;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230744;

    /**
     * The same holds for wider suffixes. The names ending 00001 and 00012 take the adjacent values
     * 2131230745 and 2131230746: they are one apart, although the suffixes differ by eleven.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230745;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230746;

    public static final int abc_cab_background_internal_bg = 2131230747;

    public static final int abc_cab_background_top_material = 2131230748;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230749;

    public static final int abc_control_background_material = 2131230750;

    public static final int abc_dialog_material_background = 2131230751;

    public static final int abc_edit_text_material = 2131230752;

    public static final int abc_ic_ab_back_material = 2131230753;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230754;

    public static final int abc_ic_clear_material = 2131230755;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230756;

    public static final int abc_ic_go_search_api_material = 2131230757;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230758;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230759;

    public static final int abc_ic_menu_overflow_material = 2131230760;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230761;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230762;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230763;

    public static final int abc_ic_search_api_material = 2131230764;

    /**
     * The sizes 16dp, 36dp and 48dp take the consecutive values 2131230765, 2131230766 and
     * 2131230767. Character order and numeric order agree for these two-digit sizes. The half-star
     * set just below repeats the pattern at 2131230768 through 2131230770.
     */
    public static final int abc_ic_star_black_16dp = 2131230765;

    public static final int abc_ic_star_black_36dp = 2131230766;

    public static final int abc_ic_star_black_48dp = 2131230767;

    public static final int abc_ic_star_half_black_16dp = 2131230768;

    public static final int abc_ic_star_half_black_36dp = 2131230769;

    public static final int abc_ic_star_half_black_48dp = 2131230770;

    public static final int abc_ic_voice_search_api_material = 2131230771;

    public static final int abc_item_background_holo_dark = 2131230772;

    public static final int abc_item_background_holo_light = 2131230773;

    public static final int abc_list_divider_material = 2131230774;

    public static final int abc_list_divider_mtrl_alpha = 2131230775;

    public static final int abc_list_focused_holo = 2131230776;

    public static final int abc_list_longpressed_holo = 2131230777;

    public static final int abc_list_pressed_holo_dark = 2131230778;

    public static final int abc_list_pressed_holo_light = 2131230779;

    /**
     * Dark comes before light in these pairs, at 2131230780 and 2131230781, because d sorts before
     * l. The same dark-then-light order holds for every such pair in this list.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 2131230780;

    public static final int abc_list_selector_background_transition_holo_light = 2131230781;

    public static final int abc_list_selector_disabled_holo_dark = 2131230782;

    public static final int abc_list_selector_disabled_holo_light = 2131230783;

    public static final int abc_list_selector_holo_dark = 2131230784;

    public static final int abc_list_selector_holo_light = 2131230785;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230786;

    public static final int abc_popup_background_mtrl_mult = 2131230787;

    public static final int abc_ratingbar_indicator_material = 2131230788;

    public static final int abc_ratingbar_material = 2131230789;

    public static final int abc_ratingbar_small_material = 2131230790;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230791;

    /**
     * Here too the suffixes 000 and 005 map to adjacent values, 2131230792 and 2131230793, rather
     * than to values five apart.
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230792;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230793;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230794;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230795;

    public static final int abc_seekbar_thumb_material = 2131230796;

    public static final int abc_seekbar_tick_mark_material = 2131230797;

    public static final int abc_seekbar_track_material = 2131230798;

    public static final int abc_spinner_mtrl_am_alpha = 2131230799;

    public static final int abc_spinner_textfield_background_material = 2131230800;

    public static final int abc_switch_thumb_material = 2131230801;

    public static final int abc_switch_track_mtrl_alpha = 2131230802;

    public static final int abc_tab_indicator_material = 2131230803;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230804;

    public static final int abc_text_cursor_material = 2131230805;

    public static final int abc_text_select_handle_left_mtrl_dark = 2131230806;

    public static final int abc_text_select_handle_left_mtrl_light = 2131230807;

    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230808;

    public static final int abc_text_select_handle_middle_mtrl_light = 2131230809;

    public static final int abc_text_select_handle_right_mtrl_dark = 2131230810;

    public static final int abc_text_select_handle_right_mtrl_light = 2131230811;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230812;

    public static final int abc_textfield_default_mtrl_alpha = 2131230813;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230814;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230815;

    public static final int abc_textfield_search_material = 2131230816;

    /**
     * This is the last abc_ entry. The abc_ entries take the 86 values 2131230732 through
     * 2131230817, and the next field continues at 2131230818 with no gap.
     */
    public static final int abc_vector_test = 2131230817;

    /**
     * above_shadow comes after all the abc_ names because at the third character c sorts before o.
     * Its value, 2131230818, is exactly one more than abc_vector_test.
     */
    public static final int above_shadow = 2131230818;

    public static final int amu_bubble_mask = 2131230819;

    public static final int amu_bubble_shadow = 2131230820;

    public static final int avd_hide_password = 2131230821;

    public static final int avd_show_password = 2131230822;

    /**
     * These four sizes take 2131230823 through 2131230826 in the order 18, 24, 36, 48. For
     * two-digit suffixes that is both their character order and their numeric order.
     */
    public static final int baseline_done_white_18 = 2131230823;

    public static final int baseline_done_white_24 = 2131230824;

    public static final int baseline_done_white_36 = 2131230825;

    public static final int baseline_done_white_48 = 2131230826;

    public static final int below_shadow = 2131230827;

    public static final int bitmap_crosshair = 2131230828;

    public static final int btn_checkbox_checked_mtrl = 2131230829;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230830;

    public static final int btn_checkbox_unchecked_mtrl = 2131230831;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230832;

    public static final int btn_radio_off_mtrl = 2131230833;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131230834;

    public static final int btn_radio_on_mtrl = 2131230835;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131230836;

    /**
     * Seven button_ entries hold 2131230837 through 2131230843. button_states falls between
     * button_pressed and button_toll only because of name order, so its position says nothing
     * about how it relates to them.
     */
    public static final int button_gradient = 2131230837;

    public static final int button_highway = 2131230838;

    public static final int button_local = 2131230839;

    public static final int button_not_pressed = 2131230840;

    public static final int button_pressed = 2131230841;

    public static final int button_states = 2131230842;

    public static final int button_toll = 2131230843;

    public static final int com_facebook_auth_dialog_background = 2131230844;

    public static final int com_facebook_auth_dialog_cancel_background = 2131230845;

    public static final int com_facebook_auth_dialog_header_background = 2131230846;

    public static final int com_facebook_button_background = 2131230847;

    public static final int com_facebook_button_icon = 2131230848;

    public static final int com_facebook_button_icon_blue = 2131230849;

    public static final int com_facebook_button_icon_white = 2131230850;

    public static final int com_facebook_button_like_background = 2131230851;

    public static final int com_facebook_button_like_icon_selected = 2131230852;

    public static final int com_facebook_button_send_background = 2131230853;

    public static final int com_facebook_button_send_icon_blue = 2131230854;

    public static final int com_facebook_button_send_icon_white = 2131230855;

    public static final int com_facebook_close = 2131230856;

    public static final int com_facebook_favicon_blue = 2131230857;

    public static final int com_facebook_send_button_icon = 2131230858;

    public static final int common_full_open_on_phone = 2131230859;

    public static final int common_google_signin_btn_icon_dark = 2131230860;

    public static final int common_google_signin_btn_icon_dark_focused = 2131230861;

    public static final int common_google_signin_btn_icon_dark_normal = 2131230862;

    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230863;

    public static final int common_google_signin_btn_icon_disabled = 2131230864;

    public static final int common_google_signin_btn_icon_light = 2131230865;

    public static final int common_google_signin_btn_icon_light_focused = 2131230866;

    public static final int common_google_signin_btn_icon_light_normal = 2131230867;

    public static final int common_google_signin_btn_icon_light_normal_background = 2131230868;

    public static final int common_google_signin_btn_text_dark = 2131230869;

    public static final int common_google_signin_btn_text_dark_focused = 2131230870;

    public static final int common_google_signin_btn_text_dark_normal = 2131230871;

    public static final int common_google_signin_btn_text_dark_normal_background = 2131230872;

    public static final int common_google_signin_btn_text_disabled = 2131230873;

    public static final int common_google_signin_btn_text_light = 2131230874;

    public static final int common_google_signin_btn_text_light_focused = 2131230875;

    public static final int common_google_signin_btn_text_light_normal = 2131230876;

    public static final int common_google_signin_btn_text_light_normal_background = 2131230877;

    /**
     * design_ic_visibility (2131230880) comes right before design_ic_visibility_off (2131230881)
     * because a name that is a prefix of another sorts first. The same rule later puts
     * mr_button_dark before mr_button_dark_static.
     */
    public static final int design_bottom_navigation_item_background = 2131230878;

    public static final int design_fab_background = 2131230879;

    public static final int design_ic_visibility = 2131230880;

    public static final int design_ic_visibility_off = 2131230881;

    public static final int design_password_eye = 2131230882;

    public static final int design_snackbar_background = 2131230883;

    public static final int dialog_apprater = 2131230884;

    public static final int edittext_border = 2131230885;

    /**
     * f_icon (2131230886) sorts before fragment_about_bg (2131230887) because the underscore
     * character sorts below every lowercase letter. The whole list follows this plain character
     * order.
     */
    public static final int f_icon = 2131230886;

    public static final int fragment_about_bg = 2131230887;

    public static final int fragment_info_bg = 2131230888;

    public static final int googleg_disabled_color_18 = 2131230889;

    public static final int googleg_standard_color_18 = 2131230890;

    public static final int gradient = 2131230891;

    public static final int heart = 2131230892;

    public static final int highlight = 2131230893;

    public static final int ic_add_white_24dp = 2131230894;

    public static final int ic_arrow_down_24dp = 2131230895;

    public static final int ic_audiotrack_dark = 2131230896;

    public static final int ic_audiotrack_light = 2131230897;

    public static final int ic_checked_checkbox = 2131230898;

    public static final int ic_dialog_close_dark = 2131230899;

    public static final int ic_dialog_close_light = 2131230900;

    /**
     * The sixteen frames 00 to 15 hold consecutive values, so frame k has the value 2131230901
     * plus k. Frame 15, for example, is 2131230916. The two-digit zero-padded suffix keeps the
     * frames in numeric order under character sorting.
     */
    public static final int ic_group_collapse_00 = 2131230901;

    public static final int ic_group_collapse_01 = 2131230902;

    public static final int ic_group_collapse_02 = 2131230903;

    public static final int ic_group_collapse_03 = 2131230904;

    public static final int ic_group_collapse_04 = 2131230905;

    public static final int ic_group_collapse_05 = 2131230906;

    public static final int ic_group_collapse_06 = 2131230907;

    public static final int ic_group_collapse_07 = 2131230908;

    public static final int ic_group_collapse_08 = 2131230909;

    public static final int ic_group_collapse_09 = 2131230910;

    public static final int ic_group_collapse_10 = 2131230911;

    public static final int ic_group_collapse_11 = 2131230912;

    public static final int ic_group_collapse_12 = 2131230913;

    public static final int ic_group_collapse_13 = 2131230914;

    public static final int ic_group_collapse_14 = 2131230915;

    public static final int ic_group_collapse_15 = 2131230916;

    /**
     * The expand frames continue straight after the collapse frames, so expand frame k has the
     * value 2131230917 plus k. Each expand frame is therefore exactly 16 above the collapse frame
     * with the same number: frame 03 is 2131230920 against 2131230904.
     */
    public static final int ic_group_expand_00 = 2131230917;

    public static final int ic_group_expand_01 = 2131230918;

    public static final int ic_group_expand_02 = 2131230919;

    public static final int ic_group_expand_03 = 2131230920;

    public static final int ic_group_expand_04 = 2131230921;

    public static final int ic_group_expand_05 = 2131230922;

    public static final int ic_group_expand_06 = 2131230923;

    public static final int ic_group_expand_07 = 2131230924;

    public static final int ic_group_expand_08 = 2131230925;

    public static final int ic_group_expand_09 = 2131230926;

    public static final int ic_group_expand_10 = 2131230927;

    public static final int ic_group_expand_11 = 2131230928;

    public static final int ic_group_expand_12 = 2131230929;

    public static final int ic_group_expand_13 = 2131230930;

    public static final int ic_group_expand_14 = 2131230931;

    public static final int ic_group_expand_15 = 2131230932;

    /**
     * ic_marker_my_co (2131230933) stands apart from the numbered marker_my_co_ entries at
     * 2131231092 onward. Its ic_ prefix sorts it among the other ic_ names.
     */
    public static final int ic_marker_my_co = 2131230933;

    public static final int ic_media_pause_dark = 2131230934;

    public static final int ic_media_pause_light = 2131230935;

    public static final int ic_media_play_dark = 2131230936;

    public static final int ic_media_play_light = 2131230937;

    public static final int ic_media_stop_dark = 2131230938;

    public static final int ic_media_stop_light = 2131230939;

    public static final int ic_menu_white_24dp = 2131230940;

    /**
     * Dark and light versions alternate here, so two values are used per frame. For frame k from 0
     * to 30, the dark value is 2131230941 plus 2k and the light value is one above that. Frame 30
     * checks out: dark 2131231001 and light 2131231002.
     */
    public static final int ic_mr_button_connected_00_dark = 2131230941;

    public static final int ic_mr_button_connected_00_light = 2131230942;

    public static final int ic_mr_button_connected_01_dark = 2131230943;

    public static final int ic_mr_button_connected_01_light = 2131230944;

    public static final int ic_mr_button_connected_02_dark = 2131230945;

    public static final int ic_mr_button_connected_02_light = 2131230946;

    public static final int ic_mr_button_connected_03_dark = 2131230947;

    public static final int ic_mr_button_connected_03_light = 2131230948;

    public static final int ic_mr_button_connected_04_dark = 2131230949;

    public static final int ic_mr_button_connected_04_light = 2131230950;

    public static final int ic_mr_button_connected_05_dark = 2131230951;

    public static final int ic_mr_button_connected_05_light = 2131230952;

    public static final int ic_mr_button_connected_06_dark = 2131230953;

    public static final int ic_mr_button_connected_06_light = 2131230954;

    public static final int ic_mr_button_connected_07_dark = 2131230955;

    public static final int ic_mr_button_connected_07_light = 2131230956;

    public static final int ic_mr_button_connected_08_dark = 2131230957;

    public static final int ic_mr_button_connected_08_light = 2131230958;

    public static final int ic_mr_button_connected_09_dark = 2131230959;

    public static final int ic_mr_button_connected_09_light = 2131230960;

    public static final int ic_mr_button_connected_10_dark = 2131230961;

    public static final int ic_mr_button_connected_10_light = 2131230962;

    public static final int ic_mr_button_connected_11_dark = 2131230963;

    public static final int ic_mr_button_connected_11_light = 2131230964;

    public static final int ic_mr_button_connected_12_dark = 2131230965;

    public static final int ic_mr_button_connected_12_light = 2131230966;

    public static final int ic_mr_button_connected_13_dark = 2131230967;

    public static final int ic_mr_button_connected_13_light = 2131230968;

    public static final int ic_mr_button_connected_14_dark = 2131230969;

    public static final int ic_mr_button_connected_14_light = 2131230970;

    public static final int ic_mr_button_connected_15_dark = 2131230971;

    public static final int ic_mr_button_connected_15_light = 2131230972;

    public static final int ic_mr_button_connected_16_dark = 2131230973;

    public static final int ic_mr_button_connected_16_light = 2131230974;

    public static final int ic_mr_button_connected_17_dark = 2131230975;

    public static final int ic_mr_button_connected_17_light = 2131230976;

    public static final int ic_mr_button_connected_18_dark = 2131230977;

    public static final int ic_mr_button_connected_18_light = 2131230978;

    public static final int ic_mr_button_connected_19_dark = 2131230979;

    public static final int ic_mr_button_connected_19_light = 2131230980;

    public static final int ic_mr_button_connected_20_dark = 2131230981;

    public static final int ic_mr_button_connected_20_light = 2131230982;

    public static final int ic_mr_button_connected_21_dark = 2131230983;

    public static final int ic_mr_button_connected_21_light = 2131230984;

    public static final int ic_mr_button_connected_22_dark = 2131230985;

    public static final int ic_mr_button_connected_22_light = 2131230986;

    public static final int ic_mr_button_connected_23_dark = 2131230987;

    public static final int ic_mr_button_connected_23_light = 2131230988;

    public static final int ic_mr_button_connected_24_dark = 2131230989;

    public static final int ic_mr_button_connected_24_light = 2131230990;

    public static final int ic_mr_button_connected_25_dark = 2131230991;

    public static final int ic_mr_button_connected_25_light = 2131230992;

    public static final int ic_mr_button_connected_26_dark = 2131230993;

    public static final int ic_mr_button_connected_26_light = 2131230994;

    public static final int ic_mr_button_connected_27_dark = 2131230995;

    public static final int ic_mr_button_connected_27_light = 2131230996;

    public static final int ic_mr_button_connected_28_dark = 2131230997;

    public static final int ic_mr_button_connected_28_light = 2131230998;

    public static final int ic_mr_button_connected_29_dark = 2131230999;

    public static final int ic_mr_button_connected_29_light = 2131231000;

    public static final int ic_mr_button_connected_30_dark = 2131231001;

    public static final int ic_mr_button_connected_30_light = 2131231002;

    /**
     * The connecting frames continue right after the connected ones, with the same pairing. The
     * dark value for frame k is 2131231003 plus 2k, and the light value is one above it. Frame 30
     * gives dark 2131231063 and light 2131231064, and together the two sets cover 124 values.
     */
    public static final int ic_mr_button_connecting_00_dark = 2131231003;

    public static final int ic_mr_button_connecting_00_light = 2131231004;

    public static final int ic_mr_button_connecting_01_dark = 2131231005;

    public static final int ic_mr_button_connecting_01_light = 2131231006;

    public static final int ic_mr_button_connecting_02_dark = 2131231007;

    public static final int ic_mr_button_connecting_02_light = 2131231008;

    public static final int ic_mr_button_connecting_03_dark = 2131231009;

    public static final int ic_mr_button_connecting_03_light = 2131231010;

    public static final int ic_mr_button_connecting_04_dark = 2131231011;

    public static final int ic_mr_button_connecting_04_light = 2131231012;

    public static final int ic_mr_button_connecting_05_dark = 2131231013;

    public static final int ic_mr_button_connecting_05_light = 2131231014;

    public static final int ic_mr_button_connecting_06_dark = 2131231015;

    public static final int ic_mr_button_connecting_06_light = 2131231016;

    public static final int ic_mr_button_connecting_07_dark = 2131231017;

    public static final int ic_mr_button_connecting_07_light = 2131231018;

    public static final int ic_mr_button_connecting_08_dark = 2131231019;

    public static final int ic_mr_button_connecting_08_light = 2131231020;

    public static final int ic_mr_button_connecting_09_dark = 2131231021;

    public static final int ic_mr_button_connecting_09_light = 2131231022;

    public static final int ic_mr_button_connecting_10_dark = 2131231023;

    public static final int ic_mr_button_connecting_10_light = 2131231024;

    public static final int ic_mr_button_connecting_11_dark = 2131231025;

    public static final int ic_mr_button_connecting_11_light = 2131231026;

    public static final int ic_mr_button_connecting_12_dark = 2131231027;

    public static final int ic_mr_button_connecting_12_light = 2131231028;

    public static final int ic_mr_button_connecting_13_dark = 2131231029;

    public static final int ic_mr_button_connecting_13_light = 2131231030;

    public static final int ic_mr_button_connecting_14_dark = 2131231031;

    public static final int ic_mr_button_connecting_14_light = 2131231032;

    public static final int ic_mr_button_connecting_15_dark = 2131231033;

    public static final int ic_mr_button_connecting_15_light = 2131231034;

    public static final int ic_mr_button_connecting_16_dark = 2131231035;

    public static final int ic_mr_button_connecting_16_light = 2131231036;

    public static final int ic_mr_button_connecting_17_dark = 2131231037;

    public static final int ic_mr_button_connecting_17_light = 2131231038;

    public static final int ic_mr_button_connecting_18_dark = 2131231039;

    public static final int ic_mr_button_connecting_18_light = 2131231040;

    public static final int ic_mr_button_connecting_19_dark = 2131231041;

    public static final int ic_mr_button_connecting_19_light = 2131231042;

    public static final int ic_mr_button_connecting_20_dark = 2131231043;

    public static final int ic_mr_button_connecting_20_light = 2131231044;

    public static final int ic_mr_button_connecting_21_dark = 2131231045;

    public static final int ic_mr_button_connecting_21_light = 2131231046;

    public static final int ic_mr_button_connecting_22_dark = 2131231047;

    public static final int ic_mr_button_connecting_22_light = 2131231048;

    public static final int ic_mr_button_connecting_23_dark = 2131231049;

    public static final int ic_mr_button_connecting_23_light = 2131231050;

    public static final int ic_mr_button_connecting_24_dark = 2131231051;

    public static final int ic_mr_button_connecting_24_light = 2131231052;

    public static final int ic_mr_button_connecting_25_dark = 2131231053;

    public static final int ic_mr_button_connecting_25_light = 2131231054;

    public static final int ic_mr_button_connecting_26_dark = 2131231055;

    public static final int ic_mr_button_connecting_26_light = 2131231056;

    public static final int ic_mr_button_connecting_27_dark = 2131231057;

    public static final int ic_mr_button_connecting_27_light = 2131231058;

    public static final int ic_mr_button_connecting_28_dark = 2131231059;

    public static final int ic_mr_button_connecting_28_light = 2131231060;

    public static final int ic_mr_button_connecting_29_dark = 2131231061;

    public static final int ic_mr_button_connecting_29_light = 2131231062;

    public static final int ic_mr_button_connecting_30_dark = 2131231063;

    public static final int ic_mr_button_connecting_30_light = 2131231064;

    /**
     * These four entries, 2131231065 through 2131231068, come after both numbered sets because the
     * d in disabled and disconnected sorts after the c in connected and connecting. Within each
     * pair, dark again comes first.
     */
    public static final int ic_mr_button_disabled_dark = 2131231065;

    public static final int ic_mr_button_disabled_light = 2131231066;

    public static final int ic_mr_button_disconnected_dark = 2131231067;

    public static final int ic_mr_button_disconnected_light = 2131231068;

    public static final int ic_mr_button_grey = 2131231069;

    public static final int ic_mtrl_chip_checked_black = 2131231070;

    public static final int ic_mtrl_chip_checked_circle = 2131231071;

    public static final int ic_mtrl_chip_close_circle = 2131231072;

    public static final int ic_navigation_black_24dp = 2131231073;

    public static final int ic_status_bar = 2131231074;

    public static final int ic_time_to_leave_black_24dp = 2131231075;

    public static final int ic_unchecked_checkbox = 2131231076;

    public static final int ic_vol_mute = 2131231077;

    public static final int ic_vol_type_speaker_dark = 2131231078;

    public static final int ic_vol_type_speaker_group_dark = 2131231079;

    public static final int ic_vol_type_speaker_group_light = 2131231080;

    public static final int ic_vol_type_speaker_light = 2131231081;

    public static final int ic_vol_type_tv_dark = 2131231082;

    public static final int ic_vol_type_tv_light = 2131231083;

    public static final int ic_vol_unmute = 2131231084;

    /**
     * icon_dotview follows every ic_ entry because the underscore after ic sorts below the o of
     * icon. Its value, 2131231085, is one more than ic_vol_unmute.
     */
    public static final int icon_dotview = 2131231085;

    public static final int icon_question = 2131231086;

    public static final int intro = 2131231087;

    public static final int is_subscribed_bg = 2131231088;

    public static final int marker_highway = 2131231089;

    public static final int marker_local = 2131231090;

    public static final int marker_mobile = 2131231091;

    /**
     * For the numbers 01 to 18, marker_my_co_k has the value 2131231091 plus k. The numbering
     * starts at 01, not 00, so 01 is 2131231092 and 18 is 2131231109. The two-digit padding keeps
     * 10 through 18 after 09.
     */
    public static final int marker_my_co_01 = 2131231092;

    public static final int marker_my_co_02 = 2131231093;

    public static final int marker_my_co_03 = 2131231094;

    public static final int marker_my_co_04 = 2131231095;

    public static final int marker_my_co_05 = 2131231096;

    public static final int marker_my_co_06 = 2131231097;

    public static final int marker_my_co_07 = 2131231098;

    public static final int marker_my_co_08 = 2131231099;

    public static final int marker_my_co_09 = 2131231100;

    public static final int marker_my_co_10 = 2131231101;

    public static final int marker_my_co_11 = 2131231102;

    public static final int marker_my_co_12 = 2131231103;

    public static final int marker_my_co_13 = 2131231104;

    public static final int marker_my_co_14 = 2131231105;

    public static final int marker_my_co_15 = 2131231106;

    public static final int marker_my_co_16 = 2131231107;

    public static final int marker_my_co_17 = 2131231108;

    public static final int marker_my_co_18 = 2131231109;

    /**
     * marker_toll takes 2131231110, the next value after the eighteenth numbered marker, because t
     * sorts after m.
     */
    public static final int marker_toll = 2131231110;

    /**
     * The eight mr_button_ entries hold 2131231111 through 2131231118. Each name that ends in
     * _static comes straight after the shorter name it extends.
     */
    public static final int mr_button_connected_dark = 2131231111;

    public static final int mr_button_connected_light = 2131231112;

    public static final int mr_button_connecting_dark = 2131231113;

    public static final int mr_button_connecting_light = 2131231114;

    public static final int mr_button_dark = 2131231115;

    public static final int mr_button_dark_static = 2131231116;

    public static final int mr_button_light = 2131231117;

    public static final int mr_button_light_static = 2131231118;

    public static final int mr_cast_checkbox = 2131231119;

    public static final int mr_cast_group_seekbar_track = 2131231120;

    public static final int mr_cast_mute_button = 2131231121;

    public static final int mr_cast_route_seekbar_track = 2131231122;

    public static final int mr_cast_stop = 2131231123;

    public static final int mr_cast_thumb = 2131231124;

    /**
     * Each dark entry in this group sits one below its light twin. For example,
     * mr_dialog_close_dark is 2131231125 and mr_dialog_close_light is 2131231126.
     */
    public static final int mr_dialog_close_dark = 2131231125;

    public static final int mr_dialog_close_light = 2131231126;

    public static final int mr_dialog_material_background_dark = 2131231127;

    public static final int mr_dialog_material_background_light = 2131231128;

    public static final int mr_group_collapse = 2131231129;

    public static final int mr_group_expand = 2131231130;

    public static final int mr_media_pause_dark = 2131231131;

    public static final int mr_media_pause_light = 2131231132;

    public static final int mr_media_play_dark = 2131231133;

    public static final int mr_media_play_light = 2131231134;

    public static final int mr_media_stop_dark = 2131231135;

    public static final int mr_media_stop_light = 2131231136;

    public static final int mr_vol_type_audiotrack_dark = 2131231137;

    public static final int mr_vol_type_audiotrack_light = 2131231138;

    public static final int mtrl_snackbar_background = 2131231139;

    public static final int mtrl_tabs_default_indicator = 2131231140;

    public static final int navigation_empty_icon = 2131231141;

    /**
     * Eleven notification_ entries hold 2131231142 through 2131231152.
     * notify_panel_notification_icon_bg follows at 2131231153 because, after the shared letters
     * notif, i sorts before y.
     */
    public static final int notification_action_background = 2131231142;

    public static final int notification_bg = 2131231143;

    public static final int notification_bg_low = 2131231144;

    public static final int notification_bg_low_normal = 2131231145;

    public static final int notification_bg_low_pressed = 2131231146;

    public static final int notification_bg_normal = 2131231147;

    public static final int notification_bg_normal_pressed = 2131231148;

    public static final int notification_icon_background = 2131231149;

    public static final int notification_template_icon_bg = 2131231150;

    public static final int notification_template_icon_low_bg = 2131231151;

    public static final int notification_tile_bg = 2131231152;

    public static final int notify_panel_notification_icon_bg = 2131231153;

    public static final int preference_list_divider_material = 2131231154;

    public static final int qr = 2131231155;

    public static final int shape_dialog_co_round = 2131231156;

    public static final int shape_dialog_navigation_round = 2131231157;

    public static final int share_logo = 2131231158;

    public static final int slider_progress = 2131231159;

    public static final int star = 2131231160;

    /**
     * The nine textview_ entries take the consecutive values 2131231161 through 2131231169, in
     * alphabetical order of their suffixes.
     */
    public static final int textview_accuracy = 2131231161;

    public static final int textview_altitude = 2131231162;

    public static final int textview_aqi = 2131231163;

    public static final int textview_border = 2131231164;

    public static final int textview_current_speed = 2131231165;

    public static final int textview_limit_speed = 2131231166;

    public static final int textview_max_speed = 2131231167;

    public static final int textview_round = 2131231168;

    public static final int textview_temperature = 2131231169;

    public static final int thumb_img = 2131231170;

    public static final int toolbar_dropshadow = 2131231171;

    public static final int tooltip_frame_dark = 2131231172;

    public static final int tooltip_frame_light = 2131231173;

    public static final int vector_sound_off = 2131231174;

    /**
     * This is the last and largest value, 2131231175, which equals 2131230732 plus 443, so the
     * class holds 444 constants. It is 16252472 below the int maximum of 2147483647, so every
     * value fits a signed int as a positive number.
     */
    public static final int vector_sound_on = 2131231175;
}
