/*
 * Gives every custom attribute that the app's views read from XML its numeric id, and R$styleable
 * builds its arrays from these same numbers, so a view finds an attribute's value by the position
 * of its id in such an array. The 37 values are contiguous, from direction at 2130771968 to
 * state_highlighted at 2130772004.
 */
package com.belrefen.tiku;

public final class R$attr {
	/**
	 * atg_backgroundColor (2130771977) sits at position 4 of R$styleable.TagGroup, which is why
	 * TagGroup_atg_backgroundColor is 4.
	 */
	public static final int atg_backgroundColor = 2130771977;
	public static final int atg_borderColor = 2130771975;
	public static final int atg_borderStrokeWidth = 2130771986;
	public static final int atg_checkedBackgroundColor = 2130771984;
	public static final int atg_checkedBorderColor = 2130771981;
	public static final int atg_checkedMarkerColor = 2130771983;
	public static final int atg_checkedTextColor = 2130771982;
	public static final int atg_dashBorderColor = 2130771978;
	public static final int atg_horizontalPadding = 2130771990;
	public static final int atg_horizontalSpacing = 2130771988;
	public static final int atg_inputHint = 2130771974;
	public static final int atg_inputHintColor = 2130771979;
	public static final int atg_inputTextColor = 2130771980;
	public static final int atg_isAppendMode = 2130771973;
	public static final int atg_pressedBackgroundColor = 2130771985;
	public static final int atg_textColor = 2130771976;
	public static final int atg_textSize = 2130771987;
	public static final int atg_verticalPadding = 2130771991;
	public static final int atg_verticalSpacing = 2130771989;
	/**
	 * borderWidth, cornerRadius, tintColor and checkedTextColor are the four ids in
	 * R$styleable.SegmentedRadioGroup, ordered there by value: cornerRadius at 2130771969 comes
	 * first and checkedTextColor at 2130771972 comes last.
	 */
	public static final int borderWidth = 2130771970;
	public static final int checkedTextColor = 2130771972;
	public static final int cornerRadius = 2130771969;
	public static final int dayBackground = 2130771993;
	public static final int dayTextColor = 2130771994;
	/**
	 * direction has the lowest value in the block and is the sole entry of
	 * R$styleable.SwipeRefreshLayout.
	 */
	public static final int direction = 2130771968;
	public static final int displayHeader = 2130771996;
	public static final int dividerColor = 2130771992;
	public static final int headerTextColor = 2130771997;
	/**
	 * The seven state_ ids fill R$styleable.calendar_cell in value order, from state_selectable
	 * (2130771998) to state_highlighted (2130772004), so state_today at 2130772000 lands at index
	 * 2.
	 */
	public static final int state_current_month = 2130771999;
	public static final int state_highlighted = 2130772004;
	public static final int state_range_first = 2130772001;
	public static final int state_range_last = 2130772003;
	public static final int state_range_middle = 2130772002;
	public static final int state_selectable = 2130771998;
	public static final int state_today = 2130772000;
	public static final int tintColor = 2130771971;
	public static final int titleTextColor = 2130771995;
}
