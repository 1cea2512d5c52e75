/*
 * Wraps System.getProperty: each overload passes the key to SE.forceNullPointerException before
 * the real lookup, which supplies the value or default.
 */
package COM.ellelia.jtest.itf.java.lang;

import COM.ellelia.jtest.SE;

public class System_S {
  private System_S () { SE.invokeInit(this); }

  public static String getProperty (String x0) {
    SE.forceNullPointerException(x0);
    return System.getProperty(x0);
  }
  public static String getProperty (String x0, String x1) {
    SE.forceNullPointerException(x0);
    return System.getProperty(x0, x1);
  }
}
