/*
 * Holds twenty-seven int string IDs filling the unbroken run 2131296256 (app_name) to 2131296282
 * (gen_network_not_wifi), each value used once. Each is a constant variable that callers compile
 * into their own code, so a changed value reaches them only when they are recompiled.
 */
package com.belrefen.util;

public final class R$string {
    public static final int app_name = 2131296256;
    public static final int btn_txt_confirm = 2131296268;
    public static final int code_error = 2131296267;
    /**
     * dialog_cancel reappears in R$id as 2131230882; the owning class decides which number is
     * read.
     */
    public static final int dialog_cancel = 2131296270;
    public static final int experience_immediately = 2131296274;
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
    public static final int net_not_use = 2131296273;
    public static final int no_net_exception = 2131296272;
    public static final int please_install_qq = 2131296263;
    public static final int press_again_exit = 2131296277;
    public static final int recoverCode = 2131296278;
    public static final int remindMsg = 2131296269;
    public static final int sAftRecoverCode = 2131296279;
    public static final int send_code = 2131296280;
    public static final int text_rerecording = 2131296271;
}
