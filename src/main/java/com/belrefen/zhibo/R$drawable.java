/*
 * Holds integer resource identifiers for drawables, one public static final int per drawable, for
 * Android calls that take a resource id instead of an object. The class has no methods and no
 * state beyond these constants. A caller reads a field and passes its value to the platform, which
 * resolves it to the drawable with that id. Every value here lies between 2130837504 (0x7F020000)
 * and 2130838023 (0x7F020207). So all fields share the upper 16 bits 0x7F02 and differ only in the
 * low 16 bits, which run from 0x0000 to 0x0207.
 */
package com.belrefen.zhibo;

/**
 * Every member is a compile-time constant, so javac copies each value into every class that reads
 * it. If a number here is edited without recompiling those classes, they keep using the old value.
 * As constants, these fields can also serve as switch case labels, though two fields with equal
 * values could not both label cases in one switch.
 */
public final class R$drawable {
    /**
     * Under the platform's package-type-entry layout, 2130837504 is 0x7F020000. That is package
     * byte 0x7F, type byte 0x02 and entry 0, the lowest id in this class. Each other field's entry
     * index is its value minus 2130837504.
     */
    public static final int ac_default_avatar = 2130837504;
    /**
     * 2130837507 is 0x7F020003, so entries 1 and 2 have no field in this class. The ids are not
     * dense, and a neighbouring drawable can't be reached by adding 1 to a known id.
     */
    public static final int acc_ic_cancel = 2130837507;
    public static final int bg_no_live = 2130837522;
    /**
     * bannerdll is 0x7F02000C (entry 12) but is declared after bg_no_live at 0x7F020012 (entry
     * 18). Declaration order does not follow numeric order, so nothing should depend on the order
     * the fields appear in.
     */
    public static final int bannerdll = 2130837516;
    public static final int bg_subject_title = 2130837523;
    public static final int btn_dialog_left = 2130837534;
    public static final int btn_dialog_ok = 2130837535;
    public static final int btn_dialog_right = 2130837536;
    public static final int busy = 2130837537;
    public static final int calendar_bg_selector = 2130837538;
    public static final int calendar_text_selector = 2130837539;
    public static final int cancel_btn_bg = 2130837540;
    public static final int default_img = 2130837545;
    public static final int default_paper_cover = 2130837546;
    public static final int dialog_confirm_bg = 2130837547;
    public static final int dialog_progress_bg = 2130837548;
    /**
     * 2130838023 is 0x7F020207, entry 519, the largest value in the class. Because the high byte
     * is 0x7F, below 0x80, the int stays positive, with 2147483647 - 2130838023 = 16645624 to
     * spare. Numerically it belongs with the 514 to 519 block rather than with the fields around
     * it.
     */
    public static final int dr_transparent = 2130838023;
    public static final int empty = 2130837565;
    public static final int gen_bg = 2130837572;
    public static final int gen_bg_bar = 2130837573;
    public static final int gen_bg_bottom = 2130837574;
    /**
     * Entry 514 (0x202) sits far from gen_bg at entry 68 (0x44). Fields that share a name prefix
     * need not have nearby ids. This one falls just past zb_sel_share at 511.
     */
    public static final int gen_bg_default = 2130838018;
    public static final int gen_bg_no_wifi = 2130837575;
    /**
     * Entry 515 (0x203), next to gen_bg_default. Together with orange, white, green and
     * dr_transparent it fills 514 through 519, after the gap at 512 and 513.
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
    /**
     * Entry 518 (0x206), one below dr_transparent, in the same late block as orange and white.
     */
    public static final int green = 2130838022;
    public static final int ic_exam_close = 2130837603;
    public static final int ic_exam_open = 2130837604;
    public static final int ic_launcher = 2130837607;
    public static final int ic_modify_del_editor = 2130837608;
    public static final int ic_opt_dn = 2130837609;
    public static final int ic_opt_up = 2130837610;
    public static final int ic_qq_click_down = 2130837611;
    public static final int ic_qq_click_up = 2130837612;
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
    /**
     * 2130837648 is entry 144 (0x90). The listed field before it, img_question, is entry 127, so
     * the 16 entries 128 to 143 have no field here.
     */
    public static final int layer_list_seekbar_bg = 2130837648;
    public static final int loading_pic = 2130837650;
    public static final int login_bt_bg = 2130837651;
    public static final int logo_qq = 2130837652;
    public static final int logo_qzone = 2130837653;
    public static final int logo_sinaweibo = 2130837654;
    public static final int logo_wechat = 2130837655;
    public static final int logo_wechatmoments = 2130837656;
    public static final int my_bg_bar_d3 = 2130837683;
    public static final int my_ic_default_head = 2130837688;
    public static final int no_wife_state = 2130837701;
    /**
     * Entry 516 (0x204). It is declared among the early fields, but its value follows the last zb_
     * entry.
     */
    public static final int orange = 2130838020;
    public static final int page_num = 2130837703;
    public static final int pay_shap_orange_bg = 2130837704;
    public static final int seek_progress = 2130837705;
    public static final int seek_thumb = 2130837706;
    public static final int sel_gray_white = 2130837721;
    public static final int sel_look_over_live = 2130837723;
    public static final int sel_no_wifi = 2130837725;
    public static final int sel_orange_tran = 2130837726;
    public static final int sel_simple = 2130837733;
    public static final int sel_tk_opt_check = 2130837734;
    public static final int sel_tk_opt_gen = 2130837735;
    public static final int sel_white_gray = 2130837737;
    public static final int sel_yellow_black = 2130837738;
    public static final int shadow_dn = 2130837739;
    public static final int shadow_up = 2130837740;
    public static final int shap_bg_btn_confirm = 2130837741;
    public static final int shap_bg_poplive = 2130837743;
    public static final int shap_btn_live_press = 2130837744;
    public static final int shap_corner_pop = 2130837745;
    public static final int shap_form_border = 2130837746;
    public static final int shap_no_wifi = 2130837748;
    public static final int shap_pay_btn_bg = 2130837749;
    public static final int shap_pay_detail_bg = 2130837750;
    public static final int shap_round_rect = 2130837751;
    public static final int shape_dialog_txt = 2130837752;
    /**
     * 2130837753 is entry 249 (0xF9), the highest of the fields declared before the ssdk_ block.
     * Entries 250 to 259 have no field in this class.
     */
    public static final int shape_dialog_wait = 2130837753;

