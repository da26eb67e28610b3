/*
 * Gives each of 985 names its own positive int constant, so the class works purely as a table from
 * name to number, with no methods, no mutable state and nothing to call. The first 980 fields take
 * the consecutive values 2130837504 through 2130838483 in declaration order. The final five take
 * 2130838484 through 2130838488, but not in the order they are declared. Together the values fill
 * one unbroken span of 985 numbers with no duplicates, so they can be compared with == or used
 * together as switch case labels without a duplicate-label error.
 */
package com.alsatec.gchelper;

/**
 * Marked final, so no subclass can add entries or hide existing ones. With no constructor written,
 * the compiler supplies a public no-argument one, but an instance would hold nothing, because
 * every member is static. Each field is a constant variable, so the compiler copies its literal
 * into every class that names it, and reading one never forces this class to be initialised. A
 * changed value therefore reaches only code that is compiled again against the new one.
 */
public final class R$drawable {
    /**
     * Smallest value, and the base for offsets. Across the first 980 fields, value minus
     * 2130837504 equals the field's zero-based declaration position, so this one is offset 0 and
     * zhihu_pressed, the 980th, is offset 979. The largest offset anywhere is 984, far under
     * 65536, so all 985 values share their upper 16 bits and differ only in the lower 16; for this
     * field the lower 16 bits are all zero.
     */
    public static final int about_logo = 2130837504;
    /**
     * The abs__ names run for 112 fields, offsets 1 through 112, values 2130837505 to 2130837616.
     * Many come as a holo_dark and holo_light pair one apart, for instance abs__ab_solid_dark_holo
     * at 2130837512 and abs__ab_solid_light_holo at 2130837513. That gap of one comes only from
     * their neighbouring positions in the list, and it holds only while nothing is declared
     * between them.
     */
    public static final int abs__ab_bottom_solid_dark_holo = 2130837505;
    public static final int abs__ab_bottom_solid_inverse_holo = 2130837506;
    public static final int abs__ab_bottom_solid_light_holo = 2130837507;
    public static final int abs__ab_bottom_transparent_dark_holo = 2130837508;
    public static final int abs__ab_bottom_transparent_light_holo = 2130837509;
    public static final int abs__ab_share_pack_holo_dark = 2130837510;
    public static final int abs__ab_share_pack_holo_light = 2130837511;
    public static final int abs__ab_solid_dark_holo = 2130837512;
    public static final int abs__ab_solid_light_holo = 2130837513;
    public static final int abs__ab_solid_shadow_holo = 2130837514;
    public static final int abs__ab_stacked_solid_dark_holo = 2130837515;
    public static final int abs__ab_stacked_solid_light_holo = 2130837516;
    public static final int abs__ab_stacked_transparent_dark_holo = 2130837517;
    public static final int abs__ab_stacked_transparent_light_holo = 2130837518;
    public static final int abs__ab_transparent_dark_holo = 2130837519;
    public static final int abs__ab_transparent_light_holo = 2130837520;
    public static final int abs__activated_background_holo_dark = 2130837521;
    public static final int abs__activated_background_holo_light = 2130837522;
    /**
     * In this run the state word comes before the theme word, so each of four states (default,
     * focused, no state word, pressed) gets a dark value and then a light one. That gives eight
     * values from 2130837523 to 2130837530, with every dark value odd and its light partner the
     * next even number.
     */
    public static final int abs__btn_cab_done_default_holo_dark = 2130837523;
    public static final int abs__btn_cab_done_default_holo_light = 2130837524;
    public static final int abs__btn_cab_done_focused_holo_dark = 2130837525;
    public static final int abs__btn_cab_done_focused_holo_light = 2130837526;
    public static final int abs__btn_cab_done_holo_dark = 2130837527;
    public static final int abs__btn_cab_done_holo_light = 2130837528;
    public static final int abs__btn_cab_done_pressed_holo_dark = 2130837529;
    public static final int abs__btn_cab_done_pressed_holo_light = 2130837530;
    public static final int abs__cab_background_bottom_holo_dark = 2130837531;
    public static final int abs__cab_background_bottom_holo_light = 2130837532;
    public static final int abs__cab_background_top_holo_dark = 2130837533;
    public static final int abs__cab_background_top_holo_light = 2130837534;
    public static final int abs__ic_ab_back_holo_dark = 2130837535;
    public static final int abs__ic_ab_back_holo_light = 2130837536;
    public static final int abs__ic_cab_done_holo_dark = 2130837537;
    public static final int abs__ic_cab_done_holo_light = 2130837538;
    /**
     * The four clear variants hold 2130837539 to 2130837542. The bare abs__ic_clear comes first
     * because here a name that is a prefix of another precedes it; the same pattern puts
     * abs__ic_go at 2130837547 ahead of abs__ic_go_search_api_holo_light at 2130837548.
     */
    public static final int abs__ic_clear = 2130837539;
    public static final int abs__ic_clear_disabled = 2130837540;
    public static final int abs__ic_clear_holo_light = 2130837541;
    public static final int abs__ic_clear_normal = 2130837542;
    public static final int abs__ic_clear_search_api_disabled_holo_light = 2130837543;
    public static final int abs__ic_clear_search_api_holo_light = 2130837544;
    public static final int abs__ic_commit_search_api_holo_dark = 2130837545;
    public static final int abs__ic_commit_search_api_holo_light = 2130837546;
    public static final int abs__ic_go = 2130837547;
    public static final int abs__ic_go_search_api_holo_light = 2130837548;
    public static final int abs__ic_menu_moreoverflow_holo_dark = 2130837549;
    public static final int abs__ic_menu_moreoverflow_holo_light = 2130837550;
    public static final int abs__ic_menu_moreoverflow_normal_holo_dark = 2130837551;
    public static final int abs__ic_menu_moreoverflow_normal_holo_light = 2130837552;
    public static final int abs__ic_menu_share_holo_dark = 2130837553;
    public static final int abs__ic_menu_share_holo_light = 2130837554;
    public static final int abs__ic_search = 2130837555;
    public static final int abs__ic_search_api_holo_light = 2130837556;
    public static final int abs__ic_voice_search = 2130837557;
    public static final int abs__ic_voice_search_api_holo_light = 2130837558;
    public static final int abs__item_background_holo_dark = 2130837559;
    public static final int abs__item_background_holo_light = 2130837560;
    /**
     * The abs__list_ names take thirteen values, 2130837561 to 2130837573. Some have a single
     * theme-free form, such as abs__list_activated_holo, while others come as dark and light
     * pairs, so the run does not alternate evenly between themes.
     */
    public static final int abs__list_activated_holo = 2130837561;
    public static final int abs__list_divider_holo_dark = 2130837562;
    public static final int abs__list_divider_holo_light = 2130837563;
    public static final int abs__list_focused_holo = 2130837564;
    public static final int abs__list_longpressed_holo = 2130837565;
    public static final int abs__list_pressed_holo_dark = 2130837566;
    public static final int abs__list_pressed_holo_light = 2130837567;
    public static final int abs__list_selector_background_transition_holo_dark = 2130837568;
    public static final int abs__list_selector_background_transition_holo_light = 2130837569;
    public static final int abs__list_selector_disabled_holo_dark = 2130837570;
    public static final int abs__list_selector_disabled_holo_light = 2130837571;
    public static final int abs__list_selector_holo_dark = 2130837572;
    public static final int abs__list_selector_holo_light = 2130837573;
    public static final int abs__menu_dropdown_panel_holo_dark = 2130837574;
    public static final int abs__menu_dropdown_panel_holo_light = 2130837575;
    /**
     * Nine abs__progress_ fields take 2130837576 to 2130837584: four dark and light pairs plus the
     * single abs__progress_medium_holo at 2130837580 in the middle.
     */
    public static final int abs__progress_bg_holo_dark = 2130837576;
    public static final int abs__progress_bg_holo_light = 2130837577;
    public static final int abs__progress_horizontal_holo_dark = 2130837578;
    public static final int abs__progress_horizontal_holo_light = 2130837579;
    public static final int abs__progress_medium_holo = 2130837580;
    public static final int abs__progress_primary_holo_dark = 2130837581;
    public static final int abs__progress_primary_holo_light = 2130837582;
    public static final int abs__progress_secondary_holo_dark = 2130837583;
    public static final int abs__progress_secondary_holo_light = 2130837584;
    public static final int abs__search_dropdown_dark = 2130837585;
    public static final int abs__search_dropdown_light = 2130837586;
    /**
     * The twelve abs__spinner_ fields take 2130837587 to 2130837598. The two 48 variants come
     * first, then five ab_ states, each as a dark and light pair. The 48 is part of the identifier
     * only and appears in no value.
     */
    public static final int abs__spinner_48_inner_holo = 2130837587;
    public static final int abs__spinner_48_outer_holo = 2130837588;
    public static final int abs__spinner_ab_default_holo_dark = 2130837589;
    public static final int abs__spinner_ab_default_holo_light = 2130837590;
    public static final int abs__spinner_ab_disabled_holo_dark = 2130837591;
    public static final int abs__spinner_ab_disabled_holo_light = 2130837592;
    public static final int abs__spinner_ab_focused_holo_dark = 2130837593;
    public static final int abs__spinner_ab_focused_holo_light = 2130837594;
    public static final int abs__spinner_ab_holo_dark = 2130837595;
    public static final int abs__spinner_ab_holo_light = 2130837596;
    public static final int abs__spinner_ab_pressed_holo_dark = 2130837597;
    public static final int abs__spinner_ab_pressed_holo_light = 2130837598;
    /**
     * Five abs__tab_ fields take 2130837599 to 2130837603, none of them split into dark and light.
     */
    public static final int abs__tab_indicator_ab_holo = 2130837599;
    public static final int abs__tab_selected_focused_holo = 2130837600;
    public static final int abs__tab_selected_holo = 2130837601;
    public static final int abs__tab_selected_pressed_holo = 2130837602;
    public static final int abs__tab_unselected_pressed_holo = 2130837603;
    /**
     * Twelve abs__textfield_ fields follow at 2130837604 to 2130837615. abs__toast_frame, after
     * them at 2130837616, is the last abs__ value, so the abs__ block is bounded inclusively by
     * 2130837505 and 2130837616.
     */
    public static final int abs__textfield_search_default_holo_dark = 2130837604;
    public static final int abs__textfield_search_default_holo_light = 2130837605;
    public static final int abs__textfield_search_right_default_holo_dark = 2130837606;
    public static final int abs__textfield_search_right_default_holo_light = 2130837607;
    public static final int abs__textfield_search_right_selected_holo_dark = 2130837608;
    public static final int abs__textfield_search_right_selected_holo_light = 2130837609;
    public static final int abs__textfield_search_selected_holo_dark = 2130837610;
    public static final int abs__textfield_search_selected_holo_light = 2130837611;
    public static final int abs__textfield_searchview_holo_dark = 2130837612;
    public static final int abs__textfield_searchview_holo_light = 2130837613;
    public static final int abs__textfield_searchview_right_holo_dark = 2130837614;
    public static final int abs__textfield_searchview_right_holo_light = 2130837615;
    public static final int abs__toast_frame = 2130837616;
    /**
     * The remaining a-names fill 25 fields from 2130837617 to 2130837641, offsets 113 through 137.
     * Paired names such as agree_protocal_checked (2130837625) and agree_protocal_unchecked
     * (2130837626) are just two distinct ints. Neither value encodes checked or unchecked, and
     * swapping them would still compile without complaint.
     */
    public static final int access_right_open = 2130837617;
    public static final int access_right_privacy = 2130837618;
    public static final int actionbar_popumenu_bg = 2130837619;
    public static final int ad_bg = 2130837620;
    public static final int add_group_line = 2130837621;
    public static final int admin_icon = 2130837622;
    public static final int admin_mark = 2130837623;
    public static final int administrator = 2130837624;
    public static final int agree_protocal_checked = 2130837625;
    public static final int agree_protocal_unchecked = 2130837626;
    public static final int append_icon_disabled = 2130837627;
    public static final int apple_radio_off = 2130837628;
    public static final int apple_radio_on = 2130837629;
    public static final int appstore_icon = 2130837630;
    public static final int appstore_icon_normal = 2130837631;
    public static final int appstore_icon_pressed = 2130837632;
    public static final int arrow_down = 2130837633;
    public static final int arrow_up = 2130837634;
    public static final int assist_btn_normal = 2130837635;
    public static final int assist_btn_pressed = 2130837636;
    public static final int assist_btn_status = 2130837637;
    public static final int assist_icon = 2130837638;
    public static final int assist_icon_pressed = 2130837639;
    public static final int avatar_big = 2130837640;
    public static final int avatar_small = 2130837641;
    /**
     * The b-names span 62 fields, 2130837642 to 2130837703. bind_bg_f and bind_bg_f1 are
     * consecutive at 2130837650 and 2130837651, and bind_bg comes before both at 2130837649
     * because it is their common prefix.
     */
    public static final int back_icon = 2130837642;
    public static final int back_icon_pressed = 2130837643;
    public static final int base_info = 2130837644;
    public static final int bg_selector_group_name = 2130837645;
    public static final int bg_selector_list_item = 2130837646;
    public static final int big_button_bg_normal = 2130837647;
    public static final int big_button_bg_pressed = 2130837648;
    public static final int bind_bg = 2130837649;
    public static final int bind_bg_f = 2130837650;
    public static final int bind_bg_f1 = 2130837651;
    public static final int bind_btn_bg = 2130837652;
    public static final int bind_input_bg = 2130837653;
    public static final int bottom_btn_selected = 2130837654;
    public static final int bottom_btn_selector = 2130837655;
    public static final int bottom_logo = 2130837656;
    /**
     * The btn_ names make up 47 of those, from 2130837657 to 2130837703, and end the b-run. For
     * the btn_ pairs whose names differ only in normal versus pressed, normal is one below
     * pressed, as with btn_bg_blue_normal 2130837657 and btn_bg_blue_pressed 2130837658. The plain
     * btn_bg_normal at 2130837663 has no pressed name beside it.
     */
    public static final int btn_bg_blue_normal = 2130837657;
    public static final int btn_bg_blue_pressed = 2130837658;
    public static final int btn_bg_darkgray_normal = 2130837659;
    public static final int btn_bg_darkgray_pressed = 2130837660;
    public static final int btn_bg_gift_normal = 2130837661;
    public static final int btn_bg_gift_pressed = 2130837662;
    public static final int btn_bg_normal = 2130837663;
    public static final int btn_bg_start_game_normal = 2130837664;
    public static final int btn_bg_start_game_pressed = 2130837665;
    public static final int btn_blue_selsector = 2130837666;
    public static final int btn_blue_status = 2130837667;
    public static final int btn_cancelupgrade_status = 2130837668;
    public static final int btn_circle_manage_bg = 2130837669;
    public static final int btn_darkgray_selector = 2130837670;
    public static final int btn_disabled_big = 2130837671;
    public static final int btn_download_new = 2130837672;
    public static final int btn_emotion = 2130837673;
    public static final int btn_emotion_bg = 2130837674;
    public static final int btn_emotion_selector = 2130837675;
    public static final int btn_exit_group = 2130837676;
    public static final int btn_follow_default_normal = 2130837677;
    public static final int btn_follow_default_pressed = 2130837678;
    public static final int btn_follow_selected_normal = 2130837679;
    public static final int btn_follow_selected_pressed = 2130837680;
    public static final int btn_gray_default_s = 2130837681;
    public static final int btn_gray_normal = 2130837682;
    public static final int btn_gray_pressed = 2130837683;
    public static final int btn_gray_pressed_s = 2130837684;
    public static final int btn_gray_s_selector = 2130837685;
    public static final int btn_group_bg = 2130837686;
    public static final int btn_image = 2130837687;
    public static final int btn_install_status = 2130837688;
    public static final int btn_pause_status = 2130837689;
    public static final int btn_refresh = 2130837690;
    public static final int btn_refresh_blue = 2130837691;
    public static final int btn_rotate_new = 2130837692;
    public static final int btn_selector_blue = 2130837693;
    public static final int btn_selector_follow = 2130837694;
    public static final int btn_selector_gift = 2130837695;
    public static final int btn_selector_gray = 2130837696;
    public static final int btn_selector_header_menu = 2130837697;
    public static final int btn_selector_light_gray = 2130837698;
    public static final int btn_selector_start_game = 2130837699;
    public static final int btn_share_new = 2130837700;
    public static final int btn_upgrade_status = 2130837701;
    public static final int btn_yello_normal = 2130837702;
    public static final int btn_yello_pressed = 2130837703;
    /**
     * The c-names cover 39 fields, 2130837704 to 2130837742. camera_crop_height and
     * camera_crop_width are 2130837704 and 2130837705. Neither is a measurement; they are
     * identifiers one apart, and height is lower only because h sorts before w.
     */
    public static final int camera_crop_height = 2130837704;
    public static final int camera_crop_width = 2130837705;
    public static final int cancel_edit_content = 2130837706;
    public static final int cancel_upgrade_normal = 2130837707;
    public static final int cancel_upgrade_pressed = 2130837708;
    public static final int cell_item_selected = 2130837709;
    public static final int chat_room = 2130837710;
    public static final int chatroom_icon = 2130837711;
    public static final int chatroom_icon_selector = 2130837712;
    public static final int chatroom_pressed = 2130837713;
    /**
     * Digit-suffixed variants interleave rather than group. checkbox_checked is 2130837714,
     * checkbox_checked2 2130837715, checkbox_unchecked 2130837716 and checkbox_unchecked2
     * 2130837717. checked_box follows at 2130837718, after every checkbox_ name, because b
     * precedes e at their first differing character.
     */
    public static final int checkbox_checked = 2130837714;
    public static final int checkbox_checked2 = 2130837715;
    public static final int checkbox_unchecked = 2130837716;
    public static final int checkbox_unchecked2 = 2130837717;
    public static final int checked_box = 2130837718;
    public static final int checkin_dialog_bg = 2130837719;
    public static final int cicle_bg = 2130837720;
    public static final int cicle_edit_1 = 2130837721;
    public static final int cicle_edit_2 = 2130837722;
    public static final int cicle_edit_status = 2130837723;
    public static final int circle = 2130837724;
    public static final int circle_btn_normal = 2130837725;
    public static final int circle_btn_pressed = 2130837726;
    public static final int circle_btn_status = 2130837727;
    public static final int circle_gray_line = 2130837728;
    public static final int circle_icon = 2130837729;
    public static final int circle_icon_selector = 2130837730;
    public static final int circle_item_bg_gray = 2130837731;
    public static final int circle_pressed = 2130837732;
    public static final int circle_web_loading = 2130837733;
    public static final int close_icon = 2130837734;
    public static final int comment_list_item_bg = 2130837735;
    public static final int confirm = 2130837736;
    public static final int confirm_normal = 2130837737;
    public static final int confirm_pressed = 2130837738;
    public static final int confirm_selector = 2130837739;
    public static final int cover_loading = 2130837740;
    public static final int cover_loading_bg = 2130837741;
    public static final int custom_listview = 2130837742;
    /**
     * The d-names cover 14 fields, 2130837743 to 2130837756. delete_ ends in an underscore, and
     * that underscore is part of the identifier, so a reference without it names no field here.
     */
    public static final int delete_ = 2130837743;
    public static final int deputy_admin = 2130837744;
    /**
     * dialog_btn_1 and dialog_btn_2 are 2130837745 and 2130837746. The four other dialog_btn_
     * names continue without a gap through 2130837750, so all six dialog_btn_ values form one
     * block.
     */
    public static final int dialog_btn_1 = 2130837745;
    public static final int dialog_btn_2 = 2130837746;
    public static final int dialog_btn_normal = 2130837747;
    public static final int dialog_btn_pressed = 2130837748;
    public static final int dialog_btn_selector = 2130837749;
    public static final int dialog_btn_status = 2130837750;
    public static final int dialog_exit = 2130837751;
    public static final int dialog_ok = 2130837752;
    public static final int dotted_line = 2130837753;
    public static final int down_start = 2130837754;
    public static final int download_pb_layout = 2130837755;
    public static final int download_state = 2130837756;
    /**
     * The e-names cover 18 fields, 2130837757 to 2130837774. In the emotion_label group the
     * numbered names run _1, _2, icon_1, icon_2 and hold 2130837765 to 2130837768, so
     * emotion_label_icon_1 is two above emotion_label_1, not one.
     */
    public static final int edit = 2130837757;
    public static final int edit_admin_icon = 2130837758;
    public static final int edit_mood_bg = 2130837759;
    public static final int edit_status = 2130837760;
    public static final int edit_white = 2130837761;
    public static final int emotion_clear = 2130837762;
    public static final int emotion_group_status = 2130837763;
    public static final int emotion_item_status = 2130837764;
    public static final int emotion_label_1 = 2130837765;
    public static final int emotion_label_2 = 2130837766;
    public static final int emotion_label_icon_1 = 2130837767;
    public static final int emotion_label_icon_2 = 2130837768;
    public static final int emotion_label_icon_status = 2130837769;
    public static final int emotion_selected_bg = 2130837770;
    public static final int emotion_white_icon = 2130837771;
    public static final int empty_threads_icon = 2130837772;
    public static final int enforce = 2130837773;
    public static final int enter_item_icon = 2130837774;
    /**
     * The f-names take 8 fields, 2130837775 to 2130837782. The four fetch_securitycode names,
     * 2130837778 to 2130837781, run bare, disabled, pressed, selector, in the letter order of
     * their suffixes.
     */
    public static final int faq_icon_status = 2130837775;
    public static final int faq_normal = 2130837776;
    public static final int faq_pressed = 2130837777;
    public static final int fetch_securitycode = 2130837778;
    public static final int fetch_securitycode_disabled = 2130837779;
    public static final int fetch_securitycode_pressed = 2130837780;
    public static final int fetch_securitycode_selector = 2130837781;
    public static final int firstadmin_icon = 2130837782;
    /**
     * The g-names before the gc_ block fill 24 fields, 2130837783 to 2130837806. The gameinfo_
     * trios keep the shape normal, pressed, selector, so each selector is two above its normal:
     * gameinfo_dl_normal 2130837796, gameinfo_dl_pressed 2130837797, gameinfo_dl_selector
     * 2130837798.
     */
    public static final int game_btn_community = 2130837783;
    public static final int game_btn_gallery = 2130837784;
    public static final int game_download_disabled = 2130837785;
    public static final int game_download_enabled = 2130837786;
    public static final int gamecenter_icon = 2130837787;
    public static final int gamecenter_icon_selector = 2130837788;
    public static final int gamecenter_pressed = 2130837789;
    public static final int gameicon_default = 2130837790;
    public static final int gameicon_default_s = 2130837791;
    public static final int gameinfo_bottom_bg = 2130837792;
    public static final int gameinfo_btn_normal = 2130837793;
    public static final int gameinfo_btn_pressed = 2130837794;
    public static final int gameinfo_btn_selector = 2130837795;
    public static final int gameinfo_dl_normal = 2130837796;
    public static final int gameinfo_dl_pressed = 2130837797;
    public static final int gameinfo_dl_selector = 2130837798;
    public static final int gameinfo_pause_normal = 2130837799;
    public static final int gameinfo_pause_pressed = 2130837800;
    public static final int gameinfo_pause_selector = 2130837801;
    public static final int gameinfo_pb_bg = 2130837802;
    public static final int gameinfo_progressbar = 2130837803;
    public static final int gameinfo_start_normal = 2130837804;
    public static final int gameinfo_start_pressed = 2130837805;
    public static final int gameinfo_start_selector = 2130837806;
    /**
     * The gc_ block is the largest run sharing one prefix: 181 fields at offsets 303 through 483,
     * values 2130837807 to 2130837987. Its first entry follows gameinfo_start_selector directly,
     * since c sorts after a in the second character.
     */
    public static final int gc_actionbar_bg = 2130837807;
    public static final int gc_actionbar_icon_setting = 2130837808;
    public static final int gc_btn_actionbar_more_normal = 2130837809;
    public static final int gc_btn_actionbar_more_pressed = 2130837810;
    public static final int gc_btn_arrow = 2130837811;
    public static final int gc_btn_back_normal = 2130837812;
    public static final int gc_btn_back_pressed = 2130837813;
    public static final int gc_btn_share_normal = 2130837814;
    public static final int gc_btn_share_pressed = 2130837815;
    public static final int gc_btn_sliding = 2130837816;
    public static final int gc_btn_sliding_normal = 2130837817;
    public static final int gc_btn_sliding_pressed = 2130837818;
    public static final int gc_checkbox_checked = 2130837819;
    public static final int gc_checkbox_unchecked = 2130837820;
    /**
     * gc_common_reply_plus_0 and gc_common_reply_plus_1 are 2130837821 and 2130837822, so here the
     * suffix digit equals the distance from the _0 entry.
     */
    public static final int gc_common_reply_plus_0 = 2130837821;
    public static final int gc_common_reply_plus_1 = 2130837822;
    public static final int gc_game_icon = 2130837823;
    public static final int gc_group_menu_sort_boutique = 2130837824;
    public static final int gc_group_menu_sort_hot = 2130837825;
    public static final int gc_group_menu_sort_last_reply = 2130837826;
    public static final int gc_group_menu_sort_last_topic = 2130837827;
    public static final int gc_group_post_bg = 2130837828;
    public static final int gc_group_post_image = 2130837829;
    public static final int gc_group_post_photo = 2130837830;
    public static final int gc_group_post_topic = 2130837831;
    public static final int gc_group_show_more = 2130837832;
    /**
     * The eleven numbered handbook attributes are consecutive, so gc_handbook_attrNN equals
     * 2130837832 plus NN for NN from 01 to 11; for example, gc_handbook_attr05 is 2130837837. The
     * formula stops at 11. The next value, 2130837844, belongs to gc_handbook_attr_normal, and
     * gc_handbook_attr_pressed follows at 2130837845.
     */
    public static final int gc_handbook_attr01 = 2130837833;
    public static final int gc_handbook_attr02 = 2130837834;
    public static final int gc_handbook_attr03 = 2130837835;
    public static final int gc_handbook_attr04 = 2130837836;
    public static final int gc_handbook_attr05 = 2130837837;
    public static final int gc_handbook_attr06 = 2130837838;
    public static final int gc_handbook_attr07 = 2130837839;
    public static final int gc_handbook_attr08 = 2130837840;
    public static final int gc_handbook_attr09 = 2130837841;
    public static final int gc_handbook_attr10 = 2130837842;
    public static final int gc_handbook_attr11 = 2130837843;
    public static final int gc_handbook_attr_normal = 2130837844;
    public static final int gc_handbook_attr_pressed = 2130837845;
    public static final int gc_handbook_back = 2130837846;
    public static final int gc_handbook_bg = 2130837847;
    public static final int gc_handbook_btn_save = 2130837848;
    public static final int gc_handbook_btn_share = 2130837849;
    public static final int gc_handbook_button_back = 2130837850;
    public static final int gc_handbook_button_close = 2130837851;
    public static final int gc_handbook_button_reservation = 2130837852;
    public static final int gc_handbook_button_share = 2130837853;
    public static final int gc_handbook_card_detail_bg = 2130837854;
    public static final int gc_handbook_grid_item_bg = 2130837855;
    public static final int gc_handbook_grid_title = 2130837856;
    public static final int gc_handbook_image_pager_close = 2130837857;
    public static final int gc_handbook_image_pager_save = 2130837858;
    public static final int gc_handbook_image_pager_share = 2130837859;
    public static final int gc_handbook_map_bg = 2130837860;
    public static final int gc_handbook_map_ft = 2130837861;
    public static final int gc_handbook_mask_lt = 2130837862;
    public static final int gc_handbook_mask_rb = 2130837863;
    public static final int gc_handbook_share_normal = 2130837864;
    public static final int gc_handbook_share_pressed = 2130837865;
    /**
     * The four gc_homepage_auxiliary_icon_ fields hold 2130837866 to 2130837869, so icon_0N equals
     * 2130837865 plus N for N from 1 to 4.
     */
    public static final int gc_homepage_auxiliary_icon_01 = 2130837866;
    public static final int gc_homepage_auxiliary_icon_02 = 2130837867;
    public static final int gc_homepage_auxiliary_icon_03 = 2130837868;
    public static final int gc_homepage_auxiliary_icon_04 = 2130837869;
    public static final int gc_homepage_middle_tab_bg = 2130837870;
    public static final int gc_homepage_tab_bg = 2130837871;
    /**
     * Five tab icons each get a checked and a normal value, checked first: auxiliary 2130837872
     * and 2130837873, benefits 2130837874 and 2130837875, and so on through person at 2130837880
     * and 2130837881. Each checked value is even and its normal partner is the next odd number.
     */
    public static final int gc_homepage_tab_icon_auxiliary_checked = 2130837872;
    public static final int gc_homepage_tab_icon_auxiliary_normal = 2130837873;
    public static final int gc_homepage_tab_icon_benefits_checked = 2130837874;
    public static final int gc_homepage_tab_icon_benefits_normal = 2130837875;
    public static final int gc_homepage_tab_icon_discussion_checked = 2130837876;
    public static final int gc_homepage_tab_icon_discussion_normal = 2130837877;
    public static final int gc_homepage_tab_icon_dynamic_checked = 2130837878;
    public static final int gc_homepage_tab_icon_dynamic_normal = 2130837879;
    public static final int gc_homepage_tab_icon_person_checked = 2130837880;
    public static final int gc_homepage_tab_icon_person_normal = 2130837881;
    public static final int gc_homepage_tab_item_bg = 2130837882;
    public static final int gc_homepage_title = 2130837883;
    public static final int gc_icon_comments_drawer = 2130837884;
    public static final int gc_icon_coupon = 2130837885;
    public static final int gc_icon_emotion = 2130837886;
    public static final int gc_icon_group_item_boutique = 2130837887;
    public static final int gc_icon_group_sort_boutique = 2130837888;
    public static final int gc_icon_group_sort_hot = 2130837889;
    public static final int gc_icon_group_sort_last_post = 2130837890;
    public static final int gc_icon_group_sort_last_reply = 2130837891;
    public static final int gc_icon_group_top = 2130837892;
    public static final int gc_icon_launcher = 2130837893;
    public static final int gc_icon_only_landlord = 2130837894;
    public static final int gc_icon_person_posts = 2130837895;
    public static final int gc_icon_person_reply = 2130837896;
    public static final int gc_icon_reply = 2130837897;
    public static final int gc_icon_reply_count = 2130837898;
    public static final int gc_icon_reply_golden = 2130837899;
    public static final int gc_icon_reply_white = 2130837900;
    public static final int gc_icon_share = 2130837901;
    public static final int gc_icon_sort = 2130837902;
    /**
     * The fourteen gc_leftmenu_ fields take 2130837903 to 2130837916: an arrow pair, a background,
     * then eleven icons in letter order from benefits to video.
     */
    public static final int gc_leftmenu_arrow_normal = 2130837903;
    public static final int gc_leftmenu_arrow_pressed = 2130837904;
    public static final int gc_leftmenu_bg = 2130837905;
    public static final int gc_leftmenu_icon_benefits = 2130837906;
    public static final int gc_leftmenu_icon_discussion = 2130837907;
    public static final int gc_leftmenu_icon_gamepage = 2130837908;
    public static final int gc_leftmenu_icon_handbook = 2130837909;
    public static final int gc_leftmenu_icon_homepage = 2130837910;
    public static final int gc_leftmenu_icon_library = 2130837911;
    public static final int gc_leftmenu_icon_message = 2130837912;
    public static final int gc_leftmenu_icon_news = 2130837913;
    public static final int gc_leftmenu_icon_person = 2130837914;
    public static final int gc_leftmenu_icon_settings = 2130837915;
    public static final int gc_leftmenu_icon_video = 2130837916;
    /**
     * Four gc_nvg_ pairs take 2130837917 to 2130837924, each normal one below its pressed partner.
     * The gc_selector_nvg_ names sit later, at 2130837961 to 2130837964. The distance from each
     * normal value to the selector of the same name therefore falls from 44 for gamepage to 41 for
     * video, and no single offset maps one to the other.
     */
    public static final int gc_nvg_gamepage_normal = 2130837917;
    public static final int gc_nvg_gamepage_pressed = 2130837918;
    public static final int gc_nvg_handbook_normal = 2130837919;
    public static final int gc_nvg_handbook_pressed = 2130837920;
    public static final int gc_nvg_news_normal = 2130837921;
    public static final int gc_nvg_news_pressed = 2130837922;
    public static final int gc_nvg_video_normal = 2130837923;
    public static final int gc_nvg_video_pressed = 2130837924;
    public static final int gc_person_right_button_normal = 2130837925;
    public static final int gc_person_right_button_pressed = 2130837926;
    public static final int gc_rating_star = 2130837927;
    public static final int gc_reply_arrow = 2130837928;
    public static final int gc_reply_list_bg = 2130837929;
    /**
     * The gc_selector_ names fill 41 fields from 2130837930 to 2130837970. Within them, the five
     * gc_selector_homepage_tab_icon_ names take 2130837954 to 2130837958, one per checked and
     * normal tab icon pair, in the same letter order.
     */
    public static final int gc_selector_actionbar_btn_red = 2130837930;
    public static final int gc_selector_actionbar_button_bg = 2130837931;
    public static final int gc_selector_btn_back = 2130837932;
    public static final int gc_selector_btn_bg_black = 2130837933;
    public static final int gc_selector_btn_bg_gray = 2130837934;
    public static final int gc_selector_btn_bg_pink = 2130837935;
    public static final int gc_selector_btn_bg_puce = 2130837936;
    public static final int gc_selector_btn_more = 2130837937;
    public static final int gc_selector_btn_red = 2130837938;
    public static final int gc_selector_btn_share = 2130837939;
    public static final int gc_selector_btn_sliding = 2130837940;
    public static final int gc_selector_checkbox = 2130837941;
    public static final int gc_selector_common_reply_edit_bg = 2130837942;
    public static final int gc_selector_common_reply_plus_bg = 2130837943;
    public static final int gc_selector_dynamic_switcher_left_bg = 2130837944;
    public static final int gc_selector_dynamic_switcher_right_bg = 2130837945;
    public static final int gc_selector_gray = 2130837946;
    public static final int gc_selector_group_item_bg = 2130837947;
    public static final int gc_selector_group_sort_bg = 2130837948;
    public static final int gc_selector_handbook_attr = 2130837949;
    public static final int gc_selector_handbook_handler = 2130837950;
    public static final int gc_selector_handbook_pager_comments_edit_bg = 2130837951;
    public static final int gc_selector_handbook_share = 2130837952;
    public static final int gc_selector_homepage_dynamic_switcher_bg = 2130837953;
    public static final int gc_selector_homepage_tab_icon_auxiliary = 2130837954;
    public static final int gc_selector_homepage_tab_icon_benefits = 2130837955;
    public static final int gc_selector_homepage_tab_icon_discussion = 2130837956;
    public static final int gc_selector_homepage_tab_icon_dynamic = 2130837957;
    public static final int gc_selector_homepage_tab_icon_person = 2130837958;
    public static final int gc_selector_inner_bg_glow_group_menu = 2130837959;
    public static final int gc_selector_leftmenu = 2130837960;
    public static final int gc_selector_nvg_gamepage = 2130837961;
    public static final int gc_selector_nvg_handbook = 2130837962;
    public static final int gc_selector_nvg_news = 2130837963;
    public static final int gc_selector_nvg_video = 2130837964;
    public static final int gc_selector_person_game_regional_bg = 2130837965;
    public static final int gc_selector_person_right_button = 2130837966;
    public static final int gc_selector_popup_menu_item_bg = 2130837967;
    public static final int gc_selector_pressed_bg = 2130837968;
    public static final int gc_selector_settings_item_bg = 2130837969;
    public static final int gc_selector_tab_item_bg = 2130837970;
    /**
     * Fourteen gc_shape_ fields follow at 2130837971 to 2130837984.
     */
    public static final int gc_shape_actionbar_bg = 2130837971;
    public static final int gc_shape_bg_inner_glow_group_menu = 2130837972;
    public static final int gc_shape_group_info_bg = 2130837973;
    public static final int gc_shape_group_item_bottom_bg = 2130837974;
    public static final int gc_shape_group_reply_count_bg = 2130837975;
    public static final int gc_shape_handbook_pager_comments_topbg = 2130837976;
    public static final int gc_shape_list_item_bg = 2130837977;
    public static final int gc_shape_list_item_bottom_bg = 2130837978;
    public static final int gc_shape_nvg_divider = 2130837979;
    public static final int gc_shape_person_grid_bg = 2130837980;
    public static final int gc_shape_popup_menu_bg = 2130837981;
    public static final int gc_shape_progressbar_bg = 2130837982;
    public static final int gc_shape_shadow_gray = 2130837983;
    public static final int gc_shape_text_bg_gray = 2130837984;
    /**
     * The gc_ block ends with gc_sliding_shadow 2130837985, gc_star_golden 2130837986 and
     * gc_star_gray 2130837987, the last at offset 483.
     */
    public static final int gc_sliding_shadow = 2130837985;
    public static final int gc_star_golden = 2130837986;
    public static final int gc_star_gray = 2130837987;
    /**
     * gender_icon and gift_icon, 2130837988 and 2130837989, sit between the gc_ and gl_ blocks
     * because e and i sort between c and l. A range covering only gc_ values therefore ends at
     * 2130837987, and one covering only gl_ values starts at 2130837990.
     */
    public static final int gender_icon = 2130837988;
    public static final int gift_icon = 2130837989;
    /**
     * The gl_ block holds 55 fields at offsets 486 through 540, values 2130837990 to 2130838044,
     * making it the third largest single-prefix run after gc_ and abs__. The three gl_activity_
     * names open it at 2130837990 to 2130837992.
     */
    public static final int gl_activity_bottom_bg = 2130837990;
    public static final int gl_activity_middle_bg = 2130837991;
    public static final int gl_activity_top_bg = 2130837992;
    public static final int gl_bottom_activity_bg = 2130837993;
    public static final int gl_bottom_bg = 2130837994;
    /**
     * Here the plain name leads each trio, followed by _click and then _normal: gl_btn_code_bg
     * 2130837995, gl_btn_code_bg_click 2130837996, gl_btn_code_bg_normal 2130837997. gl_btn_left,
     * gl_btn_red, gl_btn_right, gl_edit_bg and gl_list_item_bg repeat the same three-step pattern.
     */
    public static final int gl_btn_code_bg = 2130837995;
    public static final int gl_btn_code_bg_click = 2130837996;
    public static final int gl_btn_code_bg_normal = 2130837997;
    public static final int gl_btn_left = 2130837998;
    public static final int gl_btn_left_click = 2130837999;
    public static final int gl_btn_left_normal = 2130838000;
    public static final int gl_btn_red = 2130838001;
    public static final int gl_btn_red_click = 2130838002;
    public static final int gl_btn_red_normal = 2130838003;
    public static final int gl_btn_right = 2130838004;
    public static final int gl_btn_right_click = 2130838005;
    public static final int gl_btn_right_normal = 2130838006;
    public static final int gl_checkbox_off = 2130838007;
    public static final int gl_checkbox_on = 2130838008;
    public static final int gl_dashed_line = 2130838009;
    public static final int gl_dialog_background_white = 2130838010;
    public static final int gl_down_arrow = 2130838011;
    public static final int gl_edit_bg = 2130838012;
    public static final int gl_edit_bg_click = 2130838013;
    public static final int gl_edit_bg_normal = 2130838014;
    public static final int gl_gameplus_push_icon = 2130838015;
    public static final int gl_icon = 2130838016;
    public static final int gl_icon_activate = 2130838017;
    /**
     * gl_icon_back_27x27 is 2130838018 and gl_icon_back_48x48 is 2130838019. The sizes in the
     * names play no part in the values, which differ by one because 2 sorts before 4.
     */
    public static final int gl_icon_back_27x27 = 2130838018;
    public static final int gl_icon_back_48x48 = 2130838019;
    public static final int gl_icon_close_grey = 2130838020;
    public static final int gl_icon_input = 2130838021;
    public static final int gl_icon_lock = 2130838022;
    public static final int gl_icon_message = 2130838023;
    public static final int gl_icon_phone = 2130838024;
    public static final int gl_icon_phone_grey = 2130838025;
    public static final int gl_icon_region = 2130838026;
    public static final int gl_icon_verification = 2130838027;
    public static final int gl_list_item_bg = 2130838028;
    public static final int gl_list_item_bg_click = 2130838029;
    public static final int gl_list_item_bg_normal = 2130838030;
    public static final int gl_loading_bg = 2130838031;
    public static final int gl_loading_icon_gplus = 2130838032;
    public static final int gl_loading_icon_snda = 2130838033;
    public static final int gl_loading_logo = 2130838034;
    public static final int gl_login_activity_bg_portrait = 2130838035;
    public static final int gl_login_checkbox = 2130838036;
    public static final int gl_logindialog_background = 2130838037;
    public static final int gl_logo_gplus = 2130838038;
    public static final int gl_logo_snda = 2130838039;
    public static final int gl_logo_snda_black = 2130838040;
    public static final int gl_middle_activity_bg = 2130838041;
    public static final int gl_middle_bg = 2130838042;
    public static final int gl_top_activity_bg = 2130838043;
    public static final int gl_top_bg = 2130838044;
    /**
     * The grouplist_ names and guide_touch_me take 2130838045 to 2130838049, bridging the gl_
     * block and the h-names.
     */
    public static final int grouplist_bottom = 2130838045;
    public static final int grouplist_content = 2130838046;
    public static final int grouplist_content_normal = 2130838047;
    public static final int grouplist_top = 2130838048;
    public static final int guide_touch_me = 2130838049;
    /**
     * The h-names cover 9 fields, 2130838050 to 2130838058. The last of them, hot_icon, is a
     * separate field from icon_hot at 2130838066, although the two names use the same words.
     */
    public static final int head_bg = 2130838050;
    public static final int head_mask = 2130838051;
    public static final int header_menu = 2130838052;
    public static final int header_user_mask = 2130838053;
    public static final int home_ad_bg = 2130838054;
    public static final int home_line_1 = 2130838055;
    public static final int home_online_bg = 2130838056;
    public static final int home_page_indicator_status = 2130838057;
    public static final int hot_icon = 2130838058;
    /**
     * The i-names cover 47 fields, 2130838059 to 2130838105. icom_more_games, at 2130838060, sits
     * before icon_favorite1 at 2130838061 because m precedes n; the two look alike but are
     * unrelated identifiers.
     */
    public static final int ic_launcher = 2130838059;
    public static final int icom_more_games = 2130838060;
    public static final int icon_favorite1 = 2130838061;
    public static final int icon_favorite2 = 2130838062;
    public static final int icon_flash_msg = 2130838063;
    public static final int icon_group_blue = 2130838064;
    public static final int icon_group_manage = 2130838065;
    public static final int icon_hot = 2130838066;
    public static final int icon_landlord = 2130838067;
    public static final int icon_msg = 2130838068;
    public static final int icon_new_fans = 2130838069;
    public static final int icon_nodata = 2130838070;
    public static final int icon_only_landlord = 2130838071;
    /**
     * Fourteen icon_person_homepage_ names run unbroken from 2130838072 to 2130838085.
     */
    public static final int icon_person_homepage_change_bg = 2130838072;
    public static final int icon_person_homepage_favorites = 2130838073;
    public static final int icon_person_homepage_follow = 2130838074;
    public static final int icon_person_homepage_follow_me = 2130838075;
    public static final int icon_person_homepage_gift = 2130838076;
    public static final int icon_person_homepage_invite = 2130838077;
    public static final int icon_person_homepage_invite_me = 2130838078;
    public static final int icon_person_homepage_itemtype_photo = 2130838079;
    public static final int icon_person_homepage_itemtype_reply = 2130838080;
    public static final int icon_person_homepage_itemtype_topic = 2130838081;
    public static final int icon_person_homepage_points = 2130838082;
    public static final int icon_person_homepage_reply = 2130838083;
    public static final int icon_person_homepage_system_message = 2130838084;
    public static final int icon_person_homepage_user_icon_mask = 2130838085;
    public static final int icon_selected_game = 2130838086;
    public static final int icon_selected_game_tip = 2130838087;
    public static final int icon_weibo = 2130838088;
    public static final int icon_wx = 2130838089;
    public static final int icon_wx_friends = 2130838090;
    public static final int image_bg = 2130838091;
    public static final int image_need_recycle_default = 2130838092;
    public static final int important = 2130838093;
    public static final int indicator_autocrop = 2130838094;
    public static final int input_edit_bg = 2130838095;
    public static final int input_edit_bg2 = 2130838096;
    public static final int input_edit_selector = 2130838097;
    public static final int insert_image_tip_icon_1 = 2130838098;
    public static final int insert_image_tip_icon_2 = 2130838099;
    public static final int insert_image_tip_icon_status = 2130838100;
    public static final int install_start = 2130838101;
    /**
     * item_bottom_0 to item_bottom_3 are 2130838102 to 2130838105, so item_bottom_N equals
     * 2130838102 plus N for N from 0 to 3. These four close the i-names.
     */
    public static final int item_bottom_0 = 2130838102;
    public static final int item_bottom_1 = 2130838103;
    public static final int item_bottom_2 = 2130838104;
    public static final int item_bottom_3 = 2130838105;
    /**
     * The j-names take 6 fields, 2130838106 to 2130838111. There are no k-names, so the l-names
     * start at the very next value.
     */
    public static final int jifen2 = 2130838106;
    public static final int jifen_bg = 2130838107;
    public static final int jifen_mark = 2130838108;
    public static final int jifenlist_item_background = 2130838109;
    public static final int join_chatroom = 2130838110;
    public static final int join_group = 2130838111;
    /**
     * The l-names cover 38 fields, 2130838112 to 2130838149.
     */
    public static final int left_arrow = 2130838112;
    /**
     * The nine numbered left_icon entries run from left_icon0_home at 2130838113 to
     * left_icon8_makong at 2130838121, so the digit in each name equals its distance from
     * left_icon0_home. left_icon_periphery follows at 2130838122 because digits sort before the
     * underscore.
     */
    public static final int left_icon0_home = 2130838113;
    public static final int left_icon1_group = 2130838114;
    public static final int left_icon2_chatroom = 2130838115;
    public static final int left_icon3_store = 2130838116;
    public static final int left_icon4_library = 2130838117;
    public static final int left_icon5_news = 2130838118;
    public static final int left_icon6_customer_service = 2130838119;
    public static final int left_icon7_ma = 2130838120;
    public static final int left_icon8_makong = 2130838121;
    public static final int left_icon_periphery = 2130838122;
    public static final int line_black = 2130838123;
    public static final int line_repeat = 2130838124;
    public static final int line_vertical = 2130838125;
    public static final int line_vertical_gray = 2130838126;
    public static final int line_vertical_gray_2 = 2130838127;
    public static final int line_white = 2130838128;
    public static final int list_line = 2130838129;
    public static final int list_line_t33 = 2130838130;
    public static final int listitem_selector = 2130838131;
    public static final int listview_item_bg = 2130838132;
    /**
     * loading, loading1 and loading3 are 2130838133, 2130838134 and 2130838135. With no loading2,
     * loading3 lies two above loading rather than three. loading_more follows at 2130838136, again
     * because digits sort before the underscore.
     */
    public static final int loading = 2130838133;
    public static final int loading1 = 2130838134;
    public static final int loading3 = 2130838135;
    public static final int loading_more = 2130838136;
    public static final int local_upload_icon = 2130838137;
    public static final int login_bg = 2130838138;
    public static final int login_btn_selector = 2130838139;
    public static final int login_button_bg = 2130838140;
    public static final int login_imgbtn_normal = 2130838141;
    public static final int login_imgbtn_pressed = 2130838142;
    public static final int login_imgbtn_selector = 2130838143;
    public static final int login_input_bg = 2130838144;
    public static final int login_input_bg_focus = 2130838145;
    public static final int login_normal = 2130838146;
    public static final int login_pressed = 2130838147;
    public static final int login_username_icon = 2130838148;
    public static final int love_reply_bg = 2130838149;
    /**
     * The m-names take 31 fields, 2130838150 to 2130838180. mask_head_gray, mask_head_white and
     * mask_head_white_r take 2130838156 to 2130838158.
     */
    public static final int ma_actors = 2130838150;
    public static final int ma_progressbar = 2130838151;
    public static final int ma_progressbar_download = 2130838152;
    public static final int manager_circle_normal = 2130838153;
    public static final int manager_circle_pressed = 2130838154;
    public static final int manager_circle_status = 2130838155;
    public static final int mask_head_gray = 2130838156;
    public static final int mask_head_white = 2130838157;
    public static final int mask_head_white_r = 2130838158;
    public static final int mask_user_icon_bg = 2130838159;
    public static final int members_admin = 2130838160;
    public static final int menu_appstore_status = 2130838161;
    public static final int menu_assits_status = 2130838162;
    public static final int menu_back_status = 2130838163;
    public static final int menu_bg = 2130838164;
    public static final int menu_news_status = 2130838165;
    public static final int menu_refercode_status = 2130838166;
    public static final int menu_show_status = 2130838167;
    public static final int message = 2130838168;
    public static final int modify_head_icon = 2130838169;
    public static final int mood_bg_1 = 2130838170;
    public static final int mood_bg_2 = 2130838171;
    public static final int mood_bg_status = 2130838172;
    public static final int more = 2130838173;
    public static final int multi_check_1 = 2130838174;
    public static final int multi_check_2 = 2130838175;
    public static final int my_mood_icon = 2130838176;
    public static final int my_properties_bg = 2130838177;
    public static final int my_properties_icon = 2130838178;
    public static final int my_record_line = 2130838179;
    public static final int myactivity_icon = 2130838180;
    /**
     * The n-names take 15 fields, 2130838181 to 2130838195. new_reply_icon (2130838183) and
     * newreply_icon (2130838185) differ only by an underscore, yet they are separate fields with
     * different values. The same holds for new_thread_icon and newthread_icon at 2130838184 and
     * 2130838191.
     */
    public static final int new_btn = 2130838181;
    public static final int new_circle_icon = 2130838182;
    public static final int new_reply_icon = 2130838183;
    public static final int new_thread_icon = 2130838184;
    public static final int newreply_icon = 2130838185;
    public static final int news_btn_normal = 2130838186;
    public static final int news_btn_pressed = 2130838187;
    public static final int news_btn_status = 2130838188;
    public static final int news_icon = 2130838189;
    public static final int news_icon_pressed = 2130838190;
    public static final int newthread_icon = 2130838191;
    public static final int no_login = 2130838192;
    public static final int no_threads_icon = 2130838193;
    public static final int notice_icon = 2130838194;
    public static final int notice_icon_blue = 2130838195;
    /**
     * The o-names are off_btn 2130838196, on_btn 2130838197 and operation_bar_bg 2130838198. As
     * with apple_radio_off and apple_radio_on at 2130837628 and 2130837629, off is one below on
     * only because f sorts before n.
     */
    public static final int off_btn = 2130838196;
    public static final int on_btn = 2130838197;
    public static final int operation_bar_bg = 2130838198;
    /**
     * The p-names span 60 fields, 2130838199 to 2130838258. page_indicator_bg,
     * page_indicator_checked and page_indicator_default take the first three.
     */
    public static final int page_indicator_bg = 2130838199;
    public static final int page_indicator_checked = 2130838200;
    public static final int page_indicator_default = 2130838201;
    public static final int page_next = 2130838202;
    public static final int page_num_bg = 2130838203;
    public static final int page_num_input = 2130838204;
    public static final int page_prev = 2130838205;
    public static final int pai_mask = 2130838206;
    /**
     * person_bg is 2130838207, and the numbered person_bg_ fields follow at 2130838208 to
     * 2130838217, but only ten suffixes exist: 01 to 05, 07 to 09, 11 and 12. Up to 05 the value
     * is 2130838207 plus the suffix, as person_bg_05 at 2130838212 shows. From 07 on the value
     * falls behind the suffix, so person_bg_07 is 2130838213 rather than 2130838214, and
     * person_bg_12 is 2130838217 rather than 2130838219.
     */
    public static final int person_bg = 2130838207;
    public static final int person_bg_01 = 2130838208;
    public static final int person_bg_02 = 2130838209;
    public static final int person_bg_03 = 2130838210;
    public static final int person_bg_04 = 2130838211;
    public static final int person_bg_05 = 2130838212;
    public static final int person_bg_07 = 2130838213;
    public static final int person_bg_08 = 2130838214;
    public static final int person_bg_09 = 2130838215;
    public static final int person_bg_11 = 2130838216;
    public static final int person_bg_12 = 2130838217;
    public static final int person_homepage_item_bg = 2130838218;
    public static final int person_homepage_item_bg_t = 2130838219;
    public static final int person_homepage_item_bg_t33 = 2130838220;
    public static final int person_homepage_menu_selector = 2130838221;
    public static final int phonenum_login = 2130838222;
    public static final int phonenum_login_icon = 2130838223;
    public static final int pin = 2130838224;
    public static final int poker_default = 2130838225;
    public static final int popup_arrow_up = 2130838226;
    public static final int popup_bg = 2130838227;
    public static final int popup_btn_normal = 2130838228;
    public static final int popup_btn_pressed = 2130838229;
    public static final int popup_btn_status = 2130838230;
    public static final int popup_button_bg = 2130838231;
    public static final int popup_dialog_bg = 2130838232;
    public static final int popup_dialog_title_bg = 2130838233;
    public static final int popup_mask = 2130838234;
    public static final int popupmenu_bg = 2130838235;
    public static final int popupmenu_line = 2130838236;
    public static final int positive_admin = 2130838237;
    public static final int post_action = 2130838238;
    public static final int post_comment_icon = 2130838239;
    public static final int post_reply_icon = 2130838240;
    public static final int posts_content_bg = 2130838241;
    public static final int posts_insert_bg = 2130838242;
    public static final int posts_item_bg = 2130838243;
    public static final int posts_line = 2130838244;
    public static final int posts_line2 = 2130838245;
    public static final int posts_top_item_bg = 2130838246;
    public static final int progess_bg = 2130838247;
    public static final int progress_bar_bg = 2130838248;
    public static final int progress_bar_gameinfo = 2130838249;
    public static final int progress_bg_gameinfo = 2130838250;
    public static final int progress_src = 2130838251;
    public static final int progressbar_bar = 2130838252;
    public static final int progressbar_bar2 = 2130838253;
    public static final int progressbar_mark = 2130838254;
    public static final int progressbar_mark_occupied = 2130838255;
    public static final int progressbar_pattern = 2130838256;
    public static final int prompt_new = 2130838257;
    public static final int protocal_checkbox = 2130838258;
    /**
     * The r-names take 41 fields, 2130838259 to 2130838299. radio_normal, radio_pressed and
     * radio_selector lead at 2130838259 to 2130838261.
     */
    public static final int radio_normal = 2130838259;
    public static final int radio_pressed = 2130838260;
    public static final int radio_selector = 2130838261;
    public static final int rec_circle_icon = 2130838262;
    public static final int rec_circles_bg = 2130838263;
    public static final int recommend_groups_top_bg = 2130838264;
    public static final int refercode_btn_normal = 2130838265;
    public static final int refercode_btn_pressed = 2130838266;
    public static final int refercode_btn_status = 2130838267;
    public static final int refercode_icon = 2130838268;
    public static final int refercode_icon_pressed = 2130838269;
    public static final int refercode_right_icon = 2130838270;
    public static final int refresh = 2130838271;
    public static final int refresh_bg = 2130838272;
    public static final int register_imgbtn_normal = 2130838273;
    public static final int register_imgbtn_pressed = 2130838274;
    public static final int register_imgbtn_selector = 2130838275;
    public static final int reply_action = 2130838276;
    public static final int reply_btn_normal = 2130838277;
    public static final int reply_btn_pressed = 2130838278;
    public static final int reply_btn_selector = 2130838279;
    public static final int reply_content_bg = 2130838280;
    public static final int reply_icon = 2130838281;
    public static final int reply_item_bg = 2130838282;
    public static final int reply_left_icon = 2130838283;
    public static final int report = 2130838284;
    public static final int report_normal = 2130838285;
    public static final int resourcelib_icon = 2130838286;
    public static final int resourcelib_icon_normal = 2130838287;
    public static final int resourcelib_icon_pressed = 2130838288;
    public static final int resourcelib_icon_status = 2130838289;
    public static final int reverse_sort = 2130838290;
    public static final int right_arrow = 2130838291;
    public static final int right_avatar_bg = 2130838292;
    public static final int right_item_bg_status = 2130838293;
    public static final int right_item_normal = 2130838294;
    public static final int right_item_pressed = 2130838295;
    public static final int right_side_bg = 2130838296;
    public static final int right_subitem_bg_status = 2130838297;
    public static final int rightside_btn_normal = 2130838298;
    public static final int rightside_btn_pressed = 2130838299;
    /**
     * The s-names take 85 fields, 2130838300 to 2130838384. saygood2 at 2130838300 precedes
     * saygood_normal2 at 2130838301 because the digit sorts before the underscore.
     */
    public static final int saygood2 = 2130838300;
    public static final int saygood_normal2 = 2130838301;
    public static final int secondadmin_icon = 2130838302;
    public static final int select_code = 2130838303;
    public static final int select_code_pressed = 2130838304;
    public static final int select_code_selector = 2130838305;
    public static final int selected_icon = 2130838306;
    public static final int selected_icon_blue = 2130838307;
    public static final int selector_bg_inner_glow = 2130838308;
    public static final int selector_big_button = 2130838309;
    public static final int selector_button_bg_light_blue = 2130838310;
    public static final int selector_button_bg_light_gray = 2130838311;
    public static final int selector_button_bg_white = 2130838312;
    public static final int selector_spinner = 2130838313;
    public static final int setting = 2130838314;
    public static final int setting_checkbox = 2130838315;
    public static final int setting_icon = 2130838316;
    public static final int setting_icon_selector = 2130838317;
    public static final int setting_item_bg = 2130838318;
    /**
     * setting_item_bg_1, _11, _12 and _2 hold 2130838319 to 2130838322 in that order, because
     * names are ordered character by character, not by number. As a result, setting_item_bg_2 is
     * three above setting_item_bg_1, while setting_item_bg_11 is only one above it.
     */
    public static final int setting_item_bg_1 = 2130838319;
    public static final int setting_item_bg_11 = 2130838320;
    public static final int setting_item_bg_12 = 2130838321;
    public static final int setting_item_bg_2 = 2130838322;
    public static final int setting_item_bg_status = 2130838323;
    public static final int setting_item_bg_status2 = 2130838324;
    public static final int setting_pressed = 2130838325;
    public static final int shape_bg_inner_glow_pressed = 2130838326;
    public static final int shape_button_bg_blue = 2130838327;
    public static final int shape_button_bg_blue_pressed = 2130838328;
    public static final int shape_button_bg_gray = 2130838329;
    public static final int shape_button_bg_gray_pressed = 2130838330;
    public static final int shape_button_bg_white_normal = 2130838331;
    public static final int shape_button_bg_white_pressed = 2130838332;
    public static final int shape_group_name_normal = 2130838333;
    public static final int shape_group_name_pressed = 2130838334;
    public static final int shape_home_list_item_bottom = 2130838335;
    public static final int shape_home_list_item_top = 2130838336;
    public static final int shape_home_notice_bg = 2130838337;
    public static final int shape_line_h = 2130838338;
    public static final int shape_list_item_normal = 2130838339;
    public static final int shape_list_item_pressed = 2130838340;
    public static final int shape_person_homepage_bg_shadow = 2130838341;
    public static final int shape_person_homepage_grouplist_bg = 2130838342;
    public static final int shape_person_homepage_new_things_num = 2130838343;
    public static final int shape_person_menu_pressed = 2130838344;
    public static final int shape_replies_item_bg = 2130838345;
    public static final int shape_topic_list_item_bottom = 2130838346;
    public static final int shape_topic_list_item_top = 2130838347;
    public static final int shape_topic_replies_header_bg = 2130838348;
    public static final int share = 2130838349;
    public static final int share_gray = 2130838350;
    /**
     * show_loading and show_loading1 to show_loading3 take 2130838351 to 2130838354. Here
     * show_loadingN equals 2130838351 plus N for N from 1 to 3, with the bare name standing at N
     * equal to zero.
     */
    public static final int show_loading = 2130838351;
    public static final int show_loading1 = 2130838352;
    public static final int show_loading2 = 2130838353;
    public static final int show_loading3 = 2130838354;
    public static final int showmenu_icon = 2130838355;
    public static final int showmenu_icon_pressed = 2130838356;
    public static final int signoff = 2130838357;
    public static final int signoff_bg = 2130838358;
    public static final int signoff_bg_normal = 2130838359;
    public static final int signoff_bg_pressed = 2130838360;
    public static final int signoff_selector = 2130838361;
    public static final int single_checkbox = 2130838362;
    public static final int single_checkbox2 = 2130838363;
    public static final int slot_mask = 2130838364;
    public static final int slot_mask_gray = 2130838365;
    public static final int spinner_arrow = 2130838366;
    public static final int spinner_bg = 2130838367;
    public static final int spinner_bg_disabled = 2130838368;
    public static final int splash_btn_normal = 2130838369;
    public static final int splash_btn_pressed = 2130838370;
    public static final int splash_btn_selector = 2130838371;
    public static final int splash_window_bg = 2130838372;
    public static final int star_orange = 2130838373;
    public static final int stay_top = 2130838374;
    public static final int step_1 = 2130838375;
    public static final int step_2 = 2130838376;
    public static final int sub_content_bg = 2130838377;
    public static final int submit_icon = 2130838378;
    public static final int submit_white_icon = 2130838379;
    public static final int super_admin = 2130838380;
    public static final int switch_icon = 2130838381;
    public static final int switchaccount_icon = 2130838382;
    public static final int switchaccount_icon_pressed = 2130838383;
    public static final int system_icon = 2130838384;
    /**
     * The t-names take 39 fields, 2130838385 to 2130838423. tab_bg, tab_bg_selected,
     * tab_bg_selector and tab_bg_unselected occupy the first four. The translucent and transparent
     * names would sort among these by spelling, but they are declared at the end with values above
     * every z-name.
     */
    public static final int tab_bg = 2130838385;
    public static final int tab_bg_selected = 2130838386;
    public static final int tab_bg_selector = 2130838387;
    public static final int tab_bg_unselected = 2130838388;
    public static final int tab_seperate_line = 2130838389;
    public static final int tab_text_selector = 2130838390;
    public static final int tag_person = 2130838391;
    public static final int tag_person_white = 2130838392;
    public static final int tag_upgrade = 2130838393;
    public static final int take_picture = 2130838394;
    public static final int take_picture2 = 2130838395;
    public static final int text_bg_level = 2130838396;
    public static final int text_bg_user_count = 2130838397;
    public static final int thread_bar_item_bg_status = 2130838398;
    public static final int thread_content = 2130838399;
    public static final int thread_content2 = 2130838400;
    public static final int thread_content_line = 2130838401;
    public static final int thread_refresh = 2130838402;
    public static final int thread_reply = 2130838403;
    public static final int thread_selected_bg = 2130838404;
    public static final int thread_top_type1 = 2130838405;
    public static final int thread_top_type2 = 2130838406;
    public static final int thumb_mask = 2130838407;
    public static final int timer = 2130838408;
    public static final int timer_icon = 2130838409;
    public static final int tip = 2130838410;
    public static final int title_arrow = 2130838411;
    public static final int title_myproperties_icon = 2130838412;
    public static final int title_num_bg = 2130838413;
    public static final int today_task_icon = 2130838414;
    public static final int top_back = 2130838415;
    public static final int top_back2 = 2130838416;
    public static final int top_btn_selector = 2130838417;
    public static final int top_close = 2130838418;
    public static final int top_general_pressed = 2130838419;
    public static final int topbar_join_group = 2130838420;
    public static final int total_people_num = 2130838421;
    public static final int trends = 2130838422;
    public static final int trumpet = 2130838423;
    /**
     * The u-names take 15 fields, 2130838424 to 2130838438. uguide_img_1 to uguide_img_3 are the
     * first three, so uguide_img_N equals 2130838423 plus N.
     */
    public static final int uguide_img_1 = 2130838424;
    public static final int uguide_img_2 = 2130838425;
    public static final int uguide_img_3 = 2130838426;
    public static final int upgrade_icon = 2130838427;
    public static final int upgrade_now_normal = 2130838428;
    public static final int upgrade_now_pressed = 2130838429;
    public static final int upgrade_start = 2130838430;
    public static final int user_emotion_1 = 2130838431;
    public static final int user_emotion_2 = 2130838432;
    public static final int user_emotion_icon = 2130838433;
    public static final int user_emotion_status = 2130838434;
    public static final int user_face = 2130838435;
    public static final int user_icon_list = 2130838436;
    public static final int user_icon_thumb = 2130838437;
    public static final int user_manly_woman = 2130838438;
    /**
     * The v-names take 8 fields, 2130838439 to 2130838446. The four verifycode_btn_ names are
     * 2130838440 to 2130838443, and the three vpi__ names close the run at 2130838444 to
     * 2130838446.
     */
    public static final int verify_submit = 2130838439;
    public static final int verifycode_btn_disabled = 2130838440;
    public static final int verifycode_btn_normal = 2130838441;
    public static final int verifycode_btn_pressed = 2130838442;
    public static final int verifycode_btn_status = 2130838443;
    public static final int vpi__tab_indicator = 2130838444;
    public static final int vpi__tab_selected_holo = 2130838445;
    public static final int vpi__tab_unselected_holo = 2130838446;
    /**
     * The w-names take 6 fields, 2130838447 to 2130838452. write1 and write2 are 2130838450 and
     * 2130838451, one apart.
     */
    public static final int warning_btn = 2130838447;
    public static final int web_loading = 2130838448;
    public static final int webview_bottom_bg = 2130838449;
    public static final int write1 = 2130838450;
    public static final int write2 = 2130838451;
    public static final int write_status = 2130838452;
    /**
     * The y-names take 27 fields, 2130838453 to 2130838479; after yangcoutou, the other 26 all
     * start with youyun_.
     */
    public static final int yangcoutou = 2130838453;
    public static final int youyun_back = 2130838454;
    public static final int youyun_icon_error = 2130838455;
    public static final int youyun_icon_success = 2130838456;
    public static final int youyun_icon_warning = 2130838457;
    /**
     * The eighteen numbered youyun_loading_ fields are consecutive, so youyun_loading_NNNN equals
     * 2130838457 plus NNNN for NNNN from 0001 to 0018; for example, youyun_loading_0010 is
     * 2130838467. Values outside 2130838458 to 2130838475 are not members of this sequence, and
     * the next value, 2130838476, is youyun_loading_bg.
     */
    public static final int youyun_loading_0001 = 2130838458;
    public static final int youyun_loading_0002 = 2130838459;
    public static final int youyun_loading_0003 = 2130838460;
    public static final int youyun_loading_0004 = 2130838461;
    public static final int youyun_loading_0005 = 2130838462;
    public static final int youyun_loading_0006 = 2130838463;
    public static final int youyun_loading_0007 = 2130838464;
    public static final int youyun_loading_0008 = 2130838465;
    public static final int youyun_loading_0009 = 2130838466;
    public static final int youyun_loading_0010 = 2130838467;
    public static final int youyun_loading_0011 = 2130838468;
    public static final int youyun_loading_0012 = 2130838469;
    public static final int youyun_loading_0013 = 2130838470;
    public static final int youyun_loading_0014 = 2130838471;
    public static final int youyun_loading_0015 = 2130838472;
    public static final int youyun_loading_0016 = 2130838473;
    public static final int youyun_loading_0017 = 2130838474;
    public static final int youyun_loading_0018 = 2130838475;
    public static final int youyun_loading_bg = 2130838476;
    public static final int youyun_point = 2130838477;
    public static final int youyun_point_selected = 2130838478;
    public static final int youyun_title_bg = 2130838479;
    /**
     * The z-names close the ordered run, from zhihu at 2130838480 through zhihu_pressed at
     * 2130838483. zhihu_pressed holds the last value that equals 2130837504 plus the field's
     * position.
     */
    public static final int zhihu = 2130838480;
    public static final int zhihu_icon = 2130838481;
    public static final int zhihu_icon_selector = 2130838482;
    public static final int zhihu_pressed = 2130838483;
    /**
     * The final five fields fall outside the position rule. Declared at positions 980 to 984, they
     * hold offsets 982, 980, 984, 981 and 983, so this first one is 2130838486, two above its
     * position's value. Their names begin with t yet follow the z-names, so neither their place in
     * the list nor their spelling predicts their value; only the literal does.
     */
    public static final int translucent_lighter_background = 2130838486;
    /**
     * The lowest of the five, 2130838484, is exactly one above zhihu_pressed, so the five together
     * continue the span without a gap.
     */
    public static final int translucent_background = 2130838484;
    /**
     * The largest value in the class, 2130838488, leaves 16645159 of room below Integer.MAX_VALUE.
     * Because the values sit near the top of the int range, adding two of them in int arithmetic
     * wraps. For example, about_logo plus about_logo is 4261675008 as a true sum but -33292288 as
     * an int, while the difference of any two stays within plus or minus 984.
     */
    public static final int transparentDrawable = 2130838488;
    /**
     * One above translucent_background, even though it is declared two places after it.
     */
    public static final int translucent_blacker_background = 2130838485;
    /**
     * One below transparentDrawable, which is declared before it. Among these five, the values
     * follow the name order translucent_background, translucent_blacker_background,
     * translucent_lighter_background, transparent_background, transparentDrawable rather than the
     * declaration order.
     */
    public static final int transparent_background = 2130838487;
}
