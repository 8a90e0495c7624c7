/*
 * Holds the IDs of dimension resources for sizes, gaps and text sizes. Resources.getDimension
 * turns one into a float pixel value for the current screen density, while getDimensionPixelSize
 * rounds it to an int; the field value itself is not a size.
 */
package com.ixberix.weikecpa;

public final class R$dimen {
	/**
	 * Names starting with a capital letter sort before lowercase ones, which is why the three
	 * TextView sizes lead the list; their IDs, 0x7f070026, 0x7f070024 and 0x7f070016, are not in
	 * that order.
	 */
	public static final int TextViewGeneralSize=0x7f070026;
	public static final int TextViewNormalSize=0x7f070024;
	public static final int TextViewTitleSize=0x7f070016;
	public static final int btn_height=0x7f07000f;
	public static final int cimg_header_icon=0x7f070027;
	public static final int dialog_corner=0x7f070009;
	public static final int dialog_gap=0x7f070008;
	public static final int edit_marginTop=0x7f070013;
	public static final int gap_tiku_branch=0x7f07001a;
	/**
	 * gen_height_titlebar has the lowest dimension ID, 0x7f070000; the highest is
	 * cimg_header_icon, 0x7f070027.
	 */
	public static final int gen_height_titlebar=0x7f070000;
	public static final int gen_segment_conner_radius=0x7f070005;
	public static final int gen_segment_stroke_border=0x7f070006;
	public static final int gen_size_btn_intilte=0x7f070002;
	public static final int gen_title_txtpadding=0x7f070004;
	public static final int gen_txt_intilte=0x7f070001;
	public static final int gen_txt_intiltebtn=0x7f070003;
	public static final int height_catebar=0x7f07000b;
	public static final int height_filterbar=0x7f07000c;
	public static final int height_guide_title=0x7f070025;
	public static final int height_title0=0x7f07000a;
	public static final int height_tk_goon=0x7f07001b;
	public static final int inputbox_height=0x7f07000e;
	public static final int inputbox_hint_size=0x7f070011;
	public static final int inputbox_width=0x7f070010;
	public static final int margin_title_top=0x7f070012;
	public static final int media_top_bottom_height=0x7f070007;
	public static final int option_height=0x7f070015;
	public static final int tk_height_ctrlbar=0x7f07001f;
	/**
	 * tk_hgap_option and tk_vgap_option are separate IDs, 0x7f070020 and 0x7f070021, so the
	 * horizontal and vertical option gaps change independently.
	 */
	public static final int tk_hgap_option=0x7f070020;
	public static final int tk_list_submit_txt=0x7f070023;
	public static final int tk_option_btn_size=0x7f070018;
	public static final int tk_option_container_padding=0x7f070019;
	public static final int tk_size_option=0x7f070022;
	public static final int tk_txt_title=0x7f07001e;
	public static final int tk_vgap_option=0x7f070021;
	public static final int txt_in_editor=0x7f07001d;
	public static final int txt_in_option=0x7f070014;
	public static final int txt_in_report=0x7f07001c;
	public static final int vgap_op_item=0x7f07000d;
	public static final int welcom_btn_width=0x7f070017;
}
