/*
 * Prints tagged diagnostic lines only for enabled tags: a tag is on when environment variable "v"
 * plus the tag is "ON", or when tag ALL is on. Each answer is cached after its first lookup, and
 * output goes to System.out or to the file named by PS_JVERBOSE_OUTPUT.
 */
package COM.ellelia.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Hashtable;

public class Verbose
{

  public static boolean active(String name)
  {
    // ALL is checked first so that vALL=ON turns on every tag; active("ALL") skips this branch,
    // which ends the recursion.
    if (name.equals("ALL") == false) {
      if (active("ALL")) return(true);
    }
    Boolean value = (Boolean) _table.get(name);
    if (value == null) {
      String e = UNative.getenv("v" + name);
      if (e != null && e.equals("ON")) {
	value = Boolean.TRUE;
      } else {
	value = Boolean.FALSE;
      }
      _table.put(name, value);
    }
    return(value == Boolean.TRUE);
  }

  public static void println(String tag, String s)
  {
    if (active(tag) == false) return;
    out("--> " + tag + ": " + s);
  }

  public static void println(String tag, String s, boolean space)
  {
    if (active(tag) == false) return;

    if (space) {
      out("--> " + tag + ": " + s);
    } else {
      out("--> " + tag + ":" + s);
    }
  }

  ////////////////////////////////////////////////////////////
  // PRIVATE
  ////////////////////////////////////////////////////////////

  private static Hashtable _table = new Hashtable();

  private static PrintStream _out; // where the verbose output is redirected

  static {
    // if envirnment variable PS_JVERBOSE_OUTPUT is set, then
    // the _out variable is opened this filename
    String s = UNative.getenv("PS_JVERBOSE_OUTPUT");
    if (s != null) {
      try {
	_out = new PrintStream(new FileOutputStream(s));
      }
      catch(IOException e) {
	e.printStackTrace();
	_out = System.out;
      }
    } else {
      _out = System.out; // this is the default
    }
  }


  private static void out(String s)
  {
    _out.println(s);
    // Flushing after each line makes output reach a redirected file at once.
    _out.flush();
  }

}
