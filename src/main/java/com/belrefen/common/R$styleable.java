/*
 * Groups attribute ids into arrays for reading styled attributes. Each array lists its ids in
 * ascending order. Each companion index constant gives the position of its attribute within that
 * array. So a TypedArray obtained with an array is read at these indexes, and inserting an id into
 * an array shifts every index after it.
 */
package com.belrefen.common;

public final class R$styleable {
	/**
	 * One entry, R$attr.direction, read at index 0.
	 */
	public static final int[] SwipeRefreshLayout=new int[]{
		0x7f010000
	};
	public static final int SwipeRefreshLayout_direction=0;
	public static final int[] SegmentedRadioGroup=new int[]{
		0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004
	};
	public static final int SegmentedRadioGroup_cornerRadius=0;
	public static final int SegmentedRadioGroup_borderWidth=1;
	public static final int SegmentedRadioGroup_tintColor=2;
	public static final int SegmentedRadioGroup_checkedTextColor=3;
	/**
	 * Index constants follow the sorted values. For example, TagGroup_atg_textColor is 3, and
	 * position 3 holds 0x7f010008, which is R$attr.atg_textColor. atg_isAppendMode, at 0x7f010005,
	 * is the lowest value and so takes index 0.
	 */
	public static final int[] TagGroup=new int[]{
		0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 
		0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 
		0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 
		0x7f010017
	};
	public static final int TagGroup_atg_isAppendMode=0;
	public static final int TagGroup_atg_inputHint=1;
	public static final int TagGroup_atg_borderColor=2;
	public static final int TagGroup_atg_textColor=3;
	public static final int TagGroup_atg_backgroundColor=4;
	public static final int TagGroup_atg_dashBorderColor=5;
	public static final int TagGroup_atg_inputHintColor=6;
	public static final int TagGroup_atg_inputTextColor=7;
	public static final int TagGroup_atg_checkedBorderColor=8;
	public static final int TagGroup_atg_checkedTextColor=9;
	public static final int TagGroup_atg_checkedMarkerColor=10;
	public static final int TagGroup_atg_checkedBackgroundColor=11;
	public static final int TagGroup_atg_pressedBackgroundColor=12;
	public static final int TagGroup_atg_borderStrokeWidth=13;
	public static final int TagGroup_atg_textSize=14;
	public static final int TagGroup_atg_horizontalSpacing=15;
	public static final int TagGroup_atg_verticalSpacing=16;
	public static final int TagGroup_atg_horizontalPadding=17;
	public static final int TagGroup_atg_verticalPadding=18;
	/**
	 * The first entry, 0x010100d4, is not one of R$attr's ids. Its index name,
	 * CalendarView_android_background, marks it as the platform attribute. It is lower than every
	 * 0x7f value, so it sits at index 0.
	 */
	public static final int[] CalendarView=new int[]{
		0x010100d4, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 
		0x7f01001d}
	;
	public static final int CalendarView_android_background = 0;
	public static final int CalendarView_dividerColor=1;
	public static final int CalendarView_dayBackground=2;
	public static final int CalendarView_dayTextColor=3;
	public static final int CalendarView_titleTextColor=4;
	public static final int CalendarView_displayHeader=5;
	public static final int CalendarView_headerTextColor=6;
	public static final int[] calendar_cell=new int[]{
		0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 
		0x7f010024
	};
	/**
	 * These are declared out of order, yet each matches the array. state_range_middle is
	 * 0x7f010022, the fifth entry, so index 4.
	 */
	public static final int calendar_cell_state_range_middle=4;
	public static final int calendar_cell_state_range_last=5;
	public static final int calendar_cell_state_highlighted=6;
	public static final int calendar_cell_state_selectable=0;
	public static final int calendar_cell_state_current_month=1;
	public static final int calendar_cell_state_range_first=3;
	public static final int calendar_cell_state_today=2;
}
