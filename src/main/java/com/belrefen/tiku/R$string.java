/*
 * Gives each string resource the id that getString, getText or a TextView's setText(int) resolve
 * to text for the current locale. The number is not the text, so concatenating it into a message
 * shows digits. getString(id, args) runs the text through String.format, so the arguments must fit
 * that text's format specifiers. The 169 fields use every value from 2131296256 to 2131296424
 * once.
 */
package com.belrefen.tiku;

public final class R$string {
	public static final int again_exam = 2131296384;
	/**
	 * app_name is entry 0, 2131296256 or 0x7F090000; gen_ok and the next general strings follow
	 * from 2131296257.
	 */
	public static final int app_name = 2131296256;
	public static final int btn_txt_confirm = 2131296268;
	public static final int code_error = 2131296267;
	/**
	 * dialog_cancel here (2131296270) names text; R$id.dialog_cancel (2131230882) names a view, so
	 * the two are not interchangeable.
	 */
	public static final int dialog_cancel = 2131296270;
	public static final int experience_immediately = 2131296274;
	public static final int fm_tk_grouppaper = 2131296389;
	public static final int fm_tk_pastpaper = 2131296388;
	public static final int fm_tk_smart = 2131296383;
	public static final int fm_tk_toast_choose_point = 2131296390;
	public static final int gen_again_load_data = 2131296276;
	public static final int gen_cancel = 2131296258;
	public static final int gen_close = 2131296259;
	public static final int gen_default_subject_name = 2131296281;
	public static final int gen_helper = 2131296262;
	public static final int gen_logout = 2131296265;
	public static final int gen_network_error = 2131296264;
	public static final int gen_network_not_wifi = 2131296282;
	public static final int gen_no_data = 2131296266;
	public static final int gen_no_wifi_state = 2131296275;
	public static final int gen_ok = 2131296257;
	public static final int gen_save = 2131296261;
	public static final int gen_send = 2131296260;
	public static final int my_tiku = 2131296283;
	public static final int net_not_use = 2131296273;
	public static final int no_net_exception = 2131296272;
	public static final int please_install_qq = 2131296263;
	public static final int press_again_exit = 2131296277;
	public static final int recoverCode = 2131296278;
	public static final int remindMsg = 2131296269;
	public static final int sAftRecoverCode = 2131296279;
	public static final int send_code = 2131296280;
	public static final int text_rerecording = 2131296271;
	/**
	 * The eleven tk_ablity_ strings run 2131296304 to 2131296314 in the order title, report,
	 * source, count, total, score_rate, assess_suggest, study_suggest, study, score, prompt.
	 */
	public static final int tk_ablity_assess_suggest = 2131296310;
	public static final int tk_ablity_count = 2131296307;
	public static final int tk_ablity_prompt = 2131296314;
	public static final int tk_ablity_report = 2131296305;
	public static final int tk_ablity_score = 2131296313;
	public static final int tk_ablity_score_rate = 2131296309;
	public static final int tk_ablity_source = 2131296306;
	public static final int tk_ablity_study = 2131296312;
	public static final int tk_ablity_study_suggest = 2131296311;
	public static final int tk_ablity_title = 2131296304;
	public static final int tk_ablity_total = 2131296308;
	public static final int tk_analysis_all = 2131296372;
	public static final int tk_analysis_tips = 2131296367;
	public static final int tk_analysis_wrong = 2131296373;
	/**
	 * tk_answer_sheet here (2131296292) is text; the drawable and view of the same name have the
	 * numbers 2130837920 and 2131231128.
	 */
	public static final int tk_answer_sheet = 2131296292;
	public static final int tk_answer_sheet_tip = 2131296371;
	public static final int tk_back_out = 2131296382;
	public static final int tk_cat_title = 2131296288;
	public static final int tk_chapter_del_record = 2131296298;
	public static final int tk_chapter_no_doc = 2131296343;
	public static final int tk_chapter_nums = 2131296297;
	public static final int tk_continue = 2131296321;
	public static final int tk_continue_exam = 2131296385;
	public static final int tk_correct_answer = 2131296300;
	public static final int tk_create_paper = 2131296387;
	public static final int tk_done = 2131296377;
	public static final int tk_done_all = 2131296365;
	public static final int tk_err_input_desc = 2131296354;
	public static final int tk_err_sel_type = 2131296353;
	public static final int tk_error_desc = 2131296352;
	public static final int tk_exam_percent = 2131296295;
	public static final int tk_face_sad = 2131296375;
	public static final int tk_face_smile = 2131296374;
	public static final int tk_favor = 2131296290;
	public static final int tk_favor_no_data = 2131296323;
	public static final int tk_favor_succ = 2131296293;
	public static final int tk_favored = 2131296291;
	public static final int tk_finish = 2131296319;
	public static final int tk_goto_do_question = 2131296366;
	public static final int tk_history_no_data = 2131296325;
	public static final int tk_history_submit = 2131296362;
	public static final int tk_incomplete = 2131296386;
	public static final int tk_last_item_tips = 2131296422;
	/**
	 * tk_list_by_order and tk_list_by_type are 2131296356 and 2131296357; tk_list_by_zb and
	 * tk_list_by_paper come much later, at 2131296391 and 2131296392.
	 */
	public static final int tk_list_by_order = 2131296356;
	public static final int tk_list_by_paper = 2131296392;
	public static final int tk_list_by_type = 2131296357;
	public static final int tk_list_by_zb = 2131296391;
	public static final int tk_mjcc_title = 2131296284;
	public static final int tk_mock_detail = 2131296394;
	/**
	 * The tk_mock_ strings run 2131296394 to 2131296403, ending with tk_mock_format_score and then
	 * tk_mock_format_minute.
	 */
	public static final int tk_mock_format_minute = 2131296403;
	public static final int tk_mock_format_score = 2131296402;
	public static final int tk_mock_max_score = 2131296397;
	public static final int tk_mock_pass_score = 2131296396;
	public static final int tk_mock_start = 2131296400;
	public static final int tk_mock_total_score = 2131296395;
	public static final int tk_mock_total_time = 2131296399;
	public static final int tk_mock_undo = 2131296401;
	public static final int tk_mock_your_score = 2131296398;
	public static final int tk_need_login = 2131296376;
	public static final int tk_no_more_data = 2131296393;
	public static final int tk_note = 2131296301;
	/**
	 * tk_note_title through tk_note_permiss_title take 2131296326 to 2131296341, while tk_note,
	 * tk_note_add_first and tk_note_num sit earlier at 2131296301 to 2131296303.
	 */
	public static final int tk_note_add = 2131296327;
	public static final int tk_note_add_first = 2131296302;
	public static final int tk_note_anim = 2131296336;
	public static final int tk_note_collect = 2131296340;
	public static final int tk_note_do_collect = 2131296335;
	public static final int tk_note_edit = 2131296328;
	public static final int tk_note_edit_hint = 2131296329;
	public static final int tk_note_error_input_none = 2131296330;
	public static final int tk_note_error_input_overflow = 2131296331;
	public static final int tk_note_hide = 2131296334;
	public static final int tk_note_lock = 2131296333;
	public static final int tk_note_mine = 2131296339;
	public static final int tk_note_no_question = 2131296337;
	public static final int tk_note_num = 2131296303;
	public static final int tk_note_permiss_title = 2131296341;
	public static final int tk_note_pub = 2131296332;
	public static final int tk_note_sendtime = 2131296338;
	public static final int tk_note_title = 2131296326;
	public static final int tk_nothing_to_submit = 2131296361;
	public static final int tk_num_all = 2131296369;
	public static final int tk_num_right = 2131296368;
	public static final int tk_num_size = 2131296370;
	public static final int tk_question_undo = 2131296344;
	/**
	 * tk_record_favor, tk_record_wrong and tk_record_exam are consecutive at 2131296315 to
	 * 2131296317, in that order.
	 */
	public static final int tk_record_exam = 2131296317;
	public static final int tk_record_favor = 2131296315;
	public static final int tk_record_wrong = 2131296316;
	public static final int tk_redo = 2131296322;
	/**
	 * tk_report (2131296320) stands apart from the tk_report_ run, which covers every value from
	 * 2131296404 (tk_report_title) to 2131296417 (tk_report_item_rank).
	 */
	public static final int tk_report = 2131296320;
	public static final int tk_report_analysis_all = 2131296411;
	public static final int tk_report_analysis_wrong = 2131296412;
	public static final int tk_report_avg_score = 2131296407;
	public static final int tk_report_beat = 2131296408;
	public static final int tk_report_item_count = 2131296414;
	public static final int tk_report_item_rank = 2131296417;
	public static final int tk_report_item_score = 2131296415;
	public static final int tk_report_item_total = 2131296416;
	public static final int tk_report_item_type = 2131296413;
	public static final int tk_report_rank = 2131296409;
	public static final int tk_report_score = 2131296406;
	public static final int tk_report_score_tip = 2131296405;
	public static final int tk_report_stats = 2131296410;
	public static final int tk_report_title = 2131296404;
	public static final int tk_right = 2131296378;
	public static final int tk_save = 2131296380;
	/**
	 * tk_se_tips comes first at 2131296345, then tk_se_err1 to tk_se_err6 at 2131296346 to
	 * 2131296351; tk_se_success comes later, at 2131296355.
	 */
	public static final int tk_se_err1 = 2131296346;
	public static final int tk_se_err2 = 2131296347;
	public static final int tk_se_err3 = 2131296348;
	public static final int tk_se_err4 = 2131296349;
	public static final int tk_se_err5 = 2131296350;
	public static final int tk_se_err6 = 2131296351;
	public static final int tk_se_success = 2131296355;
	public static final int tk_se_tips = 2131296345;
	public static final int tk_stop_download = 2131296342;
	public static final int tk_study_percent = 2131296296;
	public static final int tk_submit_err = 2131296289;
	public static final int tk_submit_page = 2131296358;
	public static final int tk_submit_page_alert = 2131296359;
	public static final int tk_submit_time_up_alert = 2131296360;
	public static final int tk_un_done = 2131296363;
	public static final int tk_un_done_info = 2131296364;
	public static final int tk_undone = 2131296318;
	public static final int tk_unfavor_succ = 2131296294;
	public static final int tk_unsave = 2131296381;
	/**
	 * The tk_vip_ strings start at 2131296418 with tk_vip_pager_suport_phone; tk_last_item_tips at
	 * 2131296422 falls between tk_vip_paper_title and tk_vip_zhibo_teacher.
	 */
	public static final int tk_vip_buy = 2131296420;
	public static final int tk_vip_paper_title = 2131296421;
	public static final int tk_vip_pager_suport_phone = 2131296418;
	public static final int tk_vip_view_order = 2131296419;
	public static final int tk_vip_zhibo_teacher = 2131296423;
	public static final int tk_vip_zhibo_time = 2131296424;
	public static final int tk_wrong = 2131296379;
	public static final int tk_wrong_no_data = 2131296324;
	public static final int tk_your_answer = 2131296299;
	/**
	 * tk_znxt_title, tk_znxt_submit and tk_znxt_chuti hold 2131296285 to 2131296287, directly
	 * after tk_mjcc_title at 2131296284.
	 */
	public static final int tk_znxt_chuti = 2131296287;
	public static final int tk_znxt_submit = 2131296286;
	public static final int tk_znxt_title = 2131296285;
}
