/*
 * Holds twenty-four int dimension IDs filling the unbroken run 2131165184 to 2131165207, so each
 * value is unique within the class.
 */
package com.belrefen.util;

public final class R$dimen {
    /**
     * TextViewTitleSize is listed first yet holds 2131165206, the second highest; position in the
     * listing tells nothing about value.
     */
    public static final int TextViewTitleSize = 2131165206;
    public static final int btn_height = 2131165199;
    public static final int dialog_corner = 2131165193;
    public static final int dialog_gap = 2131165192;
    public static final int edit_marginTop = 2131165203;
    /**
     * gen_height_titlebar holds the lowest value, and the seven gen_ entries take 2131165184
     * through 2131165190.
     */
    public static final int gen_height_titlebar = 2131165184;
    public static final int gen_segment_conner_radius = 2131165189;
    public static final int gen_segment_stroke_border = 2131165190;
    public static final int gen_size_btn_intilte = 2131165186;
    public static final int gen_title_txtpadding = 2131165188;
    public static final int gen_txt_intilte = 2131165185;
    public static final int gen_txt_intiltebtn = 2131165187;
    public static final int height_catebar = 2131165195;
    public static final int height_filterbar = 2131165196;
    public static final int height_title0 = 2131165194;
    public static final int inputbox_height = 2131165198;
    public static final int inputbox_hint_size = 2131165201;
    public static final int inputbox_width = 2131165200;
    public static final int margin_title_top = 2131165202;
    public static final int media_top_bottom_height = 2131165191;
    public static final int option_height = 2131165205;
    public static final int txt_in_option = 2131165204;
    public static final int vgap_op_item = 2131165197;
    public static final int welcom_btn_width = 2131165207;
}
