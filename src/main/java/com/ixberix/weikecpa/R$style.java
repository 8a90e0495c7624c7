/*
 * Holds the IDs of style and theme resources, which setTheme, a view's style attribute or
 * obtainStyledAttributes resolve into attribute values.
 */
package com.ixberix.weikecpa;

public final class R$style {
	public static final int AppBaseTheme=0x7f060005;
	public static final int AppTheme=0x7f060006;
	public static final int CalendarCell=0x7f060001;
	/**
	 * A dot in a style name becomes an underscore in the field name, so CalendarCell_CalendarDate
	 * stands for the style CalendarCell.CalendarDate, which inherits from CalendarCell.
	 */
	public static final int CalendarCell_CalendarDate=0x7f060003;
	public static final int CalendarCell_DayHeader=0x7f060002;
	public static final int CalendarTitle=0x7f060000;
	public static final int EditLoginOrRegister=0x7f060010;
	/**
	 * Capitalised names sort before lowercase ones, so bg_trans_gray comes after tv_login's
	 * neighbours only by name; its ID is 0x7f060013.
	 */
	public static final int bg_trans_gray=0x7f060013;
	public static final int bg_trans_gray_right_radius=0x7f060014;
	public static final int btn_live_room=0x7f060009;
	public static final int dialog=0x7f060004;
	public static final int download_horizontal_progressbar=0x7f060015;
	public static final int list_title=0x7f060007;
	public static final int live_button=0x7f06000d;
	public static final int live_graytxt=0x7f06000e;
	public static final int live_intro=0x7f06000b;
	public static final int live_timer_number=0x7f06000c;
	public static final int my_option=0x7f060011;
	public static final int normal_context=0x7f06000a;
	public static final int popwin_anim_style=0x7f060012;
	public static final int text_detiles_color=0x7f060008;
	public static final int tv_login=0x7f06000f;
}
