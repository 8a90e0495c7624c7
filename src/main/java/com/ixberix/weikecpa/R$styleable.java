/*
 * Groups custom attribute IDs so that a view can read them with obtainStyledAttributes. Each int
 * array lists the attribute IDs a view accepts in ascending order, and each index constant gives
 * the position in the returned TypedArray where that attribute's value appears. The arrays repeat
 * R$attr values in decimal, with android.R.attr.background first in CalendarView.
 */
package com.ixberix.weikecpa;

public final class R$styleable {
	/**
	 * Tracing CalendarView: 2130771992 is 0x7f010018, R$attr.dividerColor, at position 1, matching
	 * CalendarView_dividerColor=1; the framework background attribute at position 0 goes with
	 * CalendarView_android_background=0.
	 */
	public static final int[] CalendarView={android.R.attr.background,2130771992,2130771993,2130771994,2130771995,2130771996,2130771997};
	public static final int CalendarView_android_background=0;
	public static final int CalendarView_dayBackground=2;
	public static final int CalendarView_dayTextColor=3;
	public static final int CalendarView_displayHeader=5;
	public static final int CalendarView_dividerColor=1;
	public static final int CalendarView_headerTextColor=6;
	public static final int CalendarView_titleTextColor=4;
	/**
	 * In SegmentedRadioGroup, 2130771969 is 0x7f010001, cornerRadius, hence
	 * SegmentedRadioGroup_cornerRadius=0; reordering the array without the constants would make
	 * each index read another attribute.
	 */
	public static final int[] SegmentedRadioGroup={2130771969,2130771970,2130771971,2130771972};
	public static final int SegmentedRadioGroup_borderWidth=1;
	public static final int SegmentedRadioGroup_checkedTextColor=3;
	public static final int SegmentedRadioGroup_cornerRadius=0;
	public static final int SegmentedRadioGroup_tintColor=2;
	public static final int[] SwipeRefreshLayout={2130771968};
	public static final int SwipeRefreshLayout_direction=0;
	/**
	 * TagGroup lists 0x7f010005 to 0x7f010017 in order, so each index is the attribute ID minus
	 * 0x7f010005: atg_textSize, 0x7f010013, has index 14.
	 */
	public static final int[] TagGroup={2130771973,2130771974,2130771975,2130771976,2130771977,2130771978,2130771979,2130771980,2130771981,2130771982,2130771983,2130771984,2130771985,2130771986,2130771987,2130771988,2130771989,2130771990,2130771991};
	public static final int TagGroup_atg_backgroundColor=4;
	public static final int TagGroup_atg_borderColor=2;
	public static final int TagGroup_atg_borderStrokeWidth=13;
	public static final int TagGroup_atg_checkedBackgroundColor=11;
	public static final int TagGroup_atg_checkedBorderColor=8;
	public static final int TagGroup_atg_checkedMarkerColor=10;
	public static final int TagGroup_atg_checkedTextColor=9;
	public static final int TagGroup_atg_dashBorderColor=5;
	public static final int TagGroup_atg_horizontalPadding=17;
	public static final int TagGroup_atg_horizontalSpacing=15;
	public static final int TagGroup_atg_inputHint=1;
	public static final int TagGroup_atg_inputHintColor=6;
	public static final int TagGroup_atg_inputTextColor=7;
	public static final int TagGroup_atg_isAppendMode=0;
	public static final int TagGroup_atg_pressedBackgroundColor=12;
	public static final int TagGroup_atg_textColor=3;
	public static final int TagGroup_atg_textSize=14;
	public static final int TagGroup_atg_verticalPadding=18;
	public static final int TagGroup_atg_verticalSpacing=16;
	/**
	 * calendar_cell runs from 0x7f01001e to 0x7f010024; state_selectable, the lowest, is index 0
	 * and state_highlighted, the highest, is index 6.
	 */
	public static final int[] calendar_cell={2130771998,2130771999,2130772000,2130772001,2130772002,2130772003,2130772004};
	public static final int calendar_cell_state_current_month=1;
	public static final int calendar_cell_state_highlighted=6;
	public static final int calendar_cell_state_range_first=3;
	public static final int calendar_cell_state_range_last=5;
	public static final int calendar_cell_state_range_middle=4;
	public static final int calendar_cell_state_selectable=0;
	public static final int calendar_cell_state_today=2;
}
