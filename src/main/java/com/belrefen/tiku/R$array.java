/*
 * Maps each named array resource to the int that getStringArray, getIntArray or obtainTypedArray
 * takes; the eight values are consecutive, 2131361792 to 2131361799.
 */
package com.belrefen.tiku;

public final class R$array {
	public static final int tk_favo_titles = 2131361799;
	public static final int tk_judge_option_text = 2131361792;
	public static final int tk_judge_option_value = 2131361793;
	public static final int tk_opt_hard = 2131361797;
	public static final int tk_opt_mode = 2131361796;
	public static final int tk_opt_range = 2131361798;
	public static final int tk_step_btn = 2131361794;
	public static final int tk_tabs = 2131361795;
}
