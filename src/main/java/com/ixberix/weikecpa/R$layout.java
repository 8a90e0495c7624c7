/*
 * Holds the IDs of the app's layout resources, the values passed to Activity.setContentView,
 * Dialog.setContentView or LayoutInflater.inflate to build a view tree. IDs run from 0x7f030000 to
 * 0x7f030092 and rise by one per field in name order, so the fields, grouped by prefix, also sit
 * in ID order. As static final literals they are inlined into calling classes, which keep the
 * number they were built with.
 */
package com.ixberix.weikecpa;

public final class R$layout {
	/**
	 * The fifteen acc_fm_ layouts take 0x7f030000 to 0x7f03000e; acc_fm_account_manage, first by
	 * name, has the lowest layout ID.
	 */
	public static final int acc_fm_account_manage=0x7f030000;
	public static final int acc_fm_alter_birth=0x7f030001;
	public static final int acc_fm_alter_city=0x7f030002;
	public static final int acc_fm_alter_edu=0x7f030003;
	public static final int acc_fm_alter_nickname=0x7f030004;
	public static final int acc_fm_alter_psd=0x7f030005;
	public static final int acc_fm_alter_sex=0x7f030006;
	public static final int acc_fm_alter_status=0x7f030007;
	public static final int acc_fm_alter_userinfo=0x7f030008;
	public static final int acc_fm_bind_phone=0x7f030009;
	public static final int acc_fm_forget_psd=0x7f03000a;
	public static final int acc_fm_login=0x7f03000b;
	public static final int acc_fm_other_login=0x7f03000c;
	public static final int acc_fm_register=0x7f03000d;
	public static final int acc_fm_user_protocal=0x7f03000e;
	public static final int act_bomb_box=0x7f03000f;
	/**
	 * The five activity_ layouts take 0x7f030010 to 0x7f030014, right after act_bomb_box at
	 * 0x7f03000f.
	 */
	public static final int activity_abs_drawer=0x7f030010;
	public static final int activity_main=0x7f030011;
	public static final int activity_media_play=0x7f030012;
	public static final int activity_share=0x7f030013;
	public static final int activity_webview=0x7f030014;
	/**
	 * calendar_month and calendar_week are two IDs, so a change to one layout does not reach the
	 * other.
	 */
	public static final int calendar_month=0x7f030015;
	public static final int calendar_week=0x7f030016;
	public static final int course_fm_home=0x7f030017;
	public static final int course_item_tab=0x7f030018;
	/**
	 * dialog_alert, dialog_confirm and dialog_waiting (0x7f030019 to 0x7f03001b) are distinct from
	 * fm_confirm_dialog, fm_progress_dialog, remind_dialog and remind_double_btn_dialog; each ID
	 * picks its own layout file.
	 */
	public static final int dialog_alert=0x7f030019;
	public static final int dialog_confirm=0x7f03001a;
	public static final int dialog_waiting=0x7f03001b;
	public static final int dot_image=0x7f03001c;
	public static final int download_fm_home=0x7f03001d;
	public static final int download_item_chapter=0x7f03001e;
	public static final int download_item_mission=0x7f03001f;
	public static final int download_item_mission_during=0x7f030020;
	public static final int download_item_subject=0x7f030021;
	public static final int face_gridview=0x7f030022;
	public static final int face_image=0x7f030023;
	public static final int fm_choose_subject=0x7f030024;
	public static final int fm_confirm_dialog=0x7f030025;
	public static final int fm_course=0x7f030026;
	public static final int fm_guide=0x7f030027;
	public static final int fm_pop=0x7f030028;
	public static final int fm_progress_dialog=0x7f030029;
	/**
	 * The four gen_empty_ layouts differ by the container named in the suffix (expand listview,
	 * gridview, listview and recycler) and take 0x7f03002a to 0x7f03002d.
	 */
	public static final int gen_empty_expand_listview=0x7f03002a;
	public static final int gen_empty_gridview=0x7f03002b;
	public static final int gen_empty_listview=0x7f03002c;
	public static final int gen_empty_recycler=0x7f03002d;
	public static final int gen_fm_left_iv_title=0x7f03002e;
	public static final int gen_fm_title=0x7f03002f;
	public static final int gp_category_item=0x7f030030;
	public static final int gp_option_item=0x7f030031;
	public static final int gp_title1=0x7f030032;
	public static final int gp_title2=0x7f030033;
	public static final int gp_title_bar=0x7f030034;
	public static final int guide_image=0x7f030035;
	public static final int home_drawer_slider=0x7f030036;
	public static final int home_fm_popup=0x7f030037;
	public static final int home_fm_select_subject=0x7f030038;
	public static final int home_fm_zixun_detail=0x7f030039;
	public static final int home_item_subject=0x7f03003a;
	/**
	 * When one of these item_ layouts is inflated for an adapter row, inflate(id, parent, false)
	 * lets the root's layout_ attributes apply without adding the view to parent, which the
	 * adapter does itself.
	 */
	public static final int item_chat_msg=0x7f03003b;
	public static final int item_citylist=0x7f03003c;
	public static final int item_menu=0x7f03003d;
	public static final int item_myexercise_expendlist=0x7f03003e;
	public static final int item_tk_mocklist=0x7f03003f;
	public static final int item_vip_paper=0x7f030040;
	public static final int item_vip_zhibo=0x7f030041;
	public static final int ke_fm_buy_course=0x7f030042;
	public static final int ke_fm_details=0x7f030043;
	public static final int ke_item_list_child=0x7f030044;
	public static final int ke_item_list_title=0x7f030045;
	public static final int layout_zhibo_chat_face=0x7f030046;
	public static final int media_gp_titled_listitem=0x7f030047;
	public static final int my_fm_exam_time=0x7f030048;
	public static final int my_fm_qrcode=0x7f030049;
	public static final int my_fm_setting=0x7f03004a;
	public static final int my_fm_space=0x7f03004b;
	public static final int my_option_modifyinfo_item=0x7f03004c;
	public static final int my_order_or_live_list=0x7f03004d;
	public static final int pdf_views=0x7f03004e;
	public static final int pop_alter_avatar=0x7f03004f;
	public static final int remind_dialog=0x7f030050;
	public static final int remind_double_btn_dialog=0x7f030051;
	/**
	 * If remote_custom_notifacation is given to RemoteViews, its views must be types that
	 * RemoteViews can inflate in another process.
	 */
	public static final int remote_custom_notifacation=0x7f030052;
	public static final int set_fm_about_us=0x7f030053;
	public static final int set_fm_feedback=0x7f030054;
	public static final int set_item_about_us=0x7f030055;
	public static final int sp_fm_exam_guide=0x7f030056;
	public static final int sp_fm_study=0x7f030057;
	public static final int sp_item_to_zb_or_ke=0x7f030058;
	/**
	 * The six ssdk_oks_skyblue_ layouts take 0x7f030059 to 0x7f03005e, between sp_item_to_zb_or_ke
	 * and start_fm_welcome.
	 */
	public static final int ssdk_oks_skyblue_editpage=0x7f030059;
	public static final int ssdk_oks_skyblue_editpage_at_layout=0x7f03005a;
	public static final int ssdk_oks_skyblue_editpage_inc_image_layout=0x7f03005b;
	public static final int ssdk_oks_skyblue_share_actionbar=0x7f03005c;
	public static final int ssdk_oks_skyblue_share_platform_list=0x7f03005d;
	public static final int ssdk_oks_skyblue_share_platform_list_item=0x7f03005e;
	public static final int start_fm_welcome=0x7f03005f;
	/**
	 * tk_ is the largest group, 37 layouts from tk_chapter_doc_download at 0x7f030060 to
	 * tk_view_progress at 0x7f030084, with 22 tk_fm_ layouts at 0x7f030061 to 0x7f030076 and 12
	 * tk_item_ layouts at 0x7f030077 to 0x7f030082.
	 */
	public static final int tk_chapter_doc_download=0x7f030060;
	public static final int tk_fm_ability=0x7f030061;
	public static final int tk_fm_answer_preview=0x7f030062;
	public static final int tk_fm_answer_sheet=0x7f030063;
	public static final int tk_fm_cat=0x7f030064;
	public static final int tk_fm_do_question=0x7f030065;
	public static final int tk_fm_mock_detail=0x7f030066;
	public static final int tk_fm_mock_list=0x7f030067;
	public static final int tk_fm_my_note=0x7f030068;
	public static final int tk_fm_note=0x7f030069;
	public static final int tk_fm_note_edit=0x7f03006a;
	public static final int tk_fm_note_permission=0x7f03006b;
	public static final int tk_fm_pick_chapter=0x7f03006c;
	public static final int tk_fm_pickpoint=0x7f03006d;
	public static final int tk_fm_portal=0x7f03006e;
	public static final int tk_fm_question_float=0x7f03006f;
	public static final int tk_fm_record=0x7f030070;
	public static final int tk_fm_report=0x7f030071;
	public static final int tk_fm_report_redo=0x7f030072;
	public static final int tk_fm_scan_question=0x7f030073;
	public static final int tk_fm_submit_error=0x7f030074;
	public static final int tk_fm_tag_display=0x7f030075;
	public static final int tk_fm_vip=0x7f030076;
	public static final int tk_item_chapter=0x7f030077;
	public static final int tk_item_chapter_doc=0x7f030078;
	public static final int tk_item_do_question=0x7f030079;
	public static final int tk_item_exam_history=0x7f03007a;
	public static final int tk_item_favor_or_wrong=0x7f03007b;
	public static final int tk_item_first_cat=0x7f03007c;
	public static final int tk_item_note=0x7f03007d;
	public static final int tk_item_report=0x7f03007e;
	public static final int tk_item_scan_question=0x7f03007f;
	/**
	 * tk_item_submit_grid and tk_item_submit_list are separate IDs, so changes to the grid row
	 * layout do not reach the list row layout.
	 */
	public static final int tk_item_submit_grid=0x7f030080;
	public static final int tk_item_submit_list=0x7f030081;
	public static final int tk_item_tag=0x7f030082;
	public static final int tk_option_btn=0x7f030083;
	public static final int tk_view_progress=0x7f030084;
	/**
	 * The two umeng_ layouts, 0x7f030085 and 0x7f030086, take their field names from their
	 * resource files; renaming a file changes the field name and breaks every reference to it.
	 */
	public static final int umeng_common_download_notification=0x7f030085;
	public static final int umeng_update_dialog=0x7f030086;
	/**
	 * The ten zb_ layouts take 0x7f030087 to 0x7f030090; zb_face_gridview is separate from
	 * face_gridview at 0x7f030022.
	 */
	public static final int zb_face_gridview=0x7f030087;
	public static final int zb_fm_live=0x7f030088;
	public static final int zb_fm_mylive=0x7f030089;
	public static final int zb_fm_room=0x7f03008a;
	public static final int zb_fm_zb_detail=0x7f03008b;
	public static final int zb_item_detail=0x7f03008c;
	public static final int zb_item_fm_live=0x7f03008d;
	public static final int zb_layout_chat_bottom=0x7f03008e;
	public static final int zb_tab_item=0x7f03008f;
	public static final int zb_tab_view=0x7f030090;
	/**
	 * zx_fm_home and zx_item_list end the list with the highest layout IDs, 0x7f030091 and
	 * 0x7f030092.
	 */
	public static final int zx_fm_home=0x7f030091;
	public static final int zx_item_list=0x7f030092;
}
