/*
 * Holds the IDs of the app's color resources. Each value names a color and is not an ARGB value:
 * code must resolve it, for example with Resources.getColor, before passing it to a call such as
 * setTextColor or setBackgroundColor, or that call would treat the ID itself as the color. Calls
 * that take a resource ID, like setBackgroundResource, take these directly.
 */
package com.ixberix.weikecpa;

public final class R$color {
	/**
	 * Field order is alphabetical while IDs are not: app_main_bg is 0x7f05000b, after the
	 * calendar_ colors that hold 0x7f050000 to 0x7f05000a.
	 */
	public static final int app_main_bg=0x7f05000b;
	public static final int app_main_color=0x7f05000c;
	public static final int bg_btn_press=0x7f050051;
	public static final int bg_city_search=0x7f05004f;
	public static final int bg_gen_list=0x7f05002b;
	public static final int bg_gen_listpress=0x7f05002a;
	public static final int bg_in_btn=0x7f05002c;
	public static final int bg_listpress=0x7f050022;
	public static final int bg_menu_selected=0x7f050054;
	public static final int bg_pop=0x7f05001d;
	public static final int bg_tk_no_child=0x7f050034;
	public static final int bg_tk_opt_check=0x7f050036;
	public static final int bg_tk_opt_gen=0x7f050037;
	public static final int bg_tk_opt_press=0x7f050035;
	public static final int bg_toolbar=0x7f05002d;
	public static final int black=0x7f05004e;
	public static final int blue_duck_live=0x7f050045;
	public static final int blue_live=0x7f050043;
	public static final int blue_live_details=0x7f050044;
	public static final int blue_viewpage=0x7f050039;
	/**
	 * The eleven calendar_ IDs are not in name order among themselves either;
	 * calendar_text_inactive is 0x7f050007 and calendar_text_active 0x7f050008, so code must refer
	 * to each by name, never by adding an offset to another ID.
	 */
	public static final int calendar_active_month_bg=0x7f050000;
	public static final int calendar_bg=0x7f050001;
	public static final int calendar_divider=0x7f050002;
	public static final int calendar_highlighted_day_bg=0x7f050005;
	public static final int calendar_inactive_month_bg=0x7f050003;
	public static final int calendar_selected_day_bg=0x7f050004;
	public static final int calendar_selected_range_bg=0x7f050006;
	public static final int calendar_text_active=0x7f050008;
	public static final int calendar_text_inactive=0x7f050007;
	public static final int calendar_text_selected=0x7f050009;
	public static final int calendar_text_unselectable=0x7f05000a;
	public static final int city_bg=0x7f050050;
	public static final int context=0x7f050040;
	public static final int dialog_bg=0x7f050024;
	public static final int dialog_btn_press=0x7f050023;
	public static final int gen_bg_pop=0x7f050032;
	/**
	 * gen_default, gen_disable, gen_pressed and gen_master are separate IDs, so the color behind
	 * each must be changed on its own.
	 */
	public static final int gen_default=0x7f050019;
	public static final int gen_default_divider_line=0x7f05000d;
	public static final int gen_disable=0x7f05001a;
	public static final int gen_hint_color=0x7f05000f;
	public static final int gen_master=0x7f05001c;
	public static final int gen_pressed=0x7f05001b;
	public static final int gen_segment_selected=0x7f050017;
	public static final int gen_segment_unselected=0x7f050018;
	public static final int gen_tk_orange=0x7f050033;
	public static final int gen_txt_tint_content=0x7f050010;
	public static final int gen_txt_title=0x7f05000e;
	public static final int gen_view_mask=0x7f050021;
	public static final int gray=0x7f050020;
	public static final int grayLine=0x7f050038;
	public static final int gray_assessment=0x7f050028;
	public static final int gray_details=0x7f050046;
	public static final int gray_my_live_bg=0x7f050048;
	public static final int gray_my_live_chat_context=0x7f050049;
	public static final int gray_my_live_chat_name=0x7f05004a;
	public static final int gray_my_live_tv=0x7f050047;
	public static final int green=0x7f05001e;
	public static final int green_viewpage=0x7f05003a;
	public static final int guidgreen=0x7f050027;
	/**
	 * hint_color, hint_gen_cell, gen_hint_color and input_hint_color are four distinct IDs; a
	 * layout or class using one is not affected by edits to the others.
	 */
	public static final int hint_color=0x7f05004d;
	public static final int hint_gen_cell=0x7f050031;
	public static final int home_course=0x7f050057;
	public static final int home_zb=0x7f050058;
	public static final int input_hint_color=0x7f050011;
	public static final int ke_bottom_go_on_learn=0x7f050056;
	public static final int lightgray=0x7f050025;
	public static final int lightgreen=0x7f050026;
	public static final int my_save_nickname_enable=0x7f050052;
	public static final int my_select_text=0x7f050053;
	public static final int orange_duck_live=0x7f050042;
	public static final int orange_live=0x7f050041;
	public static final int orange_viewpage=0x7f05003c;
	public static final int order_gray_line=0x7f050029;
	public static final int paper_names=0x7f05003d;
	public static final int pop_live_background=0x7f05003f;
	public static final int red_viewpage=0x7f05003b;
	public static final int subject_selected_color=0x7f050055;
	public static final int title_bg=0x7f050015;
	public static final int trans_gray=0x7f05004b;
	public static final int translucence=0x7f050013;
	/**
	 * transparent (0x7f050012) and translucence (0x7f050013) are resource IDs like the rest;
	 * neither int is itself a transparent color value, so resolve them before use.
	 */
	public static final int transparent=0x7f050012;
	public static final int txt_gen_blue_cell=0x7f050030;
	public static final int txt_gen_cell=0x7f05002f;
	public static final int txt_hint_inlist=0x7f05002e;
	public static final int txt_in_title=0x7f050016;
	public static final int video_list_trans_gray_bg=0x7f05001f;
	/**
	 * white resolves to whatever color the resource defines for 0x7f050014; the field name alone
	 * does not set the color.
	 */
	public static final int white=0x7f050014;
	public static final int zb_detail_end=0x7f05004c;
	/**
	 * zb_detail_title, at 0x7f05003e, is the last field by name but not the highest ID; home_zb
	 * holds 0x7f050058.
	 */
	public static final int zb_detail_title=0x7f05003e;
}
