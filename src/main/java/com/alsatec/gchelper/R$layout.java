/*
 * Maps each layout resource name to its integer ID under the 0x03 type byte of the app package
 * 0x7f, with the low 16 bits as the entry index. LayoutInflater.inflate or Activity.setContentView
 * take these IDs to build a view tree from the matching layout. The fields are compile-time
 * constants, so referencing classes hold copies of the values and must be recompiled along with
 * this class. Nothing in the class chooses between variants such as portrait and plain screens or
 * the numbered web layouts, so the caller names the exact ID.
 */
package com.alsatec.gchelper;

/**
 * Declaration order does not follow ID order. Each value must stay unique within the 0x7f03 range,
 * or two names would inflate the same layout.
 */
public final class R$layout {
    /**
     * about_layout holds 0x7f030000, entry index 0, the lowest layout ID.
     */
    public static final int about_layout = 0x7f030000;
    /**
     * Worked example: 0x7f030026 splits into package 0x7f, type 0x03 and entry 0x0026, which is
     * index 38.
     */
    public static final int activity_personhomepage = 0x7f030026;
    public static final int activity_topic_replies = 0x7f030027;
    public static final int activation_tab_layout = 0x7f030025;
    public static final int ads_panel = 0x7f03002a;
    public static final int automatic_popup_menu = 0x7f03002b;
    public static final int automatic_popup_menu_item = 0x7f03002c;
    public static final int browse_fullimage_layout = 0x7f03002d;
    public static final int check_upgrade = 0x7f03002e;
    public static final int choose_avatar_dialog = 0x7f03002f;
    /**
     * cover_loading at 0x31 follows container_left_grid_item at 0x30, which is declared much
     * further down near the loading layouts.
     */
    public static final int cover_loading = 0x7f030031;
    public static final int cropphoto = 0x7f030032;
    public static final int cropphoto_compatible = 0x7f030033;
    public static final int empty_foot_layout = 0x7f03003d;
    public static final int empty_foot_layout2 = 0x7f03003e;
    /**
     * emations_layout (0x3b) and emotions_button_layout (0x3c) are distinct IDs, and callers must
     * use each name exactly as spelled here.
     */
    public static final int emations_layout = 0x7f03003b;
    public static final int emotions_button_layout = 0x7f03003c;
    public static final int essence_post_spotlight_item_layout = 0x7f03003f;
    public static final int feedback_layout = 0x7f030040;
    /**
     * The gc_actionbar_ group runs from 0x45 to 0x49, while gc_actionbar_game_launcher at 0x44 is
     * declared far below among the dialog entries.
     */
    public static final int gc_actionbar_right_image_button = 0x7f030045;
    public static final int gc_actionbar_title_image = 0x7f030046;
    public static final int gc_actionbar_title_switch = 0x7f030047;
    public static final int gc_actionbar_title_text = 0x7f030048;
    public static final int gc_actionbar_title_text_no_sliding = 0x7f030049;
    public static final int gc_discussion_list_header = 0x7f03004a;
    public static final int gc_discussion_list_item = 0x7f03004b;
    /**
     * From here the gc_group_ and gc_handbook_ IDs continue at 0x57, skipping the gc_fragment_
     * block at 0x4c through 0x56, which is declared later.
     */
    public static final int gc_group_header = 0x7f030057;
    public static final int gc_group_item = 0x7f030058;
    public static final int gc_group_notice = 0x7f030059;
    public static final int gc_group_popup_menu = 0x7f03005a;
    public static final int gc_handbook_grid = 0x7f03005b;
    public static final int gc_handbook_grid_item = 0x7f03005c;
    public static final int gc_handbook_image_view = 0x7f03005d;
    public static final int gc_handbook_map = 0x7f03005e;
    public static final int gc_handbook_map_item = 0x7f03005f;
    public static final int gc_handbook_pager_comments = 0x7f030060;
    public static final int gc_handbook_pager_comments_item = 0x7f030061;
    /**
     * gc_handbook_view_pager is 0x63, and gc_handbook_view at 0x62 appears near the end of the
     * class.
     */
    public static final int gc_handbook_view_pager = 0x7f030063;
    public static final int gc_homepage_auxiliary_gallery = 0x7f030064;
    public static final int gc_homepage_auxiliary_grid_item = 0x7f030065;
    public static final int gc_homepage_dynamic_switcher = 0x7f030066;
    public static final int gc_homepage_header = 0x7f030067;
    public static final int gc_homepage_item = 0x7f030068;
    public static final int gc_main = 0x7f030069;
    public static final int gc_person_game_list_item = 0x7f03006a;
    public static final int gc_person_game_regionalxml = 0x7f03006b;
    public static final int gc_person_gamelist_empty_footer = 0x7f03006c;
    public static final int gc_person_header = 0x7f03006d;
    public static final int gc_popupmenu_topic_moremenu = 0x7f03006e;
    /**
     * gc_fragment_leftmenu (0x54) sits apart from its siblings, and gc_sliding_menu (0x70) is
     * declared before gc_sliding_content (0x6f).
     */
    public static final int gc_fragment_leftmenu = 0x7f030054;
    public static final int gc_sliding_menu = 0x7f030070;
    public static final int gc_sliding_content = 0x7f03006f;
    public static final int gc_fragment_common_reply = 0x7f03004c;
    public static final int gc_fragment_group = 0x7f03004d;
    public static final int gc_fragment_homepage_auxiliary = 0x7f03004e;
    public static final int gc_fragment_homepage_benefits = 0x7f03004f;
    public static final int gc_fragment_homepage_discussion = 0x7f030050;
    public static final int gc_fragment_homepage_dynamic = 0x7f030051;
    public static final int gc_fragment_homepage_dynamic_system_message = 0x7f030052;
    public static final int gc_fragment_homepage_person = 0x7f030053;
    public static final int gc_fragment_need_login = 0x7f030055;
    public static final int gc_fragment_topic = 0x7f030056;
    public static final int gcplus_upgrade_dialog = 0x7f030071;
    public static final int gift_recv_layout = 0x7f030072;
    /**
     * groups_item at 0x86 follows the gl_ block at 0x73 through 0x85, which is declared below.
     */
    public static final int groups_item = 0x7f030086;
    public static final int head_item_layout = 0x7f030087;
    public static final int images_gallery_item_layout = 0x7f030088;
    public static final int invited_activation_layout = 0x7f030089;
    public static final int layout_notify_list_progress = 0x7f03008b;
    public static final int layout_notify_news = 0x7f03008c;
    public static final int list_empty_footer = 0x7f03008d;
    public static final int list_fragment_layout = 0x7f03008e;
    public static final int list_nodata = 0x7f03008f;
    public static final int loading_footer_view = 0x7f030090;
    public static final int loading_fullscreen = 0x7f030091;
    public static final int loading_row = 0x7f030092;
    public static final int loading_web = 0x7f030093;
    /**
     * container_left_grid_item (0x30) is declared out of place here; its ID sits between
     * choose_avatar_dialog and cover_loading.
     */
    public static final int container_left_grid_item = 0x7f030030;
    public static final int my_profile_layout = 0x7f030095;
    public static final int my_group_list_item = 0x7f030094;
    public static final int person_follow_list = 0x7f030096;
    public static final int person_follow_list_item = 0x7f030097;
    /**
     * person_invite_list_item (0x9b) and person_new_replies_list_item (0x9c) come before
     * person_homepage_header (0x98), again out of index order.
     */
    public static final int person_invite_list_item = 0x7f03009b;
    public static final int person_new_replies_list_item = 0x7f03009c;
    public static final int person_homepage_header = 0x7f030098;
    public static final int person_homepage_item = 0x7f030099;
    public static final int person_homepage_popup_more_menu = 0x7f03009a;
    public static final int person_photo_grid = 0x7f03009d;
    public static final int person_photo_grid_item = 0x7f03009e;
    public static final int person_photolist_item = 0x7f03009f;
    public static final int person_theme_list_item = 0x7f0300a0;
    public static final int photo_view = 0x7f0300a1;
    public static final int photo_view_pager = 0x7f0300a2;
    /**
     * The same name exists in R$dimen with a different value. Inflating with the dimension ID, or
     * reading a dimension with this one, does not reach the intended resource.
     */
    public static final int popup_my_game_operation_layout = 0x7f0300a3;
    public static final int posts_layout = 0x7f0300a4;
    public static final int recommend_pai_layout = 0x7f0300a5;
    public static final int recommends_button_layout = 0x7f0300a6;
    /**
     * The dialog_ entries here and on the next few lines hold 0x34 to 0x3a, so by index they sit
     * between cropphoto_compatible and emations_layout despite their position.
     */
    public static final int dialog_reply_layout = 0x7f030037;
    public static final int resourcelib_menu_layout = 0x7f0300a7;
    public static final int dialog_share_layout = 0x7f030038;
    public static final int dialog_show_message_layout = 0x7f030039;
    public static final int dialog_show_message_ok_cancle_layout = 0x7f03003a;
    /**
     * youyun_activity_touch_matrix at 0x7f0300bd is next to the top of the range, and
     * youyun_web_view_loading below holds 0x7f0300be.
     */
    public static final int youyun_activity_touch_matrix = 0x7f0300bd;
    public static final int search_cell = 0x7f0300a8;
    public static final int game_image_name_cell = 0x7f030043;
    public static final int setting_layout = 0x7f0300a9;
    public static final int gl_push_layout = 0x7f030085;
    public static final int gl_push_activity_layout = 0x7f030084;
    public static final int gc_actionbar_game_launcher = 0x7f030044;
    public static final int dialog_apply_circle_layout = 0x7f030034;

