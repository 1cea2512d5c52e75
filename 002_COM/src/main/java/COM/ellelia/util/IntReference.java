/*
 * Mutable object holding a single public int, so every holder of the reference sees each update.
 */
package COM.ellelia.util;

public class IntReference {
  public int _value;
}
