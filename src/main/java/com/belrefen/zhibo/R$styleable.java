/*
 * Holds attribute tables for custom views. Each int array lists attribute ids in a fixed order,
 * and each Name_attr int is an index into the array with the same prefix. Lookups by these indices
 * stay aligned only while each index and its array change together. In every group, the indices
 * run from zero to one less than the array length, with no gaps.
 */
package com.belrefen.zhibo;

public final class R$styleable {
	/**
	 * The CalendarView indices are declared out of numeric order, but together they cover each
	 * slot of the seven-entry CalendarView array exactly once, from 0 to 6.
	 */
	public static final int CalendarView_android_background = 0x00000000;
	public static final int CalendarView_dayBackground = 0x00000002;
	public static final int CalendarView_dayTextColor = 0x00000003;
	public static final int CalendarView_displayHeader = 0x00000005;
	public static final int CalendarView_dividerColor = 0x00000001;
	public static final int CalendarView_headerTextColor = 0x00000006;
	public static final int CalendarView_titleTextColor = 4;
	/**
	 * SegmentedRadioGroup uses indices 0 to 3, one for each entry of its four-entry array.
	 */
	public static final int SegmentedRadioGroup_borderWidth = 1;
	public static final int SegmentedRadioGroup_checkedTextColor = 3;
	public static final int SegmentedRadioGroup_cornerRadius = 0;
	public static final int SegmentedRadioGroup_tintColor = 2;
	/**
	 * SwipeRefreshLayout has a single attribute, so its only valid index is 0.
	 */
	public static final int SwipeRefreshLayout_direction = 0;
	/**
	 * The TagGroup indices cover 0 to 18 exactly once, matching the 19 entries of the TagGroup
	 * array; the highest index, 18, is the array's last slot.
	 */
	public static final int TagGroup_atg_backgroundColor = 4;
	public static final int TagGroup_atg_borderColor = 2;
	public static final int TagGroup_atg_borderStrokeWidth = 13;
	public static final int TagGroup_atg_checkedBackgroundColor = 11;
	public static final int TagGroup_atg_checkedBorderColor = 8;
	public static final int TagGroup_atg_checkedMarkerColor = 10;
	public static final int TagGroup_atg_checkedTextColor = 9;
	public static final int TagGroup_atg_dashBorderColor = 5;
	public static final int TagGroup_atg_horizontalPadding = 17;
	public static final int TagGroup_atg_horizontalSpacing = 15;
	public static final int TagGroup_atg_inputHint = 1;
	public static final int TagGroup_atg_inputHintColor = 6;
	public static final int TagGroup_atg_inputTextColor = 7;
	public static final int TagGroup_atg_isAppendMode = 0;
	public static final int TagGroup_atg_pressedBackgroundColor = 12;
	public static final int TagGroup_atg_textColor = 3;
	public static final int TagGroup_atg_textSize = 14;
	public static final int TagGroup_atg_verticalPadding = 18;
	public static final int TagGroup_atg_verticalSpacing = 16;
	/**
	 * The calendar_cell indices 0 to 6 point into the seven-entry calendar_cell array, one per
	 * cell state.
	 */
	public static final int calendar_cell_state_current_month = 1;
	public static final int calendar_cell_state_highlighted = 6;
	public static final int calendar_cell_state_range_first = 3;
	public static final int calendar_cell_state_range_last = 5;
	public static final int calendar_cell_state_range_middle = 4;
	public static final int calendar_cell_state_selectable = 0;
	public static final int calendar_cell_state_today = 2;
	/**
	 * The index constants refer to array entry order, so reordering entries without renumbering
	 * the constants shifts every lookup.
	 */
	public static final int[] CalendarView = new int[] {
		16842964, 
		2130771992, 
		2130771993, 
		2130771994, 
		2130771995, 
		2130771996, 
		2130771997
	};
	public static final int[] SegmentedRadioGroup = new int[] {
		2130771969, 
		2130771970, 
		2130771971, 
		2130771972
	};
	public static final int[] SwipeRefreshLayout = new int[] {
		2130771968
	};
	public static final int[] TagGroup = new int[] {
		2130771973, 
		2130771974, 
		2130771975, 
		2130771976, 
		2130771977, 
		2130771978, 
		2130771979, 
		2130771980, 
		2130771981, 
		2130771982, 
		2130771983, 
		2130771984, 
		2130771985, 
		2130771986, 
		2130771987, 
		2130771988, 
		2130771989, 
		2130771990, 
		2130771991
	};
	public static final int[] calendar_cell = new int[] {
		2130771998, 
		2130771999, 
		2130772000, 
		2130772001, 
		2130772002, 
		2130772003, 
		2130772004
	};
}
