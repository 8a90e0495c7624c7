/*
 * Holds eighteen int layout IDs, each distinct, from 2130903055 (act_bomb_box) to 2130903121
 * (remind_double_btn_dialog), listed in name order, which here also matches ascending value order
 * with gaps.
 */
package com.belrefen.util;

public final class R$layout {
    public static final int act_bomb_box = 2130903055;
    public static final int activity_abs_drawer = 2130903056;
    public static final int calendar_month = 2130903061;
    public static final int calendar_week = 2130903062;
    public static final int dialog_alert = 2130903065;
    /**
     * dialog_confirm is also an R$id name with the different value 2131230883.
     */
    public static final int dialog_confirm = 2130903066;
    public static final int dialog_waiting = 2130903067;
    public static final int fm_confirm_dialog = 2130903077;
    public static final int fm_progress_dialog = 2130903081;
    public static final int gen_empty_expand_listview = 2130903082;
    public static final int gen_empty_gridview = 2130903083;
    public static final int gen_empty_listview = 2130903084;
    public static final int gen_empty_recycler = 2130903085;
    public static final int gen_fm_title = 2130903087;
    public static final int gp_title_bar = 2130903092;
    public static final int pdf_views = 2130903118;
    public static final int remind_dialog = 2130903120;
    public static final int remind_double_btn_dialog = 2130903121;
}
