/*
 * Gives names to fixed int identifiers, one public static final field each, so that other classes
 * can refer to a name instead of writing the number. There are no methods and no mutable state, so
 * call order does not matter. Each field is a constant expression, so Java copies its value into
 * every class that uses it when that class is compiled. A changed value therefore reaches a caller
 * only after that caller is recompiled as well.
 */
package com.belrefen.zhibo;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor and so gets Java's
 * default public one, but every member is static and no instance is ever needed. Because the
 * fields are compile-time constants, they can be used directly as case labels in a switch
 * statement.
 */
public final class R$id {
    public static final int actionbarLayout = 2131231073;
    public static final int atDescTextView = 2131231084;
    public static final int atLayout = 2131231079;
    public static final int atTextView = 2131231083;
    public static final int backImageView = 2131231087;
    /**
     * Along with bottom and top, this holds one of the small values 2131230729 to 2131230731, just
     * above the gen_ range that follows.
     */
    public static final int both = 2131230729;
    public static final int bottom = 2131230730;
    public static final int btn_all_msg = 2131231305;
    /**
     * btn_cancel (2131230758) and btn_cancle (2131231040) are separate constants with different
     * values. Code that compares against one will not match an id equal to the other, so check
     * which name a caller actually uses before changing either.
     */
    public static final int btn_cancel = 2131230758;
    public static final int btn_cancle = 2131231040;
    /**
     * btn_confirm (2131230749) and btn_sure (2131231039) are separate names with separate values.
     * They are not aliases of one another.
     */
    public static final int btn_confirm = 2131230749;
    public static final int btn_detail = 2131231313;
    public static final int btn_done = 2131230849;
    public static final int btn_list = 2131231314;
    public static final int btn_order = 2131230950;
    public static final int btn_pay = 2131231217;
    public static final int btn_question_only = 2131231307;
    public static final int btn_send = 2131231350;
    public static final int btn_sure = 2131231039;
    public static final int btn_teacher_only = 2131231306;
    public static final int calendar_grid = 2131230841;
    public static final int callapse = 2131230944;
    public static final int cancel_share = 2131230837;
    public static final int chart_face_gv = 2131230872;
    public static final int checkedImageView = 2131231092;
    public static final int closeImageView = 2131231076;
    public static final int container = 2131230901;
    /**
     * dialog_cancel and dialog_confirm (2131230882, 2131230883) are distinct from btn_cancel and
     * btn_confirm, so code that handles both sets needs a branch for each value.
     */
    public static final int dialog_cancel = 2131230882;
    public static final int dialog_confirm = 2131230883;
    public static final int dialog_container = 2131230918;
    public static final int dialog_msg_text = 2131230881;
    public static final int divider = 2131231077;
    public static final int docNameText = 2131231029;
    public static final int drawer = 2131230803;
    public static final int drawerContainer = 2131230804;
    public static final int drawerSlider = 2131230805;
    public static final int et_chart = 2131231349;
    public static final int face_dot = 2131230851;
    public static final int face_dots_container = 2131230986;
    public static final int face_img = 2131230873;
    public static final int face_text = 2131230874;
    public static final int face_viewpager = 2131230985;
    /**
     * The gen_ fields take the consecutive values 2131230720 through 2131230728, in a different
     * order from their names: gen_btn_topleft has 2131230720 and gen_empty_button has 2131230728.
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
     * In value order the three are get_fifteen 2131230898, get_thirty 2131230899 and get_sixty
     * 2131230900, which is not the order in which they are listed here.
     */
    public static final int get_fifteen = 2131230898;
    public static final int get_sixty = 2131230900;
    public static final int get_thirty = 2131230899;
    public static final int gp_body = 2131230847;
    public static final int gp_catebar = 2131231165;
    public static final int gp_options = 2131231171;
    public static final int gp_rb = 2131231179;
    public static final int gp_root = 2131230846;
    public static final int gp_tabbar = 2131230965;
    public static final int gp_titleview = 2131230903;
    public static final int gridView = 2131231089;
    public static final int groups = 2131230897;
    public static final int hScrollView = 2131231081;
    public static final int headTitleView = 2131231309;
    public static final int hs_view = 2131231355;
    public static final int image_face = 2131231347;
    /**
     * imageRemoveBtn, imageView and imagesLinearLayout have nearby but distinct values
     * (2131231086, 2131231085, 2131231082). Each name stands for a separate identifier.
     */
    public static final int imageRemoveBtn = 2131231086;
    public static final int imageView = 2131231085;
    public static final int imagesLinearLayout = 2131231082;
    public static final int imgBtn_cancel = 2131231215;
    public static final int imgHead = 2131231310;
    public static final int imgPlus = 2131231348;
    public static final int img_chat = 2131231346;
    public static final int img_choose_photo = 2131231353;
    public static final int img_doexercrise = 2131230942;
    public static final int img_full_screen = 2131231300;
    public static final int img_headicon = 2131230928;
    public static final int img_open_camera = 2131231354;
    public static final int img_pic = 2131230932;
    public static final int img_ppt_title_back = 2131231297;
    public static final int img_volume = 2131230821;
    public static final int img_zhibo_bg = 2131230953;
    public static final int iv_back = 2131231311;
    public static final int iv_zb = 2131231339;
    public static final int iv_zb_detail = 2131231333;
    public static final int iv_zb_detail_qq = 2131231330;
    public static final int iv_zb_detail_share = 2131231329;
    public static final int iv_zb_free = 2131231068;
    public static final int layoutView = 2131230939;
    public static final int layout_paper = 2131231212;
    public static final int layout_zhibo = 2131231211;
    public static final int line = 2131231345;
    public static final int lineView = 2131231321;
    public static final int list_group = 2131231302;
    public static final int llBottomView = 2131231328;
    public static final int llMidView = 2131231312;
    public static final int ll_bomb_box = 2131230802;
    public static final int ll_content_view = 2131230929;
    public static final int ll_detail = 2131231315;
    public static final int ll_photo_view = 2131231352;
    public static final int ll_ppt_bottom = 2131231299;
    public static final int ll_right = 2131231341;
    public static final int logoImageView = 2131231090;
    public static final int lowerBar = 2131231030;
    public static final int lv_live_list = 2131231326;
    public static final int lv_menu = 2131231172;
    public static final int lv_msg = 2131231308;
    public static final int lv_nodes = 2131231170;
    public static final int mainRelLayout = 2131231074;
    public static final int my_live_list = 2131231026;
    public static final int nameTextView = 2131231091;
    public static final int okImageView = 2131231088;
    public static final int pageNumber = 2131231032;
    public static final int pageSlider = 2131231031;
    public static final int pop_qq = 2131230835;
    public static final int pop_qq_zone = 2131230836;
    public static final int pop_sinaweibo = 2131230834;
    public static final int pop_weixin_friend = 2131230832;
    public static final int pop_weixin_friends_circle = 2131230833;
    public static final int pptarea = 2131231295;
    public static final int rb_zb_stutas = 2131231331;
    public static final int rg_tab_group = 2131231356;
    public static final int rl_bottom = 2131231303;
    public static final int rl_bottom_view = 2131231293;
    public static final int rl_detail = 2131231332;
    public static final int rl_detail_content = 2131231214;
    public static final int rl_left = 2131231338;
    public static final int rl_msg = 2131231304;
    public static final int rl_parent_view = 2131230801;
    public static final int rl_pay = 2131231216;
    public static final int rl_pay_detail = 2131231213;
    public static final int rl_ppt_top = 2131231296;
    public static final int rl_ppt_view = 2131231294;
    public static final int rl_tui_jian = 2131231288;
    public static final int sb_volume = 2131231301;
    public static final int shareView = 2131230831;
    public static final int start_or_end_zb_list = 2131231291;
    public static final int subject_text = 2131230927;
    public static final int subjects_list = 2131230919;
    public static final int tab_view = 2131230842;
    public static final int tag_view = 2131231289;
    public static final int textCounterTextView = 2131231080;
    public static final int textEditText = 2131231078;
    public static final int tiku_item_container = 2131231224;
    /**
     * title (2131230840), titleText (2131230907) and title_text (2131231095) differ only in
     * spelling but carry three different values, so a lookup with the wrong one of these names
     * finds a different identifier.
     */
    public static final int title = 2131230840;
    public static final int titleEditText = 2131231075;
    public static final int titleLayout = 2131230906;
    public static final int titleText = 2131230907;
    public static final int title_shadow = 2131230843;
    public static final int title_text = 2131231095;
    public static final int tk_along_layout = 2131231230;
    public static final int tk_analysis_all = 2131231115;
    public static final int tk_analysis_grid = 2131231122;
    public static final int tk_analysis_wrong = 2131231116;
    public static final int tk_answer_layout = 2131231233;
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
    public static final int tk_download_progress = 2131231098;
    public static final int tk_download_size_text = 2131231097;
    public static final int tk_download_stop_btn = 2131231099;
    public static final int tk_download_title_text = 2131231096;
    /**
     * tk_err_btn (2131231202) is separate from the numbered tk_err_btn1 to tk_err_btn6 that
     * follow, and from tk_err_edittext (2131231201) and tk_err_group (2131231194).
     */
    public static final int tk_err_btn = 2131231202;
    /**
     * tk_err_btn1 through tk_err_btn6 hold the consecutive values 2131231195 through 2131231200.
     * Each is still its own constant, so a caller must name each one rather than compute one from
     * another.
     */
    public static final int tk_err_btn1 = 2131231195;
    public static final int tk_err_btn2 = 2131231196;
    public static final int tk_err_btn3 = 2131231197;
    public static final int tk_err_btn4 = 2131231198;
    public static final int tk_err_btn5 = 2131231199;
    public static final int tk_err_btn6 = 2131231200;
    public static final int tk_err_edittext = 2131231201;
    public static final int tk_err_group = 2131231194;
    public static final int tk_exam_favor_container = 2131231181;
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
    public static final int tk_note_permiss_btn = 2131231147;
    public static final int tk_note_permiss_group = 2131231148;
    /**
     * The lock radio has value 2131231150 and the pub radio 2131231149, both just above
     * tk_note_permiss_group at 2131231148.
     */
    public static final int tk_note_permiss_lock_radio = 2131231150;
    public static final int tk_note_permiss_pub_radio = 2131231149;
    /**
     * tk_note_permission_btn (2131231254) and tk_note_permiss_btn (2131231147) are distinct
     * constants despite their similar names.
     */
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
    public static final int tk_question_stem_webview = 2131231231;
    public static final int tk_question_step_btn = 2131231241;
    public static final int tk_question_type_text = 2131231131;
    public static final int tk_question_viewpager = 2131231133;
    public static final int tk_qustion_serial_text = 2131231130;
    public static final int tk_radio_collect_note = 2131231141;
    public static final int tk_radio_my_note = 2131231140;
    /**
     * tk_radio_paper (2131231209) and tk_radio_zhibo (2131231208) sit next to each other in value,
     * away from tk_radio_serial and tk_radio_type at 2131231108 and 2131231109.
     */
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
    public static final int topBar = 2131231028;
    public static final int tv_chat_content = 2131230931;
    public static final int tv_content = 2131230848;
    public static final int tv_count = 2131230941;
    public static final int tv_course = 2131230943;
    public static final int tv_details_title = 2131231327;
    public static final int tv_hiline = 2131230850;
    public static final int tv_hint_have_live = 2131231337;
    public static final int tv_live_end_lives = 2131231290;
    public static final int tv_live_state = 2131231344;
    public static final int tv_look_detail = 2131231322;
    public static final int tv_name_time = 2131230930;
    /**
     * tv_option1 to tv_option3 take the consecutive values 2131231166, 2131231167 and 2131231168.
     */
    public static final int tv_option1 = 2131231166;
    public static final int tv_option2 = 2131231167;
    public static final int tv_option3 = 2131231168;
    public static final int tv_paper_name = 2131230949;
    public static final int tv_paper_price = 2131230951;
    public static final int tv_ppt_name = 2131231298;
    public static final int tv_price = 2131230954;
    public static final int tv_project_subject = 2131231316;
    public static final int tv_remind_msg = 2131231038;
    public static final int tv_remind_title = 2131231037;
    public static final int tv_summary = 2131231324;
    public static final int tv_teacher = 2131230956;
    public static final int tv_time = 2131230955;
    /**
     * tv_title (2131230845) is a different value from title, titleText and title_text.
     */
    public static final int tv_title = 2131230845;
    public static final int tv_top = 2131231027;
    public static final int tv_zb_count_down = 2131231320;
    public static final int tv_zb_detail = 2131231323;
    public static final int tv_zb_list_num = 2131231334;
    public static final int tv_zb_order_num = 2131231318;
    public static final int tv_zb_start_time = 2131231319;
    public static final int tv_zb_teacher_name = 2131231317;
    public static final int tv_zb_time = 2131231336;
    public static final int tv_zb_title = 2131231335;
    public static final int tv_zhibo_name = 2131231342;
    public static final int tv_zhibo_start_time = 2131231343;
    /**
     * v_line_bar (2131231340) is listed before v_grayline (2131230940), so the listing order is
     * neither strictly by name nor by value. Find a constant by searching for its name rather than
     * by position.
     */
    public static final int v_line_bar = 2131231340;
    public static final int v_grayline = 2131230940;
    public static final int view_chat_face = 2131231351;
    public static final int views_img = 2131230952;
    /**
     * The last constant in the class, vp_mylive, holds 2131231292. Its value has no connection to
     * my_live_list (2131231026) beyond the similar name.
     */
    public static final int vp_mylive = 2131231292;
    public static final int wb_summary = 2131231325;
}
