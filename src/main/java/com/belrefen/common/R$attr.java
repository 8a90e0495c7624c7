/*
 * Declares the int ids of custom view attributes, 0x7f010000 through 0x7f010024, with each value
 * used exactly once. R$styleable repeats these same numbers inside its attribute arrays as
 * literals rather than references. A value changed here therefore has to change in the matching
 * array too, or the index constant and this constant will point at different ids.
 */
package com.belrefen.common;

public final class R$attr {
	public static final int direction=0x7f010000;
	public static final int cornerRadius=0x7f010001;
	public static final int borderWidth=0x7f010002;
	public static final int tintColor=0x7f010003;
	public static final int checkedTextColor=0x7f010004;
	/**
	 * Declaration order carries no meaning: dayBackground is 0x7f010019, while dividerColor,
	 * declared later, is 0x7f010018, and that lower value is why it comes first in
	 * R$styleable.CalendarView.
	 */
	public static final int dayBackground=0x7f010019;
	public static final int dayTextColor=0x7f01001a;
	public static final int atg_inputHint=0x7f010006;
	public static final int dividerColor=0x7f010018;
	public static final int atg_isAppendMode=0x7f010005;
	public static final int atg_borderColor=0x7f010007;
	public static final int atg_dashBorderColor=0x7f01000a;
	public static final int atg_inputHintColor=0x7f01000b;
	public static final int atg_inputTextColor=0x7f01000c;
	public static final int atg_checkedBorderColor=0x7f01000d;
	public static final int atg_checkedTextColor=0x7f01000e;
	public static final int atg_checkedMarkerColor=0x7f01000f;
	public static final int atg_checkedBackgroundColor=0x7f010010;
	public static final int atg_pressedBackgroundColor=0x7f010011;
	public static final int atg_borderStrokeWidth=0x7f010012;
	public static final int atg_textSize=0x7f010013;
	public static final int atg_horizontalSpacing=0x7f010014;
	public static final int atg_verticalSpacing=0x7f010015;
	public static final int atg_horizontalPadding=0x7f010016;
	public static final int atg_verticalPadding=0x7f010017;
	public static final int atg_textColor=0x7f010008;
	public static final int atg_backgroundColor=0x7f010009;
	/**
	 * The state_* ids 0x7f01001e to 0x7f010024 are exactly the entries of
	 * R$styleable.calendar_cell. There state_selectable sits at index 0 and state_highlighted at
	 * index 6.
	 */
	public static final int state_range_middle=0x7f010022;
	public static final int state_range_last=0x7f010023;
	public static final int state_selectable=0x7f01001e;
	public static final int state_highlighted=0x7f010024;
	public static final int state_range_first=0x7f010021;
	public static final int titleTextColor=0x7f01001b;
	public static final int state_today=0x7f010020;
	public static final int state_current_month=0x7f01001f;
	public static final int headerTextColor=0x7f01001d;
	public static final int displayHeader=0x7f01001c;
}
