/*
 * Holds int ids of the dialog style and the calendar title and cell styles, for any call taking a
 * style resource id.
 */
package com.belrefen.common;

public final class R$style {
    public final static int dialog = 0x7f060004;

    public static final int CalendarTitle = 0x7f060000;
    public static final int CalendarCell = 0x7f060001;
    public static final int CalendarCell_DayHeader = 0x7f060002;
    public static final int CalendarCell_CalendarDate = 0x7f060003;
}
