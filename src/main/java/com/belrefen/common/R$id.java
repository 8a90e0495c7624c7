/*
 * Holds int view ids that code passes to findViewById to locate views inside an inflated layout,
 * with no two constants sharing a value. Android returns null when the current view tree holds no
 * view carrying the id.
 */
package com.belrefen.common;

public final class R$id {
	public static final int topBar=0x7f080134;
	public static final int docNameText=0x7f080135;
    public static final int pageNumber=0x7f080138;
	public static final int gp_root=0x7f08007e;
	public static final int gp_body=0x7f08007f;
	public static final int tv_hiline=0x7f080082;
    /**
     * both, bottom and top take 0x7f080009 to 0x7f08000b, just above the gen_* ids 0x7f080000 to
     * 0x7f080008.
     */
    public static final int both = 0x7f080009;
    public static final int bottom = 0x7f08000a;
    public static final int top = 0x7f08000b;
	/**
	 * dialog_confirm and dialog_cancel here are view ids. R$layout.dialog_confirm and
	 * R$string.dialog_cancel reuse those names for a layout and a string with different values.
	 */
	public static final int dialog_confirm=0x7f0800a3;
	public static final int dialog_cancel=0x7f0800a2;
	public static final int dialog_msg_text=0x7f0800a1;
	public static final int gen_empty_data_container=0x7f080004;
	public static final int gen_empty_layout=0x7f080005;
	public static final int ll_bomb_box = 0x7f080052;
	public static final int drawer=0x7f080053;
	public static final int drawerContainer=0x7f080054;
	public static final int drawerSlider=0x7f080055;
	public static final int gen_btn_topright=0x7f080001;
	public static final int gen_btn_topleft=0x7f080000;
	public static final int gen_empty_refresh_layout=0x7f080003;
	public static final int gen_empty_frame=0x7f080002;
	public static final int gen_empty_text=0x7f080007;
	public static final int gen_empty_button=0x7f080008;
	public static final int gen_empty_image=0x7f080006;
	public static final int title_shadow=0x7f08007b;
	public static final int btn_confirm=0x7f08001d;
	public static final int btn_cancel=0x7f080026;
	public static final int title=0x7f080078;
	public static final int calendar_grid=0x7f080079;
	public static final int tv_remind_title=0x7f08013d;
	public static final int tv_remind_msg=0x7f08013e;
	public static final int btn_sure=0x7f08013f;
	/**
	 * btn_cancle (0x7f080140) and btn_cancel (0x7f080026) are separate ids. A lookup with one will
	 * not find a view tagged with the other.
	 */
	public static final int btn_cancle=0x7f080140;
	public static final int btn_done=0x7f080081;
	public static final int container=0x7f0800b5;
	public static final int titleLayout=0x7f0800ba;
	public static final int titleText=0x7f0800bb;

    /**
     * rl_parent_view is 0x7f080051, directly below ll_bomb_box at 0x7f080052.
     */
    public final static int rl_parent_view = 0x7f080051;

    public final static int pageSlider = 0x7f080137;
    public final static int lowerBar = 0x7f080136;
    public final static int tv_content = 0x7f080080;
}
