package COM.ellelia.util;

import java.text.DateFormat;
import java.util.Date;

/**
 * Formats dates the way the program shows them.
 */
public class UDate
{
  public static String formatDateTime(Date date)
    { return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(date); }

  /** The day only. */
  public static String formatDate(Date date)
    { return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date); }

  /** The time of day only. */
  public static String formatTime(Date date)
    { return DateFormat.getTimeInstance(DateFormat.MEDIUM).format(date); }

  /** The current date and time. */
  public static String now()
    { return formatDateTime(new Date()); }
}
