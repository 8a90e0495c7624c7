/*
 * Holds int ids of layout resources, each value used once, to pass to setContentView or a
 * LayoutInflater when building screens and dialogs.
 */
package com.belrefen.common;

public final class R$layout {
	public static final int gp_title_bar=0x7f030034;
	public static final int dialog_alert=0x7f030019;
	public static final int dialog_waiting=0x7f03001b;
	/**
	 * This layout id differs from R$id.dialog_confirm, a view id with the same name, and from
	 * fm_confirm_dialog.
	 */
	public static final int dialog_confirm=0x7f03001a;
	public static final int act_bomb_box=0x7f03000f;
    public static final int activity_abs_drawer = 0x7f030010;
	public static final int gen_fm_title=0x7f03002f;
	public static final int fm_confirm_dialog=0x7f030025;
	public static final int gen_empty_listview=0x7f03002c;
	public static final int gen_empty_expand_listview=0x7f03002a;
	public static final int gen_empty_gridview=0x7f03002b;
	public static final int remind_dialog=0x7f030050;
	public static final int remind_double_btn_dialog=0x7f030051;
	public static final int calendar_week = 0x7f030016;
	public static final int calendar_month = 0x7f030015;
	public static final int pdf_views=0x7f03004e;
	public static final int gen_empty_recycler = 0x7f03002d;
	public static final int fm_progress_dialog = 0x7f030029;
}
