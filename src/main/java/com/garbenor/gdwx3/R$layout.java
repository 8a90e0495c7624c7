/*
 * Holds int ids for layout resources as compile-time constant fields in the Android R-class
 * convention.
 */
package com.garbenor.gdwx3;

public final class R$layout {
    /**
     * Written in hex, 0x7f030013 is 2130903059, below the decimal ids that follow.
     */
    public static final int activity_share=0x7f030013;
    public static final int ssdk_oks_skyblue_share_platform_list = 2130903133;
    public static final int ssdk_oks_skyblue_share_platform_list_item = 2130903134;
    public static final int ssdk_oks_skyblue_share_actionbar = 2130903132;
    public static final int ssdk_oks_skyblue_editpage_at_layout = 2130903130;
    public static final int ssdk_oks_skyblue_editpage = 2130903129;
    public static final int ssdk_oks_skyblue_editpage_inc_image_layout = 2130903131;
}
