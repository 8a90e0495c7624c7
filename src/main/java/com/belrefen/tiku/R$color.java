/*
 * Names each color resource of the app by an id that must go through Resources.getColor or
 * ContextCompat.getColor before use. The int itself is not an ARGB value, so passing it straight
 * to setBackgroundColor paints the id's bits rather than the defined color. The 62 fields cover
 * every value from 2131034112 to 2131034173 once, listed by name and not by value.
 */
package com.belrefen.tiku;

public final class R$color {
	public static final int app_main_bg = 2131034123;
	public static final int app_main_color = 2131034124;
	public static final int bg_gen_list = 2131034155;
	public static final int bg_gen_listpress = 2131034154;
	public static final int bg_in_btn = 2131034156;
	public static final int bg_listpress = 2131034146;
	public static final int bg_pop = 2131034141;
	public static final int bg_tk_no_child = 2131034164;
	/**
	 * bg_tk_opt_press, bg_tk_opt_check and bg_tk_opt_gen run 2131034165 to 2131034167 in that
	 * order, which differs from the alphabetical listing here.
	 */
	public static final int bg_tk_opt_check = 2131034166;
	public static final int bg_tk_opt_gen = 2131034167;
	public static final int bg_tk_opt_press = 2131034165;
	public static final int bg_toolbar = 2131034157;
	/**
	 * blue_viewpage, green_viewpage, red_viewpage and orange_viewpage are consecutive, 2131034169
	 * to 2131034172, in that value order.
	 */
	public static final int blue_viewpage = 2131034169;
	/**
	 * The eleven calendar_ entries hold the first eleven values, 2131034112 through 2131034122,
	 * with calendar_active_month_bg as entry 0 (0x7F050000).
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
	public static final int gen_bg_pop = 2131034162;
	public static final int gen_default = 2131034137;
	public static final int gen_default_divider_line = 2131034125;
	public static final int gen_disable = 2131034138;
	public static final int gen_hint_color = 2131034127;
	public static final int gen_master = 2131034140;
	public static final int gen_pressed = 2131034139;
	public static final int gen_segment_selected = 2131034135;
	public static final int gen_segment_unselected = 2131034136;
	public static final int gen_tk_orange = 2131034163;
	public static final int gen_txt_tint_content = 2131034128;
	public static final int gen_txt_title = 2131034126;
	public static final int gen_view_mask = 2131034145;
	public static final int gray = 2131034144;
	public static final int grayLine = 2131034168;
	public static final int gray_assessment = 2131034152;
	/**
	 * green here (2131034142) and R$drawable.green (2130838022) are distinct numbers in different
	 * type blocks, so one cannot be used in place of the other.
	 */
	public static final int green = 2131034142;
	public static final int green_viewpage = 2131034170;
	public static final int guidgreen = 2131034151;
	public static final int hint_gen_cell = 2131034161;
	public static final int input_hint_color = 2131034129;
	public static final int lightgray = 2131034149;
	public static final int lightgreen = 2131034150;
	public static final int orange_viewpage = 2131034172;
	public static final int order_gray_line = 2131034153;
	/**
	 * paper_names holds the last value, 2131034173, which is entry 61 of the block.
	 */
	public static final int paper_names = 2131034173;
	public static final int red_viewpage = 2131034171;
	public static final int title_bg = 2131034133;
	public static final int translucence = 2131034131;
	public static final int transparent = 2131034130;
	public static final int txt_gen_blue_cell = 2131034160;
	public static final int txt_gen_cell = 2131034159;
	public static final int txt_hint_inlist = 2131034158;
	public static final int txt_in_title = 2131034134;
	public static final int video_list_trans_gray_bg = 2131034143;
	/**
	 * white (2131034132) likewise has no tie to R$drawable.white (2130838021); only this one
	 * belongs with getColor.
	 */
	public static final int white = 2131034132;
}
