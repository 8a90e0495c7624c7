/*
 * Holds integer handles for the app's animation resources, which callers hand to Android calls
 * such as AnimationUtils.loadAnimation or overridePendingTransition instead of a file name.
 */
package com.belrefen.tiku;

public final class R$anim {
	/**
	 * The 17 values run without a break from 2130968576 to 2130968592, so 0x7F04 is the
	 * package-and-type part and the low 16 bits count entries 0 to 16.
	 */
	public static final int activity_alpha_in = 2130968576;
	public static final int activity_alpha_out = 2130968577;
	public static final int anim_bottom_in = 2130968578;
	public static final int anim_down_in = 2130968579;
	public static final int anim_down_out = 2130968580;
	public static final int anim_left_in = 2130968581;
	public static final int anim_left_out = 2130968582;
	public static final int anim_right_in = 2130968583;
	public static final int anim_right_out = 2130968584;
	public static final int anim_top_in = 2130968585;
	public static final int anim_top_out = 2130968586;
	public static final int fade_in = 2130968587;
	public static final int fade_out = 2130968588;
	public static final int menuhide = 2130968589;
	public static final int menushow = 2130968590;
	public static final int pop_trans_in = 2130968591;
	public static final int pop_trans_out = 2130968592;
}
