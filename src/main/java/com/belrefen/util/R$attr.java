/*
 * Holds thirty-seven int attribute IDs filling the unbroken run 2130771968 to 2130772004, so no
 * two names share a value. R$styleable stores these same numbers in its arrays, where each array's
 * order, not this listing, fixes the index constants.
 */
package com.belrefen.util;

public final class R$attr {
    /**
     * The atg_ values span 2130771973 to 2130771991 but are listed by name; in
     * R$styleable.TagGroup they sit in value order, so atg_isAppendMode, the lowest, is index 0
     * there.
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
    public static final int borderWidth = 2130771970;
    public static final int checkedTextColor = 2130771972;
    public static final int cornerRadius = 2130771969;
    public static final int dayBackground = 2130771993;
    public static final int dayTextColor = 2130771994;
    /**
     * direction holds the lowest value here and is the single element of
     * R$styleable.SwipeRefreshLayout.
     */
    public static final int direction = 2130771968;
    public static final int displayHeader = 2130771996;
    public static final int dividerColor = 2130771992;
    public static final int headerTextColor = 2130771997;
    /**
     * The seven state_ values run 2130771998 to 2130772004 in the order selectable, current_month,
     * today, range_first, range_middle, range_last, highlighted, matching calendar_cell indices 0
     * to 6 in R$styleable.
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
