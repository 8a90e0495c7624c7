/*
 * Holds fifty-two int drawable IDs, no two equal. Unlike the gapless runs in R$color or R$string,
 * values here leave gaps, and four names, gen_bg_default, gen_bg_pressed, orange and white, sit
 * above all others at 2130838018 through 2130838021.
 */
package com.belrefen.util;

/**
 * Drawable resource IDs of type 0x02; ac_default_avatar is 2130837504 = 0x7F020000. Entries are
 * not contiguous: gen_bg_default is 2130838018 = 0x7F020202, entry 514, so an ID cannot be
 * inferred from its neighbours. These are com.belrefen.util IDs, while StepButton reads the separate
 * class com.belrefen.tiku.R$drawable.
 */
public final class R$drawable {
    /**
     * Each value is a compile-time constant, so a switch may list several of these as case labels;
     * that compiles only while their values stay distinct.
     */
    public static final int ac_default_avatar = 2130837504;
    public static final int acc_ic_cancel = 2130837507;
    public static final int btn_dialog_left = 2130837534;
    public static final int btn_dialog_ok = 2130837535;
    public static final int btn_dialog_right = 2130837536;
    public static final int busy = 2130837537;
    public static final int calendar_bg_selector = 2130837538;
    public static final int calendar_text_selector = 2130837539;
    public static final int cancel_btn_bg = 2130837540;
    public static final int dialog_confirm_bg = 2130837547;
    public static final int dialog_progress_bg = 2130837548;
    public static final int empty = 2130837565;
    public static final int gen_bg = 2130837572;
    public static final int gen_bg_bar = 2130837573;
    public static final int gen_bg_default = 2130838018;
    public static final int gen_bg_no_wifi = 2130837575;
    /**
     * gen_bg_pressed is one above gen_bg_default, while gen_bg_no_wifi, listed between them, holds
     * 2130837575.
     */
    public static final int gen_bg_pressed = 2130838019;
    public static final int gen_bg_under_line = 2130837576;
    public static final int gen_btn_bg = 2130837577;
    public static final int gen_checkbox = 2130837578;
    public static final int gen_edit_bg = 2130837579;
    public static final int gen_icon_checked = 2130837580;
    public static final int gen_icon_eraser = 2130837581;
    public static final int gen_icon_unchecked = 2130837582;
    public static final int gen_oval_txtbg = 2130837583;
    public static final int gen_segment_checked = 2130837585;
    public static final int gen_segment_default = 2130837586;
    public static final int gen_sel_bar_bg = 2130837587;
    public static final int gen_sel_bg_press = 2130837588;
    public static final int gen_sel_bg_pressed = 2130837589;
    public static final int gen_shadow_celldn = 2130837591;
    public static final int gen_text_orange2white = 2130837592;
    public static final int getcode_bt_bg = 2130837593;
    public static final int getcode_unchecked_bt_bg = 2130837594;
    public static final int ic_modify_del_editor = 2130837608;
    public static final int loading_pic = 2130837650;
    public static final int login_bt_bg = 2130837651;
    public static final int my_ic_default_head = 2130837688;
    public static final int no_wife_state = 2130837701;
    public static final int orange = 2130838020;
    public static final int page_num = 2130837703;
    public static final int seek_progress = 2130837705;
    public static final int seek_thumb = 2130837706;
    public static final int sel_simple = 2130837733;
    public static final int sel_white_gray = 2130837737;
    public static final int shadow_dn = 2130837739;
    public static final int shadow_up = 2130837740;
    public static final int shap_round_rect = 2130837751;
    public static final int shape_dialog_txt = 2130837752;
    public static final int shape_dialog_wait = 2130837753;
    /**
     * triangle, 2130837979, is the highest value below the top four.
     */
    public static final int triangle = 2130837979;
    /**
     * white also names an R$color constant with a different value, 2131034132.
     */
    public static final int white = 2130838021;
}
