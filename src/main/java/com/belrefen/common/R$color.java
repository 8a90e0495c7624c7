/*
 * Holds int ids of color resources. The constants cover 0x7f050000 through 0x7f050024 with no gap
 * and no repeat. These ints identify colors but are not color values themselves. Resolve one
 * through the resources before use, because passing it straight to a method that expects an ARGB
 * int would draw the id's bit pattern as a color.
 */
package com.belrefen.common;

public final class R$color {
	/**
	 * gen_master is 0x7f05001c. It is declared first only by position; its value falls between
	 * gen_pressed and bg_pop.
	 */
	public static final int gen_master = 0x7f05001c;
    public static final int transparent=0x7f050012;

	public static final int calendar_active_month_bg=0x7f050000;
	public static final int calendar_bg=0x7f050001;
	public static final int calendar_divider=0x7f050002;
	public static final int calendar_inactive_month_bg=0x7f050003;
	public static final int calendar_selected_day_bg=0x7f050004;
	public static final int calendar_highlighted_day_bg=0x7f050005;
	public static final int calendar_selected_range_bg=0x7f050006;
    public static final int calendar_text_inactive = 0x7f050007;
	public static final int calendar_text_active=0x7f050008;
	public static final int calendar_text_selected=0x7f050009;
    public static final int calendar_text_unselectable = 0x7f05000a;
	public static final int input_hint_color=0x7f050011;
	public static final int gen_txt_title=0x7f05000e;
	public static final int gen_default_divider_line = 0x7f05000d;
	public static final int gen_txt_tint_content = 0x7f050010;
	public static final int gen_hint_color=0x7f05000f;
    public static final int green = 0x7f05001e;
	public static final int gen_default=0x7f050019;
	public static final int dialog_bg=0x7f050024;
	public static final int title_bg=0x7f050015;
	public static final int app_main_bg=0x7f05000b;
	public static final int app_main_color=0x7f05000c;
	/**
	 * This white is a color id. R$drawable.white has its own, different id, 0x7f020205, so the two
	 * are not interchangeable.
	 */
	public static final int white=0x7f050014;
	public static final int translucence = 0x7f050013;
	public static final int txt_in_title=0x7f050016;
	public static final int gen_segment_unselected=0x7f050018;
    public static final int gray = 0x7f050020;
    public static final int video_list_trans_gray_bg = 0x7f05001f;
    public static final int gen_view_mask = 0x7f050021;

    /**
     * "public final static" and "public static final" mean the same in Java; the mixed order here
     * has no effect.
     */
    public final static int gen_segment_selected = 0x7f050017;

    public final static int gen_pressed = 0x7f05001b;

    public final static int gen_disable = 0x7f05001a;

    public final static int dialog_btn_press = 0x7f050023;

    public static final int bg_pop = 0x7f05001d;

    public final static int bg_listpress = 0x7f050022;
}
