/*
 * Holds int ids of dimension resources, 0x7f070000 through 0x7f070017, each used once. Reading one
 * through the resources gives the size. The int itself is an id and not a pixel or dp count.
 */
package com.belrefen.common;

public final class R$dimen {
	public static final int gen_height_titlebar=0x7f070000;
    public static final int dialog_gap = 0x7f070008;
    public static final int dialog_corner = 0x7f070009;
	public static final int gen_txt_intilte=0x7f070001;
    public static final int media_top_bottom_height = 0x7f070007;
	public static final int gen_txt_intiltebtn=0x7f070003;
	public static final int gen_size_btn_intilte=0x7f070002;
	public static final int margin_title_top=0x7f070012;
	public static final int gen_title_txtpadding=0x7f070004;
	public static final int gen_segment_conner_radius=0x7f070005;
	public static final int gen_segment_stroke_border=0x7f070006;
	public static final int txt_in_option=0x7f070014;
    public static final int TextViewTitleSize = 0x7f070016;
    public static final int welcom_btn_width = 0x7f070017;
    /**
     * height_title0 is 0x7f07000a. It sits between dialog_corner and height_catebar by value, not
     * by where it is declared.
     */
    public static final int height_title0 = 0x7f07000a;

    public final static int height_catebar = 0x7f07000b;

    public final static int height_filterbar = 0x7f07000c;
    public final static int option_height = 0x7f070015;
    public final static int vgap_op_item = 0x7f07000d;
    public final static int btn_height = 0x7f07000f;
    public final static int inputbox_height = 0x7f07000e;
    public final static int inputbox_width = 0x7f070010;
    public final static int inputbox_hint_size = 0x7f070011;
    public final static int edit_marginTop = 0x7f070013;
}
