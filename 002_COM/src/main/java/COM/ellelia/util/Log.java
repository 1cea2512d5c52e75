package COM.ellelia.util;

/**
 * The program's diagnostic log: the "Log" verbose channel.
 */
public class Log
{
  public static boolean active()
    { return Verbose.active("Log"); }

  public static void println(String s)
    { Verbose.println("Log", s); }
}