    /**
     * The sherlock_ entries continue the sequence at 0xaa and 0xab, directly after setting_layout
     * at 0xa9.
     */
    public static final int sherlock_spinner_dropdown_item = 0x7f0300aa;
    public static final int sherlock_spinner_item = 0x7f0300ab;
    public static final int slidingmenumain = 0x7f0300ac;
    public static final int splash_window = 0x7f0300ad;
    public static final int thread_item_layout = 0x7f0300ae;
    public static final int toast_new_message = 0x7f0300af;
    public static final int topic_action_panel = 0x7f0300b0;
    public static final int topic_replies_header = 0x7f0300b1;
    public static final int topic_replies_item = 0x7f0300b2;
    public static final int topic_reply_replies = 0x7f0300b3;
    public static final int topic_reply_replies_footer = 0x7f0300b4;
    public static final int topic_reply_replies_header = 0x7f0300b5;
    public static final int topic_reply_replies_item = 0x7f0300b6;
    public static final int vw_update_bar = 0x7f0300b7;
    public static final int web_general_layout = 0x7f0300b8;
    /**
     * The numbered web_general_layout_ IDs (0xb9 to 0xbc) are independent constants. A caller
     * choosing one by number must map that number to the field itself, because nothing here
     * indexes them.
     */
    public static final int web_general_layout_1 = 0x7f0300b9;
    public static final int web_general_layout_2 = 0x7f0300ba;
    public static final int web_general_layout_3 = 0x7f0300bb;
    public static final int web_general_layout_4 = 0x7f0300bc;
    public static final int youyun_web_view_loading = 0x7f0300be;
    /**
     * dialog_black_theme (0x35), jumpapge_dialog_black_theme (0x8a) and dialog_black_theme_custom
     * (0x36) are declared together but lie far apart in index.
     */
    public static final int dialog_black_theme = 0x7f030035;
    public static final int jumpapge_dialog_black_theme = 0x7f03008a;
    public static final int dialog_black_theme_custom = 0x7f030036;
    public static final int gl_demolayout = 0x7f030073;
    /**
     * Where a gl_login_ screen has both a plain ID and a _portrait ID, choosing one by orientation
     * is the caller's job.
     */
    public static final int gl_login_activate = 0x7f030074;
    public static final int gl_login_activate_portrait = 0x7f030075;
    public static final int gl_login_activity = 0x7f030076;
    public static final int gl_login_agreement = 0x7f030077;
    public static final int gl_login_country_code_item = 0x7f030078;
    public static final int gl_login_first = 0x7f030079;
    public static final int gl_login_first_app = 0x7f03007a;
    public static final int gl_login_first_portrait = 0x7f03007b;
    public static final int gl_login_input_phone = 0x7f03007c;
    public static final int gl_login_input_phone_portrait = 0x7f03007d;
    public static final int gl_login_password = 0x7f03007e;
    public static final int gl_login_password_portrait = 0x7f03007f;
    public static final int gl_login_register = 0x7f030080;
    public static final int gl_login_register_portrait = 0x7f030081;
    public static final int gl_login_reset_password = 0x7f030082;
    public static final int gl_login_reset_password_portrait = 0x7f030083;
    /**
     * The actionbar_ entries take 0x16 through 0x24 and the abs__ entries below take 0x01 through
     * 0x15, both lower than most IDs above.
     */
    public static final int actionbar_automatic_popupmenu = 0x7f030016;
    public static final int actionbar_automatic_popupmenu_item = 0x7f030017;
    public static final int actionbar_image_button = 0x7f030018;
    public static final int actionbar_layout = 0x7f030019;
    public static final int actionbar_layout_nonhost = 0x7f03001a;
    public static final int actionbar_left_layout = 0x7f03001b;
    public static final int actionbar_line = 0x7f03001c;
    public static final int actionbar_menu_layout = 0x7f03001d;
    public static final int actionbar_middle_layout = 0x7f03001e;
    public static final int actionbar_right_layout = 0x7f03001f;
    public static final int actionbar_right_menu_more = 0x7f030020;
    public static final int actionbar_right_refresh = 0x7f030021;
    public static final int actionbar_right_share = 0x7f030022;
    public static final int actionbar_right_spinner = 0x7f030023;
    public static final int actionbar_right_text_button = 0x7f030024;
    /**
     * abs__action_bar_home at 0x7f030001 is the first index after about_layout.
     */
    public static final int abs__action_bar_home = 0x7f030001;
    public static final int abs__action_bar_tab = 0x7f030002;
    public static final int abs__action_bar_tab_bar_view = 0x7f030003;
    public static final int abs__action_bar_title_item = 0x7f030004;
    public static final int abs__action_menu_item_layout = 0x7f030005;
    public static final int abs__action_menu_layout = 0x7f030006;
    public static final int abs__action_mode_bar = 0x7f030007;
    public static final int abs__action_mode_close_item = 0x7f030008;
    public static final int abs__activity_chooser_view = 0x7f030009;
    public static final int abs__activity_chooser_view_list_item = 0x7f03000a;
    public static final int abs__list_menu_item_checkbox = 0x7f03000b;
    public static final int abs__list_menu_item_icon = 0x7f03000c;
    public static final int abs__list_menu_item_radio = 0x7f03000d;
    public static final int abs__popup_menu_item_layout = 0x7f03000e;
    public static final int abs__screen_action_bar = 0x7f03000f;
    public static final int abs__screen_action_bar_overlay = 0x7f030010;
    public static final int abs__screen_simple = 0x7f030011;
    public static final int abs__screen_simple_overlay_action_mode = 0x7f030012;
    public static final int abs__search_dropdown_item_icons_2line = 0x7f030013;
    public static final int abs__search_view = 0x7f030014;
    public static final int abs__simple_dropdown_hint = 0x7f030015;
    /**
     * By index, gc_handbook_view (0x62) belongs between gc_handbook_pager_comments_item and
     * gc_handbook_view_pager.
     */
    public static final int gc_handbook_view = 0x7f030062;
    public static final int fragment_list_view = 0x7f030041;
    public static final int fragment_tabs_general = 0x7f030042;
    /**
     * The ads entries close the class with 0x29 and 0x28; ads_gallery_layout at 0x28 is the index
     * just after activity_topic_replies at 0x27.
     */
    public static final int ads_item_layout = 0x7f030029;
    public static final int ads_gallery_layout = 0x7f030028;
}
