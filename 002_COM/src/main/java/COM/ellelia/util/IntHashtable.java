/*
 * Hashtable of String counters: getInt parses any value's toString, a missing key counts as 0, and
 * inc stores one more.
 */
package COM.ellelia.util;

import java.util.Hashtable;

public class IntHashtable extends Hashtable {
  public void inc (String key) {
    putInt(key, getInt(key) + 1);
  }

  public void putInt (String key, int value) {
    put(key, new Integer(value));
  }

  public int getInt (String key) {
    Object value = get(key);
    return (value == null) ? 0 : Integer.parseInt(value.toString());
  }
}
