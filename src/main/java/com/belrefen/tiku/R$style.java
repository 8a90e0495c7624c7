/*
 * Lists style resource ids for setTheme or a view's defStyle argument; the values run 2131099648
 * to 2131099652.
 */
package com.belrefen.tiku;

public final class R$style {
	public static final int CalendarCell = 2131099649;
	public static final int CalendarCell_CalendarDate = 2131099651;
	public static final int CalendarCell_DayHeader = 2131099650;
	public static final int CalendarTitle = 2131099648;
	public static final int dialog = 2131099652;
}
