/*
 * Holds one named integer identifier for each drawable in the app, as a flat table of 523 public
 * int constants with no methods and no shared mutable state. Callers read a field by name and get
 * back a fixed number. No two fields share a value, and together they cover every integer from
 * 2130837504 through 2130838026 exactly once. Every field is a compile-time constant, so the
 * compiler copies each value into the classes that read it rather than loading it from here at run
 * time. Most entries are listed in name order with values rising by one, and a short tail at the
 * end breaks both patterns.
 */
package com.ixberix.weikecpa;

/**
 * Final and without a declared constructor, so the compiler supplies a public no-argument one; an
 * instance would carry no state, since every member is static. The dollar sign is legal in a
 * top-level class name. It is also the separator Java uses in the binary name of a nested class,
 * so a class R in this package with a nested class drawable would compile to the same class file
 * name and the two could not coexist.
 */
public final class R$drawable {
    /**
     * First and smallest value in the table. Throughout the name-ordered run that follows, each
     * value equals 2130837504 plus the entry's zero-based position in the list. For example, this
     * entry sits at position 0, acc_bg_rl at 1, and bannerdll at 12, so bannerdll holds
     * 2130837516. Because each number is written out as a literal, that relation holds only while
     * entries keep their places.
     */
    public static final int ac_default_avatar = 2130837504;
    /**
     * The acc_ entries run from 2130837505 to 2130837515 without a gap. Renumbering any one of
     * them changes only this file. Classes already compiled against the old number keep using it
     * until they are recompiled, because the constant was copied into them.
     */
    public static final int acc_bg_rl = 2130837505;
    public static final int acc_btn_bg = 2130837506;
    public static final int acc_ic_cancel = 2130837507;
    /**
     * Each login icon here is followed directly by its pressed counterpart, so within each of
     * these three pairs the pressed value is the login value plus one. For example, 2130837508 is
     * followed by 2130837509. That adjacency comes from name order, not from any rule the code
     * enforces.
     */
    public static final int acc_ic_qq_login = 2130837508;
    public static final int acc_ic_qq_pressed = 2130837509;
    public static final int acc_ic_sina_login = 2130837510;
    public static final int acc_ic_sina_pressed = 2130837511;
    public static final int acc_ic_wx_login = 2130837512;
    public static final int acc_ic_wx_pressed = 2130837513;
    public static final int acc_inputbox_bg = 2130837514;
    public static final int acc_login_enable_false = 2130837515;
    public static final int bannerdll = 2130837516;
    public static final int bg_bottom = 2130837517;
    public static final int bg_choose_subject = 2130837518;
    public static final int bg_exam_guide = 2130837519;
    public static final int bg_feedback = 2130837520;
    public static final int bg_home_popup = 2130837521;
    public static final int bg_no_live = 2130837522;
    public static final int bg_subject_title = 2130837523;
    /**
     * Four bottom-bar pairs occupy 2130837524 through 2130837531. In each pair the _selected entry
     * is one above its _normal entry, for example 2130837524 and 2130837525. Code that switches
     * between the two states by adding one would depend on no new name ever sorting between a
     * pair.
     */
    public static final int bottom_bar_icon_weike_normal = 2130837524;
    public static final int bottom_bar_icon_weike_selected = 2130837525;
    public static final int bottom_bar_mine_normal = 2130837526;
    public static final int bottom_bar_mine_selected = 2130837527;
    public static final int bottom_bar_sp_normal = 2130837528;
    public static final int bottom_bar_sp_selected = 2130837529;
    public static final int bottom_bar_zixun_normal = 2130837530;
    public static final int bottom_bar_zixun_selected = 2130837531;
    public static final int btn_acct_modifyinfo = 2130837532;
    public static final int btn_back_inppt = 2130837533;
    public static final int btn_dialog_left = 2130837534;
    public static final int btn_dialog_ok = 2130837535;
    public static final int btn_dialog_right = 2130837536;
    public static final int busy = 2130837537;
    public static final int calendar_bg_selector = 2130837538;
    public static final int calendar_text_selector = 2130837539;
    public static final int cancel_btn_bg = 2130837540;
    public static final int course_lock = 2130837541;
    public static final int course_study_complete = 2130837542;
    public static final int course_study_during = 2130837543;
    public static final int course_study_nostart = 2130837544;
    public static final int default_img = 2130837545;
    public static final int default_paper_cover = 2130837546;
    public static final int dialog_confirm_bg = 2130837547;
    public static final int dialog_progress_bg = 2130837548;
    /**
     * download_checked is 2130837549, but download_unchecked further down is 2130837562, thirteen
     * entries later. Checked and unchecked variants are therefore not guaranteed to be neighbours;
     * each should be read by name rather than computed from the other.
     */
    public static final int download_checked = 2130837549;
    public static final int download_cwgl = 2130837550;
    public static final int download_down = 2130837551;
    public static final int download_gszl = 2130837552;
    public static final int download_jjf = 2130837553;
    public static final int download_kj = 2130837554;
    /**
     * The four download_manage_ states are consecutive, from 2130837555 for down to 2130837558 for
     * waiting. Since all are compile-time constants, they can serve as distinct case labels in one
     * switch statement; a duplicated value would make such a switch fail to compile.
     */
    public static final int download_manage_down = 2130837555;
    public static final int download_manage_fail = 2130837556;
    public static final int download_manage_pause = 2130837557;
    public static final int download_manage_waiting = 2130837558;
    public static final int download_progress_horizontal = 2130837559;
    public static final int download_sf = 2130837560;
    public static final int download_sj = 2130837561;
    public static final int download_unchecked = 2130837562;
    public static final int download_video_play = 2130837563;
    public static final int download_waiting = 2130837564;
    public static final int empty = 2130837565;
    public static final int exam_brief = 2130837566;
    public static final int exam_date_txt_bg = 2130837567;
    public static final int exam_helper = 2130837568;
    public static final int exam_qualification = 2130837569;
    public static final int exam_subject = 2130837570;
    public static final int exam_time = 2130837571;
    public static final int gen_bg = 2130837572;
    public static final int gen_bg_bar = 2130837573;
    public static final int gen_bg_bottom = 2130837574;
    public static final int gen_bg_no_wifi = 2130837575;
    public static final int gen_bg_under_line = 2130837576;
    public static final int gen_btn_bg = 2130837577;
    public static final int gen_checkbox = 2130837578;
    public static final int gen_edit_bg = 2130837579;
    /**
     * gen_icon_checked is 2130837580 and gen_icon_unchecked is 2130837582. gen_icon_eraser sits
     * between them at 2130837581 only because of name order. This is another case where the two
     * state variants differ by more than one.
     */
    public static final int gen_icon_checked = 2130837580;
    public static final int gen_icon_eraser = 2130837581;
    public static final int gen_icon_unchecked = 2130837582;
    public static final int gen_oval_txtbg = 2130837583;
    public static final int gen_progress_style_xml = 2130837584;
    public static final int gen_segment_checked = 2130837585;
    public static final int gen_segment_default = 2130837586;
    public static final int gen_sel_bar_bg = 2130837587;
    public static final int gen_sel_bg_press = 2130837588;
    public static final int gen_sel_bg_pressed = 2130837589;
    public static final int gen_sel_white_main_color = 2130837590;
    public static final int gen_shadow_celldn = 2130837591;
    public static final int gen_text_orange2white = 2130837592;
    public static final int getcode_bt_bg = 2130837593;
    public static final int getcode_unchecked_bt_bg = 2130837594;
    /**
     * guide_1, guide_2 and guide_3 hold 2130837595, 2130837596 and 2130837597. Going from step n
     * (1 to 3) to its value is 2130837594 + n, for example step 2 gives 2130837596. Adding a name
     * that sorts between them without renumbering would keep the old values but break the
     * name-order pattern.
     */
    public static final int guide_1 = 2130837595;
    public static final int guide_2 = 2130837596;
    public static final int guide_3 = 2130837597;
    public static final int guide_login_btn_bg = 2130837598;
    public static final int guide_tiyan_btn_bg = 2130837599;
    public static final int has_new_version = 2130837600;
    public static final int home_zixun_share = 2130837601;
    public static final int ic_bg_user_info = 2130837602;
    public static final int ic_exam_close = 2130837603;
    public static final int ic_exam_open = 2130837604;
    public static final int ic_guide_normal = 2130837605;
    public static final int ic_guide_selected = 2130837606;
    /**
     * ic_launcher has value 2130837607. Its position in the run is 103, and 2130837504 + 103 =
     * 2130837607, which checks the positional rule stated for the first entry.
     */
    public static final int ic_launcher = 2130837607;
    public static final int ic_modify_del_editor = 2130837608;
    public static final int ic_opt_dn = 2130837609;
    public static final int ic_opt_up = 2130837610;
    public static final int ic_qq_click_down = 2130837611;
    public static final int ic_qq_click_up = 2130837612;
    /**
     * The seven ic_zb_detail entries run from 2130837613 to 2130837619. The plain ic_zb_detail
     * name sorts before its longer variants, because a shorter string that is a prefix of a longer
     * one comes first.
     */
    public static final int ic_zb_detail = 2130837613;
    public static final int ic_zb_detail_count_down = 2130837614;
    public static final int ic_zb_detail_free = 2130837615;
    public static final int ic_zb_detail_order_num = 2130837616;
    public static final int ic_zb_detail_strat_time = 2130837617;
    public static final int ic_zb_detail_teacher_name = 2130837618;
    public static final int ic_zb_detail_title = 2130837619;
    public static final int img_all_screen_small = 2130837620;
    public static final int img_all_sreen_landscape = 2130837621;
    public static final int img_chart = 2130837622;
    public static final int img_face = 2130837623;
    public static final int img_listen_mute_small = 2130837624;
    public static final int img_listen_small = 2130837625;
    public static final int img_live_choose_photo = 2130837626;
    public static final int img_live_user_camera = 2130837627;
    public static final int img_msg = 2130837628;
    public static final int img_no_listen = 2130837629;
    public static final int img_plus = 2130837630;
    public static final int img_question = 2130837631;
    public static final int ke_ic_bofang_zhong_vedio = 2130837632;
    public static final int ke_ic_dialog = 2130837633;
    public static final int ke_ic_dialog_price = 2130837634;
    public static final int ke_ic_down = 2130837635;
    public static final int ke_ic_down_progress = 2130837636;
    public static final int ke_ic_download = 2130837637;
    public static final int ke_ic_entry_faq_down = 2130837638;
    public static final int ke_ic_entry_faq_up = 2130837639;
    public static final int ke_ic_no_pay = 2130837640;
    public static final int ke_ic_notes = 2130837641;
    public static final int ke_ic_share0 = 2130837642;
    public static final int ke_ic_share1 = 2130837643;
    public static final int ke_ic_xue_not = 2130837644;
    public static final int ke_ic_xue_wan = 2130837645;
    public static final int ke_ic_xue_zhong = 2130837646;
    public static final int ke_sel_dialog_tv_color = 2130837647;
    public static final int layer_list_seekbar_bg = 2130837648;
    public static final int link_line = 2130837649;
    public static final int loading_pic = 2130837650;
    public static final int login_bt_bg = 2130837651;
    public static final int logo_qq = 2130837652;
    public static final int logo_qzone = 2130837653;
    public static final int logo_sinaweibo = 2130837654;
    public static final int logo_wechat = 2130837655;
    public static final int logo_wechatmoments = 2130837656;
    public static final int media_banner_volume = 2130837657;
    public static final int media_ic_download = 2130837658;
    public static final int media_ic_fullscreen = 2130837659;
    public static final int media_ic_play = 2130837660;
    public static final int media_ic_small_screen = 2130837661;
    public static final int media_ic_stop = 2130837662;
    public static final int media_ic_top_menu = 2130837663;
    public static final int media_ic_volume = 2130837664;
    public static final int media_shap_radius_corner = 2130837665;
    public static final int media_shap_radius_right_corner = 2130837666;
    public static final int media_video_bannerdll = 2130837667;
    public static final int media_video_btn_play = 2130837668;
    /**
     * Six menu_ pairs and one single entry span 2130837669 to 2130837682. menu_item_selected, at
     * 2130837673, has no _normal partner and lands between the ggzl and jjf pairs because of its
     * name. As a result, the jjf, kj, sf and sj pairs sit one higher than a pattern of pure pairs
     * would put them.
     */
    public static final int menu_cwgl_normal = 2130837669;
    public static final int menu_cwgl_selected = 2130837670;
    public static final int menu_ggzl_normal = 2130837671;
    public static final int menu_ggzl_selected = 2130837672;
    public static final int menu_item_selected = 2130837673;
    public static final int menu_jjf_normal = 2130837674;
    public static final int menu_jjf_selected = 2130837675;
    public static final int menu_kj_normal = 2130837676;
    public static final int menu_kj_selected = 2130837677;
    public static final int menu_sf_normal = 2130837678;
    public static final int menu_sf_selected = 2130837679;
    public static final int menu_sj_normal = 2130837680;
    public static final int menu_sj_selected = 2130837681;
    public static final int midia_ic_volume_not = 2130837682;
    /**
     * The my_ entries run from 2130837683 to 2130837700 without a gap. my_ic_city (2130837685) and
     * my_ic_city_select (2130837686) are adjacent because the shorter name is a prefix of the
     * longer one.
     */
    public static final int my_bg_bar_d3 = 2130837683;
    public static final int my_ic_ability = 2130837684;
    public static final int my_ic_city = 2130837685;
    public static final int my_ic_city_select = 2130837686;
    public static final int my_ic_count_down = 2130837687;
    public static final int my_ic_default_head = 2130837688;
    public static final int my_ic_download = 2130837689;
    public static final int my_ic_exam_date = 2130837690;
    public static final int my_ic_exam_day = 2130837691;
    public static final int my_ic_live = 2130837692;
    public static final int my_ic_logo_gdwx = 2130837693;
    public static final int my_ic_nextstep = 2130837694;
    public static final int my_ic_now_city = 2130837695;
    public static final int my_ic_qr_code = 2130837696;
    public static final int my_ic_qr_view = 2130837697;
    public static final int my_ic_setting = 2130837698;
    public static final int my_ic_tiku = 2130837699;
    public static final int my_ic_tool = 2130837700;
    public static final int no_wife_state = 2130837701;
    public static final int oval_bg_dark = 2130837702;
    public static final int page_num = 2130837703;
    public static final int pay_shap_orange_bg = 2130837704;
    public static final int seek_progress = 2130837705;
    public static final int seek_thumb = 2130837706;
    public static final int sel_bg_checkbox_download = 2130837707;
    /**
     * These seven sel_bg_menu_ entries hold 2130837708 through 2130837714. The same non-menu entry
     * name (item) breaks the run of six suffixes here, just as it does in the menu_ pairs above.
     */
    public static final int sel_bg_menu_cwgl = 2130837708;
    public static final int sel_bg_menu_ggzl = 2130837709;
    public static final int sel_bg_menu_item = 2130837710;
    public static final int sel_bg_menu_jjf = 2130837711;
    public static final int sel_bg_menu_kj = 2130837712;
    public static final int sel_bg_menu_sf = 2130837713;
    public static final int sel_bg_menu_sj = 2130837714;
    public static final int sel_bg_qq = 2130837715;
    public static final int sel_bg_sina = 2130837716;
    public static final int sel_bg_weixin = 2130837717;
    /**
     * sel_btn_login at 2130837718 and sel_btnbg_op_course at 2130837719 sort in this order because
     * the underscore character comes before the letter b in character order.
     */
    public static final int sel_btn_login = 2130837718;
    public static final int sel_btnbg_op_course = 2130837719;
    public static final int sel_choose_table_textcolor = 2130837720;
    public static final int sel_gray_white = 2130837721;
    public static final int sel_guide_tiyan_txt = 2130837722;
    public static final int sel_look_over_live = 2130837723;
    public static final int sel_modify_textview_bg = 2130837724;
    public static final int sel_no_wifi = 2130837725;
    public static final int sel_orange_tran = 2130837726;
    /**
     * The six sel_ovalstroke_ entries are consecutive, from 2130837727 to 2130837732, in the same
     * suffix order as the menu_ pairs. An index i from 0 to 5 gives 2130837727 + i; for example, i
     * = 3 gives sel_ovalstroke_kj at 2130837730. That holds only while no name sorting among them
     * is added.
     */
    public static final int sel_ovalstroke_cwgl = 2130837727;
    public static final int sel_ovalstroke_ggzl = 2130837728;
    public static final int sel_ovalstroke_jjf = 2130837729;
    public static final int sel_ovalstroke_kj = 2130837730;
    public static final int sel_ovalstroke_sf = 2130837731;
    public static final int sel_ovalstroke_sj = 2130837732;
    public static final int sel_simple = 2130837733;
    public static final int sel_tk_opt_check = 2130837734;
    public static final int sel_tk_opt_gen = 2130837735;
    public static final int sel_txt_menu_subject = 2130837736;
    public static final int sel_white_gray = 2130837737;
    public static final int sel_yellow_black = 2130837738;
    public static final int shadow_dn = 2130837739;
    public static final int shadow_up = 2130837740;
    /**
     * shap_round_rect (2130837751) comes before shape_dialog_txt (2130837752) because the
     * underscore in shap_ sorts below the letter e in shape_. The same comparison places the
     * tk_shap_ entries before tk_shape_ further down.
     */
    public static final int shap_bg_btn_confirm = 2130837741;
    public static final int shap_bg_login_register = 2130837742;
    public static final int shap_bg_poplive = 2130837743;
    public static final int shap_btn_live_press = 2130837744;
    public static final int shap_corner_pop = 2130837745;
    public static final int shap_form_border = 2130837746;
    public static final int shap_modify_birth_btn = 2130837747;
    public static final int shap_no_wifi = 2130837748;
    public static final int shap_pay_btn_bg = 2130837749;
    public static final int shap_pay_detail_bg = 2130837750;
    public static final int shap_round_rect = 2130837751;
    public static final int shape_dialog_txt = 2130837752;
    public static final int shape_dialog_wait = 2130837753;
    public static final int small_ic_launcher = 2130837754;
    public static final int sp_bg_slide_title = 2130837755;
    public static final int sp_ic_cpa_tiku = 2130837756;
    public static final int sp_ic_select_subject = 2130837757;
    public static final int sp_ic_series_course = 2130837758;
    public static final int sp_ic_tk_mock_group = 2130837759;
    public static final int sp_ic_tk_mock_past = 2130837760;
    public static final int sp_ic_tk_pick_point = 2130837761;
    public static final int sp_ic_zb_course = 2130837762;
    public static final int sp_ic_zb_free = 2130837763;
    /**
     * The ssdk_ entries fill one unbroken span from 2130837764 to 2130837918, which is 155 values.
     * The first block's name order keeps them together.
     */
    public static final int ssdk_auth_title_back = 2130837764;
    public static final int ssdk_back_arr = 2130837765;
    public static final int ssdk_logo = 2130837766;
    public static final int ssdk_oks_auth_follow_cb_chd = 2130837767;
    public static final int ssdk_oks_auth_follow_cb_unc = 2130837768;
    public static final int ssdk_oks_auth_title_back = 2130837769;
    public static final int ssdk_oks_blue_point = 2130837770;
    public static final int ssdk_oks_btn_back_nor = 2130837771;
    public static final int ssdk_oks_classic_platform_corners_bg = 2130837772;
    public static final int ssdk_oks_edittext_back = 2130837773;
    public static final int ssdk_oks_img_cancel = 2130837774;
    public static final int ssdk_oks_light_blue_point = 2130837775;
    /**
     * The forty ssdk_oks_logo_ entries take 2130837776 through 2130837815, one per name, with no
     * paired variants.
     */
    public static final int ssdk_oks_logo_alipay = 2130837776;
    public static final int ssdk_oks_logo_bluetooth = 2130837777;
    public static final int ssdk_oks_logo_douban = 2130837778;
    public static final int ssdk_oks_logo_dropbox = 2130837779;
    public static final int ssdk_oks_logo_email = 2130837780;
    public static final int ssdk_oks_logo_evernote = 2130837781;
    public static final int ssdk_oks_logo_facebook = 2130837782;
    public static final int ssdk_oks_logo_facebookmessenger = 2130837783;
    public static final int ssdk_oks_logo_flickr = 2130837784;
    public static final int ssdk_oks_logo_foursquare = 2130837785;
    public static final int ssdk_oks_logo_googleplus = 2130837786;
    public static final int ssdk_oks_logo_instagram = 2130837787;
    public static final int ssdk_oks_logo_instapaper = 2130837788;
    public static final int ssdk_oks_logo_kaixin = 2130837789;
    public static final int ssdk_oks_logo_kakaostory = 2130837790;
    public static final int ssdk_oks_logo_kakaotalk = 2130837791;
    public static final int ssdk_oks_logo_laiwang = 2130837792;
    public static final int ssdk_oks_logo_laiwangmoments = 2130837793;
    public static final int ssdk_oks_logo_line = 2130837794;
    public static final int ssdk_oks_logo_linkedin = 2130837795;
    public static final int ssdk_oks_logo_mingdao = 2130837796;
    public static final int ssdk_oks_logo_pinterest = 2130837797;
    public static final int ssdk_oks_logo_pocket = 2130837798;
    public static final int ssdk_oks_logo_qq = 2130837799;
    public static final int ssdk_oks_logo_qzone = 2130837800;
    public static final int ssdk_oks_logo_renren = 2130837801;
    public static final int ssdk_oks_logo_shortmessage = 2130837802;
    public static final int ssdk_oks_logo_sinaweibo = 2130837803;
    public static final int ssdk_oks_logo_sohusuishenkan = 2130837804;
    public static final int ssdk_oks_logo_tencentweibo = 2130837805;
    public static final int ssdk_oks_logo_tumblr = 2130837806;
    public static final int ssdk_oks_logo_twitter = 2130837807;
    public static final int ssdk_oks_logo_vkontakte = 2130837808;
    public static final int ssdk_oks_logo_wechat = 2130837809;
    public static final int ssdk_oks_logo_wechatfavorite = 2130837810;
    public static final int ssdk_oks_logo_wechatmoments = 2130837811;
    public static final int ssdk_oks_logo_whatsapp = 2130837812;
    public static final int ssdk_oks_logo_yixin = 2130837813;
    public static final int ssdk_oks_logo_yixinmoments = 2130837814;
    public static final int ssdk_oks_logo_youdao = 2130837815;
    public static final int ssdk_oks_pin = 2130837816;
    public static final int ssdk_oks_ptr_ptr = 2130837817;
    public static final int ssdk_oks_shake_to_share_back = 2130837818;
    public static final int ssdk_oks_skyblue_actionbar_back_btn = 2130837819;
    public static final int ssdk_oks_skyblue_actionbar_ok_btn = 2130837820;
    public static final int ssdk_oks_skyblue_editpage_bg = 2130837821;
    public static final int ssdk_oks_skyblue_editpage_close = 2130837822;
    public static final int ssdk_oks_skyblue_editpage_divider = 2130837823;
    public static final int ssdk_oks_skyblue_editpage_image_bg = 2130837824;
    public static final int ssdk_oks_skyblue_editpage_image_remove = 2130837825;
    /**
     * From 2130837826 to 2130837909 the ssdk_oks_skyblue_logo_ entries come in 42 pairs. In each
     * pair the _checked name is its plain name plus one, so every plain value in this run is even
     * and every _checked value is odd. For example, 2130837826 pairs with 2130837827, and the last
     * pair is 2130837908 with 2130837909.
     */
    public static final int ssdk_oks_skyblue_logo_alipayshare = 2130837826;
    public static final int ssdk_oks_skyblue_logo_alipayshare_checked = 2130837827;
    public static final int ssdk_oks_skyblue_logo_baidutieba = 2130837828;
    public static final int ssdk_oks_skyblue_logo_baidutieba_checked = 2130837829;
    public static final int ssdk_oks_skyblue_logo_bluetooth = 2130837830;
    public static final int ssdk_oks_skyblue_logo_bluetooth_checked = 2130837831;
    public static final int ssdk_oks_skyblue_logo_douban = 2130837832;
    public static final int ssdk_oks_skyblue_logo_douban_checked = 2130837833;
    public static final int ssdk_oks_skyblue_logo_dropbox = 2130837834;
    public static final int ssdk_oks_skyblue_logo_dropbox_checked = 2130837835;
    public static final int ssdk_oks_skyblue_logo_email = 2130837836;
    public static final int ssdk_oks_skyblue_logo_email_checked = 2130837837;
    public static final int ssdk_oks_skyblue_logo_evernote = 2130837838;
    public static final int ssdk_oks_skyblue_logo_evernote_checked = 2130837839;
    public static final int ssdk_oks_skyblue_logo_facebook = 2130837840;
    public static final int ssdk_oks_skyblue_logo_facebook_checked = 2130837841;
    public static final int ssdk_oks_skyblue_logo_facebookmessenger = 2130837842;
    public static final int ssdk_oks_skyblue_logo_facebookmessenger_checked = 2130837843;
    public static final int ssdk_oks_skyblue_logo_flickr = 2130837844;
    public static final int ssdk_oks_skyblue_logo_flickr_checked = 2130837845;
    public static final int ssdk_oks_skyblue_logo_foursquare = 2130837846;
    public static final int ssdk_oks_skyblue_logo_foursquare_checked = 2130837847;
    public static final int ssdk_oks_skyblue_logo_googleplus = 2130837848;
    public static final int ssdk_oks_skyblue_logo_googleplus_checked = 2130837849;
    public static final int ssdk_oks_skyblue_logo_instagram = 2130837850;
    public static final int ssdk_oks_skyblue_logo_instagram_checked = 2130837851;
    public static final int ssdk_oks_skyblue_logo_instapaper = 2130837852;
    public static final int ssdk_oks_skyblue_logo_instapaper_checked = 2130837853;
    public static final int ssdk_oks_skyblue_logo_kaixin = 2130837854;
    public static final int ssdk_oks_skyblue_logo_kaixin_checked = 2130837855;
    public static final int ssdk_oks_skyblue_logo_kakaostory = 2130837856;
    public static final int ssdk_oks_skyblue_logo_kakaostory_checked = 2130837857;
    public static final int ssdk_oks_skyblue_logo_kakaotalk = 2130837858;
    public static final int ssdk_oks_skyblue_logo_kakaotalk_checked = 2130837859;
    public static final int ssdk_oks_skyblue_logo_laiwangmoments = 2130837860;
    public static final int ssdk_oks_skyblue_logo_laiwangmoments_checked = 2130837861;
    public static final int ssdk_oks_skyblue_logo_line = 2130837862;
    public static final int ssdk_oks_skyblue_logo_line_checked = 2130837863;
    public static final int ssdk_oks_skyblue_logo_linkedin = 2130837864;
    public static final int ssdk_oks_skyblue_logo_linkedin_checked = 2130837865;
    public static final int ssdk_oks_skyblue_logo_mingdao = 2130837866;
    public static final int ssdk_oks_skyblue_logo_mingdao_checked = 2130837867;
    public static final int ssdk_oks_skyblue_logo_neteasemicroblog = 2130837868;
    public static final int ssdk_oks_skyblue_logo_neteasemicroblog_checked = 2130837869;
    public static final int ssdk_oks_skyblue_logo_pinterest = 2130837870;
    public static final int ssdk_oks_skyblue_logo_pinterest_checked = 2130837871;
    public static final int ssdk_oks_skyblue_logo_pocket = 2130837872;
    public static final int ssdk_oks_skyblue_logo_pocket_checked = 2130837873;
    public static final int ssdk_oks_skyblue_logo_qq = 2130837874;
    public static final int ssdk_oks_skyblue_logo_qq_checked = 2130837875;
    public static final int ssdk_oks_skyblue_logo_qzone = 2130837876;
    public static final int ssdk_oks_skyblue_logo_qzone_checked = 2130837877;
    public static final int ssdk_oks_skyblue_logo_renren = 2130837878;
    public static final int ssdk_oks_skyblue_logo_renren_checked = 2130837879;
    public static final int ssdk_oks_skyblue_logo_shortmessage = 2130837880;
    public static final int ssdk_oks_skyblue_logo_shortmessage_checked = 2130837881;
    public static final int ssdk_oks_skyblue_logo_sinaweibo = 2130837882;
    public static final int ssdk_oks_skyblue_logo_sinaweibo_checked = 2130837883;
    public static final int ssdk_oks_skyblue_logo_sohumicroblog = 2130837884;
    public static final int ssdk_oks_skyblue_logo_sohumicroblog_checked = 2130837885;
    public static final int ssdk_oks_skyblue_logo_sohusuishenkan = 2130837886;
    public static final int ssdk_oks_skyblue_logo_sohusuishenkan_checked = 2130837887;
    public static final int ssdk_oks_skyblue_logo_tencentweibo = 2130837888;
    public static final int ssdk_oks_skyblue_logo_tencentweibo_checked = 2130837889;
    public static final int ssdk_oks_skyblue_logo_tumblr = 2130837890;
    public static final int ssdk_oks_skyblue_logo_tumblr_checked = 2130837891;
    public static final int ssdk_oks_skyblue_logo_twitter = 2130837892;
    public static final int ssdk_oks_skyblue_logo_twitter_checked = 2130837893;
    public static final int ssdk_oks_skyblue_logo_vkontakte = 2130837894;
    public static final int ssdk_oks_skyblue_logo_vkontakte_checked = 2130837895;
    public static final int ssdk_oks_skyblue_logo_wechat = 2130837896;
    public static final int ssdk_oks_skyblue_logo_wechat_checked = 2130837897;
    public static final int ssdk_oks_skyblue_logo_wechatfavorite = 2130837898;
    public static final int ssdk_oks_skyblue_logo_wechatfavorite_checked = 2130837899;
    public static final int ssdk_oks_skyblue_logo_wechatmoments = 2130837900;
    public static final int ssdk_oks_skyblue_logo_wechatmoments_checked = 2130837901;
    public static final int ssdk_oks_skyblue_logo_whatsapp = 2130837902;
    public static final int ssdk_oks_skyblue_logo_whatsapp_checked = 2130837903;
    public static final int ssdk_oks_skyblue_logo_yixin = 2130837904;
    public static final int ssdk_oks_skyblue_logo_yixin_checked = 2130837905;
    public static final int ssdk_oks_skyblue_logo_yixinmoments = 2130837906;
    public static final int ssdk_oks_skyblue_logo_yixinmoments_checked = 2130837907;
    public static final int ssdk_oks_skyblue_logo_youdao = 2130837908;
    public static final int ssdk_oks_skyblue_logo_youdao_checked = 2130837909;
    /**
     * After the logo pairs, four platform entries (2130837910 to 2130837913) and a list selector
     * (2130837914) continue the run. Unlike the logo pairs above, they carry no even/odd pattern.
     */
    public static final int ssdk_oks_skyblue_platform_checked = 2130837910;
    public static final int ssdk_oks_skyblue_platform_checked_disabled = 2130837911;
    public static final int ssdk_oks_skyblue_platform_list_item = 2130837912;
    public static final int ssdk_oks_skyblue_platform_list_item_selected = 2130837913;
    public static final int ssdk_oks_skyblue_platform_list_selector = 2130837914;
    public static final int ssdk_oks_title_back = 2130837915;
    public static final int ssdk_oks_title_shadow = 2130837916;
    public static final int ssdk_oks_yaoyiyao = 2130837917;
    public static final int ssdk_title_div = 2130837918;
    /**
     * start_welcome, at 2130837919, follows directly after the last ssdk_ value, 2130837918. This
     * confirms there is no gap between prefix groups in the name-ordered run.
     */
    public static final int start_welcome = 2130837919;
    /**
     * The tk_ entries span 2130837920 to 2130837978, which is 59 consecutive values, starting with
     * tk_answer_sheet.
     */
    public static final int tk_answer_sheet = 2130837920;
    public static final int tk_answer_sheet_bg = 2130837921;
    public static final int tk_close = 2130837922;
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
     * tk_favor_checked, tk_favor_sel and tk_favor_unchecked are consecutive at 2130837936,
     * 2130837937 and 2130837938. Here the checked and unchecked states are two apart, not one.
     */
    public static final int tk_favor_checked = 2130837936;
    public static final int tk_favor_sel = 2130837937;
    public static final int tk_favor_unchecked = 2130837938;
    public static final int tk_icon_pdf = 2130837939;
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
    public static final int tk_start_do_question = 2130837972;
    public static final int tk_step_next = 2130837973;
    public static final int tk_step_show = 2130837974;
    public static final int tk_submit_err = 2130837975;
    public static final int tk_tips_result_right = 2130837976;
    public static final int tk_tips_result_wrong = 2130837977;
    public static final int tk_vip_btn_shap = 2130837978;
    public static final int triangle = 2130837979;
    /**
     * The next twenty-four entries share one prefix and run without a gap from 2130837980 to
     * 2130838003.
     */
    public static final int umeng_common_gradient_green = 2130837980;
    public static final int umeng_common_gradient_orange = 2130837981;
    public static final int umeng_common_gradient_red = 2130837982;
    public static final int umeng_update_btn_check_off_focused_holo_light = 2130837983;
    public static final int umeng_update_btn_check_off_holo_light = 2130837984;
    public static final int umeng_update_btn_check_off_pressed_holo_light = 2130837985;
    public static final int umeng_update_btn_check_on_focused_holo_light = 2130837986;
    public static final int umeng_update_btn_check_on_holo_light = 2130837987;
    public static final int umeng_update_btn_check_on_pressed_holo_light = 2130837988;
    public static final int umeng_update_button_cancel_bg_focused = 2130837989;
    public static final int umeng_update_button_cancel_bg_normal = 2130837990;
    public static final int umeng_update_button_cancel_bg_selector = 2130837991;
    public static final int umeng_update_button_cancel_bg_tap = 2130837992;
    public static final int umeng_update_button_check_selector = 2130837993;
    public static final int umeng_update_button_close_bg_selector = 2130837994;
    public static final int umeng_update_button_ok_bg_focused = 2130837995;
    public static final int umeng_update_button_ok_bg_normal = 2130837996;
    public static final int umeng_update_button_ok_bg_selector = 2130837997;
    public static final int umeng_update_button_ok_bg_tap = 2130837998;
    public static final int umeng_update_close_bg_normal = 2130837999;
    public static final int umeng_update_close_bg_tap = 2130838000;
    public static final int umeng_update_dialog_bg = 2130838001;
    public static final int umeng_update_title_bg = 2130838002;
    public static final int umeng_update_wifi_disable = 2130838003;
    /**
     * The zb_ entries run from 2130838005 to 2130838015. zb_ic_share (2130838012) is followed by
     * zb_ic_share_checked (2130838013), so this state pair again differs by one.
     */
    public static final int video_btn_back = 2130838004;
    public static final int zb_detail_live_start = 2130838005;
    public static final int zb_detail_living = 2130838006;
    public static final int zb_ic_end_live = 2130838007;
    public static final int zb_ic_first_live = 2130838008;
    public static final int zb_ic_have_live = 2130838009;
    public static final int zb_ic_living = 2130838010;
    public static final int zb_ic_plus_live = 2130838011;
    public static final int zb_ic_share = 2130838012;
    public static final int zb_ic_share_checked = 2130838013;
    public static final int zb_sel_qq99 = 2130838014;
    public static final int zb_sel_share = 2130838015;
    public static final int zixun_detail_back = 2130838016;
    /**
     * Last entry of the name-ordered run. Its value, 2130838017, is 2130837504 + 513, making this
     * block 514 entries long.
     */
    public static final int zixun_list_defpic = 2130838017;

