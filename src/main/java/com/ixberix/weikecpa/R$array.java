/*
 * Holds the IDs of the app's array resources, which Resources.getStringArray or obtainTypedArray
 * turn into the actual items; the int itself is not an array.
 */
package com.ixberix.weikecpa;

public final class R$array {
	/**
	 * IDs here do not follow name order: tk_judge_option_text has the lowest, 0x7f0a0000, and
	 * location the highest, 0x7f0a000d.
	 */
	public static final int edu_level=0x7f0a000a;
	public static final int gen_count_down=0x7f0a0008;
	public static final int location=0x7f0a000d;
	public static final int state=0x7f0a0009;
	public static final int subject_ids=0x7f0a000b;
	public static final int subject_names=0x7f0a000c;
	public static final int tk_favo_titles=0x7f0a0007;
	public static final int tk_judge_option_text=0x7f0a0000;
	public static final int tk_judge_option_value=0x7f0a0001;
	public static final int tk_opt_hard=0x7f0a0005;
	public static final int tk_opt_mode=0x7f0a0004;
	public static final int tk_opt_range=0x7f0a0006;
	public static final int tk_step_btn=0x7f0a0002;
	public static final int tk_tabs=0x7f0a0003;
}
