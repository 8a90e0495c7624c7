/*
 * Int IDs for style resources, all in 0x7F06xxxx. For example, CalendarTitle (2131099648) is entry
 * 0 and live_graytxt (2131099662) is entry 14. Calls such as Dialog(Context, int) accept these as
 * a theme argument.
 */
package com.belrefen.zhibo;

public final class R$style
{
  public static final int AppBaseTheme = 2131099653;
  public static final int AppTheme = 2131099654;
  public static final int CalendarCell = 2131099649;
  public static final int CalendarCell_CalendarDate = 2131099651;
  public static final int CalendarCell_DayHeader = 2131099650;
  public static final int CalendarTitle = 2131099648;
  public static final int btn_live_room = 2131099657;
  public static final int dialog = 2131099652;
  public static final int list_title = 2131099655;
  public static final int live_button = 2131099661;
  public static final int live_graytxt = 2131099662;
  public static final int live_intro = 2131099659;
  public static final int live_timer_number = 2131099660;
  public static final int normal_context = 2131099658;
  public static final int text_detiles_color = 2131099656;
}