    /**
     * The ssdk_ fields run from 2130837764 (entry 260, 0x104) to ssdk_title_div at 2130837918
     * (entry 414, 0x19E) with no gaps. That gives 155 fields for 155 consecutive ids, in the same
     * order as declared.
     */
    public static final int ssdk_auth_title_back = 2130837764;
    public static final int ssdk_back_arr = 2130837765;
    public static final int ssdk_logo = 2130837766;
    /**
     * The ssdk_oks_ subset starts at entry 263 (0x107). Its ids continue straight on from
     * ssdk_logo at 262 with no break.
     */
    public static final int ssdk_oks_auth_follow_cb_chd = 2130837767;
    public static final int ssdk_oks_auth_follow_cb_unc = 2130837768;
    public static final int ssdk_oks_auth_title_back = 2130837769;
    public static final int ssdk_oks_blue_point = 2130837770;
    public static final int ssdk_oks_btn_back_nor = 2130837771;
    public static final int ssdk_oks_classic_platform_corners_bg = 2130837772;
    public static final int ssdk_oks_edittext_back = 2130837773;
    public static final int ssdk_oks_img_cancel = 2130837774;
    public static final int ssdk_oks_light_blue_point = 2130837775;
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
     * Each skyblue logo has a plain field with an even value and a checked field with that value
     * plus 1. For example, 2130837826 pairs with 2130837827. This holds for the 42 pairs through
     * the youdao pair at 2130837908 and 2130837909, but only because of the current numbers:
     * nothing here enforces it.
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
     * 2130837910 is entry 406 (0x196), the first value after the last logo pair. The
     * plain-and-checked pattern ends at this field, and platform_checked_disabled takes the next
     * id, 407.
     */
    public static final int ssdk_oks_skyblue_platform_checked = 2130837910;
    public static final int ssdk_oks_skyblue_platform_checked_disabled = 2130837911;
    public static final int ssdk_oks_skyblue_platform_list_item = 2130837912;
    public static final int ssdk_oks_skyblue_platform_list_item_selected = 2130837913;
    /**
     * Entry 410 (0x19A). It closes the run of skyblue platform list fields before the
     * ssdk_oks_title_ fields at 411 and 412.
     */
    public static final int ssdk_oks_skyblue_platform_list_selector = 2130837914;
    public static final int ssdk_oks_title_back = 2130837915;
    public static final int ssdk_oks_title_shadow = 2130837916;
    public static final int ssdk_oks_yaoyiyao = 2130837917;
    public static final int ssdk_title_div = 2130837918;

    /**
     * The tk_ fields and triangle run from 2130837920 (entry 416, 0x1A0) to 2130837979 (entry 475,
     * 0x1DB), giving 60 fields for 60 consecutive ids. Entry 415, between ssdk_title_div and this
     * field, has no field in this class.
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
    /**
     * Entry 447 (0x1BF), in the middle of the tk_ run. Because the run has no gaps, its place in
     * the declaration list matches its offset from tk_answer_sheet: 447 - 416 = 31 fields later.
     */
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
    /**
     * 2130837979 is entry 475 (0x1DB), the end of the consecutive run that began with
     * tk_answer_sheet. The next declared value jumps to entry 500.
     */
    public static final int triangle = 2130837979;

    /**
     * 2130838004 is entry 500 (0x1F4). Entries 476 to 499 have no field here.
     */
    public static final int video_btn_back = 2130838004;
    /**
     * Entry 517 (0x205) is declared between entries 500 and 501. It belongs numerically to the 514
     * to 519 block with orange and green, not to the zb_ fields around it.
     */
    public static final int white = 2130838021;
    /**
     * The zb_ fields run from 2130838005 (entry 501) to zb_sel_share at 2130838015 (entry 511).
     * The ids are consecutive across both groups of declarations, with only white interleaved.
     */
    public static final int zb_detail_live_start = 2130838005;
    public static final int zb_detail_living = 2130838006;
    public static final int zb_ic_end_live = 2130838007;
    public static final int zb_ic_first_live = 2130838008;
    public static final int zb_ic_have_live = 2130838009;
    public static final int zb_ic_living = 2130838010;
    public static final int zb_ic_plus_live = 2130838011;
    /**
     * Entry 508 (0x1FC). zb_ic_share_checked takes the next id, 509, so this share icon and its
     * checked form are adjacent, like the skyblue logo pairs.
     */
    public static final int zb_ic_share = 2130838012;
    public static final int zb_ic_share_checked = 2130838013;

    /**
     * Entry 510 (0x1FE) follows zb_ic_share_checked at 509 directly, despite the break in the
     * declarations.
     */
    public static final int zb_sel_qq99 = 2130838014;
    /**
     * 2130838015 is entry 511 (0x1FF), the last field declared but not the largest value.
     * dr_transparent at entry 519 is higher, so the final declaration can't be taken as the
     * highest id.
     */
    public static final int zb_sel_share = 2130838015;
}
