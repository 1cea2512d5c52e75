/*
 * Suppression-table row whose four text fields are read by native methods. The package-private
 * constructor means instances come from this package or from native code, such as
 * JBC.getSuppressionsTableEntry.
 */
package COM.ellelia.util;

public class JBCSuppression {
  public int _native;
  //============================================================
  public native String getCl ();
  //============================================================
  public native String getMethod ();
  //============================================================
  public native String getException ();
  //============================================================
  public native String getComment ();
  //============================================================
  JBCSuppression () {
  }
}
