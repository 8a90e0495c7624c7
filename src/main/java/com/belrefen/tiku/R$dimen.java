/*
 * Gives each dimension resource an id for Resources.getDimension, getDimensionPixelSize or
 * getDimensionPixelOffset, which convert the stored size, in whatever unit it was defined, to
 * pixels for the current display; the id is not itself a size. The 37 values fill 2131165184 to
 * 2131165220 without a gap.
 */
package com.belrefen.tiku;

public final class R$dimen {
	/**
	 * TextViewNormalSize takes the top value, 2131165220 (entry 36), while TextViewTitleSize sits
	 * at 2131165206, so the capitalised names are not grouped by value.
	 */
	public static final int TextViewNormalSize = 2131165220;
	public static final int TextViewTitleSize = 2131165206;
	public static final int btn_height = 2131165199;
	public static final int dialog_corner = 2131165193;
	public static final int dialog_gap = 2131165192;
	public static final int edit_marginTop = 2131165203;
	public static final int gap_tiku_branch = 2131165210;
	/**
	 * gen_height_titlebar is entry 0, 2131165184 or 0x7F070000; the next four gen_ sizes follow it
	 * at 2131165185 to 2131165188.
	 */
	public static final int gen_height_titlebar = 2131165184;
	public static final int gen_segment_conner_radius = 2131165189;
	public static final int gen_segment_stroke_border = 2131165190;
	public static final int gen_size_btn_intilte = 2131165186;
	public static final int gen_title_txtpadding = 2131165188;
	public static final int gen_txt_intilte = 2131165185;
	public static final int gen_txt_intiltebtn = 2131165187;
	public static final int height_catebar = 2131165195;
	public static final int height_filterbar = 2131165196;
	public static final int height_title0 = 2131165194;
	public static final int height_tk_goon = 2131165211;
	public static final int inputbox_height = 2131165198;
	public static final int inputbox_hint_size = 2131165201;
	public static final int inputbox_width = 2131165200;
	public static final int margin_title_top = 2131165202;
	public static final int media_top_bottom_height = 2131165191;
	public static final int option_height = 2131165205;
	/**
	 * tk_height_ctrlbar, tk_hgap_option, tk_vgap_option and tk_size_option are consecutive,
	 * 2131165215 to 2131165218.
	 */
	public static final int tk_height_ctrlbar = 2131165215;
	public static final int tk_hgap_option = 2131165216;
	public static final int tk_list_submit_txt = 2131165219;
	public static final int tk_option_btn_size = 2131165208;
	public static final int tk_option_container_padding = 2131165209;
	public static final int tk_size_option = 2131165218;
	public static final int tk_txt_title = 2131165214;
	public static final int tk_vgap_option = 2131165217;
	public static final int txt_in_editor = 2131165213;
	public static final int txt_in_option = 2131165204;
	public static final int txt_in_report = 2131165212;
	public static final int vgap_op_item = 2131165197;
	public static final int welcom_btn_width = 2131165207;
}
