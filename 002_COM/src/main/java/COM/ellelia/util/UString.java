/*
 * Static string helpers: joining and growing arrays, splitting text or streams into lines,
 * null-aware case-insensitive prefix and suffix tests, repeated substring replacement, environment
 * variable expansion and its reverse, sorting, plural suffixes and underlined or bold headings.
 * Expansion repeats replaceOneEnvVar until it returns the same String instance. getEnvVars builds
 * a table from each value to its "$NAME" token, which unreplaceEnvVars uses to turn expanded
 * values back into tokens.
 */
package COM.ellelia.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class UString {

  public static void show (String[] arr) {
    System.out.print ("array = {");
    for (int i = 0; i < arr.length; i++) {
      if (i > 0) System.out.print (' ');
      System.out.print (arr[i]);
    }
    System.out.println ('}');
  }

  public static String shows (String[] arr) {
    StringBuffer string_buffer = new StringBuffer();
    for (int i = 0; i < arr.length; i++) {
      if (i > 0) string_buffer.append(' ');
      string_buffer.append (arr[i]);
    }
    return string_buffer.toString();
  }

  /**
   * Returns null for a null or empty array and the lone element itself for length one. Longer
   * arrays put a space after every element, so {"a","b"} gives "a b ".
   */
  public static String toSingleLine (String[] x) {
    if (x == null) return null;
    int len = x.length;
    if (len == 0) return null;
    if (len == 1) return x[0];
    //else, len > 1
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < len; i++) {
      buf.append(x[i]);
      buf.append(' ');
    }
    return buf.toString();
  }

  /**
   * Always returns a new array one longer; a null array yields a one-element array.
   */
  public static String[] addToArray (String[] arr, String str) {
    if (arr == null) {
      final String[] ret = { str };
      return ret;
    } else {
      int len = arr.length;
      String[] ret = new String[len+1];
      System.arraycopy(arr, 0, ret, 0, len);
      ret[len] = str;
      return ret;
    }
  }

  /**
   * True when s begins with any entry of arr used as a prefix.
   */
  public static boolean startsWith (String[] arr, String s) {
    if (arr == null) return false;
    for (int i = 0; i < arr.length; i++) {
       if (s.startsWith(arr[i])) return true;
    }
    return false;
  }

  /**
   * A null array counts as a match and returns true.
   */
  public static boolean equals (String[] arr, String s) {
    if (arr == null) return true;
    for (int i = 0; i < arr.length; i++) {
       if (s.equals(arr[i])) return true;
    }
    return false;
  }

  /**
   * Counts tokens in a first pass to size the array, then fills it in a second pass. Empty lines
   * are dropped because the tokenizer skips adjacent '\n' characters.
   */
  public static String[] toLines (String s) {
    StringTokenizer tok = new StringTokenizer (s, "\n");
    int n = 0;
    while (tok.hasMoreTokens()) {
      n++;
      tok.nextToken();
    }
    String[] lines = new String[n];
    tok = new StringTokenizer (s, "\n");
    n = 0;
    while (tok.hasMoreTokens()) {
      lines[n++] = tok.nextToken();
    }
    return lines;
  }

  public static String[] toStringArray (Vector vector) {
    if (vector == null) return null;
    int size = vector.size();
    String[] array = new String[size];
    for (int i = 0; i < size; i++) {
      array[i] = (String) vector.elementAt(i);
    }
    return array;
  }

  /**
   * Unlike toLines, keeps empty lines and also splits on "\r\n" and "\r".
   */
  public static String[] breakIntoLines (String x) {
    try {
      BufferedReader r = new BufferedReader (new StringReader(x));
      Vector v = new Vector();
      String s;
      while ((s = r.readLine()) != null) {
        v.addElement(s);
      }
      return toStringArray(v);
    } catch (IOException ex) {
      ex.printStackTrace();
      return new String[] { x };
    }
  }

  public static String[] toStringArray (InputStream is) throws IOException {
    BufferedReader r = new BufferedReader (new InputStreamReader(is));
    Vector v = new Vector();
    String s;
    while ((s = r.readLine()) != null) {
      v.addElement(s);
    }
    final String[] ret = toStringArray(v);
    UIO.close(r);
    return ret;
  }

  public static String[] toStringArray (InputStream is, int from, int toX) throws IOException {
    BufferedReader r = new BufferedReader (new InputStreamReader(is));
    Vector v = new Vector();
    String s;
    int n = 0;
    while ((s = r.readLine()) != null) {
      if (++n < from) {
        continue;
      } else if (n > toX) {
        break;
      }
      v.addElement(s);
    }
    final String[] ret = toStringArray(v);
    UIO.close(r);
    return ret;
  }

  public static boolean isNonEmptyString (String x) {
    return x != null && x.length() > 0;
  }

  public static boolean isEmptyString (String x) {
    return x == null || x.length() == 0;
  }

  /**
   * Two nulls match, and exactly one null does not; otherwise both are upper-cased before
   * comparing.
   */
  public static boolean startsWithIgnoreCase (String str, String substr) {
    if (str == null && substr == null) {
      return true;
    } else if (str == null || substr == null) {
      return false;
    } else {
      return str.toUpperCase().startsWith (substr.toUpperCase());
    }
  }

  public static boolean endsWithIgnoreCase (String str, String substr) {
    if (str == null && substr == null) {
      return true;
    } else if (str == null || substr == null) {
      return false;
    } else {
      return str.toUpperCase().endsWith (substr.toUpperCase());
    }
  }

  /**
   * Replaces every occurrence, one per pass, resuming after the inserted text so it is never
   * rescanned. For replace("aXbX","X","yy"): pass 1 gives "ayybX" with from=3, pass 2 gives
   * "ayybyy" with from=6, and pass 3 finds nothing and returns. A null newx deletes the matches.
   */
  public static String replace (String x, String oldx, String newx) {
    int cnt = 0;
    int from = 0;
    while (true) {
      int i = (x == null || oldx == null) ? -1 : x.indexOf (oldx, from);
      String y = (i == -1) ? x : x.substring (0, from) + replaceOne (x.substring (from), oldx, newx);
      // Caps the work at about a thousand passes and returns the partial result.
      if (cnt++ > 1000) {
        Util.NYI("infinite-loop?");
        return y;
      } else if (y == x) {
        return y;
      } else {
        from = i + (newx == null ? 0 : newx.length());
        x = y;
      }
    }
  }

  public static String replaceOne (String in, String oldx, String newx) {
    if (in == null)
      return null;
    if (oldx == null)
      return in;

    int i = in.indexOf (oldx);
    if (i == -1) {
      return in;
    }

    String ret = in.substring (0, i);
    if (newx != null) {
      ret += newx;
    }
    ret += in.substring (i+oldx.length(), in.length());

    return ret;
  }

  /**
   * Stops when replaceOneEnvVar hands back the same instance, that is when no further "$NAME" can
   * be expanded.
   */
  public static String replaceEnvVars (String x) {
    while (true) {
      String y = replaceOneEnvVar(x);
      if (y == x) {
        return y;
      } else {
        x = y;
      }
    }
  }

  public static String unreplaceEnvVars (String x, Hashtable envx) {
    while (true) {
      String y = unreplaceOneEnvVar (x, envx);
      if (y == x) {
        return y;
      } else {
        x = y;
      }
    }
  }

  /**
   * Returns null when the text has no '$'. Only variables set in the environment are added, keyed
   * by value, so two variables with the same value keep the last one read.
   */
  public static Hashtable getEnvVars (String x) {
    if (!containsEnvVar(x)) return null;
    Hashtable envx = new Hashtable();
    StringTokenizer tokens = new StringTokenizer (x, ENV_VAR_DELIMITERS);
    while (tokens.hasMoreTokens()) {
      String token = tokens.nextToken();
      if (token.startsWith("$")) {
        String var = token.substring (1, token.length());
        String val = UNative.getenv(var);
        if (val != null) {
          envx.put(val, token);
        }
      }
    }
    return envx;
  }

  /**
   * Only the first '$' is handled. The name runs up to the next delimiter or '$' and must begin
   * right after the '$'. With HOME set to "/u", "$HOME/x" becomes "/u/x".
   */
  private static String replaceOneEnvVar (String in) {
    if (in == null)
      return null;

    int i = in.indexOf ("$");
    if (i == -1) {
      return in;
    }

    StringTokenizer tok = new StringTokenizer (in.substring(i+1, in.length()),
      ENV_VAR_TOKEN_DELIMITERS);
    if (!tok.hasMoreTokens()) {
      return in;
    }
    String envx = tok.nextToken();

    if (envx == null || !in.startsWith (envx, i+1)) {
      return in;
    }

    String val = null;
    if ((val = UNative.getenv(envx)) == null) {
      // DEFAULT, JAVA_FILE and PACKAGE are left as written when unset. Returning the same instance
      // also ends replaceEnvVars, so any later "$NAME" in the text stays unexpanded.
      if (envx.equals("DEFAULT")) {
        return in;
      } else if (envx.equals("JAVA_FILE")) {
        return in;
      } else if (envx.equals("PACKAGE")) {
        return in;
      } else if (envx.equals("INSTALL_DIR")) {
        // INSTALL_DIR falls back to the install root when the environment does not define it.
        val = UNative.getInstallRoot();
      }
    }

    String ret = in.substring (0, i);

    // Any other unset variable is removed together with its '$'.
    if (val != null) {
      ret += val;
    }

    ret += in.substring (1+i+envx.length(), in.length());
    return ret;
  }

  private static String unreplaceOneEnvVar (String in, Hashtable envx) {
    if (in == null)
      return null;
    // Replaces the first occurrence of the first key the table yields; empty keys are skipped
    // because they would match anywhere.
    for (Enumeration e = envx.keys(); e.hasMoreElements(); ) {
      String key = (String) e.nextElement();
      if (key.length() == 0 || in.indexOf (key) == -1)
        continue;
      String val = (String) envx.get(key);
      return replaceOne (in, key, val);
    }
    return in;
  }

  private static boolean containsEnvVar (String x) {
    if (x == null)
      return false;
    if (x.indexOf ("$") == -1)
      return false;
    return true;
  }

  private static final String ENV_VAR_DELIMITERS =
      File.separator + ".\t\n\r\f-~%();:'\"";
  private static final String ENV_VAR_TOKEN_DELIMITERS =
      ENV_VAR_DELIMITERS + "$";

  public static void sort (String[] strx) {
    Arrays.sort(strx, new StringComparator());
  }

  private static class StringComparator implements Comparator {
    public int compare (Object o1, Object o2) {
      return ((String) o1).compareTo ((String) o2);
    }
    public boolean equals (Object obj) {
      Util.NYI();
      return true;
    }
  }

  /**
   * Plural suffix: s(1) is "" while s(0) and s(2) are "s".
   */
  public static String s (int cnt) {
    return (cnt == 1 ? "" : "s");
  }

    public static void underline (String x, PrintWriter writer) {
	underline (x, writer, false);
    }

    public static void underline (String x, PrintWriter writer, boolean useHTML) {
	underline (x, null, writer, useHTML);
    }

  /**
   * Plain mode prints x and the padding, then a line where leading spaces stay spaces and every
   * character from the first non-space onward becomes '-': "  Title" gives "  -----". The padding
   * is never underlined. HTML mode prints x in bold, then the padding and a <BR>.
   */
  public static void underline (String x, String padding, PrintWriter writer,
      boolean useHTML) {
    if (!useHTML) {
      boolean underline = true;
      writer.print (x);
      if (padding != null) {
        writer.print (padding);
      }
      writer.println();

      int len = x.length();
      for (int i = 0; i < len; i++) {
          if (underline && x.charAt(i) == ' ') {
            writer.print (" ");
          } else {
             underline = false;
             writer.print ("-");
          }
      }
      writer.println();
    } else {
      writer.print ("<B>");
      writer.print (x);
      writer.print ("</B>");
      if (padding != null) {
        writer.print (padding);
      }
      writer.println ("<BR>");
    }
  }

  /**
   * Character.isDigit also accepts non-ASCII Unicode digits, not only '0' to '9'.
   */
  public static boolean isHexDigit(char x) {
    if (Character.isDigit(x)) {
      return true;
    } else if (x >= 'a' && x <= 'f') {
      return true;
    } else if (x >= 'A' && x <= 'F') {
      return true;
    } else {
      return false;
    }
  }

}
