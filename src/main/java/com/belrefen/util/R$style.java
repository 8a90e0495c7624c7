/*
 * Holds five int style IDs, consecutive from 2131099648 (CalendarTitle) to 2131099652 (dialog),
 * each distinct.
 */
package com.belrefen.util;

public final class R$style {
    public static final int CalendarCell = 2131099649;
    public static final int CalendarCell_CalendarDate = 2131099651;
    public static final int CalendarCell_DayHeader = 2131099650;
    public static final int CalendarTitle = 2131099648;
    public static final int dialog = 2131099652;
}
