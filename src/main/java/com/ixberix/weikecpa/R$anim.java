/*
 * Maps each animation resource name to the int ID that Android calls such as
 * AnimationUtils.loadAnimation or Activity.overridePendingTransition expect. Every field is a
 * static final int set from a literal, so Java inlines the value into any class that reads it, and
 * such a class keeps the number it was built with.
 */
package com.ixberix.weikecpa;

public final class R$anim {
	/**
	 * IDs rise by one per field in name order, from 0x7f040000 here to 0x7f040014 at
	 * push_right_out.
	 */
	public static final int activity_alpha_in=0x7f040000;
	public static final int activity_alpha_out=0x7f040001;
	public static final int anim_bottom_in=0x7f040002;
	public static final int anim_down_in=0x7f040003;
	public static final int anim_down_out=0x7f040004;
	public static final int anim_left_in=0x7f040005;
	public static final int anim_left_out=0x7f040006;
	public static final int anim_right_in=0x7f040007;
	public static final int anim_right_out=0x7f040008;
	public static final int anim_top_in=0x7f040009;
	public static final int anim_top_out=0x7f04000a;
	public static final int fade_in=0x7f04000b;
	public static final int fade_out=0x7f04000c;
	public static final int menuhide=0x7f04000d;
	public static final int menushow=0x7f04000e;
	public static final int pop_trans_in=0x7f04000f;
	public static final int pop_trans_out=0x7f040010;
	public static final int push_left_in=0x7f040011;
	public static final int push_left_out=0x7f040012;
	public static final int push_right_in=0x7f040013;
	public static final int push_right_out=0x7f040014;
}
