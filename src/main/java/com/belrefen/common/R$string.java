/*
 * Holds int ids of string resources, 0x7f090000 through 0x7f09001a, each used once across the 27
 * constants. A string is obtained by resolving the id through a Context or by passing it to an
 * overload that takes a resource id. Using the int where text is expected would show the number
 * itself.
 */
package com.belrefen.common;

public final class R$string {
	public static final int gen_cancel = 0x7f090002;
    public static final int gen_ok = 0x7f090001;
    public static final int gen_close = 0x7f090003;
    public static final int gen_send = 0x7f090004;
    public static final int gen_save = 0x7f090005;
    public static final int gen_helper = 0x7f090006;
	public static final int btn_txt_confirm=0x7f09000c;
	/**
	 * This string id shares its name with R$id.dialog_cancel, a view id of another value.
	 */
	public static final int dialog_cancel=0x7f09000e;
	public static final int code_error=0x7f09000b;
	public static final int remindMsg=0x7f09000d;
	public static final int experience_immediately=0x7f090012;
	public static final int gen_logout=0x7f090009;
	public static final int gen_no_data=0x7f09000a;

    public static final int gen_again_load_data = 0x7f090014;
	public static final int no_net_exception=0x7f090010;
	public static final int net_not_use=0x7f090011;
	public static final int gen_network_not_wifi = 0x7f09001a;
	public static final int gen_no_wifi_state = 0x7f090013;

    /**
     * gen_network_error (0x7f090008) is a separate string from no_net_exception (0x7f090010) and
     * net_not_use (0x7f090011).
     */
    public static final int gen_network_error = 0x7f090008;

    public static final int press_again_exit = 0x7f090015;

    public static final int please_install_qq = 0x7f090007;
    public static final int app_name = 0x7f090000;
    public static final int text_rerecording = 0x7f09000f;
    public static final int recoverCode = 0x7f090016;
    public static final int sAftRecoverCode = 0x7f090017;

    public static final int send_code = 0x7f090018;

    public static final int gen_default_subject_name = 0x7f090019;
}
