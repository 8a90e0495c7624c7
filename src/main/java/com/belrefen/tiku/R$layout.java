/*
 * Holds the ids of layout resources, which are passed to setContentView or LayoutInflater.inflate
 * to build a view tree from the matching XML; inflating fails with Resources.NotFoundException if
 * the number has no layout behind it. Layout ids form a block apart from view ids, so
 * R$layout.tk_option_btn (2130903171) and R$id.tk_option_btn (2131231269) cannot stand in for each
 * other.
 */
package com.belrefen.tiku;

public final class R$layout {
	/**
	 * act_bomb_box is the lowest value here, 2130903055, which is entry 15 of the 0x7F03 block.
	 */
	public static final int act_bomb_box = 2130903055;
	public static final int activity_abs_drawer = 2130903056;
	public static final int calendar_month = 2130903061;
	public static final int calendar_week = 2130903062;
	public static final int dialog_alert = 2130903065;
	public static final int dialog_confirm = 2130903066;
	public static final int dialog_waiting = 2130903067;
	/**
	 * fm_confirm_dialog (2130903077) and dialog_confirm (2130903066) are different layouts with
	 * separate ids.
	 */
	public static final int fm_confirm_dialog = 2130903077;
	public static final int fm_pop = 2130903080;
	public static final int fm_progress_dialog = 2130903081;
	/**
	 * The four gen_empty_ layouts are consecutive, 2130903082 to 2130903085, in the order
	 * expand_listview, gridview, listview, recycler.
	 */
	public static final int gen_empty_expand_listview = 2130903082;
	public static final int gen_empty_gridview = 2130903083;
	public static final int gen_empty_listview = 2130903084;
	public static final int gen_empty_recycler = 2130903085;
	public static final int gen_fm_title = 2130903087;
	public static final int gp_title_bar = 2130903092;
	public static final int home_fm_select_subject = 2130903096;
	public static final int home_item_subject = 2130903098;
	public static final int item_myexercise_expendlist = 2130903102;
	public static final int item_tk_mocklist = 2130903103;
	public static final int item_vip_paper = 2130903104;
	public static final int item_vip_zhibo = 2130903105;
	public static final int pdf_views = 2130903118;
	/**
	 * remind_dialog and remind_double_btn_dialog are 2130903120 and 2130903121.
	 */
	public static final int remind_dialog = 2130903120;
	public static final int remind_double_btn_dialog = 2130903121;
	public static final int tk_chapter_doc_download = 2130903136;
	/**
	 * The 22 tk_fm_ layouts fill every value from 2130903137 to 2130903158, in the same order as
	 * listed.
	 */
	public static final int tk_fm_ability = 2130903137;
	public static final int tk_fm_answer_preview = 2130903138;
	public static final int tk_fm_answer_sheet = 2130903139;
	public static final int tk_fm_cat = 2130903140;
	public static final int tk_fm_do_question = 2130903141;
	public static final int tk_fm_mock_detail = 2130903142;
	public static final int tk_fm_mock_list = 2130903143;
	public static final int tk_fm_my_note = 2130903144;
	public static final int tk_fm_note = 2130903145;
	public static final int tk_fm_note_edit = 2130903146;
	public static final int tk_fm_note_permission = 2130903147;
	public static final int tk_fm_pick_chapter = 2130903148;
	public static final int tk_fm_pickpoint = 2130903149;
	public static final int tk_fm_portal = 2130903150;
	public static final int tk_fm_question_float = 2130903151;
	public static final int tk_fm_record = 2130903152;
	public static final int tk_fm_report = 2130903153;
	public static final int tk_fm_report_redo = 2130903154;
	public static final int tk_fm_scan_question = 2130903155;
	public static final int tk_fm_submit_error = 2130903156;
	public static final int tk_fm_tag_display = 2130903157;
	public static final int tk_fm_vip = 2130903158;
	/**
	 * The twelve tk_item_ layouts follow at 2130903159 to 2130903170, and then tk_option_btn and
	 * tk_view_progress take 2130903171 and 2130903172, the highest values.
	 */
	public static final int tk_item_chapter = 2130903159;
	public static final int tk_item_chapter_doc = 2130903160;
	public static final int tk_item_do_question = 2130903161;
	public static final int tk_item_exam_history = 2130903162;
	public static final int tk_item_favor_or_wrong = 2130903163;
	public static final int tk_item_first_cat = 2130903164;
	public static final int tk_item_note = 2130903165;
	public static final int tk_item_report = 2130903166;
	public static final int tk_item_scan_question = 2130903167;
	public static final int tk_item_submit_grid = 2130903168;
	public static final int tk_item_submit_list = 2130903169;
	public static final int tk_item_tag = 2130903170;
	public static final int tk_option_btn = 2130903171;
	public static final int tk_view_progress = 2130903172;
}
