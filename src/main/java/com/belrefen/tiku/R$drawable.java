/*
 * Assigns each drawable resource the id that getDrawable, setImageResource or
 * setBackgroundResource take. The framework looks the number up in the packaged resource table, so
 * a value edited here points at another drawable or at none, and in the second case the lookup
 * throws Resources.NotFoundException. Fields are sorted by name while the numbers follow their own
 * order, so neighbours in the list are often far apart in value.
 */
package com.belrefen.tiku;

public final class R$drawable {
	/**
	 * ac_default_avatar is the lowest value, 2130837504 or 0x7F020000, entry 0 of the drawable
	 * block; any other value's distance from it is that value's entry number, e.g. busy at
	 * 2130837537 is entry 33.
	 */
	public static final int ac_default_avatar = 2130837504;
	public static final int acc_ic_cancel = 2130837507;
	/**
	 * btn_dialog_left, btn_dialog_ok and btn_dialog_right take the consecutive values 2130837534
	 * to 2130837536.
	 */
	public static final int btn_dialog_left = 2130837534;
	public static final int btn_dialog_ok = 2130837535;
	public static final int btn_dialog_right = 2130837536;
	public static final int busy = 2130837537;
	/**
	 * calendar_bg_selector and calendar_text_selector are adjacent, 2130837538 and 2130837539,
	 * directly after busy.
	 */
	public static final int calendar_bg_selector = 2130837538;
	public static final int calendar_text_selector = 2130837539;
	public static final int cancel_btn_bg = 2130837540;
	public static final int default_paper_cover = 2130837546;
	public static final int dialog_confirm_bg = 2130837547;
	public static final int dialog_progress_bg = 2130837548;
	public static final int empty = 2130837565;
	public static final int gen_bg = 2130837572;
	public static final int gen_bg_bar = 2130837573;
	/**
	 * gen_bg_default and gen_bg_pressed, together with orange, white and green further down, hold
	 * the five highest values, 2130838018 to 2130838022 (entries 514 to 518), well past triangle
	 * at 2130837979.
	 */
	public static final int gen_bg_default = 2130838018;
	public static final int gen_bg_no_wifi = 2130837575;
	public static final int gen_bg_pressed = 2130838019;
	public static final int gen_bg_under_line = 2130837576;
	public static final int gen_btn_bg = 2130837577;
	public static final int gen_checkbox = 2130837578;
	public static final int gen_edit_bg = 2130837579;
	/**
	 * gen_icon_checked, gen_icon_eraser and gen_icon_unchecked run 2130837580 to 2130837582.
	 */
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
	/**
	 * green here is a drawable id; R$color.green is the number 2131034142 in another block, so
	 * each must go to the getter for its own type.
	 */
	public static final int green = 2130838022;
	/**
	 * ic_exam_close and ic_exam_open are 2130837603 and 2130837604; ic_opt_dn and ic_opt_up come a
	 * little later at 2130837609 and 2130837610.
	 */
	public static final int ic_exam_close = 2130837603;
	public static final int ic_exam_open = 2130837604;
	public static final int ic_modify_del_editor = 2130837608;
	public static final int ic_opt_dn = 2130837609;
	public static final int ic_opt_up = 2130837610;
	public static final int loading_pic = 2130837650;
	public static final int login_bt_bg = 2130837651;
	public static final int my_ic_default_head = 2130837688;
	public static final int no_wife_state = 2130837701;
	public static final int orange = 2130838020;
	public static final int page_num = 2130837703;
	public static final int pay_shap_orange_bg = 2130837704;
	/**
	 * seek_progress and seek_thumb are consecutive, 2130837705 and 2130837706.
	 */
	public static final int seek_progress = 2130837705;
	public static final int seek_thumb = 2130837706;
	public static final int sel_simple = 2130837733;
	public static final int sel_tk_opt_check = 2130837734;
	public static final int sel_tk_opt_gen = 2130837735;
	public static final int sel_white_gray = 2130837737;
	/**
	 * shadow_dn and shadow_up sit at 2130837739 and 2130837740.
	 */
	public static final int shadow_dn = 2130837739;
	public static final int shadow_up = 2130837740;
	public static final int shap_bg_poplive = 2130837743;
	public static final int shap_corner_pop = 2130837745;
	public static final int shap_pay_btn_bg = 2130837749;
	public static final int shap_pay_detail_bg = 2130837750;
	public static final int shap_round_rect = 2130837751;
	public static final int shape_dialog_txt = 2130837752;
	public static final int shape_dialog_wait = 2130837753;
	/**
	 * The 59 tk_ entries fill every value from 2130837920 (tk_answer_sheet, entry 416) to
	 * 2130837978, and triangle at 2130837979 closes the run.
	 */
	public static final int tk_answer_sheet = 2130837920;
	public static final int tk_answer_sheet_bg = 2130837921;
	public static final int tk_close = 2130837922;
	/**
	 * tk_color_note_collect, the three tk_color_option_ entries and tk_color_segment_radio take
	 * 2130837923 through 2130837927 in listed order.
	 */
	public static final int tk_color_note_collect = 2130837923;
	public static final int tk_color_option_do_question = 2130837924;
	public static final int tk_color_option_show_answer = 2130837925;
	public static final int tk_color_option_show_done = 2130837926;
	public static final int tk_color_segment_radio = 2130837927;
	public static final int tk_count_down = 2130837928;
	public static final int tk_del = 2130837929;
	public static final int tk_do_question_guide = 2130837930;
	public static final int tk_doc = 2130837931;
	public static final int tk_exam_status_doing = 2130837932;
	public static final int tk_exam_status_done = 2130837933;
	public static final int tk_face_sad = 2130837934;
	public static final int tk_face_smile = 2130837935;
	/**
	 * tk_favor_checked, tk_favor_sel and tk_favor_unchecked are consecutive, 2130837936 to
	 * 2130837938.
	 */
	public static final int tk_favor_checked = 2130837936;
	public static final int tk_favor_sel = 2130837937;
	public static final int tk_favor_unchecked = 2130837938;
	public static final int tk_icon_pdf = 2130837939;
	/**
	 * tk_item_real through tk_item_zujuan run 2130837940 to 2130837945. R$id has fields
	 * tk_item_real, tk_item_smart, tk_item_vip and tk_item_zujuan with other numbers, so the two
	 * classes' fields are not interchangeable.
	 */
	public static final int tk_item_real = 2130837940;
	public static final int tk_item_smart = 2130837941;
	public static final int tk_item_tip_bg_right = 2130837942;
	public static final int tk_item_tip_bg_wrong = 2130837943;
	public static final int tk_item_vip = 2130837944;
	public static final int tk_item_zujuan = 2130837945;
	public static final int tk_note_lock = 2130837946;
	public static final int tk_note_permiss_bg = 2130837947;
	public static final int tk_note_pub = 2130837948;
	public static final int tk_pick_top_bg = 2130837949;
	public static final int tk_point_circle_bg = 2130837950;
	public static final int tk_progress_bg = 2130837951;
	public static final int tk_pull_btn = 2130837952;
	public static final int tk_question_serial_bg = 2130837953;
	public static final int tk_record_circle_bg = 2130837954;
	public static final int tk_record_empty = 2130837955;
	public static final int tk_record_tag = 2130837956;
	public static final int tk_sel_group_indicator = 2130837957;
	public static final int tk_sel_note_collect = 2130837958;
	/**
	 * The seven tk_sel_option_ entries run 2130837959 to 2130837965 in the listed order.
	 */
	public static final int tk_sel_option_do_question_mutil = 2130837959;
	public static final int tk_sel_option_do_question_single = 2130837960;
	public static final int tk_sel_option_show_answer = 2130837961;
	public static final int tk_sel_option_show_answer_mutil = 2130837962;
	public static final int tk_sel_option_show_answer_single = 2130837963;
	public static final int tk_sel_option_show_done = 2130837964;
	public static final int tk_sel_option_submit = 2130837965;
	public static final int tk_shap_exam_home = 2130837966;
	public static final int tk_shap_report_redo = 2130837967;
	public static final int tk_shap_textview_bg = 2130837968;
	public static final int tk_shape_report_score_bg = 2130837969;
	public static final int tk_shape_report_score_circle = 2130837970;
	public static final int tk_shape_tag_corner_bg = 2130837971;
	/**
	 * tk_start_do_question (2130837972) comes just before tk_step_next and tk_step_show at
	 * 2130837973 and 2130837974.
	 */
	public static final int tk_start_do_question = 2130837972;
	public static final int tk_step_next = 2130837973;
	public static final int tk_step_show = 2130837974;
	/**
	 * tk_submit_err shares its name with R$id.tk_submit_err (2131231126) and
	 * R$string.tk_submit_err (2131296289); only this value refers to a drawable.
	 */
	public static final int tk_submit_err = 2130837975;
	public static final int tk_tips_result_right = 2130837976;
	public static final int tk_tips_result_wrong = 2130837977;
	public static final int tk_vip_btn_shap = 2130837978;
	public static final int triangle = 2130837979;
	public static final int white = 2130838021;
}
