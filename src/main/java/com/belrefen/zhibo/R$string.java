/*
 * Maps string resource names to int IDs, one public static final field per string, with every
 * value between 2131296256 and 2131296587. Under Android's ID layout, all of these read
 * 0x7F09xxxx, with entries 0 to 331 of the string type. Text is fetched at run time by passing an
 * ID to Context.getString(int) or Resources.getText(int). Those calls resolve the ID for the
 * device's current configuration, so one field can yield different text per locale.
 */
package com.belrefen.zhibo;

/**
 * Holds compile-time constants only, so javac inlines each value where it is read, and a reader
 * compiled against an old value keeps it until it is rebuilt. Declaration order does not follow
 * the numbers; only the value decides which string is loaded.
 */
public final class R$string
{
  /**
   * Worked example: 2131296384 minus the type base 2131296256 (0x7F090000) is 128, so again_exam
   * is entry 0x80. The next field, again_update, is entry 258 (0x102).
   */
  public static final int again_exam = 2131296384;
  public static final int again_update = 2131296514;
  /**
   * app_name equals the type base itself, 0x7F090000, which makes it entry 0. A Resources lookup
   * with an ID that is not in the packaged table throws Resources.NotFoundException.
   */
  public static final int app_name = 2131296256;
  public static final int btn_txt_confirm = 2131296268;
  public static final int class_begining = 2131296531;
  public static final int class_people_doing = 2131296532;
  public static final int class_people_order = 2131296533;
  public static final int class_people_seeing = 2131296534;
  /**
   * code_error (entry 11) and btn_txt_confirm (entry 12) hold adjacent IDs even though they are
   * declared far apart, another case where list position and numeric order differ.
   */
  public static final int code_error = 2131296267;
  public static final int comming_soon = 2131296540;
  public static final int count_down_time = 2131296577;
  public static final int details = 2131296515;
  public static final int details_end = 2131296550;
  public static final int details_entry = 2131296548;
  public static final int details_not_order = 2131296552;
  public static final int details_not_start = 2131296547;
  public static final int details_order = 2131296551;
  public static final int details_ready = 2131296546;
  public static final int details_replay = 2131296549;
  /**
   * dialog_cancel is entry 14 and gen_cancel is entry 2. They are two resources, so editing the
   * text behind one leaves the other unchanged.
   */
  public static final int dialog_cancel = 2131296270;
  public static final int end_live = 2131296581;
  public static final int experience_immediately = 2131296274;
  public static final int fm_tk_grouppaper = 2131296389;
  public static final int fm_tk_pastpaper = 2131296388;
  public static final int fm_tk_smart = 2131296383;
  public static final int fm_tk_toast_choose_point = 2131296390;
  public static final int free = 2131296559;
  /**
   * belrefen_teacher, 2131296554, is entry 298 (0x12A). It is declared between free and
   * gen_again_load_data, and that placement has no effect on lookup.
   */
  public static final int belrefen_teacher = 2131296554;
  public static final int gen_again_load_data = 2131296276;
  /**
   * Entries 1 to 6 are all gen_ fields: gen_ok 1, gen_cancel 2, gen_close 3, gen_send 4, gen_save
   * 5 and gen_helper 6.
   */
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
  public static final int gen_start_time = 2131296536;
  public static final int hint_buy_live = 2131296582;
  public static final int intro = 2131296535;
  public static final int live_doing = 2131296542;
  public static final int live_end = 2131296544;
  public static final int live_end_lives = 2131296517;
  public static final int live_no_support = 2131296545;
  public static final int live_order_success = 2131296538;
  public static final int live_play_again = 2131296543;
  public static final int live_start_time = 2131296537;
  public static final int live_teacher = 2131296529;
  public static final int live_timer = 2131296528;
  public static final int live_tips = 2131296539;
  public static final int look_over_live = 2131296578;
  public static final int mine_live = 2131296527;
  public static final int month = 2131296524;
  public static final int my_live_end = 2131296557;
  public static final int my_live_not_start = 2131296553;
  public static final int my_tiku = 2131296283;
  /**
   * mylive_order, mylive_download and mylive_collect are entries 328, 329 and 330, directly below
   * phoneFormat.
   */
  public static final int mylive_collect = 2131296586;
  public static final int mylive_download = 2131296585;
  public static final int mylive_order = 2131296584;
  /**
   * net_not_use (17), no_net_exception (16) and gen_network_error (8) are three distinct entries,
   * each resolved through its own ID.
   */
  public static final int net_not_use = 2131296273;
  public static final int no_live = 2131296520;
  public static final int no_net_exception = 2131296272;
  public static final int no_order_live = 2131296518;
  public static final int not_start = 2131296541;
  public static final int null_endlive = 2131296525;
  /**
   * phoneFormat is the largest value in the class: 2131296587 minus 2131296256 is 331, which is
   * 0x14B.
   */
  public static final int phoneFormat = 2131296587;
  public static final int phone_only = 2131296560;
  public static final int please_install_qq = 2131296263;
  public static final int press_again_exit = 2131296277;
  public static final int reclive = 2131296516;
  public static final int recoverCode = 2131296278;
  public static final int remindMsg = 2131296269;
  public static final int sAftRecoverCode = 2131296279;
  public static final int send_code = 2131296280;
  /**
   * share_cancel (2131296434, entry 178) falls inside the ssdk_oks_ span, right after
   * ssdk_oks_share_canceled at 177. It is still a separate resource with its own text.
   */
  public static final int share_cancel = 2131296434;
  /**
   * The ssdk_ fields, together with share_cancel, fill 2131296425 to 2131296513 (entries 169 to
   * 257) with no unused value. The lowest is ssdk_instapager_login_html and the highest is
   * ssdk_use_login_button.
   */
  public static final int ssdk_alipay = 2131296506;
  /**
   * A platform name and its _client_inavailable message are separate entries. For example,
   * ssdk_alipay is 250 and ssdk_alipay_client_inavailable is 202, so each is looked up and
   * translated on its own.
   */
  public static final int ssdk_alipay_client_inavailable = 2131296458;
  public static final int ssdk_baidutieba = 2131296503;
  public static final int ssdk_baidutieba_client_inavailable = 2131296456;
  public static final int ssdk_bluetooth = 2131296493;
  public static final int ssdk_douban = 2131296474;
  public static final int ssdk_dropbox = 2131296484;
  public static final int ssdk_email = 2131296469;
  public static final int ssdk_evernote = 2131296476;
  public static final int ssdk_facebook = 2131296465;
  public static final int ssdk_facebookmessenger = 2131296502;
  public static final int ssdk_flickr = 2131296482;
  public static final int ssdk_foursquare = 2131296479;
  public static final int ssdk_google_plus_client_inavailable = 2131296447;
  public static final int ssdk_googleplus = 2131296478;
  public static final int ssdk_instagram = 2131296486;
  public static final int ssdk_instagram_client_inavailable = 2131296450;
  public static final int ssdk_instapager_email_or_password_incorrect = 2131296501;
  public static final int ssdk_instapager_login_html = 2131296425;
  /**
   * These IDs run consecutively: ssdk_instapaper 240, ssdk_instapaper_email 241,
   * ssdk_instapaper_pwd 242, ssdk_instapaper_login 243, ssdk_instapaper_logining 244, and
   * ssdk_instapager_email_or_password_incorrect 245.
   */
  public static final int ssdk_instapaper = 2131296496;
  public static final int ssdk_instapaper_email = 2131296497;
  public static final int ssdk_instapaper_login = 2131296499;
  public static final int ssdk_instapaper_logining = 2131296500;
  public static final int ssdk_instapaper_pwd = 2131296498;
  public static final int ssdk_kaixin = 2131296468;
  public static final int ssdk_kakaostory = 2131296491;
  public static final int ssdk_kakaostory_client_inavailable = 2131296454;
  public static final int ssdk_kakaotalk = 2131296490;
  public static final int ssdk_kakaotalk_client_inavailable = 2131296453;
  public static final int ssdk_laiwang = 2131296504;
  public static final int ssdk_laiwang_client_inavailable = 2131296457;
  public static final int ssdk_laiwangmoments = 2131296505;
  public static final int ssdk_line = 2131296492;
  public static final int ssdk_line_client_inavailable = 2131296452;
  public static final int ssdk_linkedin = 2131296477;
  public static final int ssdk_mingdao = 2131296489;
  public static final int ssdk_mingdao_share_content = 2131296510;
  public static final int ssdk_neteasemicroblog = 2131296473;
  /**
   * The sixteen ssdk_oks_ fields lie between 2131296426 and 2131296442 (entries 170 to 186), a
   * span they share only with share_cancel.
   */
  public static final int ssdk_oks_cancel = 2131296426;
  public static final int ssdk_oks_finish = 2131296427;
  public static final int ssdk_oks_list_friends = 2131296436;
  public static final int ssdk_oks_multi_share = 2131296431;
  public static final int ssdk_oks_pull_to_refresh = 2131296438;
  public static final int ssdk_oks_refreshing = 2131296440;
  public static final int ssdk_oks_release_to_refresh = 2131296439;
  public static final int ssdk_oks_select_a_friend = 2131296442;
  public static final int ssdk_oks_select_one_plat_at_least = 2131296435;
  public static final int ssdk_oks_shake2share = 2131296441;
  public static final int ssdk_oks_share = 2131296430;
  public static final int ssdk_oks_share_canceled = 2131296433;
  public static final int ssdk_oks_share_completed = 2131296432;
  public static final int ssdk_oks_share_failed = 2131296437;
  public static final int ssdk_oks_share_to = 2131296429;
  public static final int ssdk_oks_sharing = 2131296428;
  public static final int ssdk_pinterest = 2131296481;
  public static final int ssdk_pinterest_client_inavailable = 2131296449;
  public static final int ssdk_pocket = 2131296495;
  public static final int ssdk_qq = 2131296480;
  public static final int ssdk_qq_client_inavailable = 2131296448;
  public static final int ssdk_qzone = 2131296461;
  public static final int ssdk_renren = 2131296467;
  /**
   * These six IDs form one consecutive run: ssdk_share_to_baidutieba 251, ssdk_share_to_qzone 252,
   * ssdk_share_to_qq 253, ssdk_mingdao_share_content 254, ssdk_share_to_mingdao 255 and
   * ssdk_share_to_qzone_default 256.
   */
  public static final int ssdk_share_to_baidutieba = 2131296507;
  public static final int ssdk_share_to_mingdao = 2131296511;
  public static final int ssdk_share_to_qq = 2131296509;
  public static final int ssdk_share_to_qzone = 2131296508;
  public static final int ssdk_share_to_qzone_default = 2131296512;
  public static final int ssdk_shortmessage = 2131296470;
  public static final int ssdk_sinaweibo = 2131296459;
  public static final int ssdk_sohumicroblog = 2131296471;
  public static final int ssdk_sohusuishenkan = 2131296472;
  public static final int ssdk_tencentweibo = 2131296460;
  public static final int ssdk_tumblr = 2131296483;
  public static final int ssdk_twitter = 2131296466;
  public static final int ssdk_use_login_button = 2131296513;
  public static final int ssdk_vkontakte = 2131296485;
  public static final int ssdk_website = 2131296444;
  public static final int ssdk_wechat = 2131296462;
  public static final int ssdk_wechat_client_inavailable = 2131296446;
  public static final int ssdk_wechatfavorite = 2131296464;
  public static final int ssdk_wechatmoments = 2131296463;
  public static final int ssdk_weibo_oauth_regiseter = 2131296443;
  public static final int ssdk_weibo_upload_content = 2131296445;
  public static final int ssdk_whatsapp = 2131296494;
  public static final int ssdk_whatsapp_client_inavailable = 2131296455;
  public static final int ssdk_yixin = 2131296487;
  public static final int ssdk_yixin_client_inavailable = 2131296451;
  public static final int ssdk_yixinmoments = 2131296488;
  public static final int ssdk_youdao = 2131296475;
  public static final int stop_loading = 2131296579;
  public static final int text_all = 2131296530;
  public static final int text_loading = 2131296580;
  public static final int text_rerecording = 2131296271;
  public static final int themonth = 2131296522;
  /**
   * The eleven tk_ablity_ fields fill entries 48 to 58 (0x30 to 0x3A) with no gaps, though not in
   * declaration order. tk_ablity_title is the lowest at 48 and tk_ablity_prompt the highest at 58.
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
  /**
   * tk_favor (34), tk_favored (35), tk_favor_succ (37) and tk_unfavor_succ (38) are distinct
   * entries, with tk_answer_sheet (36) among them.
   */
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
  public static final int tk_list_by_order = 2131296356;
  public static final int tk_list_by_paper = 2131296392;
  public static final int tk_list_by_type = 2131296357;
  public static final int tk_list_by_zb = 2131296391;
  public static final int tk_mjcc_title = 2131296284;
  public static final int tk_mock_detail = 2131296394;
  /**
   * The ten tk_mock_ fields use entries 138 to 147 (0x8A to 0x93) with no gaps. tk_mock_detail is
   * the lowest and tk_mock_format_minute the highest.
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
  public static final int tk_note_add = 2131296327;
  public static final int tk_note_add_first = 2131296302;
  public static final int tk_note_anim = 2131296336;
  public static final int tk_note_collect = 2131296340;
  public static final int tk_note_do_collect = 2131296335;
  public static final int tk_note_edit = 2131296328;
  public static final int tk_note_edit_hint = 2131296329;
  /**
   * tk_note_error_input_none (74) and tk_note_error_input_overflow (75) are adjacent entries,
   * right after tk_note_edit_hint (73).
   */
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
  public static final int tk_record_exam = 2131296317;
  public static final int tk_record_favor = 2131296315;
  public static final int tk_record_wrong = 2131296316;
  public static final int tk_redo = 2131296322;
  public static final int tk_report = 2131296320;
  /**
   * The fourteen tk_report_ fields take entries 148 to 161 (0x94 to 0xA1) without gaps.
   * tk_report_title is the lowest and tk_report_item_rank the highest.
   */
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
   * tk_se_err1 to tk_se_err6 are consecutive, entries 90 to 95, so tk_se_errN equals tk_se_err1 +
   * N - 1. For example, tk_se_err4 is 2131296346 + 3 = 2131296349. tk_se_tips (89) and
   * tk_se_success (99) sit outside this run.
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
   * The tk_vip_ fields occupy entries 162 to 168 except 166, which belongs to tk_last_item_tips.
   */
  public static final int tk_vip_buy = 2131296420;
  public static final int tk_vip_pager_suport_phone = 2131296418;
  public static final int tk_vip_paper_title = 2131296421;
  public static final int tk_vip_view_order = 2131296419;
  public static final int tk_vip_zhibo_teacher = 2131296423;
  public static final int tk_vip_zhibo_time = 2131296424;
  public static final int tk_wrong = 2131296379;
  public static final int tk_wrong_no_data = 2131296324;
  public static final int tk_your_answer = 2131296299;
  public static final int tk_znxt_chuti = 2131296287;
  public static final int tk_znxt_submit = 2131296286;
  public static final int tk_znxt_title = 2131296285;
  public static final int uploging = 2131296519;
  public static final int user_base_info = 2131296521;
  /**
   * themonth (266), year (267) and month (268) are consecutive entries, directly after
   * user_base_info (265).
   */
  public static final int year = 2131296523;
  /**
   * zb_gen_txt is entry 270. The other zb_ strings sit at 299 (zb_hint_zb_end), 300
   * (zb_hint_zb_no_start) and 327 (zb_once_buy).
   */
  public static final int zb_gen_txt = 2131296526;
  public static final int zb_hint_zb_end = 2131296555;
  public static final int zb_hint_zb_no_start = 2131296556;
  public static final int zb_once_buy = 2131296583;
  /**
   * zhibo and all zhibo_ fields except zhibo_zhong run from entry 305 to 320 (0x131 to 0x140) with
   * no gaps.
   */
  public static final int zhibo = 2131296561;
  public static final int zhibo_all_msg = 2131296573;
  public static final int zhibo_answer = 2131296564;
  public static final int zhibo_answer_msg = 2131296575;
  public static final int zhibo_answer_tag = 2131296565;
  public static final int zhibo_flower = 2131296568;
  public static final int zhibo_init = 2131296569;
  public static final int zhibo_leave = 2131296571;
  public static final int zhibo_leave_confirm = 2131296570;
  public static final int zhibo_msg_panel = 2131296572;
  public static final int zhibo_not_start = 2131296567;
  public static final int zhibo_question = 2131296562;
  public static final int zhibo_question_tag = 2131296563;
  public static final int zhibo_teacher_msg = 2131296574;
  public static final int zhibo_time = 2131296576;
  public static final int zhibo_tips = 2131296566;
  /**
   * zhibo_zhong is entry 302 (0x12E). Between it and zhibo at 305 sit free (303) and phone_only
   * (304).
   */
  public static final int zhibo_zhong = 2131296558;
}
