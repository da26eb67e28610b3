/*
 * Holds the integer resource IDs for the app's dimension values, one public static final int per
 * named dimension. Each value follows the Android resource ID layout: the top byte 0x7f marks the
 * app's own package, the next byte 0x09 is shared by every entry here as the dimension type, and
 * the low 16 bits are the entry index. Code passes these IDs to Resources methods such as
 * getDimension or getDimensionPixelSize, which return the size in pixels for the current screen
 * density. Because the fields are compile-time constants, their values are inlined into
 * referencing classes, so any change here needs those classes recompiled.
 */
package com.alsatec.gchelper;

/**
 * Fields are not declared in ID order, so nothing should assume sorted declarations. Each ID must
 * stay unique within the 0x7f09 range, or two names would resolve to the same dimension.
 */
public final class R$dimen {
    /**
     * Worked example: 0x7f090017 splits into package 0x7f, type 0x09 and entry 0x0017, which is
     * index 23 within the dimension table.
     */
    public static final int ad_padding = 0x7f090017;
    public static final int online_num_margin = 0x7f090018;
    public static final int max_thumb_size = 0x7f090019;
    public static final int emotion_icon_size = 0x7f09001a;
    public static final int emotion_gallery_item_size = 0x7f09001b;
    public static final int posts_user_icon_size = 0x7f09001c;
    public static final int float_margin_side = 0x7f09001d;
    public static final int ma_icon_size = 0x7f09001e;
    /**
     * The refreshbar_ entries are separate IDs with neighbouring indices 0x1f through 0x23.
     * Nothing here links them, so any relation between their sizes comes from the resource values
     * and not from this class.
     */
    public static final int refreshbar_maxheight = 0x7f09001f;
    public static final int refreshbar_height = 0x7f090020;
    public static final int refreshbar_content_height = 0x7f090021;
    public static final int refreshbar_padding = 0x7f090022;
    public static final int refreshbar_loadingheight = 0x7f090023;
    public static final int addgroup_popupupmenu_width = 0x7f090024;
    public static final int member_manage_popupmenu_width = 0x7f090025;
    public static final int member_manage_popupmenu_height = 0x7f090026;
    public static final int actionbar_popupmenu_width = 0x7f090027;
    public static final int actionbar_popupmenu_height = 0x7f090028;
    /**
     * The IDs jump back here from 0x7f090028 to 0x7f090014, showing that declaration order and
     * index order differ throughout this class.
     */
    public static final int recommend_viewpage_height = 0x7f090014;
    public static final int recommend_game_size = 0x7f090015;
    /**
     * The same name exists as a layout ID in R$layout, but with a different value: 0x7f090016 here
     * and 0x7f0300a3 there. The class named in the reference decides which resource is fetched,
     * and a dimension lookup with the layout ID does not return this dimension.
     */
    public static final int popup_my_game_operation_layout = 0x7f090016;
    public static final int popup_welcome_height = 0x7f09002f;
    public static final int popup_followList_menu_width = 0x7f090030;
    public static final int person_photoGridItemWidth = 0x7f090031;
    public static final int ma_halficon_size = 0x7f090032;
    public static final int activity_horizontal_margin = 0x7f090033;
    public static final int handbook_map_padding = 0x7f090035;
    /**
     * person_bg_height (0x34) is declared after handbook_map_padding (0x35), so the ordering here
     * carries no meaning.
     */
    public static final int person_bg_height = 0x7f090034;
    public static final int handbook_map_top = 0x7f090036;
    public static final int handbook_map_left1 = 0x7f090037;
    public static final int handbook_map_left2 = 0x7f090038;
    public static final int handbook_map_left3 = 0x7f090039;
    public static final int menuitem_width = 0x7f09003a;
    public static final int discussion_recommendations_height = 0x7f09003b;
    public static final int person_user_icon_width = 0x7f09003c;
    public static final int slidingmenu_offset = 0x7f09003d;
    public static final int list_padding = 0x7f09003e;
    /**
     * Another reordering: gl_dialog_corner_radius and gl_corner_radius take 0x40 and 0x41, while
     * shadow_width below holds the earlier 0x3f.
     */
    public static final int gl_dialog_corner_radius = 0x7f090040;
    public static final int gl_corner_radius = 0x7f090041;
    public static final int shadow_width = 0x7f09003f;
    /**
     * Each gl_edit_height variant (_small, plain, _large, _xlarge) is its own ID. This class does
     * not choose among them, so callers must name the variant they want.
     */
    public static final int gl_edit_height_small = 0x7f090042;
    public static final int gl_edit_height = 0x7f090043;
    public static final int gl_edit_height_large = 0x7f090044;
    public static final int gl_edit_height_xlarge = 0x7f090045;
    public static final int gl_edit_height2_small = 0x7f090046;
    public static final int gl_edit_height2 = 0x7f090047;
    public static final int gl_edit_height2_large = 0x7f090048;
    public static final int gl_edit_height2_xlarge = 0x7f090049;
    /**
     * The plain margin has index 0x4b and the _small variant has 0x4a, the reverse of their
     * declaration order.
     */
    public static final int gl_edit_icon_margin = 0x7f09004b;
    public static final int gl_edit_icon_margin_small = 0x7f09004a;
    /**
     * Landscape and portrait dialog widths are separate IDs, so the code that picks one must also
     * handle orientation.
     */
    public static final int gl_dialog_landscape_width = 0x7f09004c;
    public static final int gl_dialog_landscape_width_large = 0x7f09004d;
    public static final int gl_dialog_landscape_width_xlarge = 0x7f09004e;
    public static final int gl_dialog_portrait_width = 0x7f09004f;
    public static final int gl_dialog_portrait_width_large = 0x7f090050;
    public static final int gl_dialog_portrait_width_xlarge = 0x7f090051;
    public static final int gl_txt_height = 0x7f090052;
    public static final int gl_txt_height_large = 0x7f090053;
    public static final int gl_txt_height_xlarge = 0x7f090054;
    public static final int gl_code_margin_small = 0x7f090055;
    public static final int gl_code_margin = 0x7f090056;
    public static final int gl_code_margin_large = 0x7f090057;
    public static final int gl_code_margin_xlarge = 0x7f090058;
    public static final int gl_edit_text_size_small = 0x7f090059;
    public static final int gl_edit_text_size = 0x7f09005a;
    public static final int gl_edit_text_size_large = 0x7f09005b;
    public static final int gl_edit_text_size_xlarge = 0x7f09005c;
    public static final int gl_btn_text_size_small = 0x7f09005d;
    public static final int gl_btn_text_size = 0x7f09005e;
    public static final int gl_btn_text_size_large = 0x7f09005f;
    public static final int gl_btn_text_size_xlarge = 0x7f090060;
    public static final int gl_code_btn_text_size_small = 0x7f090061;
    public static final int gl_code_btn_text_size = 0x7f090062;
    public static final int gl_code_btn_text_size_large = 0x7f090063;
    public static final int gl_code_btn_text_size_xlarge = 0x7f090064;
    public static final int gl_lost_btn_text_size_small = 0x7f090065;
    public static final int gl_lost_btn_text_size = 0x7f090066;
    public static final int gl_lost_btn_text_size_large = 0x7f090067;
    public static final int gl_lost_btn_text_size_xlarge = 0x7f090068;
    /**
     * These push-activity sizes run contiguously from 0x69 to 0x77 in groups of three: base,
     * _large and _xlarge, with no _small variant.
     */
    public static final int gl_push_activity_portrait_width = 0x7f090069;
    public static final int gl_push_activity_portrait_width_large = 0x7f09006a;
    public static final int gl_push_activity_portrait_width_xlarge = 0x7f09006b;
    public static final int gl_push_activity_portrait_heigh = 0x7f09006c;
    public static final int gl_push_activity_portrait_heigh_large = 0x7f09006d;
    public static final int gl_push_activity_portrait_heigh_xlarge = 0x7f09006e;
    public static final int gl_push_activity_portrait_top_heigh = 0x7f09006f;
    public static final int gl_push_activity_portrait_top_heigh_large = 0x7f090070;
    public static final int gl_push_activity_portrait_top_heigh_xlarge = 0x7f090071;
    public static final int gl_push_activity_portrait_middle_heigh = 0x7f090072;
    public static final int gl_push_activity_portrait_middle_heigh_large = 0x7f090073;
    public static final int gl_push_activity_portrait_middle_heigh_xlarge = 0x7f090074;
    public static final int gl_push_activity_portrait_bottom_heigh = 0x7f090075;
    public static final int gl_push_activity_portrait_bottom_heigh_large = 0x7f090076;
    public static final int gl_push_activity_portrait_bottom_heigh_xlarge = 0x7f090077;
    /**
     * left_pic_height (0x2a) precedes top_pic_height (0x29) in the file but not in index order.
     */
    public static final int left_pic_height = 0x7f09002a;
    public static final int top_pic_height = 0x7f090029;
    /**
     * The textSize_ IDs refer to dimensions. Resources.getDimension returns them as float pixels,
     * and for a scaled-pixel value that result already includes the user's font scale.
     */
    public static final int textSize_userName = 0x7f09002b;
    public static final int textSize_title = 0x7f09002c;
    public static final int textSize_content = 0x7f09002d;
    public static final int textSize_small = 0x7f09002e;
    /**
     * The header_ and thumb entries hold the indices just after behind_offsize, 0x10 through 0x13.
     */
    public static final int header_height = 0x7f090010;
    public static final int header_user_size = 0x7f090011;
    public static final int thumb_icon_size = 0x7f090012;
    public static final int header_user2_size = 0x7f090013;
    /**
     * The abs__ entries occupy indices 0x00 to 0x0e at the start of the dimension table, with
     * behind_offsize at 0x0f right after them.
     */
    public static final int abs__config_prefDialogWidth = 0x7f090000;
    public static final int abs__action_bar_default_height = 0x7f090001;
    public static final int abs__action_bar_icon_vertical_padding = 0x7f090002;
    public static final int abs__action_bar_title_text_size = 0x7f090003;
    public static final int abs__action_bar_subtitle_text_size = 0x7f090004;
    public static final int abs__action_bar_subtitle_top_margin = 0x7f090005;
    public static final int abs__action_bar_subtitle_bottom_margin = 0x7f090006;
    public static final int abs__action_button_min_width = 0x7f090007;
    public static final int abs__dropdownitem_text_padding_left = 0x7f090008;
    public static final int abs__dropdownitem_text_padding_right = 0x7f090009;
    public static final int abs__dropdownitem_icon_width = 0x7f09000a;
    public static final int abs__search_view_text_min_width = 0x7f09000b;
    public static final int abs__search_view_preferred_width = 0x7f09000c;
    public static final int abs__dialog_min_width_major = 0x7f09000d;
    public static final int abs__dialog_min_width_minor = 0x7f09000e;
    public static final int behind_offsize = 0x7f09000f;
    /**
     * The default_*_indicator_ entries finish the table at indices 0x78 through 0x84, the top of
     * the range used here.
     */
    public static final int default_circle_indicator_radius = 0x7f090078;
    public static final int default_circle_indicator_stroke_width = 0x7f090079;
    public static final int default_line_indicator_line_width = 0x7f09007a;
    public static final int default_line_indicator_gap_width = 0x7f09007b;
    public static final int default_line_indicator_stroke_width = 0x7f09007c;
    public static final int default_title_indicator_clip_padding = 0x7f09007d;
    public static final int default_title_indicator_footer_line_height = 0x7f09007e;
    public static final int default_title_indicator_footer_indicator_height = 0x7f09007f;
    public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f090080;
    public static final int default_title_indicator_footer_padding = 0x7f090081;
    public static final int default_title_indicator_text_size = 0x7f090082;
    public static final int default_title_indicator_title_padding = 0x7f090083;
    /**
     * default_title_indicator_top_padding holds 0x7f090084, the largest dimension ID declared in
     * this class.
     */
    public static final int default_title_indicator_top_padding = 0x7f090084;
}
