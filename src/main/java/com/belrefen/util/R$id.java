/*
 * Holds forty-two int view IDs, all distinct, from 2131230720 (gen_btn_topleft) to 2131231040
 * (btn_cancle). Values leave gaps and are listed by name, so neither neighbours nor position
 * predict a value. Like the other int fields here, each is compiled into its callers.
 */
package com.belrefen.util;

public final class R$id {
    public static final int both = 2131230729;
    public static final int bottom = 2131230730;
    /**
     * btn_cancel and btn_cancle are separate constants, 2131230758 and 2131231040; either spelling
     * compiles, and each yields its own number.
     */
    public static final int btn_cancel = 2131230758;
    public static final int btn_cancle = 2131231040;
    public static final int btn_confirm = 2131230749;
    public static final int btn_done = 2131230849;
    public static final int btn_sure = 2131231039;
    public static final int calendar_grid = 2131230841;
    public static final int container = 2131230901;
    /**
     * dialog_cancel and dialog_confirm here are not the numbers in R$string.dialog_cancel
     * (2131296270) or R$layout.dialog_confirm (2130903066).
     */
    public static final int dialog_cancel = 2131230882;
    public static final int dialog_confirm = 2131230883;
    public static final int dialog_msg_text = 2131230881;
    public static final int docNameText = 2131231029;
    public static final int drawer = 2131230803;
    public static final int drawerContainer = 2131230804;
    public static final int drawerSlider = 2131230805;
    /**
     * The nine gen_ entries fill 2131230720 through 2131230728 without gaps.
     */
    public static final int gen_btn_topleft = 2131230720;
    public static final int gen_btn_topright = 2131230721;
    public static final int gen_empty_button = 2131230728;
    public static final int gen_empty_data_container = 2131230724;
    public static final int gen_empty_frame = 2131230722;
    public static final int gen_empty_image = 2131230726;
    public static final int gen_empty_layout = 2131230725;
    public static final int gen_empty_refresh_layout = 2131230723;
    public static final int gen_empty_text = 2131230727;
    public static final int gp_body = 2131230847;
    public static final int gp_root = 2131230846;
    public static final int ll_bomb_box = 2131230802;
    public static final int lowerBar = 2131231030;
    public static final int pageNumber = 2131231032;
    public static final int pageSlider = 2131231031;
    public static final int rl_parent_view = 2131230801;
    public static final int title = 2131230840;
    public static final int titleLayout = 2131230906;
    public static final int titleText = 2131230907;
    public static final int title_shadow = 2131230843;
    public static final int top = 2131230731;
    public static final int topBar = 2131231028;
    public static final int tv_content = 2131230848;
    public static final int tv_hiline = 2131230850;
    public static final int tv_remind_msg = 2131231038;
    public static final int tv_remind_title = 2131231037;
}
