/*
 * Holds int ids of drawable resources. The values are spread with gaps between 0x7f020000 and
 * 0x7f020205, and no two constants share a value. Pass them wherever Android takes a drawable
 * resource id. Only the ids listed here can be named through this class.
 */
package com.belrefen.common;

public final class R$drawable {
	public static final int ac_default_avatar = 0x7f020000;
	public static final int sel_white_gray = 0x7f0200e9;
	public static final int gen_segment_default = 0x7f020056;
    public static final int gen_segment_checked = 0x7f020055;
	public static final int gen_sel_bar_bg = 0x7f020057;
	public static final int gen_bg = 0x7f020048;
	public static final int gen_bg_no_wifi = 0x7f02004b;
    /**
     * This white is a drawable id and differs from R$color.white, which is 0x7f050014. Choosing
     * the wrong class's constant hands a different resource type to the call.
     */
    public static final int white = 0x7f020205;
    public static final int cancel_btn_bg = 0x7f020028;
    public static final int login_bt_bg = 0x7f020093;
    public static final int shap_round_rect = 0x7f0200f7;
	public static final int empty=0x7f020041;
	public static final int acc_ic_cancel=0x7f020003;
	public static final int ic_modify_del_editor=0x7f020068;
	public static final int loading_pic=0x7f020092;
	public static final int my_ic_default_head=0x7f0200b8;
	public static final int no_wife_state=0x7f0200c5;
	public static final int gen_bg_bar=0x7f020049;
	public static final int gen_icon_checked=0x7f020050;
	public static final int gen_icon_unchecked=0x7f020052;
	public static final int gen_icon_eraser=0x7f020051;
	public static final int gen_btn_bg=0x7f02004d;
	public static final int gen_checkbox=0x7f02004e;
	public static final int gen_oval_txtbg=0x7f020053;
	public static final int triangle=0x7f0201db;
	public static final int busy=0x7f020025;
	public static final int gen_edit_bg=0x7f02004f;
	/**
	 * Three names here are close but distinct: gen_sel_bg_pressed is 0x7f020059, gen_sel_bg_press
	 * is 0x7f020058, and gen_bg_pressed is 0x7f020203. Pick by the exact name, since each refers
	 * to a separate drawable.
	 */
	public static final int gen_sel_bg_pressed=0x7f020059;
	public static final int calendar_bg_selector = 0x7f020026;
    public static final int calendar_text_selector = 0x7f020027;
    public static final int btn_dialog_left = 0x7f020022;
    public static final int btn_dialog_ok = 0x7f020023;
    public static final int btn_dialog_right = 0x7f020024;
    public static final int seek_progress = 0x7f0200c9;
    public static final int seek_thumb = 0x7f0200ca;
    public static final int orange = 0x7f020204;
    public static final int getcode_bt_bg = 0x7f02005d;
    public static final int getcode_unchecked_bt_bg = 0x7f02005e;
    public static final int gen_bg_pressed = 0x7f020203;
    public static final int shadow_dn = 0x7f0200eb;
    public static final int page_num = 0x7f0200c7;
    public static final int dialog_progress_bg = 0x7f020030;
    public static final int shadow_up = 0x7f0200ec;
    public static final int dialog_confirm_bg = 0x7f02002f;
    public static final int sel_simple = 0x7f0200e5;
    public static final int gen_bg_under_line = 0x7f02004c;

    public final static int gen_text_orange2white = 0x7f02005c;

    /**
     * gen_bg_default, gen_bg_pressed, orange and white take the four highest values, 0x7f020202 to
     * 0x7f020205, well above the rest.
     */
    public final static int gen_bg_default = 0x7f020202;
    public static final int gen_sel_bg_press = 0x7f020058;
    public static final int gen_shadow_celldn = 0x7f02005b;
    public static final int shape_dialog_txt = 0x7f0200f8;
    public static final int shape_dialog_wait = 0x7f0200f9;
}
