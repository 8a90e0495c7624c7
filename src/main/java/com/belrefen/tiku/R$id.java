/*
 * Supplies the view ids that layouts assign with android:id and that code passes to findViewById;
 * the lookup walks the view tree and returns null when no view there carries the number. Ids live
 * in their own block, so a name shared with a string, drawable or layout, such as tk_answer_sheet,
 * still has a separate value here. The 246 fields are listed by name, not by value.
 */
package com.belrefen.tiku;

public final class R$id {
	/**
	 * both, bottom and top hold 2131230729 to 2131230731, directly after the nine gen_ ids that
	 * take entries 0 to 8 of the block.
	 */
	public static final int both = 2131230729;
	public static final int bottom = 2131230730;
	/**
	 * btn_cancel (2131230758) and btn_cancle (2131231040) are separate ids; a view tagged with one
	 * is not found by a lookup with the other.
	 */
	public static final int btn_cancel = 2131230758;
	public static final int btn_cancle = 2131231040;
	public static final int btn_confirm = 2131230749;
	public static final int btn_done = 2131230849;
	public static final int btn_order = 2131230950;
	public static final int btn_pay = 2131231217;
	/**
	 * btn_sure and btn_cancle take 2131231039 and 2131231040, directly after tv_remind_title and
	 * tv_remind_msg at 2131231037 and 2131231038.
	 */
	public static final int btn_sure = 2131231039;
	public static final int callapse = 2131230944;
	public static final int calendar_grid = 2131230841;
	public static final int container = 2131230901;
	/**
	 * dialog_msg_text, dialog_cancel and dialog_confirm run 2131230881 to 2131230883;
	 * R$string.dialog_cancel and R$layout.dialog_confirm are other resources with their own
	 * numbers.
	 */
	public static final int dialog_cancel = 2131230882;
	public static final int dialog_confirm = 2131230883;
	public static final int dialog_container = 2131230918;
	public static final int dialog_msg_text = 2131230881;
	public static final int docNameText = 2131231029;
	/**
	 * rl_parent_view, ll_bomb_box, drawer, drawerContainer and drawerSlider take the consecutive
	 * values 2131230801 to 2131230805.
	 */
	public static final int drawer = 2131230803;
	public static final int drawerContainer = 2131230804;
	public static final int drawerSlider = 2131230805;
	/**
	 * gen_btn_topleft is entry 0, 2131230720 or 0x7F080000; any other id's distance from it is
	 * that id's entry number, e.g. tk_score_text at 2131231271 is entry 551, the highest here.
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
	/**
	 * get_fifteen, get_thirty and get_sixty hold 2131230898, 2131230899 and 2131230900 in that
	 * order, which the alphabetical listing hides by putting get_sixty second.
	 */
	public static final int get_fifteen = 2131230898;
	public static final int get_sixty = 2131230900;
	public static final int get_thirty = 2131230899;
	public static final int gp_body = 2131230847;
	public static final int gp_catebar = 2131231165;
	public static final int gp_options = 2131231171;
	public static final int gp_rb = 2131231179;
	public static final int gp_root = 2131230846;
	public static final int groups = 2131230897;
	public static final int imgBtn_cancel = 2131231215;
	public static final int img_doexercrise = 2131230942;
	public static final int img_pic = 2131230932;
	public static final int img_zhibo_bg = 2131230953;
	public static final int layoutView = 2131230939;
	public static final int layout_paper = 2131231212;
	public static final int layout_zhibo = 2131231211;
	public static final int ll_bomb_box = 2131230802;
	public static final int lowerBar = 2131231030;
	public static final int lv_menu = 2131231172;
	public static final int lv_nodes = 2131231170;
	public static final int pageNumber = 2131231032;
	public static final int pageSlider = 2131231031;
	public static final int rl_detail_content = 2131231214;
	public static final int rl_parent_view = 2131230801;
	public static final int rl_pay = 2131231216;
	public static final int rl_pay_detail = 2131231213;
	public static final int subject_text = 2131230927;
	public static final int subjects_list = 2131230919;
	public static final int tiku_item_container = 2131231224;
	/**
	 * title (2131230840), titleText (2131230907), title_text (2131231095) and tv_title
	 * (2131230845) are four distinct ids, and each matches only views given that exact name.
	 */
	public static final int title = 2131230840;
	public static final int titleLayout = 2131230906;
	public static final int titleText = 2131230907;
	public static final int title_shadow = 2131230843;
	public static final int title_text = 2131231095;
	public static final int tk_along_layout = 2131231230;
	public static final int tk_analysis_all = 2131231115;
	public static final int tk_analysis_grid = 2131231122;
	public static final int tk_analysis_wrong = 2131231116;
	public static final int tk_answer_layout = 2131231233;
	/**
	 * tk_answer_sheet here is 2131231128, while R$drawable.tk_answer_sheet is 2130837920 and
	 * R$string.tk_answer_sheet is 2131296292; findViewById needs this one.
	 */
	public static final int tk_answer_sheet = 2131231128;
	public static final int tk_assess_suggest_text = 2131231104;
	public static final int tk_bottom_bar = 2131231114;
	public static final int tk_cat_list = 2131231124;
	public static final int tk_cat_title = 2131231249;
	public static final int tk_chapter_num_text = 2131231156;
	public static final int tk_chapter_nums = 2131231155;
	public static final int tk_chapter_start_btn = 2131231222;
	public static final int tk_chapter_title = 2131231220;
	public static final int tk_chapter_title_text = 2131231152;
	public static final int tk_chart_view = 2131231103;
	public static final int tk_circle_progress_view = 2131231270;
	public static final int tk_collect_note_container = 2131231144;
	public static final int tk_composite_layout = 2131231225;
	public static final int tk_correct_answer_text = 2131231235;
	public static final int tk_count_down = 2131231125;
	public static final int tk_del_record_btn = 2131231158;
	public static final int tk_doc_layout = 2131231164;
	public static final int tk_doc_title = 2131231223;
	public static final int tk_done_count_text = 2131231101;
	/**
	 * title_text (2131231095) is followed by tk_download_title_text, tk_download_size_text,
	 * tk_download_progress and tk_download_stop_btn at 2131231096 to 2131231099.
	 */
	public static final int tk_download_progress = 2131231098;
	public static final int tk_download_size_text = 2131231097;
	public static final int tk_download_stop_btn = 2131231099;
	public static final int tk_download_title_text = 2131231096;
	/**
	 * tk_err_group (2131231194) comes first, then tk_err_btn1 to tk_err_btn6 at 2131231195 to
	 * 2131231200, tk_err_edittext at 2131231201 and tk_err_btn at 2131231202, even though
	 * tk_err_btn is listed before the numbered ones.
	 */
	public static final int tk_err_btn = 2131231202;
	public static final int tk_err_btn1 = 2131231195;
	public static final int tk_err_btn2 = 2131231196;
	public static final int tk_err_btn3 = 2131231197;
	public static final int tk_err_btn4 = 2131231198;
	public static final int tk_err_btn5 = 2131231199;
	public static final int tk_err_btn6 = 2131231200;
	public static final int tk_err_edittext = 2131231201;
	public static final int tk_err_group = 2131231194;
	public static final int tk_exam_favor_container = 2131231181;
	/**
	 * tk_exam_info_text through tk_question_viewpager cover every value from 2131231100 to
	 * 2131231133, so ids listed far apart here, such as tk_submit_grid and tk_analysis_all, are
	 * close in value.
	 */
	public static final int tk_exam_info_text = 2131231100;
	public static final int tk_exam_layout = 2131231163;
	public static final int tk_exam_percent_text = 2131231154;
	public static final int tk_exam_status_img = 2131231242;
	public static final int tk_exam_time_text = 2131231244;
	public static final int tk_exam_title_text = 2131231243;
	public static final int tk_exam_wrong_container = 2131231182;
	public static final int tk_face_img = 2131231118;
	public static final int tk_favor = 2131231127;
	public static final int tk_group_indicator = 2131231218;
	public static final int tk_isdone_tips_text = 2131231132;
	public static final int tk_item_grid = 2131231267;
	public static final int tk_item_option = 2131231266;
	public static final int tk_item_real = 2131231175;
	public static final int tk_item_smart = 2131231173;
	public static final int tk_item_vip = 2131231176;
	public static final int tk_item_zujuan = 2131231174;
	public static final int tk_list_refresh = 2131231169;
	/**
	 * The tk_mock_ ids fall in two runs: tk_mock_title to tk_mock_status_img at 2131230945 to
	 * 2131230948, and tk_mock_score to tk_mock_start_btn at 2131231134 to 2131231139.
	 */
	public static final int tk_mock_count_text = 2131230946;
	public static final int tk_mock_max_score = 2131231136;
	public static final int tk_mock_pass_score = 2131231135;
	public static final int tk_mock_score = 2131231134;
	public static final int tk_mock_score_text = 2131230947;
	public static final int tk_mock_start_btn = 2131231139;
	public static final int tk_mock_status_img = 2131230948;
	public static final int tk_mock_title = 2131230945;
	public static final int tk_mock_total_time = 2131231137;
	public static final int tk_mock_your_score = 2131231138;
	public static final int tk_my_answer_text = 2131231234;
	public static final int tk_my_note_container = 2131231143;
	public static final int tk_myanswer_layout = 2131231264;
	public static final int tk_note_anim_text = 2131231256;
	public static final int tk_note_avatar = 2131231252;
	public static final int tk_note_btn = 2131231237;
	public static final int tk_note_collect = 2131231255;
	public static final int tk_note_content_text = 2131231257;
	public static final int tk_note_date_text = 2131231258;
	public static final int tk_note_edit = 2131231145;
	public static final int tk_note_flipper = 2131231142;
	public static final int tk_note_input_num = 2131231146;
	public static final int tk_note_nickname_text = 2131231253;
	/**
	 * tk_note_permiss_btn, tk_note_permiss_group, tk_note_permiss_pub_radio and
	 * tk_note_permiss_lock_radio run 2131231147 to 2131231150 in that order;
	 * tk_note_permission_btn at 2131231254 is a different id.
	 */
	public static final int tk_note_permiss_btn = 2131231147;
	public static final int tk_note_permiss_group = 2131231148;
	public static final int tk_note_permiss_lock_radio = 2131231150;
	public static final int tk_note_permiss_pub_radio = 2131231149;
	public static final int tk_note_permission_btn = 2131231254;
	public static final int tk_note_text = 2131231238;
	public static final int tk_num_right = 2131231120;
	public static final int tk_num_size = 2131231121;
	public static final int tk_option_btn = 2131231269;
	public static final int tk_option_container = 2131231232;
	public static final int tk_percent = 2131231153;
	public static final int tk_percent_text = 2131231250;
	public static final int tk_pick_chapter_flipper = 2131231162;
	public static final int tk_progress_view = 2131231102;
	public static final int tk_question_analysis_webview = 2131231240;
	public static final int tk_question_composite_layout = 2131231226;
	public static final int tk_question_composite_webview = 2131231227;
	public static final int tk_question_ext_layout = 2131231236;
	public static final int tk_question_guide = 2131231177;
	public static final int tk_question_step_btn = 2131231241;
	public static final int tk_question_stem_webview = 2131231231;
	/**
	 * tk_answer_sheet, tk_type_layout, tk_qustion_serial_text, tk_question_type_text,
	 * tk_isdone_tips_text and tk_question_viewpager take 2131231128 through 2131231133.
	 */
	public static final int tk_question_type_text = 2131231131;
	public static final int tk_question_viewpager = 2131231133;
	public static final int tk_qustion_serial_text = 2131231130;
	public static final int tk_radio_collect_note = 2131231141;
	public static final int tk_radio_my_note = 2131231140;
	public static final int tk_radio_paper = 2131231209;
	public static final int tk_radio_serial = 2131231108;
	public static final int tk_radio_type = 2131231109;
	public static final int tk_radio_zhibo = 2131231208;
	public static final int tk_rate_layout = 2131231251;
	public static final int tk_record_container = 2131231245;
	public static final int tk_record_flipper = 2131231180;
	public static final int tk_record_num_text = 2131231248;
	public static final int tk_record_tag = 2131231246;
	public static final int tk_record_title = 2131231247;
	public static final int tk_refresh_layout = 2131231123;
	public static final int tk_report_analysis_all = 2131231188;
	public static final int tk_report_analysis_wrong = 2131231189;
	public static final int tk_report_avg_text = 2131231184;
	public static final int tk_report_beat_text = 2131231185;
	public static final int tk_report_grid = 2131231190;
	/**
	 * The five tk_report_item_ ids run 2131231259 to 2131231263 in the order type, count, score,
	 * total, rank, not the alphabetical order they are listed in.
	 */
	public static final int tk_report_item_count = 2131231260;
	public static final int tk_report_item_rank = 2131231263;
	public static final int tk_report_item_score = 2131231261;
	public static final int tk_report_item_total = 2131231262;
	public static final int tk_report_item_type = 2131231259;
	public static final int tk_report_rank_text = 2131231186;
	public static final int tk_report_score_text = 2131231183;
	public static final int tk_report_stats_list = 2131231187;
	public static final int tk_result_img = 2131231178;
	public static final int tk_result_text = 2131231119;
	public static final int tk_rightanswer_layout = 2131231265;
	public static final int tk_score_text = 2131231271;
	public static final int tk_segment_group = 2131231107;
	public static final int tk_sheet_top_layout = 2131231117;
	public static final int tk_show_pull_btn = 2131231228;
	public static final int tk_sons_viewpager = 2131231229;
	public static final int tk_space = 2131231219;
	public static final int tk_study_btn = 2131231106;
	public static final int tk_study_percent_progress = 2131231160;
	public static final int tk_study_percent_text = 2131231159;
	public static final int tk_study_suggest_text = 2131231105;
	public static final int tk_study_text = 2131231157;
	public static final int tk_submit_btn = 2131231113;
	public static final int tk_submit_err = 2131231126;
	public static final int tk_submit_grid = 2131231111;
	public static final int tk_submit_list = 2131231112;
	public static final int tk_tabbar = 2131231161;
	public static final int tk_tag_close = 2131231205;
	public static final int tk_tag_container = 2131231203;
	public static final int tk_tag_content = 2131231268;
	public static final int tk_tag_group = 2131231239;
	public static final int tk_tag_indicator = 2131231207;
	public static final int tk_tag_pager = 2131231206;
	public static final int tk_tag_title = 2131231204;
	public static final int tk_top_container = 2131231151;
	public static final int tk_topic_num_text = 2131231221;
	public static final int tk_tv_cancel = 2131231193;
	public static final int tk_tv_look_report = 2131231191;
	public static final int tk_tv_redo = 2131231192;
	public static final int tk_type_layout = 2131231129;
	public static final int tk_view_flipper = 2131231110;
	public static final int tk_vip_flipper = 2131231210;
	public static final int top = 2131230731;
	/**
	 * topBar, docNameText, lowerBar, pageSlider and pageNumber take 2131231028 through 2131231032
	 * in that order.
	 */
	public static final int topBar = 2131231028;
	public static final int tv_content = 2131230848;
	public static final int tv_count = 2131230941;
	public static final int tv_course = 2131230943;
	public static final int tv_hiline = 2131230850;
	/**
	 * tv_option1, tv_option2 and tv_option3 hold 2131231166 to 2131231168, but these numbers come
	 * from resource assignment and can shift when ids are added, so code should name each field
	 * rather than step from one value to the next.
	 */
	public static final int tv_option1 = 2131231166;
	public static final int tv_option2 = 2131231167;
	public static final int tv_option3 = 2131231168;
	public static final int tv_paper_name = 2131230949;
	public static final int tv_paper_price = 2131230951;
	public static final int tv_price = 2131230954;
	public static final int tv_remind_msg = 2131231038;
	public static final int tv_remind_title = 2131231037;
	public static final int tv_teacher = 2131230956;
	public static final int tv_time = 2131230955;
	public static final int tv_title = 2131230845;
	public static final int v_grayline = 2131230940;
	public static final int views_img = 2131230952;
}
