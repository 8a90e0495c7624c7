/*
 * Holds thirty-seven int color IDs that fill the unbroken run 2131034112 to 2131034148, each value
 * used once. Being constant variables, any subset can serve as case labels in one switch without a
 * duplicate-label error, and each is inlined into the code that reads it.
 */
package com.belrefen.util;

public final class R$color {
    public static final int app_main_bg = 2131034123;
    public static final int app_main_color = 2131034124;
    public static final int bg_listpress = 2131034146;
    public static final int bg_pop = 2131034141;
    /**
     * calendar_active_month_bg holds the lowest value; the eleven calendar_ entries occupy
     * 2131034112 through 2131034122 with no gaps.
     */
    public static final int calendar_active_month_bg = 2131034112;
    public static final int calendar_bg = 2131034113;
    public static final int calendar_divider = 2131034114;
    public static final int calendar_highlighted_day_bg = 2131034117;
    public static final int calendar_inactive_month_bg = 2131034115;
    public static final int calendar_selected_day_bg = 2131034116;
    public static final int calendar_selected_range_bg = 2131034118;
    public static final int calendar_text_active = 2131034120;
    public static final int calendar_text_inactive = 2131034119;
    public static final int calendar_text_selected = 2131034121;
    public static final int calendar_text_unselectable = 2131034122;
    public static final int dialog_bg = 2131034148;
    public static final int dialog_btn_press = 2131034147;
    public static final int gen_default = 2131034137;
    public static final int gen_default_divider_line = 2131034125;
    public static final int gen_disable = 2131034138;
    public static final int gen_hint_color = 2131034127;
    public static final int gen_master = 2131034140;
    public static final int gen_pressed = 2131034139;
    public static final int gen_segment_selected = 2131034135;
    public static final int gen_segment_unselected = 2131034136;
    public static final int gen_txt_tint_content = 2131034128;
    public static final int gen_txt_title = 2131034126;
    public static final int gen_view_mask = 2131034145;
    /**
     * Names repeat across classes: R$drawable.white is 2130838021 while white below is 2131034132,
     * so the class, not the name alone, selects the number.
     */
    public static final int gray = 2131034144;
    public static final int green = 2131034142;
    public static final int input_hint_color = 2131034129;
    public static final int title_bg = 2131034133;
    public static final int translucence = 2131034131;
    /**
     * The listing is not strictly by name, since txt_in_title precedes transparent, so find
     * entries by name rather than position.
     */
    public static final int txt_in_title = 2131034134;
    public static final int transparent = 2131034130;
    public static final int video_list_trans_gray_bg = 2131034143;
    public static final int white = 2131034132;
}
