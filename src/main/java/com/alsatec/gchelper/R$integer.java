/*
 * Holds integer resource IDs under type byte 0x0a; passing one to Resources.getInteger reads the
 * configured number. For example, version_code is 0x7f0a0006, index 6.
 */
package com.alsatec.gchelper;

public final class R$integer {
    public static final int version_code = 0x7f0a0006;
    public static final int default_circle_indicator_orientation = 0x7f0a0007;
    public static final int default_title_indicator_footer_indicator_style = 0x7f0a0008;
    public static final int default_underline_indicator_fade_delay = 0x7f0a0009;
    public static final int default_underline_indicator_fade_length = 0x7f0a000a;
    public static final int abs__max_action_buttons = 0x7f0a0000;

    /**
     * num_cols through posts_title_max_length take indices 1 to 5.
     */
    public static final int num_cols = 0x7f0a0001;
    public static final int mood_line_size = 0x7f0a0002;
    public static final int mood_max_length = 0x7f0a0003;
    public static final int posts_max_length = 0x7f0a0004;
    public static final int posts_title_max_length = 0x7f0a0005;
}