    /**
     * The name order stops here. The nine tail entries use the next nine values, 2130838018 to
     * 2130838026, each exactly once but not in declaration order. Code or tools that assume names
     * are sorted, or that declaration position predicts the value, would get these wrong.
     * Reflection through getFields() does not promise any particular order either, so no lookup
     * should rely on the order of fields.
     */
    public static final int gen_bg_default = 2130838018;
    /**
     * This entry is declared second in the tail but holds 2130838023, the sixth value of the tail.
     * Writing the tail in value order would be 2130838018 (gen_bg_default), 2130838019
     * (gen_bg_pressed), 2130838020 to 2130838022 (orange, white, green), 2130838023 (this entry),
     * then the three my_text_ entries.
     */
    public static final int dr_transparent = 2130838023;
    public static final int gen_bg_pressed = 2130838019;
    /**
     * orange, white and green are consecutive at 2130838020, 2130838021 and 2130838022, in that
     * declared order. The declared order is not alphabetical.
     */
    public static final int orange = 2130838020;
    public static final int white = 2130838021;
    public static final int green = 2130838022;
    /**
     * The three my_text_ entries hold 2130838024 to 2130838026, and 2130838026 is the largest
     * value in the class. A new entry that keeps every value distinct can take 2130838027.
     * Integer.MAX_VALUE is 2147483647, which leaves 16645621 more values before an int literal
     * here would overflow.
     */
    public static final int my_text_pressed = 2130838024;
    public static final int my_text_normal = 2130838025;
    public static final int my_text_selected = 2130838026;
}
