/*
 * Holds int IDs for layout resources, one public static final field per layout, so Java code can
 * name a layout instead of writing a raw number. In Android's resource ID scheme the top byte is
 * the package (0x7F), the next byte is the resource type, and the low 16 bits are the entry index.
 * Every value here falls in 0x7F03xxxx, the layout type. A value only has meaning against the
 * resource table packaged with the same app.
 */
package com.belrefen.zhibo;

/**
 * Holds constants only. Each field is a compile-time constant, so javac copies its value into
 * every class that reads it. A changed value here reaches those classes only after they are
 * recompiled.
 */
public final class R$layout
{
  /**
   * Worked example: 2130903055 minus the type base 2130903040 (0x7F030000) is 15, so this is entry
   * 0x0F. Passing an ID to LayoutInflater.inflate or Activity.setContentView looks up that entry,
   * and an ID absent from the packaged table makes Resources throw Resources.NotFoundException.
   */
  public static final int act_bomb_box = 2130903055;
  public static final int activity_abs_drawer = 2130903056;
  public static final int activity_share = 2130903059;
  public static final int calendar_month = 2130903061;
  public static final int calendar_week = 2130903062;
  public static final int dialog_alert = 2130903065;
  public static final int dialog_confirm = 2130903066;
  public static final int dialog_waiting = 2130903067;
  public static final int dot_image = 2130903068;
  public static final int face_gridview = 2130903074;
  public static final int face_image = 2130903075;
  public static final int fm_confirm_dialog = 2130903077;
  public static final int fm_pop = 2130903080;
  public static final int fm_progress_dialog = 2130903081;
  public static final int gen_empty_expand_listview = 2130903082;
  public static final int gen_empty_gridview = 2130903083;
  public static final int gen_empty_listview = 2130903084;
  public static final int gen_empty_recycler = 2130903085;
  public static final int gen_fm_title = 2130903087;
  public static final int gp_title1 = 2130903090;
  public static final int gp_title_bar = 2130903092;
  public static final int home_fm_select_subject = 2130903096;
  public static final int home_item_subject = 2130903098;
  public static final int item_chat_msg = 2130903099;
  public static final int item_myexercise_expendlist = 2130903102;
  public static final int item_tk_mocklist = 2130903103;
  public static final int item_vip_paper = 2130903104;
  public static final int item_vip_zhibo = 2130903105;
  public static final int layout_zhibo_chat_face = 2130903110;
  public static final int my_order_or_live_list = 2130903117;
  public static final int pdf_views = 2130903118;
  public static final int remind_dialog = 2130903120;
  public static final int remind_double_btn_dialog = 2130903121;
  /**
   * The six ssdk_oks_skyblue_ layouts take consecutive values, 2130903129 to 2130903134 (entries
   * 0x59 to 0x5E).
   */
  public static final int ssdk_oks_skyblue_editpage = 2130903129;
  public static final int ssdk_oks_skyblue_editpage_at_layout = 2130903130;
  public static final int ssdk_oks_skyblue_editpage_inc_image_layout = 2130903131;
  public static final int ssdk_oks_skyblue_share_actionbar = 2130903132;
  public static final int ssdk_oks_skyblue_share_platform_list = 2130903133;
  public static final int ssdk_oks_skyblue_share_platform_list_item = 2130903134;
  /**
   * The tk_ fields run without a break from 2130903136 (entry 0x60) to 2130903172 (entry 0x84),
   * each one higher than the field declared before it.
   */
  public static final int tk_chapter_doc_download = 2130903136;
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
  /**
   * The zb_ layouts are ten consecutive entries, 135 to 144.
   */
  public static final int zb_face_gridview = 2130903175;
  public static final int zb_fm_live = 2130903176;
  public static final int zb_fm_mylive = 2130903177;
  public static final int zb_fm_room = 2130903178;
  public static final int zb_fm_zb_detail = 2130903179;
  public static final int zb_item_detail = 2130903180;
  public static final int zb_item_fm_live = 2130903181;
  public static final int zb_layout_chat_bottom = 2130903182;
  public static final int zb_tab_item = 2130903183;
  /**
   * 2130903184 is the largest value in the class: 0x7F030090, entry 144. Two fields with the same
   * value would inflate the same layout.
   */
  public static final int zb_tab_view = 2130903184;
}
